package avm.handlers;

import avm.AvmMod;
import avm.config.AvmConfig;
import avm.patterns.MiningPattern;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Handles block breaking events for Arctic's Vein Miner
 * 
 * Features:
 * - Breaks the pattern's extra blocks when the start block is broken
 * - Support for configurable limits
 * - Damages the tool once, based on total blocks broken
 */
@Mod.EventBusSubscriber(modid = AvmMod.MODID)
public class MiningHandler {
    
    // Track pending Ultimine mining operations
    // When player clicks a block in Ultimine mode, we store the expected blocks
    private static final Map<UUID, PendingMiningOperation> pendingOperations = new HashMap<>();

    /** Queued extra-block breaks, used when breakDelayTicks &gt; 0. */
    private static final Map<UUID, DelayedVeinJob> delayedJobs = new HashMap<>();

    /**
     * Records the pattern's block cluster when an active Ultimine player starts mining a block.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLeftClickBlock(PlayerInteractEvent.LeftClickBlock event) {
        if (!AvmConfig.enabled) return;
        if (event.getLevel().m_5776_()) return;

        Player player = event.getEntity();
        if (!(player instanceof ServerPlayer)) return;
        if (!isUltimineActive(player)) return;

        // New interaction = supersede any in-flight delayed break for this player; the wear its
        // extras gathered is applied first.
        DelayedVeinJob superseded = delayedJobs.remove(player.m_20148_());
        if (superseded != null) {
            applyToolDamage((ServerPlayer) player, player.m_21205_(), superseded.template, superseded.totalDamage);
        }

        MiningPattern pattern = UltimineServerData.getMiningPattern(player);
        if (pattern == null) return;

        Level level = event.getLevel();
        if (level == null || level.m_5776_()) return;

        BlockPos startPos = event.getPos();
        BlockState startState = level.m_8055_(startPos);
        if (startState.m_60795_()) return;

        Direction face = event.getFace();
        // Face may be null; use the direction closest to the player's look vector so the pattern
        // still gets a face.
        if (face == null) {
            Vec3 lookVec = player.m_20154_();
            face = Direction.m_122366_(lookVec.f_82479_, lookVec.f_82480_, lookVec.f_82481_);
        }
        // The pattern sees the block centre and face, not the exact click point.
        BlockHitResult hitResult = new BlockHitResult(Vec3.m_82512_(startPos), face, startPos, false);

        Set<BlockPos> blocksToMine = pattern.getBlocksToMine(level, player, hitResult, AvmConfig.maxBlocksPerOperation);
        if (blocksToMine.isEmpty()) return;
        // The start block is broken separately, so it is taken out of the set. If nothing else
        // remains, no operation is recorded and the break runs as usual.
        blocksToMine.remove(startPos);
        if (blocksToMine.isEmpty()) return;

        ItemStack tool = player.m_21205_().m_41777_();
        boolean isCreative = player.m_150110_().f_35937_;
        // Captured at click time; every extra is compared against this value, even if the block
        // changes before the break.
        float startHardness = startState.m_60800_(level, startPos);

        // Holds one pending operation per player; a new click overwrites the last one.
        pendingOperations.put(player.m_20148_(), new PendingMiningOperation(
                new HashSet<>(blocksToMine),
                startPos,
                tool,
                isCreative,
                startState,
                startHardness));
    }
    
    /**
     * Main break event: in Ultimine mode, breaking the recorded start block triggers the multi-block break.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        if (!AvmConfig.enabled) return;
        if (event.getLevel().m_5776_()) return;

        Player player = event.getPlayer();
        if (player == null) return;

        if (!(player instanceof ServerPlayer serverPlayer)) return;
        if (!isUltimineActive(player)) return;

        // ULTIMINE MODE: Break additional blocks based on pattern
        if (event.getLevel() instanceof ServerLevel serverLevel) {
            BlockPos pos = event.getPos();
            
            // Check if this is the Ultimine start block
            PendingMiningOperation operation = pendingOperations.get(player.m_20148_());
            // Only a break at the recorded start position triggers the cluster. Breaking any other
            // block leaves the pending operation in place until the next click or logout.
            boolean isStartBlock = operation != null && operation.startPos.equals(pos);
            
            if (isStartBlock) {
                // Cancel the vanilla break; the start block is handled here
                event.setCanceled(true);
                
                // Manually break the start block on the server
                BlockState state = event.getState();
                ItemStack tool = player.m_21205_();
                
                // Set block to air without dropping
                serverLevel.m_7471_(pos, false);
                
                // Spawn drops for the start block (unless creative)
                if (!player.m_150110_().f_35937_) {
                    // Each non-empty drop is offered to the player first. It is dropped in the
                    // world only when that call returns false.
                    var drops = Block.m_49874_(state, serverLevel, pos, null, player, tool);
                    for (ItemStack drop : drops) {
                        if (!drop.m_41619_() && !player.m_150109_().m_36054_(drop)) {
                            Block.m_49840_(serverLevel, pos, drop);
                        }
                    }
                }
                
                // Removed before the extras run, so a later break event at this position does not
                // replay the cluster.
                pendingOperations.remove(player.m_20148_());

                // Lightweight cluster cue (one sound / particle burst — not per-block)
                playClusterFeedback(serverLevel, operation.startPos, operation.startState);

                // Additional blocks: either spread across server ticks or all at once
                if (AvmConfig.breakDelayTicks > 0) {
                    // Replaces any earlier job for this player. Queue order is the iteration order
                    // of the HashSet, so it is not spatial.
                    delayedJobs.put(player.m_20148_(), new DelayedVeinJob(
                            serverLevel,
                            serverPlayer.m_20148_(),
                            new ArrayList<>(operation.blocksToMine),
                            operation));
                } else {
                    breakAdditionalBlocksSync(serverLevel, serverPlayer, operation);
                }
            }
        }
    }

    /** Drains delayed Ultimine jobs: at most one block per job per tick when breakDelayTicks &gt; 0. */
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Runs only in the END phase, so each job advances once per server tick rather than twice.
        if (event.phase != TickEvent.Phase.END || delayedJobs.isEmpty()) return;

