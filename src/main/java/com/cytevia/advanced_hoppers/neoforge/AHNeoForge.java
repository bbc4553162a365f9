/*
 * Starts the mod on NeoForge: the constructor initialises the shared registry, then hooks
 * registration, capabilities and screens onto the mod bus and a hopper tooltip onto the game bus.
 * The capabilities expose each hopper kind to NeoForge's item and fluid transfer. Base hoppers go
 * through HopperResourceHandler, the filtered hopper as read-only entries and the void hopper as a
 * sink that deletes what its filter accepts. Floppers appear as a drain-only view of the entity's
 * own tank.
 */
package com.cytevia.advanced_hoppers.neoforge;

import com.cytevia.advanced_hoppers.AHMain;
import com.cytevia.advanced_hoppers.client.FilterHopperScreen;
import com.cytevia.advanced_hoppers.client.FilteredFlopperScreen;
import com.cytevia.advanced_hoppers.client.LinkedHopperScreen;
import com.cytevia.advanced_hoppers.client.OtherHopperScreen;
import com.cytevia.advanced_hoppers.client.PulseHopperScreen;
import com.cytevia.advanced_hoppers.client.VacuumHopperScreen;
import com.cytevia.advanced_hoppers.client.VoidHopperScreen;
import com.cytevia.advanced_hoppers.client.WoodenHopperScreen;
import com.cytevia.advanced_hoppers.client.XpHopperScreen;
import com.cytevia.advanced_hoppers.content.blockentities.FlopperBlockEntity;
import com.cytevia.advanced_hoppers.content.blockentities.VoidHopperBlockEntity;
import com.cytevia.advanced_hoppers.neoforge.platform.NeoForgeFluidHandler;
import com.cytevia.advanced_hoppers.neoforge.transfer.HopperResourceHandler;
import com.cytevia.advanced_hoppers.registries.AHRegistry;
import com.cytevia.advanced_hoppers.transfer.FluidVolume;
import com.cytevia.advanced_hoppers.transfer.SimpleFluidTank;
import com.cytevia.advanced_hoppers.utils.TooltipUtil;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;
import net.neoforged.neoforge.registries.RegisterEvent;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.fluid.FluidResource;
import net.neoforged.neoforge.transfer.item.ItemResource;
import net.neoforged.neoforge.transfer.item.VanillaContainerWrapper;
import net.neoforged.neoforge.transfer.transaction.SnapshotJournal;
import net.neoforged.neoforge.transfer.transaction.TransactionContext;

@Mod(AHMain.MODID)
public class AHNeoForge {

    public AHNeoForge(IEventBus modBus, ModContainer container) {
        // Config keeps its defaults: NeoForge reads no config file here.
        AHRegistry.init(CreativeModeTab::builder);
        modBus.addListener(RegisterEvent.class, AHNeoForge::register);
        modBus.addListener(RegisterCapabilitiesEvent.class, AHNeoForge::registerCapabilities);
        modBus.addListener(RegisterMenuScreensEvent.class, AHNeoForge::registerScreens);
        // The tooltip listener goes on NeoForge.EVENT_BUS, the game bus, because ItemTooltipEvent
        // is not a mod-bus event.
        NeoForge.EVENT_BUS.addListener(ItemTooltipEvent.class, event -> {
            // Only the vanilla hopper; the mod's hoppers add their own lines.
            if (event.getItemStack().is(Items.HOPPER)) {
                TooltipUtil.addIndexTooltip(1, event.getToolTip(), 8);
            }
        });
    }

    private static void register(RegisterEvent event) {
        // RegisterEvent fires once per registry and each register call runs only for its own key,
        // so each shared AHRegistry method hands its entries to the matching helper.
        event.register(Registries.BLOCK, helper -> AHRegistry.registerBlocks(helper::register));
        event.register(Registries.ITEM, helper -> AHRegistry.registerItems(helper::register));
        event.register(Registries.BLOCK_ENTITY_TYPE, helper -> AHRegistry.registerBlockEntityTypes(helper::register));
        event.register(Registries.MENU, helper -> AHRegistry.registerMenuTypes(helper::register));
        event.register(Registries.CREATIVE_MODE_TAB, helper -> AHRegistry.registerCreativeTabs(helper::register));
    }

    private static void registerCapabilities(RegisterCapabilitiesEvent event) {
        // A new handler is built for each capability query with the entity's base cooldown; the
        // side is ignored, so every face sees the same slots.
        for (var type : AHRegistry.baseHopperTypes()) {
            event.registerBlockEntity(Capabilities.Item.BLOCK, type, (be, side) -> new HopperResourceHandler(be, be.getBaseCooldown()));
        }
        // The filter entries stay readable, but the handler refuses every insert and extract.
        event.registerBlockEntity(Capabilities.Item.BLOCK, AHRegistry.FILTERED_HOPPER_BLOCK_ENTITY_TYPE, (be, side) -> new FilteredHandler(VanillaContainerWrapper.of(be)));
        // The void hopper is exposed only through VoidHandler, built per query.
        event.registerBlockEntity(Capabilities.Item.BLOCK, AHRegistry.VOID_HOPPER_BLOCK_ENTITY_TYPE, (be, side) -> new VoidHandler(be));
        for (var type : AHRegistry.flopperTypes()) {
            // Floppers get only a fluid capability, built per query over the entity's tank.
            event.registerBlockEntity(Capabilities.Fluid.BLOCK, type, (be, side) -> new FlopperHandler(be));
        }
    }

