// Stand-in for Minecraft: a plain replacement that lets AVM run in the console host.
package net.minecraft.server.level;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/** The server's side of the world; it prints what it removes, plays and shows. */
public class ServerLevel extends Level {
    private final MinecraftServer server;

    public ServerLevel(Map<BlockPos, BlockState> blocks, MinecraftServer server) {
        super(blocks, false);
        this.server = server;
    }

    /** Removes a block; false when there was none. */
    public boolean m_7471_(BlockPos pos, boolean moving) {
        BlockState old = blocks.remove(pos);
        if (old != null) {
            System.out.println("removed " + old.m_60734_() + " at " + pos);
        }
        return old != null;
    }

    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source,
            float volume, float pitch) {
        System.out.println("sound " + sound.name() + " at " + x + " " + y + " " + z);
    }

    public void m_5898_(Player except, int type, BlockPos pos, int data) {
        System.out.println("level event " + type + " at " + pos + " data " + data);
    }

    public MinecraftServer m_7654_() {
        return server;
    }
}
