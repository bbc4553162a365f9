// Stand-in for Minecraft's ContainerInput (see README).
package net.minecraft.world.inventory;

public enum ContainerInput {
    PICKUP, QUICK_MOVE
}
