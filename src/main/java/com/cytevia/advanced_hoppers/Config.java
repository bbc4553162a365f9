/*
 * Keeps one public static int per setting, each starting from a matching DEFAULT_ constant: hopper
 * transfer cooldowns, vacuum range, link distance, the XP collect interval, and flopper capacities
 * and I/O rates for four tiers. The values are plain static fields, so code that changes a setting
 * writes the field directly and each reader sees the new value on its next read. For example, the
 * vacuum screen reads the range cap each time it builds its slider. After capacities or rates
 * change, call clampRates so that no rate exceeds its tank.
 */
package com.cytevia.advanced_hoppers;

/**
 * Mutable config values read at runtime.
 */
public class Config {
    // Default values
    public static final int DEFAULT_WOODEN_HOPPER_TRANSFER_COOLDOWN = 20;
    public static final int DEFAULT_IRON_HOPPER_TRANSFER_COOLDOWN = 6;
    public static final int DEFAULT_GOLDEN_HOPPER_TRANSFER_COOLDOWN = 4;
    public static final int DEFAULT_DIAMOND_HOPPER_TRANSFER_COOLDOWN = 2;
    public static final int DEFAULT_FILTERED_HOPPER_TRANSFER_COOLDOWN = 2;
    public static final int DEFAULT_NETHERITE_HOPPER_TRANSFER_COOLDOWN = 1;
    public static final int DEFAULT_FLOPPER_CAPACITY = 8_000;
    public static final int DEFAULT_FLOPPER_IO_RATE = 50;
    public static final int DEFAULT_COPPER_HOPPER_TRANSFER_COOLDOWN = 10;
    public static final int DEFAULT_EXPOSED_COPPER_HOPPER_TRANSFER_COOLDOWN = 12;
    public static final int DEFAULT_WEATHERED_COPPER_HOPPER_TRANSFER_COOLDOWN = 14;
    public static final int DEFAULT_OXIDIZED_COPPER_HOPPER_TRANSFER_COOLDOWN = 16;
    public static final int DEFAULT_STACK_HOPPER_TRANSFER_COOLDOWN = 8;
    public static final int DEFAULT_VOID_HOPPER_TRANSFER_COOLDOWN = 4;
    public static final int DEFAULT_SPLITTER_HOPPER_TRANSFER_COOLDOWN = 4;
    public static final int DEFAULT_VACUUM_HOPPER_TRANSFER_COOLDOWN = 4;
    public static final int DEFAULT_VACUUM_HOPPER_MAX_RANGE = 8;
    public static final int DEFAULT_PULSE_HOPPER_TRANSFER_COOLDOWN = 4;
    public static final int DEFAULT_UPWARD_HOPPER_TRANSFER_COOLDOWN = 4;
    public static final int DEFAULT_LINKED_HOPPER_TRANSFER_COOLDOWN = 4;
    public static final int DEFAULT_LINKED_HOPPER_MAX_DISTANCE = 64;
    public static final int DEFAULT_XP_HOPPER_COLLECT_INTERVAL = 4;
    public static final int DEFAULT_IRON_FLOPPER_CAPACITY = 16_000;
    public static final int DEFAULT_IRON_FLOPPER_IO_RATE = 100;
    public static final int DEFAULT_GOLDEN_FLOPPER_CAPACITY = 32_000;
    public static final int DEFAULT_GOLDEN_FLOPPER_IO_RATE = 250;
    public static final int DEFAULT_DIAMOND_FLOPPER_CAPACITY = 64_000;
    public static final int DEFAULT_DIAMOND_FLOPPER_IO_RATE = 1_000;

