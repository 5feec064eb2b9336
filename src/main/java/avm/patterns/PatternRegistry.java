package avm.patterns;

import avm.config.AvmConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Registry of all available mining patterns.
 */
public class PatternRegistry {
    
    /**
     * Registration order is both the cycling order and the fallback order; the first allowed entry
     * is the default.
     */
    private static final List<MiningPattern> PATTERNS = new ArrayList<>();
    /**
     * This indexes the filtered available list, not PATTERNS. Readers take it modulo the list
     * size, so a shrunken list still yields a pattern.
     */
    private static int currentIndex = 0;
    
    static {
        // Register patterns in order of appearance
        registerPattern(new VeinPattern());                    // Vein
        registerPattern(new TunnelPattern(1, 1));             // Small Tunnel (1x1)
        registerPattern(new TunnelPattern(3, 3, 10));         // Large Tunnel (3x3, length 10)
        registerPattern(new SquarePattern());                 // Square (size from config)
    }
    
    /**
     * Register a new mining pattern.
     */
    public static void registerPattern(MiningPattern pattern) {
        PATTERNS.add(pattern);
    }
    
    /**
     * Get all available (enabled) patterns based on config settings.
     */
    public static List<MiningPattern> getAvailablePatterns() {
        List<MiningPattern> available = new ArrayList<>();
        for (MiningPattern pattern : PATTERNS) {
            if (isPatternAllowed(pattern)) {
                available.add(pattern);
            }
        }
        return available;
    }
    
    /**
     * Check if a pattern is allowed based on config settings.
     */
    public static boolean isPatternAllowed(MiningPattern pattern) {
        if (pattern instanceof VeinPattern) {
            // Both tunnel sizes share allowTunnel. Pattern types not listed here are always
            // allowed.
            return AvmConfig.allowShapeless;
        } else if (pattern instanceof TunnelPattern) {
            return AvmConfig.allowTunnel;
        } else if (pattern instanceof SquarePattern) {
            return AvmConfig.allowSquare;
        }
        return true;
    }

    /**
     * Resolve pattern for server execution based on sync ID sent by client.
     */
    public static MiningPattern resolvePatternForServer(String syncId) {
        // A matching sync ID is used only while that pattern is still allowed, so a client cannot
        // select a disabled one.
        if (syncId != null && !syncId.isEmpty()) {
            for (MiningPattern p : PATTERNS) {
                if (p.getSyncId().equals(syncId) && isPatternAllowed(p)) {
                    return p;
                }
            }
        }
        // Fallback to first allowed pattern
        List<MiningPattern> available = getAvailablePatterns();
        // Null when every pattern is disabled; callers must handle it.
        return available.isEmpty() ? null : available.get(0);
    }
    
    public static MiningPattern getCurrentPattern() {
        List<MiningPattern> available = getAvailablePatterns();
        // For example, index 3 with two available patterns selects entry 1.
        return available.isEmpty() ? null : available.get(currentIndex % available.size());
    }

    public static String getCurrentPatternSyncId() {
        MiningPattern p = getCurrentPattern();
        // "vein" is returned when no pattern is available.
        return p != null ? p.getSyncId() : "vein";
    }
    
    public static void cyclePattern() {
        List<MiningPattern> available = getAvailablePatterns();
        if (!available.isEmpty()) {
            currentIndex = (currentIndex + 1) % available.size();
        }
    }
    
    public static void cyclePatternBackward() {
        List<MiningPattern> available = getAvailablePatterns();
        if (!available.isEmpty()) {
            // Adding the size before the modulo keeps the result non-negative: index 0 with four
            // available gives 3.
            currentIndex = (currentIndex - 1 + available.size()) % available.size();
        }
    }
    
    public static void setPattern(int index) {
        List<MiningPattern> available = getAvailablePatterns();
        // Out-of-range indexes are ignored and the current selection stays.
        if (!available.isEmpty() && index >= 0 && index < available.size()) {
            currentIndex = index;
        }
    }
}
