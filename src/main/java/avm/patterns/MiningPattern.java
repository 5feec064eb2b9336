package avm.patterns;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Interface for mining patterns.
 * Each pattern defines how blocks should be selected for mining.
 */
public interface MiningPattern {
    
    /**
     * Get the display name of this pattern.
     */
    String getName();
    
    /**
     * Get stable ID for syncing patterns between client and server.
     */
    String getSyncId();
    
    /**
     * Get a set of block positions to mine based on the starting block and face hit.
     * 
     * @param level The level/world
     * @param player The player breaking the block
     * @param hitResult The block hit result (includes face direction)
     * @param maxBlocks Maximum number of blocks to mine
     * @return Set of block positions to mine
     */
    Set<BlockPos> getBlocksToMine(Level level, Player player, BlockHitResult hitResult, int maxBlocks);
    
    /**
     * Check if a block can be mined based on hardness comparison.
     * Blocks harder than the start block cannot be broken.
     * 
     * @param level The level/world
     * @param blockState The block state to check
     * @param blockPos The block position
     * @param startState The start block state (used as reference)
     * @param startPos The start block position (for hardness calculation)
     * @return true if the block can be mined
     */
    default boolean canMineByHardness(Level level, BlockState blockState, BlockPos blockPos, 
                                       BlockState startState, BlockPos startPos) {
        // Blocks that are m_60795_ or have negative hardness are never minable, whatever the start
        // block is.
        if (blockState.m_60795_() || blockState.m_60800_(level, blockPos) < 0) {
            return false;
        }
        
        // The start block sets the ceiling. A start hardness of 3.0 admits blocks up to 3.1, so a
        // harder block is left alone.
        float startHardness = startState.m_60800_(level, startPos);
        float blockHardness = blockState.m_60800_(level, blockPos);
        
        // Must have same or lower hardness (with a 0.1 tolerance)
        return blockHardness <= startHardness + 0.1f;
    }
}
