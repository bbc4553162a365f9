// Stand-in for Minecraft's Container (see README).
package net.minecraft.world;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

public interface Container {
    int getContainerSize();

    ItemStack getItem(int slot);

    ItemStack removeItem(int slot, int count);

    ItemStack removeItemNoUpdate(int slot);

    void setItem(int slot, ItemStack stack);

    void setChanged();

    boolean stillValid(Player player);

    default boolean isEmpty() {
        for (int i = 0; i < getContainerSize(); i++) if (!getItem(i).isEmpty()) return false;
        return true;
    }

    default int getMaxStackSize() {
        return 99;
    }

    default int getMaxStackSize(ItemStack stack) {
        return Math.min(getMaxStackSize(), stack.getMaxStackSize());
    }

    default boolean canPlaceItem(int slot, ItemStack stack) {
        return true;
    }

    default boolean canTakeItem(Container target, int slot, ItemStack stack) {
        return true;
    }

    static boolean stillValidBlockEntity(BlockEntity be, Player player) {
        return stillValidBlockEntity(be, player, 8.0F);
    }

    /**
     * Tests the plain distance from the player's feet to the block centre, whereas Minecraft
     * checks the player's block interaction range.
     */
    static boolean stillValidBlockEntity(BlockEntity be, Player player, float distance) {
        var pos = be.getBlockPos();
        double x = pos.getX() + 0.5 - player.getX(), y = pos.getY() + 0.5 - player.getY(), z = pos.getZ() + 0.5 - player.getZ();
        return be.getLevel() != null && be.getLevel().getBlockEntity(pos) == be && x * x + y * y + z * z <= distance * distance;
    }
}