        // Removes through the iterator so finished jobs can be dropped while looping.
        Iterator<Map.Entry<UUID, DelayedVeinJob>> it = delayedJobs.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<UUID, DelayedVeinJob> e = it.next();
            if (!e.getValue().tick()) {
                it.remove();
            }
        }
    }

    private static void playClusterFeedback(ServerLevel level, BlockPos pos, BlockState state) {
        if (AvmConfig.enableSound) {
            SoundEvent sound = state.m_60827_().m_56775_();
            level.m_6263_(null, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5,
                    sound, SoundSource.BLOCKS, 1.0F, 1.0F);
        }
        if (AvmConfig.showClusterBreakParticles) {
            level.m_5898_(null, 2001, pos, Block.m_49956_(state));
        }
    }

    private static void breakAdditionalBlocksSync(ServerLevel level, ServerPlayer player, PendingMiningOperation operation) {
        // Wear goes to the item held now, which may differ from the one held at the click.
        ItemStack tool = player.m_21205_();
        int broken = 0;
        int totalDamage = 0;

        for (BlockPos pos : operation.blocksToMine) {
            // Stops at max minus one extras so the start block plus extras never exceed
            // maxBlocksPerOperation. With 256, at most 255 extras break.
            if (broken >= AvmConfig.maxBlocksPerOperation - 1) break;

            BlockState state = level.m_8055_(pos);
            // Blocks already gone since the click are skipped and not counted.
            if (state.m_60795_()) continue;

            if (canBreakBlock(level, player, pos, state, tool, operation.startHardness)) {
                // Creative removes the block with no drops and no wear.
                if (operation.isCreative) {
                    level.m_7471_(pos, false);
                } else {
                    level.m_7471_(pos, false);
                    var drops = Block.m_49874_(state, level, pos, null, player, tool);
                    for (ItemStack drop : drops) {
                        if (!drop.m_41619_() && !player.m_150109_().m_36054_(drop)) {
                            Block.m_49840_(level, pos, drop);
                        }
                    }
                    // Config math uses double; int tool damage — ceil so 0.5x does not floor to 0.
                    totalDamage += (int) Math.ceil(AvmConfig.durabilityMultiplier);
                }
                broken++;
            }
        }

        // Wear is applied in one call for the whole cluster. For example, 10 extras at multiplier
        // 1.5 cost 10 × 2 = 20.
        applyToolDamage(player, tool, operation, totalDamage);
    }

    /** Applies the accumulated tool wear in one call. */
    private static void applyToolDamage(ServerPlayer player, ItemStack tool, PendingMiningOperation operation, int totalDamage) {
        // There is no wear in creative, for an empty or non-damageable stack, or when no extra
        // block added any.
        if (operation.isCreative || tool.m_41619_() || !tool.m_41763_() || totalDamage <= 0) {
            return;
        }
        tool.m_41622_(totalDamage, player, p -> p.m_21190_(InteractionHand.MAIN_HAND));
    }
    
    /**
     * Check if player is actively using Ultimine via a UUID registry synced from the client.
     */
    private static boolean isUltimineActive(Player player) {
        return UltimineServerData.isActive(player.m_20148_());
    }
    
    /**
     * Checks if a block can be broken based on config rules
     */
    private static boolean canBreakBlock(Level level, Player player, BlockPos pos, BlockState state,
            ItemStack tool, float startHardness) {
        if (state.m_60795_()) return false;
        // Creative players bypass both tool checks.
        if (!player.m_150110_().f_35937_) {
            if (AvmConfig.requireTool && state.m_60834_() && !player.m_36298_(state)) {
                return false;
            }
            if (AvmConfig.respectHarvestLevel && !player.m_36298_(state)) {
                return false;
            }
        }
        // With a start hardness of 1.5, extras up to 1.6 pass. A start of 0 allows only blocks up
        // to 0.1.
        float blockHardness = state.m_60800_(level, pos);
        // Negative hardness marks blocks that cannot be broken, so they are never taken as extras.
        if (blockHardness < 0.0f) return false;
        // Extras may not be harder than the start block (with a small tolerance)
        if (blockHardness > startHardness + 0.1f) return false;
        return true;
    }

    /** Clean up per-player state when a player disconnects. */
    @SubscribeEvent
    public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        // All three per-player maps are keyed by UUID and cleared together.
        UUID id = event.getEntity().m_20148_();
        UltimineServerData.removePlayer(id);
        pendingOperations.remove(id);
        delayedJobs.remove(id);
    }
    
    /**
     * Stores pending Ultimine mining operation data
     */
    private static class PendingMiningOperation {
        final Set<BlockPos> blocksToMine;
        final BlockPos startPos;
        final ItemStack tool;
        final boolean isCreative;
        /** Snapshot of the start block's state, used for the cluster sound and particles. */
        final BlockState startState;
        /** Hardness of the start block — extras can't be harder than this. */
        final float startHardness;

        PendingMiningOperation(Set<BlockPos> blocks, BlockPos start, ItemStack tool, boolean creative,
                BlockState startState, float startHardness) {
            this.blocksToMine = blocks;
            this.startPos = start;
            this.tool = tool;
            this.isCreative = creative;
            this.startState = startState;
            this.startHardness = startHardness;
        }
    }

    /**
     * Spreads extra-block server work across ticks, one block per break.
     */
    private static class DelayedVeinJob {
        /**
         * The job stays bound to this level even if the player changes dimension.
         */
        private final ServerLevel level;
        private final UUID playerId;
        private final List<BlockPos> queue;
        private final PendingMiningOperation template;
        /**
         * Cooldown starts at 0, so the first extra breaks on the first END tick after the start
         * block.
         */
        private int cooldown;
        private int brokenExtras;
        private int totalDamage;

        DelayedVeinJob(ServerLevel level, UUID playerId, List<BlockPos> queue, PendingMiningOperation template) {
            this.level = level;
            this.playerId = playerId;
            this.queue = queue;
            this.template = template;
            this.cooldown = 0;
        }

        /** @return false when this job should be removed from the registry */
        boolean tick() {
            // The player is looked up by UUID on every tick. If the lookup is null or the check
            // fails, the job ends and the wear gathered so far is not applied.
            ServerPlayer player = level.m_7654_().m_6846_().m_11259_(playerId);
            if (player == null || !player.m_6084_()) {
                return false;
            }

            // A tick is spent counting down instead of breaking. With breakDelayTicks 2 there is
            // one break, then two skipped ticks, so one block every third tick.
            if (cooldown > 0) {
                cooldown--;
                return true;
            }

            ItemStack tool = player.m_21205_();

            while (!queue.isEmpty()) {
                if (brokenExtras >= AvmConfig.maxBlocksPerOperation - 1) {
                    applyToolDamage(player, tool, template, totalDamage);
                    return false;
                }

                BlockPos pos = queue.get(0);
                BlockState state = level.m_8055_(pos);
                // Air entries are dropped without using up this tick's single break.
                if (state.m_60795_()) {
                    queue.remove(0);
                    continue;
                }

                // A failing block is skipped, as on the immediate path, without using up this
                // tick's single break.
                if (!canBreakBlock(level, player, pos, state, tool, template.startHardness)) {
                    queue.remove(0);
                    continue;
                }

                queue.remove(0);

                if (template.isCreative) {
                    level.m_7471_(pos, false);
                } else {
                    level.m_7471_(pos, false);
                    var drops = Block.m_49874_(state, level, pos, null, player, tool);
                    for (ItemStack drop : drops) {
                        if (!drop.m_41619_() && !player.m_150109_().m_36054_(drop)) {
                            Block.m_49840_(level, pos, drop);
                        }
                    }
                    totalDamage += (int) Math.ceil(AvmConfig.durabilityMultiplier);
                }
                brokenExtras++;
                cooldown = AvmConfig.breakDelayTicks;
                // Exactly one block breaks per call; the loop only repeats past air and skipped blocks.
                return true;
            }

            // The queue has drained, so the gathered wear is applied once and the job ends.
            applyToolDamage(player, tool, template, totalDamage);
            return false;
        }
    }
}
