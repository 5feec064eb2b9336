/*
 * Selects a vein by searching outward from the hit block through all 26 surrounding positions,
 * accepting only blocks that match the start and have non-negative hardness. Positions are
 * expanded nearest-first from a priority queue ordered by straight-line distance to the start. The
 * search stops once AvmConfig.maxVeinDepth positions have been expanded. All candidates are then
 * sorted by distance and the closest maxBlocks are returned. Unlike the other patterns, it never
 * calls canMineByHardness.
 */
package avm.patterns;

import avm.config.AvmConfig;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.PriorityQueue;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Vein pattern - mines connected blocks of the same type (ore vein mining).
 */
public class VeinPattern implements MiningPattern {
    
    @Override
    public String getName() {
        return "Vein";
    }
    
    @Override
    public String getSyncId() {
        return "vein";
    }
    
    @Override
    public Set<BlockPos> getBlocksToMine(Level level, Player player, BlockHitResult hitResult, int maxBlocks) {
        Set<BlockPos> blocks = new HashSet<>();
        BlockPos startPos = hitResult.m_82425_();
        BlockState targetState = level.m_8055_(startPos);
        
        // Air or a negative-hardness start block yields an empty set.
        if (targetState.m_60795_() || !canMineBlock(level, player, startPos, targetState)) {
            return blocks;
        }
        
        // Search outward by distance to find connected blocks of the same type
        PriorityQueue<BlockPosWithDistance> queue = new PriorityQueue<>(
            Comparator.comparingDouble(BlockPosWithDistance::getDistance)
        );
        Set<BlockPos> visited = new HashSet<>();
        Set<BlockPos> candidates = new HashSet<>();
        
        queue.add(new BlockPosWithDistance(startPos, 0));
        visited.add(startPos);
        // The start is seeded as a visited candidate at distance 0, so it sorts first and is
        // returned whenever maxBlocks is at least one.
        candidates.add(startPos);
        
        int maxDepth = AvmConfig.maxVeinDepth;
        int checked = 0;
        
        // checked counts expanded positions, not found blocks. With a depth of 1, only the start
        // is expanded, yet all 26 of its matching neighbours still become candidates. A depth of
        // zero or less returns only the start.
        while (!queue.isEmpty() && checked < maxDepth) {
            BlockPosWithDistance current = queue.poll();
            BlockPos currentPos = current.getPos();
            checked++;
            
            // Check all 26 neighbors (3x3x3 - 1)
            for (int dx = -1; dx <= 1; dx++) {
                for (int dy = -1; dy <= 1; dy++) {
                    for (int dz = -1; dz <= 1; dz++) {
                        if (dx == 0 && dy == 0 && dz == 0) continue;
                        
                        BlockPos neighbor = currentPos.m_7918_(dx, dy, dz);
                        // Only matching positions are marked visited, so a non-matching neighbour
                        // is looked up again from each adjacent expanded block.
                        if (visited.contains(neighbor)) continue;
                        
                        BlockState neighborState = level.m_8055_(neighbor);
                        // A neighbour qualifies only if its m_60734_() result is the same object
                        // as the start state's and its hardness is not negative.
                        if (neighborState.m_60734_() == targetState.m_60734_() && 
                            canMineBlock(level, player, neighbor, neighborState)) {
                            visited.add(neighbor);
                            double distance = getDistance(startPos, neighbor);
                            queue.add(new BlockPosWithDistance(neighbor, distance));
                            candidates.add(neighbor);
                        }
                    }
                }
            }
        }
        
        // Sort by distance and limit to maxBlocks
        List<BlockPosWithDistance> sortedCandidates = new ArrayList<>();
        // Distances are recomputed because candidates holds bare positions. Ties have no fixed
        // order, since HashSet iteration order is unspecified.
        for (BlockPos pos : candidates) {
            double distance = getDistance(startPos, pos);
            sortedCandidates.add(new BlockPosWithDistance(pos, distance));
        }
        sortedCandidates.sort(Comparator.comparingDouble(BlockPosWithDistance::getDistance));
        
        // For example, 40 candidates with maxBlocks 16 keep the 16 nearest. The returned HashSet
        // does not keep them in sorted order.
        for (int i = 0; i < Math.min(sortedCandidates.size(), maxBlocks); i++) {
            blocks.add(sortedCandidates.get(i).getPos());
        }
        
        return blocks;
    }
    
    private double getDistance(BlockPos pos1, BlockPos pos2) {
        int dx = pos2.m_123341_() - pos1.m_123341_();
        int dy = pos2.m_123342_() - pos1.m_123342_();
        int dz = pos2.m_123343_() - pos1.m_123343_();
        // Euclidean distance: a diagonal neighbour at offset (1,1,1) scores about 1.73, so face
        // neighbours (1.0) are expanded first.
        return Math.sqrt(dx * dx + dy * dy + dz * dz);
    }
    
    private boolean canMineBlock(Level level, Player player, BlockPos pos, BlockState state) {
        if (state.m_60795_()) {
            return false;
        }
        float hardness = state.m_60800_(level, pos);
        return hardness >= 0;
    }
    
    private static class BlockPosWithDistance {
        private final BlockPos pos;
        private final double distance;
        
        public BlockPosWithDistance(BlockPos pos, double distance) {
            this.pos = pos;
            this.distance = distance;
        }
        
        public BlockPos getPos() {
            return pos;
        }
        
        public double getDistance() {
            return distance;
        }
    }
}
