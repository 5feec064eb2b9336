// Stand-in for Minecraft: a plain replacement that lets AVM run in the console host.
package net.minecraft.client;

import java.io.FileNotFoundException;
import java.io.InputStream;

import net.minecraft.client.gui.Font;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** The one client instance, with its player and level (null while not joined) and the integrated server. */
public class Minecraft {
    private static Minecraft instance;

    public LocalPlayer f_91074_;
    public Level f_91073_;
    public HitResult f_91077_;
    public final Font f_91062_ = new Font();
    public final GameRenderer f_91063_ = new GameRenderer();
    public final MinecraftServer server;
    private final MultiBufferSource.BufferSource bufferSource = new MultiBufferSource.BufferSource();

    public Minecraft(MinecraftServer server) {
        this.server = server;
        instance = this;
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    public RenderBuffers m_91269_() {
        return new RenderBuffers();
    }

    public ResourceManager m_91098_() {
        return new ResourceManager();
    }

    /** Draws the level; its camera stands at the player's position. */
    public class GameRenderer {
        public Camera m_109153_() {
            return new Camera();
        }
    }

    /** The camera. */
    public class Camera {
        public Vec3 m_90583_() {
            return f_91074_.position;
        }
    }

    /** The buffers that drawing goes into. */
    public class RenderBuffers {
        public MultiBufferSource.BufferSource m_110104_() {
            return bufferSource;
        }
    }

    /** Opens {@code assets/NAMESPACE/PATH} from the thread's classpath. */
    public static class ResourceManager {
        public InputStream m_215595_(ResourceLocation id) throws FileNotFoundException {
            String name = "assets/" + id.namespace() + "/" + id.path();
            InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(name);
            if (in == null) {
                throw new FileNotFoundException(name);
            }
            return in;
        }
    }
}
