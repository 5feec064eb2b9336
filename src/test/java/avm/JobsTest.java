/*
 * Drives the mod through Game and the console host, one feature per test: key mappings, the
 * activation packet, pattern cycling by scroll, the HUD and watermark, preview outlines, immediate
 * and delayed cluster mining, pattern shapes, server-side pattern rules and logout. Each test gets
 * a fresh Game in its own temporary folder, and start then fills a stone box 7 by 7 by 12 from -3
 * 60 -12 to 3 66 -1 and hands the player an iron pickaxe. Most assertions count printed lines such
 * as "removed" or "packet" in what the commands printed. The rest read static state in
 * PatternRegistry, UltimineServerData and AvmConfig, whose fields tests also assign directly to
 * change a rule mid-test.
 */
package avm;

import static avm.Game.count;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import avm.client.AvmHudBranding;
import avm.config.AvmConfig;
import avm.handlers.UltimineServerData;
import avm.network.NetworkHandler;
import avm.network.UltimineStatePacket;
import avm.patterns.MiningPattern;
import avm.patterns.PatternRegistry;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.client.KeyMapping;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.ModList;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** One test for each job the mod offers, run through the console host. */
class JobsTest {
    @TempDir
    Path dir;
    Game game;

    @BeforeEach
    void start() throws Exception {
        game = new Game(dir);
        game.run("fill -3 60 -12 3 66 -1 stone", "hold iron_pickaxe");
    }

    @Test
    void configIsWrittenWithDefaultsAndEditedValuesTakeEffectAtTheNextStart() throws Exception {
        // Game wrote no config lines here, so this is the file the mod filled in with its
        // defaults: 17 "key = value" lines, with a comment line such as the one above allowTunnel.
        String written = Files.readString(dir.resolve("config/avm-common.toml"));
        assertTrue(written.contains("# Allow tunnel patterns.\nallowTunnel = true"));
        assertEquals(17, written.lines().filter(line -> line.matches("\\w+ = .*")).count());

        String edited = written.replace("squareSize = 3", "squareSize = 5").replace("allowTunnel = true", "allowTunnel = false")
                .replace("maxVeinDepth = 64", "maxVeinDepth = 9999");
        // A second Game in a sub-folder loads the edited text, so the new values take effect only
        // from this start.
        game = new Game(dir.resolve("next"), edited);
        // With tunnels off only two patterns stay available, and the square is named after its new
        // size.
        assertEquals(List.of("Vein", "5x5 Square"), names(PatternRegistry.getAvailablePatterns()));
        // 9999 is refused: maxVeinDepth stays 64 after loading, and the file in the new folder is
        // rewritten with 64.
        assertEquals(64, AvmConfig.maxVeinDepth);
        assertTrue(Files.readString(dir.resolve("next/config/avm-common.toml")).contains("maxVeinDepth = 64"));
        game.run("fill -3 60 -12 3 66 -1 stone");
        // Index 1 of the two available patterns is the 5x5 square. Mining 0 63 -1 on its south
        // face removes the stone at z -1 from x -2..2 and y 61..65, which is 25 lines.
        PatternRegistry.setPattern(1);
        assertEquals(25, count(game.run("key 96 down", "mine 0 63 -1 south"), "removed stone"));
    }

