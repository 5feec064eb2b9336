// Console host that plays the game's part: it loads AVM and turns command lines into game events.
package host;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.network.NetworkRegistry;

/**
 * The client and the integrated server in one: it loads the mod, joins one player at 0 64 0
 * looking north, and runs one command a line from standard input until {@code quit}.
 */
public class Host {
    private static final UUID PLAYER_ID = UUID.fromString("00000000-0000-0000-0000-0000000000a1");

    public final IEventBus modBus = new IEventBus();
    public final IEventBus forgeBus = new IEventBus();
    public final List<KeyMapping> keys = new ArrayList<>();
    public final MinecraftServer server = new MinecraftServer();
    public final Minecraft mc = new Minecraft(server);
    /**
     * The server level and the client level are both built over this one map, so a block set on
     * either shows in both. In Minecraft the client keeps its own copy, which the server updates.
     */
    private final Map<BlockPos, BlockState> world = new HashMap<>();
    public final ServerLevel level = new ServerLevel(world, server);
    private final Level clientLevel = new Level(world, true);
    public final ServerPlayer player = new ServerPlayer(PLAYER_ID);
    private final LocalPlayer localPlayer = new LocalPlayer(PLAYER_ID);

    /** Loads the mod with its config under {@code gameDir} and joins the player. */
    public Host(Path gameDir) throws Exception {
        ModLoader.load(gameDir, modBus, forgeBus, keys);
        join();
    }

