package com.cytevia.advanced_hoppers.fabric;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.cytevia.advanced_hoppers.Config;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Minimal JSON config for Fabric, stored as advanced_hoppers.json in the config directory.
 * Defaults are used when the file is missing or unreadable; an unreadable file is kept as it is,
 * any other is rewritten.
 */
public class FabricConfig {

    /**
     * Pretty printing keeps the rewritten file readable for hand editing.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    // Hopper cooldowns
    public int woodenHopperTransferCooldown = Config.DEFAULT_WOODEN_HOPPER_TRANSFER_COOLDOWN;
    public int ironHopperTransferCooldown = Config.DEFAULT_IRON_HOPPER_TRANSFER_COOLDOWN;
    public int goldenHopperTransferCooldown = Config.DEFAULT_GOLDEN_HOPPER_TRANSFER_COOLDOWN;
    public int diamondHopperTransferCooldown = Config.DEFAULT_DIAMOND_HOPPER_TRANSFER_COOLDOWN;
    public int filteredHopperTransferCooldown = Config.DEFAULT_FILTERED_HOPPER_TRANSFER_COOLDOWN;
    public int netheriteHopperTransferCooldown = Config.DEFAULT_NETHERITE_HOPPER_TRANSFER_COOLDOWN;

    // Flopper base
    public int flopperCapacity = Config.DEFAULT_FLOPPER_CAPACITY;
    public int flopperIORate = Config.DEFAULT_FLOPPER_IO_RATE;

    // Copper hopper cooldowns
    public int copperHopperTransferCooldown = Config.DEFAULT_COPPER_HOPPER_TRANSFER_COOLDOWN;
    /**
     * The cooldown rises by 2 per oxidation stage: 10, 12, 14, 16.
     */
    public int exposedCopperHopperTransferCooldown = Config.DEFAULT_EXPOSED_COPPER_HOPPER_TRANSFER_COOLDOWN;
    public int weatheredCopperHopperTransferCooldown = Config.DEFAULT_WEATHERED_COPPER_HOPPER_TRANSFER_COOLDOWN;
    public int oxidizedCopperHopperTransferCooldown = Config.DEFAULT_OXIDIZED_COPPER_HOPPER_TRANSFER_COOLDOWN;

    // Stack hopper
    public int stackHopperTransferCooldown = Config.DEFAULT_STACK_HOPPER_TRANSFER_COOLDOWN;

    // Void hopper
    public int voidHopperTransferCooldown = Config.DEFAULT_VOID_HOPPER_TRANSFER_COOLDOWN;

    // Splitter hopper
    public int splitterHopperTransferCooldown = Config.DEFAULT_SPLITTER_HOPPER_TRANSFER_COOLDOWN;

    // Vacuum hopper
    public int vacuumHopperTransferCooldown = Config.DEFAULT_VACUUM_HOPPER_TRANSFER_COOLDOWN;
    public int vacuumHopperMaxRange = Config.DEFAULT_VACUUM_HOPPER_MAX_RANGE;

    // Pulse & upward hopper
    public int pulseHopperTransferCooldown = Config.DEFAULT_PULSE_HOPPER_TRANSFER_COOLDOWN;
    public int upwardHopperTransferCooldown = Config.DEFAULT_UPWARD_HOPPER_TRANSFER_COOLDOWN;

    // Linked hopper
    public int linkedHopperTransferCooldown = Config.DEFAULT_LINKED_HOPPER_TRANSFER_COOLDOWN;
    public int linkedHopperMaxDistance = Config.DEFAULT_LINKED_HOPPER_MAX_DISTANCE;

    // XP hopper
    public int xpHopperCollectInterval = Config.DEFAULT_XP_HOPPER_COLLECT_INTERVAL;

    // Flopper tiers
    public int ironFlopperCapacity = Config.DEFAULT_IRON_FLOPPER_CAPACITY;
    public int ironFlopperIORate = Config.DEFAULT_IRON_FLOPPER_IO_RATE;
    /**
     * Flopper capacity doubles per tier: 8,000, 16,000, 32,000, 64,000.
     */
    public int goldenFlopperCapacity = Config.DEFAULT_GOLDEN_FLOPPER_CAPACITY;
    public int goldenFlopperIORate = Config.DEFAULT_GOLDEN_FLOPPER_IO_RATE;
    public int diamondFlopperCapacity = Config.DEFAULT_DIAMOND_FLOPPER_CAPACITY;
    public int diamondFlopperIORate = Config.DEFAULT_DIAMOND_FLOPPER_IO_RATE;

