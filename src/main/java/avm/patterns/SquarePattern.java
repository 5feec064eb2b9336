package avm.patterns;

import avm.config.AvmConfig;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Square pattern - mines a flat square area.
 * Size is taken from the config.
 */
public class SquarePattern implements MiningPattern {
    
    @Override
    public String getName() {
        int size = AvmConfig.squareSize;
        return String.format("%dx%d Square", size, size);
    }
    
    @Override
    public String getSyncId() {
        return "square";
    }
    
    @Override
    public Set<BlockPos> getBlocksToMine(Level level, Player player, BlockHitResult hitResult, int maxBlocks) {
        Set<BlockPos> blocks = new HashSet<>();
        BlockPos centerPos = hitResult.m_82425_();
        BlockState startState = level.m_8055_(centerPos);
        
        Direction face = hitResult.m_82434_();
        
        // Calculate square size and determine which plane to mine
        int size = AvmConfig.squareSize;
        // Integer division rounds down. Size 5 gives radius 2, while even size 4 gives radius 1, a
        // 3x3 area. Sizes 1 and 0 give a single block.
        int radius = (size - 1) / 2; // For 3x3, radius = 1 (center block + 1 in each direction)
        
        // Get the two axes perpendicular to the face
        Direction[] planeDirs = getPlaneDirections(face);
        if (planeDirs == null) {
            return blocks;
        }
        
        Direction dir1 = planeDirs[0];
        Direction dir2 = planeDirs[1];
        
        // Mine the square area
        for (int i = -radius; i <= radius && blocks.size() < maxBlocks; i++) {
            // Both loops stop once maxBlocks positions are collected. A cap smaller than the area
            // keeps the rows with the most negative offsets.
            for (int j = -radius; j <= radius && blocks.size() < maxBlocks; j++) {
                BlockPos pos = centerPos
                    .m_5484_(dir1, i)
                    .m_5484_(dir2, j);
                
                BlockState state = level.m_8055_(pos);
                if (!state.m_60795_() && canMineBlock(level, player, pos, state)) {
                    // Every block is compared against the hit block's hardness, not its
                    // neighbour's.
                    if (canMineByHardness(level, state, pos, startState, centerPos)) {
                        blocks.add(pos);
                    }
                }
            }
        }
        
        return blocks;
    }
    
    /**
     * Get the two directions that form a plane perpendicular to the given face.
     */
    private Direction[] getPlaneDirections(Direction face) {
        return switch (face) {
            // The plane is perpendicular to the hit face. A top or bottom hit mines a horizontal
            // layer; a side hit mines a vertical wall.
            case UP, DOWN -> new Direction[]{Direction.NORTH, Direction.EAST};
            case NORTH, SOUTH -> new Direction[]{Direction.EAST, Direction.UP};
            case EAST, WEST -> new Direction[]{Direction.NORTH, Direction.UP};
        };
    }
    
    private boolean canMineBlock(Level level, Player player, BlockPos pos, BlockState state) {
        if (state.m_60795_()) {
            return false;
        }
        // Negative hardness marks blocks that are never mined.
        float hardness = state.m_60800_(level, pos);
        return hardness >= 0;
    }
}
