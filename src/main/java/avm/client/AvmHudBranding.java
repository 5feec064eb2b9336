/*
 * Builds and caches the HUD watermark text by reading version and channel from a properties
 * resource. If that read fails for any reason, it uses the installed mod's version instead.
 */
package avm.client;

import avm.AvmMod;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.ModList;

/** Loads top-left HUD line from {@code /assets/avm/hud_branding.properties}. */
public final class AvmHudBranding {
    private static String watermarkLine;

    private AvmHudBranding() {}

    public static String getWatermarkLine() {
        // Whatever load returns, including the fallback text, is cached, so the resource is read
        // once and never retried after a failure.
        if (watermarkLine == null) {
            watermarkLine = load();
        }
        return watermarkLine;
    }

    private static String load() {
        try {
            Minecraft mc = Minecraft.m_91087_();
            ResourceLocation id = new ResourceLocation(AvmMod.MODID + ":hud_branding.properties");
            try (InputStream in = mc.m_91098_().m_215595_(id)) {
                Properties p = new Properties();
                p.load(new InputStreamReader(in, StandardCharsets.UTF_8));
                String version = p.getProperty("version", "?").trim();
                // For example, version=X with channel=Y gives "AVM - X (Y)", while an empty or
                // blank channel gives "AVM - X"; a missing version shows as "?".
                String channel = p.getProperty("channel", "").trim();
                if (!channel.isEmpty()) {
                    return "AVM - " + version + " (" + channel + ")";
                }
                return "AVM - " + version;
            }
        } catch (Exception ignored) {
            return fallbackVersionLine();
        }
    }

    private static String fallbackVersionLine() {
        return ModList.get().getModContainerById(AvmMod.MODID)
                .map(c -> "AVM - " + c.getModInfo().getVersion().toString())
                .orElse("AVM");
    }
}
