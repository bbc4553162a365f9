// Stand-in for NeoForge's ItemAccess (see README).
package net.neoforged.neoforge.transfer.access;

import java.util.*;
import java.util.function.Consumer;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.capabilities.ItemCapability;
import net.neoforged.neoforge.transfer.item.ItemResource;
import net.neoforged.neoforge.transfer.transaction.*;

public final class ItemAccess extends SnapshotJournal<List<ItemStack>> {
    // The accessed stack, then what was exchanged out of part of it; lists are never changed
    private List<ItemStack> stacks;
    private final Consumer<List<ItemStack>> writer;

    private ItemAccess(ItemStack stack, Consumer<List<ItemStack>> writer) {
        this.stacks = List.of(stack);
        this.writer = writer;
    }

    public static ItemAccess forStack(ItemStack stack) { return new ItemAccess(stack, stacks -> {}); }

    public static ItemAccess forPlayerInteraction(Player player, InteractionHand hand) {
        return new ItemAccess(player.getItemInHand(hand), stacks -> {
            player.setItemInHand(hand, stacks.get(0));
            stacks.subList(1, stacks.size()).forEach(player.getInventory()::add);
        });
    }

    public ItemResource getResource() { return ItemResource.of(stacks.get(0)); }

    public int exchange(ItemResource resource, int amount, TransactionContext transaction) {
        ItemStack stack = stacks.get(0);
        int moved = Math.min(amount, stack.getCount());
        if (moved <= 0) return 0;
        updateSnapshots(transaction);
        List<ItemStack> next = new ArrayList<>(stacks);
        next.set(0, moved == stack.getCount() ? resource.toStack(moved) : stack.copyWithCount(stack.getCount() - moved));
        if (moved < stack.getCount()) next.add(resource.toStack(moved));
        stacks = next;
        return moved;
    }

    public <T> T getCapability(ItemCapability<T, ItemAccess> capability) { return capability.getCapability(stacks.get(0), this); }

    @Override protected List<ItemStack> createSnapshot() { return stacks; }

    @Override protected void revertToSnapshot(List<ItemStack> snapshot) { stacks = snapshot; }

    @Override protected void onRootCommit(List<ItemStack> originalState) { writer.accept(stacks); }
}