    /**
     * Pairs each menu type with the screen constructor that draws it on the client.
     */
    private static void registerScreens(RegisterMenuScreensEvent event) {
        event.register(AHRegistry.WOODEN_HOPPER_CONTAINER, WoodenHopperScreen::new);
        event.register(AHRegistry.OTHER_HOPPER_CONTAINER, OtherHopperScreen::new);
        event.register(AHRegistry.FILTER_HOPPER_CONTAINER, FilterHopperScreen::new);
        event.register(AHRegistry.VOID_HOPPER_MENU, VoidHopperScreen::new);
        event.register(AHRegistry.VACUUM_HOPPER_MENU, VacuumHopperScreen::new);
        event.register(AHRegistry.PULSE_HOPPER_MENU, PulseHopperScreen::new);
        event.register(AHRegistry.LINKED_HOPPER_MENU, LinkedHopperScreen::new);
        event.register(AHRegistry.XP_HOPPER_MENU, XpHopperScreen::new);
        event.register(AHRegistry.FILTERED_FLOPPER_MENU, FilteredFlopperScreen::new);
    }

    /**
     * Reads pass through to a wrapper of the entity's container, so callers can see the filter
     * entries.
     */
    private record FilteredHandler(ResourceHandler<ItemResource> entries) implements ResourceHandler<ItemResource> {
        @Override public int size() { return entries.size(); }
        @Override public ItemResource getResource(int index) { return entries.getResource(index); }
        @Override public long getAmountAsLong(int index) { return entries.getAmountAsLong(index); }
        @Override public long getCapacityAsLong(int index, ItemResource resource) { return entries.getCapacityAsLong(index, resource); }
        /**
         * False for every resource, so no slot reports anything as insertable.
         */
        @Override public boolean isValid(int index, ItemResource resource) { return false; }

        @Override public int insert(int i, ItemResource resource, int amount, TransactionContext tx) { return 0; }
        @Override public int extract(int i, ItemResource resource, int amount, TransactionContext tx) { return 0; }
    }

    // Destroys what the filter accepts. Its one slot always reads empty, so it is never full.
    private record VoidHandler(VoidHopperBlockEntity hopper) implements ResourceHandler<ItemResource> {
        @Override public int size() { return 1; }
        @Override public ItemResource getResource(int index) { return ItemResource.EMPTY; }
        @Override public long getAmountAsLong(int index) { return 0; }
        /**
         * With 0 stored, a Long.MAX_VALUE capacity means a caller's room check never limits the
         * amount.
         */
        @Override public long getCapacityAsLong(int index, ItemResource resource) { return Long.MAX_VALUE; }
        /**
         * The filter is shown a one-item stack of the resource, so only item and components
         * matter, not the count.
         */
        @Override public boolean isValid(int index, ItemResource resource) { return hopper.accepts(resource.toStack(1)); }

        /**
         * Accepting reports the whole amount and records nothing in tx, since nothing is stored:
         * 64 accepted items return 64, and whether they leave the source is up to the caller's
         * side. A rejected resource gets 0.
         */
        @Override public int insert(int i, ItemResource resource, int amount, TransactionContext tx) { return isValid(i, resource) ? amount : 0; }
        @Override public int extract(int i, ItemResource resource, int amount, TransactionContext tx) { return 0; }
    }

    // Drain-only view of the tank; the snapshot is a copy of the tank fluid.
    private static class FlopperHandler extends SnapshotJournal<FluidVolume> implements ResourceHandler<FluidResource> {
        private final SimpleFluidTank tank;

        private FlopperHandler(FlopperBlockEntity flopper) {
            // Holds the entity's own tank, so every handler built for this entity reads and writes
            // the same fluid.
            this.tank = flopper.getTank();
        }

        @Override public int size() { return 1; }
        /**
         * Converted from the tank's fluid on each call, so extract compares against the current
         * contents.
         */
        @Override public FluidResource getResource(int index) { return NeoForgeFluidHandler.toResource(tank.getFluid()); }
        @Override public long getAmountAsLong(int index) { return tank.getFluidAmount(); }
        @Override public long getCapacityAsLong(int index, FluidResource resource) { return tank.getCapacity(); }
        /**
         * With isValid false and insert returning 0, fluid can only leave the tank through
         * extract.
         */
        @Override public boolean isValid(int index, FluidResource resource) { return false; }

        @Override public int insert(int i, FluidResource resource, int amount, TransactionContext tx) { return 0; }

        @Override
        public int extract(int index, FluidResource resource, int amount, TransactionContext transaction) {
            FluidVolume fluid = tank.getFluid();
            // Takes at most what is stored: a tank holding 750 mB asked for 1000 gives 750 and is
            // left at 0, and asked for 250 it is left at 500.
            int moved = Math.min(amount, fluid.getAmount());
            // Only the same fluid with the same components can be drawn.
            if (moved <= 0 || !resource.equals(getResource(index))) return 0;
            // Must run before setFluid so an aborted transaction can restore the fluid from the
            // snapshot.
            updateSnapshots(transaction);
            tank.setFluid(fluid.copyWithAmount(fluid.getAmount() - moved));
            return moved;
        }

        /**
         * A copy, so the saved state is a separate object from the fluid the tank holds.
         */
        @Override protected FluidVolume createSnapshot() { return tank.getFluid().copy(); }
        /**
         * On abort the saved copy becomes the tank's fluid again.
         */
        @Override protected void revertToSnapshot(FluidVolume snapshot) { tank.setFluid(snapshot); }
        // Contents-changed runs once the root transaction commits, never on abort.
        @Override protected void onRootCommit(FluidVolume originalState) { tank.onContentsChanged(); }
    }
}
