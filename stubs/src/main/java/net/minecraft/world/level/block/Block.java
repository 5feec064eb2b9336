// Stand-in for Minecraft: a plain replacement that lets AVM run in the console host.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/** A kind of block: its hardness (negative when unbreakable) and the tool it needs for drops. */
public class Block {
    private static final List<Block> BLOCKS = new ArrayList<>();
    public static final Block AIR = new Block("air", 0, null, 0);

    static {
        new Block("dirt", 0.5f, null, 0);
        new Block("stone", 1.5f, "pickaxe", 0);
        new Block("coal_ore", 3.0f, "pickaxe", 0);
        new Block("iron_ore", 3.0f, "pickaxe", 1);
        new Block("obsidian", 50, "pickaxe", 3);
        new Block("bedrock", -1, null, 0);
    }

    public final String name;
    public final float hardness;
    /** The tool kind needed for drops, or null when any tool or none will do. */
    public final String tool;
    public final int tier;
    private final BlockState state = new BlockState(this);

    private Block(String name, float hardness, String tool, int tier) {
        this.name = name;
        this.hardness = hardness;
        this.tool = tool;
        this.tier = tier;
        BLOCKS.add(this);
    }

    public static Block byName(String name) {
        return BLOCKS.stream().filter(b -> b.name.equals(name)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("unknown block " + name));
    }

    public BlockState defaultState() {
        return state;
    }

    /** Whether breaking this block with {@code tool} drops it. */
    public boolean dropsWith(ItemStack tool) {
        return this.tool == null || !tool.m_41619_() && tool.item.isTool(this.tool, tier);
    }

    /** The drops of a broken block: one item of it when it needs no tool or the tool fits. */
    public static List<ItemStack> m_49874_(BlockState state, ServerLevel level, BlockPos pos, Object blockEntity,
            Player player, ItemStack tool) {
        Block block = state.m_60734_();
        return block != AIR && block.dropsWith(tool) ? List.of(new ItemStack(block.name)) : List.of();
    }

    /** Leaves the stack on the ground at {@code pos}. */
    public static void m_49840_(Level level, BlockPos pos, ItemStack stack) {
        level.ground.add(stack + " at " + pos);
    }

    public static int m_49956_(BlockState state) {
        return BLOCKS.indexOf(state.m_60734_());
    }

    @Override
    public String toString() {
        return name;
    }
}
