package avm;

import avm.patterns.PatternRegistry;

import host.Host;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

/** The console host loaded in a fresh game folder, with what its commands print. */
final class Game {
    final Host host;
    final UUID id;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    /** Loads the mod with the given config lines; the player rejoins so that no earlier state stays. */
    Game(Path dir, String... config) throws Exception {
        Files.createDirectories(dir.resolve("config"));
        Files.write(dir.resolve("config/avm-common.toml"), List.of(config));
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        host = new Host(dir);
        id = host.player.m_20148_();
        run("logout", "join");
        PatternRegistry.setPattern(0);
    }

    /** Runs the command lines and returns what they printed. */
    String run(String... commands) {
        out.reset();
        for (String command : commands) {
            host.run(command);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    /** The number of printed lines that contain {@code part}. */
    static long count(String printed, String part) {
        return printed.lines().filter(line -> line.contains(part)).count();
    }

    String inventory() {
        return run("show").lines().filter(l -> l.startsWith("inventory")).findFirst().orElseThrow();
    }

    int wear() {
        return host.player.m_21205_().damage;
    }
}
