package avm.handlers;

import avm.patterns.MiningPattern;
import avm.patterns.PatternRegistry;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.player.Player;

/**
 * Server-side store for per-player Ultimine state and selected pattern.
 */
public class UltimineServerData {
    /**
     * Players with no entry count as inactive.
     */
    private static final Map<UUID, Boolean> activeStates = new HashMap<>();
    /** Pattern id last synced from each player's client. */
    private static final Map<UUID, String> patternSyncIds = new HashMap<>();
    /**
     * Fallback id used while nothing has been synced for a player.
     */
    private static final String DEFAULT_PATTERN_ID = "vein";

    public static void setActive(UUID playerId, boolean active) {
        activeStates.put(playerId, active);
    }

    public static boolean isActive(UUID playerId) {
        return activeStates.getOrDefault(playerId, false);
    }

    public static void setPatternSyncId(UUID playerId, String syncId) {
        // Null or empty ids are ignored and the previous id is kept.
        if (syncId != null && !syncId.isEmpty()) {
            patternSyncIds.put(playerId, syncId);
        }
    }

    /**
     * Resolves the player's synced pattern, falling back to the vein pattern.
     */
    public static MiningPattern getMiningPattern(Player player) {
        UUID id = player.m_20148_();
        String syncId = patternSyncIds.getOrDefault(id, DEFAULT_PATTERN_ID);
        return PatternRegistry.resolvePatternForServer(syncId);
    }

    /**
     * Both maps are cleared, so a reconnecting player starts inactive with the default pattern.
     */
    public static void removePlayer(UUID playerId) {
        activeStates.remove(playerId);
        patternSyncIds.remove(playerId);
    }
}