    /**
     * These are the live values the rest of the code reads; the DEFAULT_ constants above never
     * change, so a default can still be restored after its live value has been overwritten.
     */
    public static int woodenHopperTransferCooldown = DEFAULT_WOODEN_HOPPER_TRANSFER_COOLDOWN;
    public static int ironHopperTransferCooldown = DEFAULT_IRON_HOPPER_TRANSFER_COOLDOWN;
    public static int goldenHopperTransferCooldown = DEFAULT_GOLDEN_HOPPER_TRANSFER_COOLDOWN;
    public static int diamondHopperTransferCooldown = DEFAULT_DIAMOND_HOPPER_TRANSFER_COOLDOWN;
    public static int filteredHopperTransferCooldown = DEFAULT_FILTERED_HOPPER_TRANSFER_COOLDOWN;
    public static int netheriteHopperTransferCooldown = DEFAULT_NETHERITE_HOPPER_TRANSFER_COOLDOWN;
    /**
     * Capacity and rate of the base flopper; each flopper tier keeps its capacity and rate as a
     * pair, and clampRates caps each rate by the capacity of the same pair.
     */
    public static int flopperCapacity = DEFAULT_FLOPPER_CAPACITY;
    public static int flopperIORate = DEFAULT_FLOPPER_IO_RATE;
    public static int copperHopperTransferCooldown = DEFAULT_COPPER_HOPPER_TRANSFER_COOLDOWN;
    public static int exposedCopperHopperTransferCooldown = DEFAULT_EXPOSED_COPPER_HOPPER_TRANSFER_COOLDOWN;
    public static int weatheredCopperHopperTransferCooldown = DEFAULT_WEATHERED_COPPER_HOPPER_TRANSFER_COOLDOWN;
    public static int oxidizedCopperHopperTransferCooldown = DEFAULT_OXIDIZED_COPPER_HOPPER_TRANSFER_COOLDOWN;
    public static int stackHopperTransferCooldown = DEFAULT_STACK_HOPPER_TRANSFER_COOLDOWN;
    public static int voidHopperTransferCooldown = DEFAULT_VOID_HOPPER_TRANSFER_COOLDOWN;
    public static int splitterHopperTransferCooldown = DEFAULT_SPLITTER_HOPPER_TRANSFER_COOLDOWN;
    public static int vacuumHopperTransferCooldown = DEFAULT_VACUUM_HOPPER_TRANSFER_COOLDOWN;
    /**
     * Upper bound of the vacuum hopper screen's range slider, whose lower bound is 1; the screen
     * reads it only when it builds its widgets, so a change shows the next time init runs.
     */
    public static int vacuumHopperMaxRange = DEFAULT_VACUUM_HOPPER_MAX_RANGE;
    public static int pulseHopperTransferCooldown = DEFAULT_PULSE_HOPPER_TRANSFER_COOLDOWN;
    public static int upwardHopperTransferCooldown = DEFAULT_UPWARD_HOPPER_TRANSFER_COOLDOWN;
    public static int linkedHopperTransferCooldown = DEFAULT_LINKED_HOPPER_TRANSFER_COOLDOWN;
    public static int linkedHopperMaxDistance = DEFAULT_LINKED_HOPPER_MAX_DISTANCE;
    public static int xpHopperCollectInterval = DEFAULT_XP_HOPPER_COLLECT_INTERVAL;
    public static int ironFlopperCapacity = DEFAULT_IRON_FLOPPER_CAPACITY;
    public static int ironFlopperIORate = DEFAULT_IRON_FLOPPER_IO_RATE;
    public static int goldenFlopperCapacity = DEFAULT_GOLDEN_FLOPPER_CAPACITY;
    public static int goldenFlopperIORate = DEFAULT_GOLDEN_FLOPPER_IO_RATE;
    public static int diamondFlopperCapacity = DEFAULT_DIAMOND_FLOPPER_CAPACITY;
    public static int diamondFlopperIORate = DEFAULT_DIAMOND_FLOPPER_IO_RATE;

    /** Clamps each flopper I/O rate to its tank capacity. */
    public static void clampRates() {
        // Example: with ironFlopperCapacity set to 5_000 and ironFlopperIORate left at 100, the
        // rate stays 100, but a rate of 20_000 drops to 5_000. Only rates change, never
        // capacities, and a second call changes nothing, so running it after every settings change
        // does no harm.
        flopperIORate = Math.min(flopperIORate, flopperCapacity);
        ironFlopperIORate = Math.min(ironFlopperIORate, ironFlopperCapacity);
        goldenFlopperIORate = Math.min(goldenFlopperIORate, goldenFlopperCapacity);
        diamondFlopperIORate = Math.min(diamondFlopperIORate, diamondFlopperCapacity);
    }
}
