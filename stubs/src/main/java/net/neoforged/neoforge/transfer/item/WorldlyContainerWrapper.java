// Stand-in for NeoForge's WorldlyContainerWrapper (see README).
package net.neoforged.neoforge.transfer.item;

import net.minecraft.core.Direction;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.item.ItemStack;

public class WorldlyContainerWrapper extends VanillaContainerWrapper {
    private final WorldlyContainer worldly;
    private final Direction side;
    private final int[] slots;

    public WorldlyContainerWrapper(WorldlyContainer container, Direction side) {
        super(container);
        this.worldly = container;
        this.side = side;
        this.slots = container.getSlotsForFace(side);
    }

    @Override int slot(int index) { return slots[index]; }

    @Override boolean canInsert(int slot, ItemStack stack) { return super.canInsert(slot, stack) && worldly.canPlaceItemThroughFace(slot, stack, side); }

    @Override boolean canExtract(int slot, ItemStack stack) { return worldly.canTakeItemThroughFace(slot, stack, side); }

    @Override public int size() { return slots.length; }
}
