// Stand-in for Fabric Transfer API's ContainerItemContext (see README).
package net.fabricmc.fabric.api.transfer.v1.context;

import net.fabricmc.fabric.api.lookup.v1.item.ItemApiLookup;
import net.fabricmc.fabric.api.transfer.v1.item.ContainerStorage;
import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.fabricmc.fabric.api.transfer.v1.item.base.SingleStackStorage;
import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.fabricmc.fabric.api.transfer.v1.storage.base.SingleSlotStorage;
import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;
import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import org.jspecify.annotations.Nullable;

public final class ContainerItemContext {
    private final SingleSlotStorage<ItemVariant> mainSlot;
    private final @Nullable Storage<ItemVariant> overflow;

    private ContainerItemContext(SingleSlotStorage<ItemVariant> mainSlot, @Nullable Storage<ItemVariant> overflow) {
        this.mainSlot = mainSlot;
        this.overflow = overflow;
    }

    public static ContainerItemContext forPlayerInteraction(Player player, InteractionHand hand) {
        // The hand is the main slot; what does not fit there goes to the player's inventory.
        return new ContainerItemContext(new SingleStackStorage() {
            @Override
            protected ItemStack getStack() {
                return player.getItemInHand(hand);
            }

            @Override
            protected void setStack(ItemStack stack) {
                player.setItemInHand(hand, stack);
            }
        }, ContainerStorage.of(player.getInventory(), null));
    }

    public static ContainerItemContext withConstant(ItemStack stack) {
        ItemStack constant = stack.copy();
        // Inserts here count only what the slot takes, and commits change nothing. Fabric API's
        // constant context accepts all overflow and keeps committed changes in its own slot.
        return new ContainerItemContext(new SingleStackStorage() {
            @Override
            protected ItemStack getStack() {
                return constant;
            }

            @Override
            protected void setStack(ItemStack stack) {
                // Changes are dropped: the given stack never changes.
            }
        }, null);
    }

    public ItemVariant getItemVariant() {
        return mainSlot.getResource();
    }

    public long getAmount() {
        return mainSlot.getAmount();
    }

    public long insert(ItemVariant itemVariant, long maxAmount, TransactionContext transaction) {
        long inserted = mainSlot.insert(itemVariant, maxAmount, transaction);
        return overflow == null || inserted == maxAmount ? inserted : inserted + overflow.insert(itemVariant, maxAmount - inserted, transaction);
    }

    public long exchange(ItemVariant newVariant, long maxAmount, TransactionContext transaction) {
        try (Transaction nested = transaction.openNested()) {
            if (mainSlot.extract(getItemVariant(), maxAmount, nested) == maxAmount && insert(newVariant, maxAmount, nested) == maxAmount) {
                nested.commit();
                return maxAmount;
            }
        }
        return 0;
    }

    public <A> @Nullable A find(ItemApiLookup<A, ContainerItemContext> lookup) {
        return lookup.find(getItemVariant().toStack((int) getAmount()), this);
    }
}
