/*
 * Gives the NeoForge tests one shared start: loading the class launches the game once, and run
 * sends lines to the server console and joins what each line prints.
 */
package com.cytevia.advanced_hoppers.neoforge;

import net.minecraft.server.Console;
import net.neoforged.fml.loading.FMLLoader;

/** Starts the NeoForge jar once per test run through the launcher, and runs console lines. */
public abstract class NeoForgeStart {
    static {
        try {
            FMLLoader.start();
        } catch (Exception e) {
            // A failed start fails class initialization, so every test built on this base errors
            // out.
            throw new IllegalStateException(e);
        }
    }

    /** Runs each line through the console and returns everything it printed. */
    protected static String run(String... lines) {
        StringBuilder out = new StringBuilder();
        for (String line : lines) {
            out.append(Console.execute(line));
        }
        return out.toString();
    }
}
