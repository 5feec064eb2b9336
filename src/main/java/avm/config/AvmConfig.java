/*
 * Declares the mod's server-tunable settings as a Forge config spec and mirrors them into plain
 * static fields for fast reads. Every entry is defined on one shared builder in declaration order,
 * and SPEC is built from it only after the last definition, so static initialization order decides
 * what the spec contains. When Forge fires a config event for this spec, onLoad copies each spec
 * value into its matching runtime field. Until then those fields hold the same defaults the spec
 * declares.
 */
package avm.config;

import avm.AvmMod;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;

/**
 * Configuration for Arctic's Vein Miner
 * Allows server owners to customize behavior
 */
@Mod.EventBusSubscriber(modid = AvmMod.MODID, bus = Mod.EventBusSubscriber.Bus.MOD)
public class AvmConfig {
    /**
     * Each define call appends an entry to this builder, so a value declared below SPEC would be
     * missing from the built spec.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    // General settings
    public static final ForgeConfigSpec.BooleanValue ENABLED = BUILDER
            .comment("Enable Arctic's Vein Miner multi-block mining.")
            .define("enabled", true);

    /**
     * Bounded 1 to 10000. The start block counts against this cap, so a value of 1 lets the mining
     * handler break no extra blocks: its check of broken against this value minus one stops at
     * once.
     */
    public static final ForgeConfigSpec.IntValue MAX_BLOCKS_PER_OPERATION = BUILDER
            .comment("Maximum number of blocks that can be broken in a single operation. Higher values may cause lag.")
            .defineInRange("maxBlocksPerOperation", 256, 1, 10000);

    public static final ForgeConfigSpec.IntValue MAX_VEIN_DEPTH = BUILDER
            .comment("Maximum depth for vein mining (how many blocks deep to search for connected blocks).")
            .defineInRange("maxVeinDepth", 64, 1, 512);

    public static final ForgeConfigSpec.IntValue TUNNEL_LENGTH = BUILDER
            .comment("Maximum length for tunnel patterns.")
            .defineInRange("tunnelLength", 32, 1, 256);

    public static final ForgeConfigSpec.BooleanValue REQUIRE_TOOL = BUILDER
            .comment("If true, blocks that require a tool for drops are skipped unless the player holds the correct tool (not creative).")
            .define("requireTool", false);

    /**
     * Broader than requireTool: the handler applies this harvest check to every extra block, not
     * only to blocks flagged as needing a tool. Creative players bypass both checks.
     */
    public static final ForgeConfigSpec.BooleanValue RESPECT_HARVEST_LEVEL = BUILDER
            .comment("If true, extra blocks are skipped when the held tool cannot harvest them for drops (tier / harvest check; not creative).")
            .define("respectHarvestLevel", false);

    public static final ForgeConfigSpec.DoubleValue DURABILITY_MULTIPLIER = BUILDER
            .comment("Multiplier for tool durability consumption. 1.0 = normal, 0.5 = half durability, 2.0 = double durability.")
            .defineInRange("durabilityMultiplier", 1.0, 0.1, 10.0);

    // Preview rendering settings
    public static final ForgeConfigSpec.BooleanValue SHOW_PREVIEW = BUILDER
            .comment("Show preview outline of blocks that will be mined.")
            .define("showPreview", true);

    /**
     * The range spans every int, so any stored integer passes. The default literal 0xFFFFFFFF is
     * the int -1, with alpha in the top byte and red, green and blue in the lower three.
     */
    public static final ForgeConfigSpec.IntValue PREVIEW_COLOR = BUILDER
            .comment("Color for preview outline (ARGB format). Default is white (0xFFFFFFFF).")
            .defineInRange("previewColor", 0xFFFFFFFF, Integer.MIN_VALUE, Integer.MAX_VALUE);

    public static final ForgeConfigSpec.DoubleValue PREVIEW_LINE_WIDTH = BUILDER
            .comment("Width of preview outline lines.")
            .defineInRange("previewLineWidth", 2.0, 0.5, 10.0);

    /** Delay between each extra block break (0 = all in one tick). */
    public static final ForgeConfigSpec.IntValue BREAK_DELAY_TICKS = BUILDER
            .comment("Ticks to wait between each extra block (0 = break all extras in one tick). Higher spreads server work for busy servers.")
            .defineInRange("breakDelayTicks", 0, 0, 20);

