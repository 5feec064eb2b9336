/*
 * Checks load order: sending the state packet throws IllegalStateException before a Game loads the
 * mod. Once the mod is loaded, the default config holds a block limit of 256 and the activate key
 * reaches the server.
 */
package avm;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import avm.handlers.UltimineServerData;
import avm.network.NetworkHandler;
import avm.network.UltimineStatePacket;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LoadingTest {
    @Test
    void packetsGoThroughOnlyAfterCommonSetupRegistersThem(@TempDir Path dir) throws Exception {
        assertThrows(IllegalStateException.class,
                () -> NetworkHandler.INSTANCE.sendToServer(new UltimineStatePacket(true, "vein")));

        Game game = new Game(dir);
        assertTrue(Files.readString(dir.resolve("config/avm-common.toml")).contains("maxBlocksPerOperation = 256"));
        game.run("key 96 down");
        assertTrue(UltimineServerData.isActive(game.id));
    }
}