    public static void main(String[] args) throws Exception {
        Host host = new Host(Path.of("."));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            host.run(line);
        }
    }

    /** Runs one command line; a bad one prints one line of error. */
    public void run(String line) {
        String[] a = line.trim().split("\\s+");
        try {
            switch (a[0]) {
                case "" -> { }
                case "set" -> {
                    level.setBlock(pos(a, 1), Block.byName(a[4]));
                    System.out.println("set " + pos(a, 1) + " to " + a[4]);
                }
                case "fill" -> fill(pos(a, 1), pos(a, 4), Block.byName(a[7]));
                case "hold" -> {
                    player.mainHand = new ItemStack(a[1]);
                    System.out.println("holding " + player.mainHand);
                }
                case "creative" -> {
                    player.m_150110_().f_35937_ = flag(a[1], "on", "off");
                    localPlayer.m_150110_().f_35937_ = player.m_150110_().f_35937_;
                    System.out.println("creative " + a[1]);
                }
                case "look" -> {
                    player.look = localPlayer.look = vec(a);
                    System.out.println("looking " + a[1] + " " + a[2] + " " + a[3]);
                }
                case "pos" -> {
                    player.position = localPlayer.position = vec(a);
                    System.out.println("at " + a[1] + " " + a[2] + " " + a[3]);
                }
                case "target" -> {
                    mc.f_91077_ = a[1].equals("none") ? null : new BlockHitResult(Vec3.m_82512_(pos(a, 1)), face(a[4]), pos(a, 1), false);
                    System.out.println("target " + (a[1].equals("none") ? "none" : pos(a, 1) + " " + face(a[4])));
                }
                case "key" -> key(Integer.parseInt(a[1]), flag(a[2], "down", "up"));
                case "scroll" -> System.out.println(forgeBus.post(new InputEvent.MouseScrollingEvent(Double.parseDouble(a[1])))
                        ? "scroll cancelled" : "scroll passed");
                case "frame" -> frame();
                case "mine" -> mine(pos(a, 1), face(a[4]));
                case "tick" -> tick(a.length > 1 ? Integer.parseInt(a[1]) : 1);
                case "show" -> show();
                case "logout" -> logout();
                case "join" -> join();
                default -> throw new IllegalArgumentException("unknown command " + a[0]);
            }
        } catch (RuntimeException e) {
            System.out.println("error in \"" + line.trim() + "\": " + e.getMessage());
        }
    }

    private void fill(BlockPos from, BlockPos to, Block block) {
        int count = 0;
        for (int x = Math.min(from.x(), to.x()); x <= Math.max(from.x(), to.x()); x++) {
            for (int y = Math.min(from.y(), to.y()); y <= Math.max(from.y(), to.y()); y++) {
                for (int z = Math.min(from.z(), to.z()); z <= Math.max(from.z(), to.z()); z++) {
                    level.setBlock(new BlockPos(x, y, z), block);
                    count++;
                }
            }
        }
        System.out.println("filled " + count + " blocks with " + block);
    }

    private void key(int code, boolean down) {
        keys.stream().filter(k -> k.key == code).forEach(k -> k.down = down);
        System.out.println("key " + code + (down ? " down" : " up"));
        // The posted key event carries no key or action, unlike Forge's InputEvent.Key; only the
        // KeyMapping.down flags set above tell what changed.
        forgeBus.post(new InputEvent.Key());
    }

    /** One frame: each level stage, then each GUI overlay. */
    private void frame() {
        System.out.println("frame");
        for (RenderLevelStageEvent.Stage stage : RenderLevelStageEvent.Stage.values()) {
            forgeBus.post(new RenderLevelStageEvent(stage, new PoseStack()));
        }
        GuiGraphics graphics = new GuiGraphics();
        for (VanillaGuiOverlay overlay : VanillaGuiOverlay.values()) {
            forgeBus.post(new RenderGuiOverlayEvent.Post(overlay, graphics));
        }
    }

    /** What the server does when the player digs a block: the click, the break event, then the plain break. */
    private void mine(BlockPos pos, Direction face) {
        forgeBus.post(new PlayerInteractEvent.LeftClickBlock(player, level, pos, face));
        BlockState state = level.m_8055_(pos);
        if (state.m_60795_() || state.m_60800_(level, pos) < 0) {
            System.out.println(state.m_60734_() + " at " + pos + " cannot be broken");
            return;
        }
        if (forgeBus.post(new BlockEvent.BreakEvent(level, pos, state, player))) {
            return;
        }
        level.m_7471_(pos, false);
        // Drops are taken for every survival break, whereas Minecraft first checks that the player
        // can harvest the block. The tool always wears by 1, whereas a Minecraft digging tool
        // takes no wear on blocks that break instantly.
        if (!player.m_150110_().f_35937_) {
            Block.m_49874_(state, level, pos, null, player, player.mainHand).forEach(drop -> Block.m_49840_(level, pos, drop));
            player.mainHand.m_41622_(1, player, p -> p.m_21190_(InteractionHand.MAIN_HAND));
        }
    }

    private void tick(int count) {
        for (int i = 0; i < count; i++) {
            forgeBus.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
            forgeBus.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
        }
        System.out.println("ticked " + count);
    }

    private void show() {
        System.out.println("holding " + player.mainHand);
        System.out.println("inventory: " + Arrays.stream(player.m_150109_().items)
                .filter(s -> !s.m_41619_()).map(String::valueOf).toList());
        System.out.println("ground: " + level.ground);
    }

    private void logout() {
        forgeBus.post(new ClientPlayerNetworkEvent.LoggingOut());
        forgeBus.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        server.players.remove(PLAYER_ID);
        player.removed = true;
        mc.f_91074_ = null;
        mc.f_91073_ = null;
        System.out.println("logged out");
    }

    /** Joins the player, unless a network channel refuses the other side's version. */
    private void join() {
        String refusal = NetworkRegistry.refusal();
        if (refusal != null) {
            System.out.println("join refused: " + refusal);
            return;
        }
        server.players.put(PLAYER_ID, player);
        player.removed = false;
        mc.f_91074_ = localPlayer;
        mc.f_91073_ = clientLevel;
        System.out.println("joined");
    }

    private static BlockPos pos(String[] a, int from) {
        return new BlockPos(Integer.parseInt(a[from]), Integer.parseInt(a[from + 1]), Integer.parseInt(a[from + 2]));
    }

    private static Vec3 vec(String[] a) {
        return new Vec3(Double.parseDouble(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3]));
    }

    private static Direction face(String name) {
        return Direction.valueOf(name.toUpperCase(Locale.ROOT));
    }

    private static boolean flag(String word, String yes, String no) {
        if (!word.equals(yes) && !word.equals(no)) {
            throw new IllegalArgumentException("expected " + yes + " or " + no + ", not " + word);
        }
        return word.equals(yes);
    }
}
