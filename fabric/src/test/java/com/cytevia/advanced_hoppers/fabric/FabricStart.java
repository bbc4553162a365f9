/*
 * Base class for every test here. A static initializer writes a config file with non-default
 * values and only then starts the client through KnotClient.start, so the mod reads these values
 * at startup. The block runs once when the class first loads, so all test classes share one
 * started game and one world. run passes console lines to Console.execute and joins their output.
 */
package com.cytevia.advanced_hoppers.fabric;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.impl.launch.knot.KnotClient;
import net.minecraft.server.Console;

/**
 * Starts the Fabric jar once per test run, through the launcher, with a config file of its own, and
 * runs console lines against the one world.
 */
public abstract class FabricStart {
    /**
     * The path is relative to the working directory. FabricStartupTest reloads from its parent to
     * restore these values.
     */
    static final Path CONFIG = Path.of("config", "advanced_hoppers.json");

    static {
        try {
            Files.createDirectories(CONFIG.getParent());
            // Some values are out of range on purpose: FabricStartupTest shows 0 read back as 1
            // and 70000 read back as 64000.
            Files.writeString(CONFIG, "{\"netheriteHopperTransferCooldown\": 3, \"xpHopperCollectInterval\": 0,"
                    + " \"linkedHopperMaxDistance\": 12, \"diamondFlopperIORate\": 70000}");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        KnotClient.start();
    }

    /** Runs each line through the console and returns everything it printed. */
    protected static String run(String... lines) {
        StringBuilder out = new StringBuilder();
        for (String line : lines) {
            // Outputs are joined with no separator, and the tests search the joined text.
            out.append(Console.execute(line));
        }
        return out.toString();
    }
}