    @Test
    void keyMappingsAreRegisteredAndNamed() throws Exception {
        // The host collects each KeyMapping the mod registers, in order; the codes 96 and 340 are
        // checked as they stand.
        List<KeyMapping> keys = game.host.keys;
        assertEquals(List.of("key.avm.activate 96 category.avm.main", "key.avm.cycle_pattern 340 category.avm.main"),
                keys.stream().map(k -> k.name + " " + k.key + " " + k.category).toList());
        // Each of the three translation keys must have an entry in the mod's English language
        // file.
        try (InputStream lang = getClass().getResourceAsStream("/assets/avm/lang/en_us.json")) {
            String names = new String(lang.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(names.contains("\"key.avm.activate\"") && names.contains("\"key.avm.cycle_pattern\"")
                    && names.contains("\"category.avm.main\""));
        }
    }

    @Test
    void activationIsSentOnEachChangeAndAgainAfterLogout() {
        // Pressing the activate key sends exactly one packet, and the server marks the player
        // active.
        assertEquals(1, count(game.run("key 96 down"), "packet"));
        assertTrue(UltimineServerData.isActive(game.id));
        // The cycle key alone changes nothing the server tracks, so no packet goes out.
        assertEquals(0, count(game.run("key 340 down"), "packet"));
        assertEquals(1, count(game.run("key 96 up"), "packet"));
        assertFalse(UltimineServerData.isActive(game.id));

        // The key stays down across the logout, yet the server forgets the player. Pressing it
        // again must send a fresh packet rather than count as no change.
        game.run("key 96 down", "logout", "join");
        assertFalse(UltimineServerData.isActive(game.id));
        assertEquals(1, count(game.run("key 96 down"), "packet"));
        assertTrue(UltimineServerData.isActive(game.id));
    }

    @Test
    void scrollingWithBothKeysCyclesThePatternAndTheServerFollows() {
        // With only the activate key held, the scroll event is not cancelled. With both keys held
        // it is consumed, and the pattern steps forward from Vein to Small Tunnel on the client
        // and the server alike.
        assertTrue(game.run("key 96 down", "scroll 1").contains("scroll passed"));
        assertTrue(game.run("key 340 down", "scroll 1").contains("scroll cancelled"));
        assertEquals("Small Tunnel", PatternRegistry.getCurrentPattern().getName());
        assertEquals("Small Tunnel", UltimineServerData.getMiningPattern(game.host.player).getName());
        // A zero scroll is passed through; -1 steps back to Vein.
        assertTrue(game.run("scroll 0").contains("scroll passed"));
        game.run("scroll -1");
        assertEquals("Vein", UltimineServerData.getMiningPattern(game.host.player).getName());
    }

    @Test
    void hudDrawsWhileTheKeyIsHeld() {
        String version = ModList.get().getModContainerById("avm").get().getVersion().toString();
        // With no key held, no text is drawn.
        assertFalse(game.run("frame").contains("text"));
        String hud = game.run("key 96 down", "frame");
        // Lines sit 11 pixels apart from y 10: the watermark with the mod's version, then the
        // pattern name, then the scroll hint, which shows only while the cycle key is also held.
        assertTrue(hud.contains("text \"AVM - " + version + "\" at 10,10 colour #FF55EEFF"));
        assertTrue(hud.contains("text \"Pattern: Vein\" at 10,21"));
        assertFalse(hud.contains("Scroll to change pattern"));
        assertTrue(game.run("key 340 down", "frame").contains("text \"Scroll to change pattern\" at 10,32"));
        // Turning the mod off hides the HUD even though both keys are still down.
        AvmConfig.enabled = false;
        assertFalse(game.run("frame").contains("text"));
    }

    @Test
    void watermarkShowsTheChannelAndFallsBackToTheModVersion() throws Exception {
        // A branding file under the temp folder supplies a version and a channel, shown as
        // "version (channel)".
        Files.createDirectories(dir.resolve("assets/avm"));
        Files.writeString(dir.resolve("assets/avm/hud_branding.properties"), "version = 2.0\nchannel = beta\n");
        assertEquals("AVM - 2.0 (beta)", watermarkFrom(new URL[] {dir.toUri().toURL()}));
        String version = ModList.get().getModContainerById("avm").get().getVersion().toString();
        // With an empty classpath no branding file can be found, so the line falls back to the
        // loaded mod's own version.
        assertEquals("AVM - " + version, watermarkFrom(new URL[0]));
    }

    /**
     * Clears the private cached watermarkLine by reflection so the next call builds it anew. It
     * then runs that call with a context class loader that sees only the given URLs; the loader's
     * parent is null, so the test's own resources are out of reach. The previous loader is
     * restored in finally so later tests are unaffected.
     */
    private static String watermarkFrom(URL[] classpath) throws Exception {
        Field cache = AvmHudBranding.class.getDeclaredField("watermarkLine");
        cache.setAccessible(true);
        cache.set(null, null);
        ClassLoader before = Thread.currentThread().getContextClassLoader();
        Thread.currentThread().setContextClassLoader(new URLClassLoader(classpath, null));
        try {
            return AvmHudBranding.getWatermarkLine();
        } finally {
            Thread.currentThread().setContextClassLoader(before);
        }
    }

    @Test
    void previewOutlinesThePatternOnceAFrame() {
        // Clears the box and leaves a 3 by 3 layer of stone at y 63, x -1..1, z -3..-1, targeted
        // at its centre from above.
        game.run("fill -3 60 -12 3 66 -1 air", "fill -1 63 -3 1 63 -1 stone", "target 0 63 -2 up");
        assertEquals(0, count(game.run("frame"), "outline"));
        String frame = game.run("key 96 down", "frame");
        // All nine stones form one vein, so there is one outline each.
        assertEquals(9, count(frame, "outline"));
        // Outlines are offset by the player's position 0 64 0: the block at 0 63 -2 spans 0 -1 -2
        // to 1 0 -1, drawn in opaque white.
        assertTrue(frame.contains("outline 0 -1 -2 .. 1 0 -1 rgba 1.00 1.00 1.00 1.00"));
        AvmConfig.showPreview = false;
        assertEquals(0, count(game.run("frame"), "outline"));
    }

    @Test
    void clusterMiningBreaksTheVeinWithOneSoundAndWear() {
        // Four ores at x 0..1, y 62..63, z -3, plus one at 2 61 -4 that meets 1 62 -3 only at a
        // corner, so the vein holds five.
        game.run("fill 0 62 -3 1 63 -3 iron_ore", "set 2 61 -4 iron_ore", "key 96 down");
        String mined = game.run("mine 0 62 -3 up");
        assertEquals(5, count(mined, "removed iron_ore"));
        // Only one break sound plays, at the centre of the clicked block, and the five ores land
        // in one inventory stack. The pickaxe wears by 4 for the five blocks.
        assertEquals(1, count(mined, "sound block.iron_ore.break at 0.5 62.5 -2.5"));
        assertEquals("inventory: [iron_ore x5]", game.inventory());
        assertEquals(4, game.wear());

        // Once the key is released, a click breaks only its own block.
        game.run("key 96 up");
        assertEquals(1, count(game.run("mine 0 66 -1 up"), "removed"));
    }

    @Test
    void delayedMiningBreaksOneExtraEveryDelayPlusOneTicks() {
        // With a delay of 2, the clicked block goes at once, the first extra on the next tick, and
        // each further one 3 ticks later.
        AvmConfig.breakDelayTicks = 2;
        game.run("fill 0 63 -4 0 63 -2 iron_ore", "key 96 down");
        assertEquals(1, count(game.run("mine 0 63 -2 up"), "removed"));
        assertEquals(1, count(game.run("tick"), "removed"));
        assertEquals(0, count(game.run("tick 2"), "removed"));
        assertEquals(1, count(game.run("tick"), "removed"));
        // No wear is charged while the job runs. It lands when the job ends: 2 for its two extras.
        assertEquals(0, game.wear());
        game.run("tick 3");
        assertEquals(2, game.wear());

        // The middle ore turns to obsidian after the job starts, so only the far ore is still
        // broken and the wear grows by just 1, to 3.
        game.run("fill 0 63 -4 0 63 -2 iron_ore", "mine 0 63 -2 up", "set 0 63 -3 obsidian");
        assertEquals(1, count(game.run("tick 10"), "removed iron_ore at 0 63 -4"));
        assertEquals(3, game.wear());
    }

    @Test
    void patternsCutTheirShapes() {
        // Patterns are asked directly, without mining: index 1 is the small tunnel, 2 the large
        // one and 3 the 3x3 square.
        AvmConfig.tunnelLength = 4;
        List<MiningPattern> patterns = PatternRegistry.getAvailablePatterns();
        BlockPos start = new BlockPos(0, 63, -1);
        BlockHitResult hit = new BlockHitResult(Vec3.m_82512_(start), Direction.SOUTH, start, false);
        // Hit on its south face at 0 63 -1, the small tunnel runs north into the wall for the
        // length of 4 set above.
        assertEquals(Set.of("0 63 -1", "0 63 -2", "0 63 -3", "0 63 -4"), cut(patterns.get(1), hit, 256));
        assertEquals(90, cut(patterns.get(2), hit, 256).size());
        // The square lies in the plane of the hit face: x -1..1 and y 62..64 at z -1.
        assertEquals(Set.of("-1 62 -1", "0 62 -1", "1 62 -1", "-1 63 -1", "0 63 -1", "1 63 -1", "-1 64 -1",
                "0 64 -1", "1 64 -1"), cut(patterns.get(3), hit, 256));
    }

    /**
     * Turns the chosen positions into strings so they can be compared with plain coordinate text.
     */
    private Set<String> cut(MiningPattern pattern, BlockHitResult hit, int maxBlocks) {
        return pattern.getBlocksToMine(game.host.level, game.host.player, hit, maxBlocks).stream()
                .map(BlockPos::toString).collect(Collectors.toSet());
    }

    @Test
    void serverMinesWithTheSentPatternWhileItIsAllowed() {
        // Packets go straight to the server with a sync id, without the client keys.
        NetworkHandler.INSTANCE.sendToServer(new UltimineStatePacket(true, "tunnel_1_1_-1"));
        assertEquals("Small Tunnel", UltimineServerData.getMiningPattern(game.host.player).getName());
        // Once tunnels are refused, the stored tunnel pattern falls back to Vein; an unknown id
        // gives Vein as well.
        AvmConfig.allowTunnel = false;
        assertEquals("Vein", UltimineServerData.getMiningPattern(game.host.player).getName());
        NetworkHandler.INSTANCE.sendToServer(new UltimineStatePacket(true, "spiral"));
        assertEquals("Vein", UltimineServerData.getMiningPattern(game.host.player).getName());
        // With Vein and squares both off, no pattern is left, and a click breaks just one block
        // even though the player is active.
        AvmConfig.allowShapeless = false;
        AvmConfig.allowSquare = false;
        assertNull(UltimineServerData.getMiningPattern(game.host.player));
        assertEquals(1, count(game.run("mine 0 63 -1 south"), "removed"));
    }

    @Test
    void logoutDropsThePlayersStateAndJob() {
        AvmConfig.breakDelayTicks = 1;
        // A delayed job is started, and the player logs out before any tick.
        game.run("key 96 down", "mine 0 63 -1 south", "logout");
        // No extras break after the logout. Rejoining leaves the player inactive, so the next
        // click is a plain break.
        assertEquals(0, count(game.run("tick 5"), "removed"));
        game.run("join");
        assertFalse(UltimineServerData.isActive(game.id));
        assertEquals(1, count(game.run("mine 0 64 -1 south"), "removed"));
    }

    private static List<String> names(List<MiningPattern> patterns) {
        return patterns.stream().map(MiningPattern::getName).toList();
    }
}