    public static final ForgeConfigSpec.BooleanValue ENABLE_SOUND = BUILDER
            .comment("Play one break sound for the whole cluster (at the start block), not per block \u2014 avoids audio overload.")
            .define("enableSound", true);

    /** One level event per cluster, not per block. */
    public static final ForgeConfigSpec.BooleanValue SHOW_CLUSTER_BREAK_PARTICLES = BUILDER
            .comment("One vanilla-style break particle burst at the start block when a cluster begins (off by default).")
            .define("showClusterBreakParticles", false);

    // Pattern settings
    public static final ForgeConfigSpec.BooleanValue ALLOW_SHAPELESS = BUILDER
            .comment("Allow shapeless/vein mining pattern.")
            .define("allowShapeless", true);

    public static final ForgeConfigSpec.BooleanValue ALLOW_TUNNEL = BUILDER
            .comment("Allow tunnel patterns.")
            .define("allowTunnel", true);

    public static final ForgeConfigSpec.BooleanValue ALLOW_SQUARE = BUILDER
            .comment("Allow square/area patterns.")
            .define("allowSquare", true);

    public static final ForgeConfigSpec.IntValue SQUARE_SIZE = BUILDER
            .comment("Size of square patterns (3x3, 5x5, etc.). Must be odd number.")
            .defineInRange("squareSize", 3, 3, 15);

    /**
     * Built once from every entry above. onLoad compares incoming configs against this exact
     * instance.
     */
    public static final ForgeConfigSpec SPEC = BUILDER.build();

    // Runtime values
    public static boolean enabled = true;
    /**
     * These copies start at the spec defaults, so code that reads them before the first config
     * event sees the same values a fresh config file would hold.
     */
    public static int maxBlocksPerOperation = 256;
    public static int maxVeinDepth = 64;
    public static int tunnelLength = 32;
    public static boolean requireTool = false;
    public static boolean respectHarvestLevel = false;
    public static double durabilityMultiplier = 1.0;
    public static boolean showPreview = true;
    public static int previewColor = 0xFFFFFFFF;
    public static double previewLineWidth = 2.0;
    public static int breakDelayTicks = 0;
    public static boolean enableSound = true;
    public static boolean showClusterBreakParticles = false;
    public static boolean allowShapeless = true;
    public static boolean allowTunnel = true;
    public static boolean allowSquare = true;
    public static int squareSize = 3;

    /**
     * Subscribing to the base ModConfigEvent receives both the initial load and later reloads, so
     * edits to the config file refresh these fields.
     */
    @SubscribeEvent
    static void onLoad(final ModConfigEvent event) {
        // Forge raises this event for each config the mod registers, and this identity check skips
        // any config whose spec is not this one.
        if (event.getConfig().getSpec() != SPEC) return;
        enabled = ENABLED.get();
        maxBlocksPerOperation = MAX_BLOCKS_PER_OPERATION.get();
        maxVeinDepth = MAX_VEIN_DEPTH.get();
        tunnelLength = TUNNEL_LENGTH.get();
        requireTool = REQUIRE_TOOL.get();
        respectHarvestLevel = RESPECT_HARVEST_LEVEL.get();
        durabilityMultiplier = DURABILITY_MULTIPLIER.get();
        showPreview = SHOW_PREVIEW.get();
        previewColor = PREVIEW_COLOR.get();
        previewLineWidth = PREVIEW_LINE_WIDTH.get();
        // Zero makes the mining handler break every extra block in the same tick. A positive value
        // queues them instead, with one break followed by this many idle ticks. For example, with
        // 2, one tick breaks a block, the next two ticks only count down, and the tick after that
        // breaks the next block.
        breakDelayTicks = BREAK_DELAY_TICKS.get();
        enableSound = ENABLE_SOUND.get();
        showClusterBreakParticles = SHOW_CLUSTER_BREAK_PARTICLES.get();
        allowShapeless = ALLOW_SHAPELESS.get();
        allowTunnel = ALLOW_TUNNEL.get();
        allowSquare = ALLOW_SQUARE.get();
        squareSize = SQUARE_SIZE.get();
    }
}
