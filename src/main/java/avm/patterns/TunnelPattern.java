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
import net.minecraft.world.phys.Vec3;

/**
 * Tunnel pattern - mines a straight line forward.
 * Width and height are configurable, default is 1x1 (single block line).
 */
public class TunnelPattern implements MiningPattern {
    
    private final int width;   // Width in blocks
    private final int height;  // Height in blocks
    /**
     * Length is part of the sync ID, so tunnels that differ only in length are separate patterns.
     */
    private final int length;  // Length to mine (<= 0 = use config default)
    
    /**
     * Create a tunnel pattern with specified dimensions.
     * @param width Width (1 = single column)
     * @param height Height (1 = single row)
     */
    public TunnelPattern(int width, int height) {
        // A length of -1 means AvmConfig.tunnelLength is read each time blocks are selected.
        this(width, height, -1);
    }
    
    /**
     * Create a tunnel pattern with specified dimensions and length.
     * @param width Width (1 = single column)
     * @param height Height (1 = single row)
     * @param length Length to mine (-1 = use config default)
     */
    public TunnelPattern(int width, int height, int length) {
        this.width = width;
        this.height = height;
        this.length = length;
    }
    
    public TunnelPattern() {
        this(1, 1, -1); // Default: 1x1 tunnel, length from config
    }
    
    @Override
    public String getName() {
        if (width == 1 && height == 1) {
            return "Small Tunnel";
        } else if (width == 3 && height == 3) {
            // Only the 3x3 name shows a length. It shows the config value when length is not
            // positive.
            return String.format("Large Tunnel (%d)", length > 0 ? length : AvmConfig.tunnelLength);
        } else {
            return String.format("Tunnel %dx%d", width, height);
        }
    }
    
    @Override
    public String getSyncId() {
        // Built from all three fields: 3, 3, 10 gives "tunnel_3_3_10", and 1, 1, -1 gives
        // "tunnel_1_1_-1". Changing a field changes the ID that client and server must agree on.
        return "tunnel_" + width + "_" + height + "_" + length;
    }
    
    @Override
    public Set<BlockPos> getBlocksToMine(Level level, Player player, BlockHitResult hitResult, int maxBlocks) {
        Set<BlockPos> blocks = new HashSet<>();
        BlockPos startPos = hitResult.m_82425_();
        BlockState startState = level.m_8055_(startPos);
        
        // Get forward direction from player look
        Direction face = hitResult.m_82434_();
        Direction forward = getForwardDirection(player, face);
        if (forward == null) {
            return blocks;
        }
        
        // Determine length: from constructor or config
        int tunnelLength = (length > 0) ? length : AvmConfig.tunnelLength;
        // Length is cut so that whole cross-sections fit the budget. A 3x3 tunnel with maxBlocks
        // 64 gets at most 7 slices even when length is 10. A budget below width*height gives 0
        // slices and an empty set.
        int len = Math.min(tunnelLength, maxBlocks / (width * height));
        
        // Get perpendicular directions for width and height
        Direction[] crossSectionDirs = getCrossSectionDirections(forward);
        Direction right = crossSectionDirs[0];
        Direction up = crossSectionDirs[1];
        
        // Mine tunnel
        for (int i = 0; i < len && blocks.size() < maxBlocks; i++) {
            // Slice 0 contains the hit block itself; the tunnel runs forward from there.
            BlockPos tunnelStart = startPos.m_5484_(forward, i);
            
            // Mine cross-section
            int widthOffset = -(width - 1) / 2; // Center the tunnel
            int heightOffset = -(height - 1) / 2;
            
            for (int w = 0; w < width && blocks.size() < maxBlocks; w++) {
                for (int h = 0; h < height && blocks.size() < maxBlocks; h++) {
                    BlockPos pos = tunnelStart;
                    
                    // Move along width axis
                    if (width > 1) {
                        // Skipped for width 1, where the offset would be 0 anyway.
                        pos = tunnelStart.m_5484_(right, widthOffset + w);
                    }
                    
                    // Move along height axis
                    if (height > 1) {
                        pos = pos.m_5484_(up, heightOffset + h);
                    }
                    
                    BlockState state = level.m_8055_(pos);
                    if (!state.m_60795_() && canMineBlock(level, player, pos, state)) {
                        // The hardness ceiling comes from the hit block for every slice, however
                        // far forward.
                        if (canMineByHardness(level, state, pos, startState, startPos)) {
                            blocks.add(pos);
                        }
                    }
                }
            }
        }
        
        return blocks;
    }
    
    /**
     * Get the forward direction based on player look direction.
     */
    private Direction getForwardDirection(Player player, Direction face) {
        // Use player look direction to determine forward
        Vec3 lookVec = player.m_20154_();
        
        // Find the dominant axis
        double maxDot = -1;
        Direction bestDir = null;
        
        // Picks the axis direction with the largest dot product against the look vector. A tie
        // keeps the earlier direction in Direction.values() order.
        for (Direction dir : Direction.values()) {
            Vec3 dirVec = new Vec3(dir.m_122429_(), dir.m_122430_(), dir.m_122431_());
            double dot = lookVec.m_82526_(dirVec);
            if (dot > maxDot) {
                maxDot = dot;
                bestDir = dir;
            }
        }
        
        return bestDir;
    }
    
    /**
     * Get the two perpendicular directions for the cross-section.
     */
    private Direction[] getCrossSectionDirections(Direction forward) {
        return switch (forward) {
            // For a vertical tunnel the cross-section is horizontal, so "height" runs north-south.
            case NORTH, SOUTH -> new Direction[]{Direction.EAST, Direction.UP};
            case EAST, WEST -> new Direction[]{Direction.NORTH, Direction.UP};
            case UP, DOWN -> new Direction[]{Direction.EAST, Direction.NORTH};
        };
    }
    
    private boolean canMineBlock(Level level, Player player, BlockPos pos, BlockState state) {
        if (state.m_60795_()) {
            return false;
        }
        float hardness = state.m_60800_(level, pos);
        return hardness >= 0;
    }
}