    /**
     * Reads advanced_hoppers.json and falls back to defaults. It then rewrites the file, unless it
     * could not be read, and copies every value into Config with a floor of 1. AHFabric calls it
     * before any registration.
     */
    public static void load(Path configDir) {
        Path configFile = configDir.resolve("advanced_hoppers.json");
        FabricConfig config = new FabricConfig();
        boolean unreadable = false;

        if (Files.exists(configFile)) {
            // A parse error anywhere in the file discards every value in it. The file itself is
            // then left as it is, for the user to mend.
            try (Reader reader = Files.newBufferedReader(configFile)) {
                // Gson builds the object through the no-arg constructor, so keys absent from the
                // file keep their field defaults instead of 0.
                FabricConfig loaded = GSON.fromJson(reader, FabricConfig.class);
                // An empty file parses to null, in which case the defaults stay.
                if (loaded != null) {
                    config = loaded;
                }
            } catch (IOException | JsonParseException e) {
                // Use defaults on error, and keep the file
                unreadable = true;
            }
        }

        // Rewrite a missing or readable file, which also adds any missing fields
        if (!unreadable) {
            try {
                // Creates the directory if it is absent and does nothing when it exists.
                Files.createDirectories(configDir);
                try (Writer writer = Files.newBufferedWriter(configFile)) {
                    // Writes the unclamped values: a 0 in the file stays 0 there while Config receives
                    // 1. A write failure is ignored and the values still reach Config.
                    GSON.toJson(config, writer);
                }
            } catch (IOException ignored) {
            }
        }

        // Push values into the runtime config
        Config.woodenHopperTransferCooldown = Math.max(1, config.woodenHopperTransferCooldown);
        // This and every assignment in the block floor the value at 1, so 0 or -5 becomes 1 and 6
        // stays 6. No upper bound is applied here.
        Config.ironHopperTransferCooldown = Math.max(1, config.ironHopperTransferCooldown);
        Config.goldenHopperTransferCooldown = Math.max(1, config.goldenHopperTransferCooldown);
        Config.diamondHopperTransferCooldown = Math.max(1, config.diamondHopperTransferCooldown);
        Config.filteredHopperTransferCooldown = Math.max(1, config.filteredHopperTransferCooldown);
        Config.netheriteHopperTransferCooldown = Math.max(1, config.netheriteHopperTransferCooldown);
        Config.flopperCapacity = Math.max(1, config.flopperCapacity);
        Config.flopperIORate = Math.max(1, config.flopperIORate);
        Config.copperHopperTransferCooldown = Math.max(1, config.copperHopperTransferCooldown);
        Config.exposedCopperHopperTransferCooldown = Math.max(1, config.exposedCopperHopperTransferCooldown);
        Config.weatheredCopperHopperTransferCooldown = Math.max(1, config.weatheredCopperHopperTransferCooldown);
        Config.oxidizedCopperHopperTransferCooldown = Math.max(1, config.oxidizedCopperHopperTransferCooldown);
        Config.stackHopperTransferCooldown = Math.max(1, config.stackHopperTransferCooldown);
        Config.voidHopperTransferCooldown = Math.max(1, config.voidHopperTransferCooldown);
        Config.splitterHopperTransferCooldown = Math.max(1, config.splitterHopperTransferCooldown);
        Config.vacuumHopperTransferCooldown = Math.max(1, config.vacuumHopperTransferCooldown);
        Config.vacuumHopperMaxRange = Math.max(1, config.vacuumHopperMaxRange);
        Config.pulseHopperTransferCooldown = Math.max(1, config.pulseHopperTransferCooldown);
        Config.upwardHopperTransferCooldown = Math.max(1, config.upwardHopperTransferCooldown);
        Config.linkedHopperTransferCooldown = Math.max(1, config.linkedHopperTransferCooldown);
        Config.linkedHopperMaxDistance = Math.max(1, config.linkedHopperMaxDistance);
        Config.xpHopperCollectInterval = Math.max(1, config.xpHopperCollectInterval);
        Config.ironFlopperCapacity = Math.max(1, config.ironFlopperCapacity);
        Config.ironFlopperIORate = Math.max(1, config.ironFlopperIORate);
        Config.goldenFlopperCapacity = Math.max(1, config.goldenFlopperCapacity);
        Config.goldenFlopperIORate = Math.max(1, config.goldenFlopperIORate);
        Config.diamondFlopperCapacity = Math.max(1, config.diamondFlopperCapacity);
        Config.diamondFlopperIORate = Math.max(1, config.diamondFlopperIORate);
        // Runs last so it sees every rate and capacity already assigned.
        Config.clampRates();
    }
}
