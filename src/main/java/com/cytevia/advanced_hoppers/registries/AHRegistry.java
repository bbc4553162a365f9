/*
 * Creates every block, block item, block entity type and menu type of the mod in static
 * initializers. Each one is filed under its mod identifier in insertion-ordered maps, which loader
 * code later replays into the game's registries through the register methods. Declaration order
 * matters: the copper arrays must be filled before COPPER_HOPPER_BLOCK_ENTITY_TYPE streams them,
 * and each type call also creates its block and block item, so ITEMS and the creative tab follow
 * field order. Hopper and flopper blocks reach their type through suppliers that read the static
 * field later, since that field is still null while the block is built. init must run before
 * registerCreativeTabs.
 */
package com.cytevia.advanced_hoppers.registries;

import com.cytevia.advanced_hoppers.AHMain;
import com.cytevia.advanced_hoppers.Config;
import com.cytevia.advanced_hoppers.content.blockentities.BaseHopperBlockEntity;
import com.cytevia.advanced_hoppers.content.blockentities.CopperHopperBlockEntity;
import com.cytevia.advanced_hoppers.content.blockentities.DiamondHopperBlockEntity;
import com.cytevia.advanced_hoppers.content.blockentities.FilteredFlopperBlockEntity;
import com.cytevia.advanced_hoppers.content.blockentities.FilteredHopperBlockEntity;
import com.cytevia.advanced_hoppers.content.blockentities.FlopperBlockEntity;
import com.cytevia.advanced_hoppers.content.blockentities.GoldenHopperBlockEntity;
import com.cytevia.advanced_hoppers.content.blockentities.IronHopperBlockEntity;
import com.cytevia.advanced_hoppers.content.blockentities.LinkedHopperBlockEntity;
import com.cytevia.advanced_hoppers.content.blockentities.NetheriteHopperBlockEntity;
import com.cytevia.advanced_hoppers.content.blockentities.PlacingFlopperBlockEntity;
import com.cytevia.advanced_hoppers.content.blockentities.PulseHopperBlockEntity;
import com.cytevia.advanced_hoppers.content.blockentities.SplitterHopperBlockEntity;
import com.cytevia.advanced_hoppers.content.blockentities.StackHopperBlockEntity;
import com.cytevia.advanced_hoppers.content.blockentities.UpwardHopperBlockEntity;
import com.cytevia.advanced_hoppers.content.blockentities.VacuumHopperBlockEntity;
import com.cytevia.advanced_hoppers.content.blockentities.VoidHopperBlockEntity;
import com.cytevia.advanced_hoppers.content.blockentities.WoodenHopperBlockEntity;
import com.cytevia.advanced_hoppers.content.blockentities.XpHopperBlockEntity;
import com.cytevia.advanced_hoppers.content.blocks.ConfiguredHopperBlock;
import com.cytevia.advanced_hoppers.content.blocks.CopperHopperBlock;
import com.cytevia.advanced_hoppers.content.blocks.DiamondHopperBlock;
import com.cytevia.advanced_hoppers.content.blocks.FilteredHopperBlock;
import com.cytevia.advanced_hoppers.content.blocks.FlopperBlock;
import com.cytevia.advanced_hoppers.content.blocks.GoldenHopperBlock;
import com.cytevia.advanced_hoppers.content.blocks.IronHopperBlock;
import com.cytevia.advanced_hoppers.content.blocks.LinkedHopperBlock;
import com.cytevia.advanced_hoppers.content.blocks.NetheriteHopperBlock;
import com.cytevia.advanced_hoppers.content.blocks.PulseHopperBlock;
import com.cytevia.advanced_hoppers.content.blocks.TooltipBlock;
import com.cytevia.advanced_hoppers.content.blocks.WoodenHopperBlock;
import com.cytevia.advanced_hoppers.content.blocks.XpHopperBlock;
import com.cytevia.advanced_hoppers.content.inventory.FilterHopperContainer;
import com.cytevia.advanced_hoppers.content.inventory.FilteredFlopperMenu;
import com.cytevia.advanced_hoppers.content.inventory.LinkedHopperMenu;
import com.cytevia.advanced_hoppers.content.inventory.OtherHopperContainer;
import com.cytevia.advanced_hoppers.content.inventory.PulseHopperMenu;
import com.cytevia.advanced_hoppers.content.inventory.VacuumHopperMenu;
import com.cytevia.advanced_hoppers.content.inventory.VoidHopperMenu;
import com.cytevia.advanced_hoppers.content.inventory.WoodenHopperContainer;
import com.cytevia.advanced_hoppers.content.inventory.XpHopperMenu;
import com.cytevia.advanced_hoppers.content.items.LinkerItem;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.IntSupplier;
import java.util.function.Supplier;
import java.util.stream.Stream;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.WeatheringCopper;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class AHRegistry {
    /**
     * Insertion-ordered, so registration and the creative tab list follow declaration order;
     * putting the same name twice into one map would replace the earlier value but keep its first
     * position.
     */
    private static final Map<Identifier, Block> BLOCKS = new LinkedHashMap<>();
    private static final Map<Identifier, Item> ITEMS = new LinkedHashMap<>();
    private static final Map<Identifier, BlockEntityType<?>> BLOCK_ENTITY_TYPES = new LinkedHashMap<>();
    private static final Map<Identifier, MenuType<?>> MENU_TYPES = new LinkedHashMap<>();
    private static CreativeModeTab creativeTab;

    /** Indexed by WeatherState ordinal; WAXED_COPPER_HOPPERS is index-aligned. */
    public static final Block[] COPPER_HOPPERS = copperHoppers(false);
    /**
     * Declared after COPPER_HOPPERS, so the eight copper blocks and their items enter the maps as
     * all four unwaxed stages first, then all four waxed ones.
     */
    public static final Block[] WAXED_COPPER_HOPPERS = copperHoppers(true);

    // Block entity types, each made with its block and the block's item
    public static final BlockEntityType<WoodenHopperBlockEntity> WOODEN_HOPPER_BLOCK_ENTITY_TYPE = type("wooden_hopper", WoodenHopperBlockEntity::new, WoodenHopperBlock::new);
    public static final BlockEntityType<IronHopperBlockEntity> IRON_HOPPER_BLOCK_ENTITY_TYPE = type("iron_hopper", IronHopperBlockEntity::new, IronHopperBlock::new);
    public static final BlockEntityType<GoldenHopperBlockEntity> GOLDEN_HOPPER_BLOCK_ENTITY_TYPE = type("golden_hopper", GoldenHopperBlockEntity::new, GoldenHopperBlock::new);
    public static final BlockEntityType<DiamondHopperBlockEntity> DIAMOND_HOPPER_BLOCK_ENTITY_TYPE = type("diamond_hopper", DiamondHopperBlockEntity::new, DiamondHopperBlock::new);
    public static final BlockEntityType<NetheriteHopperBlockEntity> NETHERITE_HOPPER_BLOCK_ENTITY_TYPE = type("netherite_hopper", NetheriteHopperBlockEntity::new, NetheriteHopperBlock::new);
    public static final BlockEntityType<FilteredHopperBlockEntity> FILTERED_HOPPER_BLOCK_ENTITY_TYPE = type("filtered_hopper", FilteredHopperBlockEntity::new, FilteredHopperBlock::new);
    /**
     * Built with new BlockEntityType instead of type, because one type serves all eight copper
     * blocks that already exist, unwaxed first and then waxed, while type would create a new
     * block. If this line moved above the two arrays, static initialization would still see them
     * as null and Arrays.stream would throw NullPointerException.
     */
    public static final BlockEntityType<CopperHopperBlockEntity> COPPER_HOPPER_BLOCK_ENTITY_TYPE = register(BLOCK_ENTITY_TYPES, "copper_hopper", new BlockEntityType<>(
            CopperHopperBlockEntity::new, Stream.concat(Arrays.stream(COPPER_HOPPERS), Arrays.stream(WAXED_COPPER_HOPPERS)).toArray(Block[]::new)));
    public static final BlockEntityType<PulseHopperBlockEntity> PULSE_HOPPER_BLOCK_ENTITY_TYPE = type("pulse_hopper", PulseHopperBlockEntity::new, PulseHopperBlock::new);
    public static final BlockEntityType<XpHopperBlockEntity> XP_HOPPER_BLOCK_ENTITY_TYPE = type("xp_hopper", XpHopperBlockEntity::new, XpHopperBlock::new);
    /**
     * The supplier reads STACK_HOPPER_BLOCK_ENTITY_TYPE only when it is called. type builds the
     * block before the BlockEntityType is made and assigned, so the field is still null at this
     * point. The cooldown supplier reads the Config field again on each call instead of copying
     * its value once.
     */
    public static final BlockEntityType<StackHopperBlockEntity> STACK_HOPPER_BLOCK_ENTITY_TYPE = type("stack_hopper", StackHopperBlockEntity::new,
            hopper(() -> AHRegistry.STACK_HOPPER_BLOCK_ENTITY_TYPE, () -> Config.stackHopperTransferCooldown, BaseHopperBlockEntity::baseTick));
    /**
     * Void and vacuum hoppers tick with their own static methods; the stack, splitter and upward
     * hoppers use BaseHopperBlockEntity::baseTick.
     */
    public static final BlockEntityType<VoidHopperBlockEntity> VOID_HOPPER_BLOCK_ENTITY_TYPE = type("void_hopper", VoidHopperBlockEntity::new,
            hopper(() -> AHRegistry.VOID_HOPPER_BLOCK_ENTITY_TYPE, () -> Config.voidHopperTransferCooldown, VoidHopperBlockEntity::tick));
    public static final BlockEntityType<SplitterHopperBlockEntity> SPLITTER_HOPPER_BLOCK_ENTITY_TYPE = type("splitter_hopper", SplitterHopperBlockEntity::new,
            hopper(() -> AHRegistry.SPLITTER_HOPPER_BLOCK_ENTITY_TYPE, () -> Config.splitterHopperTransferCooldown, BaseHopperBlockEntity::baseTick));
    public static final BlockEntityType<VacuumHopperBlockEntity> VACUUM_HOPPER_BLOCK_ENTITY_TYPE = type("vacuum_hopper", VacuumHopperBlockEntity::new,
            hopper(() -> AHRegistry.VACUUM_HOPPER_BLOCK_ENTITY_TYPE, () -> Config.vacuumHopperTransferCooldown, VacuumHopperBlockEntity::tick));
    public static final BlockEntityType<UpwardHopperBlockEntity> UPWARD_HOPPER_BLOCK_ENTITY_TYPE = type("upward_hopper", UpwardHopperBlockEntity::new,
            hopper(() -> AHRegistry.UPWARD_HOPPER_BLOCK_ENTITY_TYPE, () -> Config.upwardHopperTransferCooldown, BaseHopperBlockEntity::baseTick));
    public static final BlockEntityType<LinkedHopperBlockEntity> LINKED_HOPPER_BLOCK_ENTITY_TYPE = type("linked_hopper", LinkedHopperBlockEntity::new, LinkedHopperBlock::new);
    /**
     * All four plain flopper tiers share FlopperBlockEntity and differ only in Config values. The
     * capacity is read once, when each block entity is constructed, and kept as an int; the IO
     * rate supplier reads Config on every call. The lambda names its own field, which is read only
     * when the factory runs, not here.
     */
    public static final BlockEntityType<FlopperBlockEntity> FLOPPER_BLOCK_ENTITY_TYPE = type("flopper", (pos, state) -> new FlopperBlockEntity(
            AHRegistry.FLOPPER_BLOCK_ENTITY_TYPE, pos, state, Config.flopperCapacity, () -> Config.flopperIORate), flopper(() -> AHRegistry.FLOPPER_BLOCK_ENTITY_TYPE));
    public static final BlockEntityType<FlopperBlockEntity> IRON_FLOPPER_BLOCK_ENTITY_TYPE = type("iron_flopper", (pos, state) -> new FlopperBlockEntity(
            AHRegistry.IRON_FLOPPER_BLOCK_ENTITY_TYPE, pos, state, Config.ironFlopperCapacity, () -> Config.ironFlopperIORate), flopper(() -> AHRegistry.IRON_FLOPPER_BLOCK_ENTITY_TYPE));
    public static final BlockEntityType<FlopperBlockEntity> GOLDEN_FLOPPER_BLOCK_ENTITY_TYPE = type("golden_flopper", (pos, state) -> new FlopperBlockEntity(
            AHRegistry.GOLDEN_FLOPPER_BLOCK_ENTITY_TYPE, pos, state, Config.goldenFlopperCapacity, () -> Config.goldenFlopperIORate), flopper(() -> AHRegistry.GOLDEN_FLOPPER_BLOCK_ENTITY_TYPE));
    public static final BlockEntityType<FlopperBlockEntity> DIAMOND_FLOPPER_BLOCK_ENTITY_TYPE = type("diamond_flopper", (pos, state) -> new FlopperBlockEntity(
            AHRegistry.DIAMOND_FLOPPER_BLOCK_ENTITY_TYPE, pos, state, Config.diamondFlopperCapacity, () -> Config.diamondFlopperIORate), flopper(() -> AHRegistry.DIAMOND_FLOPPER_BLOCK_ENTITY_TYPE));
    public static final BlockEntityType<PlacingFlopperBlockEntity> PLACING_FLOPPER_BLOCK_ENTITY_TYPE = type("placing_flopper", PlacingFlopperBlockEntity::new,
            flopper(() -> AHRegistry.PLACING_FLOPPER_BLOCK_ENTITY_TYPE));
    public static final BlockEntityType<FilteredFlopperBlockEntity> FILTERED_FLOPPER_BLOCK_ENTITY_TYPE = type("filtered_flopper", FilteredFlopperBlockEntity::new,
            flopper(() -> AHRegistry.FILTERED_FLOPPER_BLOCK_ENTITY_TYPE));

    /**
     * Declared after every block entity type, so it comes after all block items in ITEMS and last
     * on the creative tab; stacksTo(1) keeps it from stacking.
     */
    public static final Item LINKER = item("linker", properties -> new LinkerItem(properties.stacksTo(1)));

    // Menu types
    public static final MenuType<WoodenHopperContainer> WOODEN_HOPPER_CONTAINER = menu("wooden_hopper", WoodenHopperContainer::new);
    public static final MenuType<OtherHopperContainer> OTHER_HOPPER_CONTAINER = menu("other_hopper", OtherHopperContainer::new);
    /**
     * Menu names such as filtered_hopper repeat block names without clashing, because MENU_TYPES
     * is a separate map that is replayed into the menu registry.
     */
    public static final MenuType<FilterHopperContainer> FILTER_HOPPER_CONTAINER = menu("filtered_hopper", FilterHopperContainer::new);
    public static final MenuType<VoidHopperMenu> VOID_HOPPER_MENU = menu("void_hopper", VoidHopperMenu::new);
    public static final MenuType<VacuumHopperMenu> VACUUM_HOPPER_MENU = menu("vacuum_hopper", VacuumHopperMenu::new);
    public static final MenuType<PulseHopperMenu> PULSE_HOPPER_MENU = menu("pulse_hopper", PulseHopperMenu::new);
    public static final MenuType<LinkedHopperMenu> LINKED_HOPPER_MENU = menu("linked_hopper", LinkedHopperMenu::new);
    public static final MenuType<XpHopperMenu> XP_HOPPER_MENU = menu("xp_hopper", XpHopperMenu::new);
    public static final MenuType<FilteredFlopperMenu> FILTERED_FLOPPER_MENU = menu("filtered_flopper", FilteredFlopperMenu::new);

    /**
     * Calling any static method here first runs all the static initializers, so every map is full
     * before the tab is built. The icon and displayItems lambdas run only when the game asks for
     * them. They look up iron_hopper by identifier and list every item in ITEMS order, the linker
     * included. The builder comes from the caller, so each loader supplies its own.
     */
    public static void init(Supplier<CreativeModeTab.Builder> builderFactory) {
        creativeTab = builderFactory.get()
                .title(Component.translatable("itemGroup.advanced_hoppers"))
                .icon(() -> new ItemStack(ITEMS.get(AHMain.id("iron_hopper"))))
                .displayItems((parameters, output) -> ITEMS.values().forEach(output::accept))
                .build();
    }

    /**
     * Each register method hands every stored entry to the given registrar in insertion order;
     * calling one a second time passes every entry again.
     */
    public static void registerBlocks(BiConsumer<Identifier, Block> registrar) {
        BLOCKS.forEach(registrar);
    }

    public static void registerItems(BiConsumer<Identifier, Item> registrar) {
        ITEMS.forEach(registrar);
    }

    public static void registerBlockEntityTypes(BiConsumer<Identifier, BlockEntityType<?>> registrar) {
        BLOCK_ENTITY_TYPES.forEach(registrar);
    }

    public static void registerMenuTypes(BiConsumer<Identifier, MenuType<?>> registrar) {
        MENU_TYPES.forEach(registrar);
    }

    public static void registerCreativeTabs(BiConsumer<Identifier, CreativeModeTab> registrar) {
        registrar.accept(AHMain.id(AHMain.MODID), creativeTab);
    }

    /**
     * A fixed list, not read from BLOCK_ENTITY_TYPES, so a new hopper type shows up here only if
     * it is added by hand. It holds twelve types and leaves out the XP, void and filtered hopper
     * types and all floppers, which flopperTypes lists.
     */
    public static List<BlockEntityType<? extends BaseHopperBlockEntity>> baseHopperTypes() {
        return List.of(WOODEN_HOPPER_BLOCK_ENTITY_TYPE, IRON_HOPPER_BLOCK_ENTITY_TYPE, GOLDEN_HOPPER_BLOCK_ENTITY_TYPE,
                DIAMOND_HOPPER_BLOCK_ENTITY_TYPE, NETHERITE_HOPPER_BLOCK_ENTITY_TYPE, COPPER_HOPPER_BLOCK_ENTITY_TYPE,
                PULSE_HOPPER_BLOCK_ENTITY_TYPE, STACK_HOPPER_BLOCK_ENTITY_TYPE, SPLITTER_HOPPER_BLOCK_ENTITY_TYPE,
                VACUUM_HOPPER_BLOCK_ENTITY_TYPE, UPWARD_HOPPER_BLOCK_ENTITY_TYPE, LINKED_HOPPER_BLOCK_ENTITY_TYPE);
    }

    /**
     * Also kept by hand; it covers all six flopper types declared above.
     */
    public static List<BlockEntityType<? extends FlopperBlockEntity>> flopperTypes() {
        return List.of(FLOPPER_BLOCK_ENTITY_TYPE, IRON_FLOPPER_BLOCK_ENTITY_TYPE, GOLDEN_FLOPPER_BLOCK_ENTITY_TYPE,
                DIAMOND_FLOPPER_BLOCK_ENTITY_TYPE, PLACING_FLOPPER_BLOCK_ENTITY_TYPE, FILTERED_FLOPPER_BLOCK_ENTITY_TYPE);
    }

    /**
     * Puts the value under AHMain.id(name) and returns it unchanged, so a field initializer can
     * register and assign in one expression; the ? super V map type lets one helper fill all four
     * maps.
     */
    private static <V> V register(Map<Identifier, ? super V> map, String name, V value) {
        map.put(AHMain.id(name), value);
        return value;
    }

    // Each block gets an item whose tooltip lines come from a TooltipBlock.
    private static Block block(String name, Function<BlockBehaviour.Properties, Block> factory) {
        // Every block gets strength 3.0, needs the correct tool to drop and does not occlude. The
        // id is set on the properties before the factory runs, because the game requires a block's
        // id on its properties when the block is constructed.
        Block block = register(BLOCKS, name, factory.apply(BlockBehaviour.Properties.of()
                .setId(ResourceKey.create(Registries.BLOCK, AHMain.id(name))).strength(3.0F).requiresCorrectToolForDrops().noOcclusion()));
        // Registers a BlockItem under the same name straight away, so each block's item sits in
        // ITEMS in block order; useBlockDescriptionPrefix makes the item use the block's
        // translation key.
        item(name, properties -> new BlockItem(block, properties.useBlockDescriptionPrefix()) {
            @Override
            public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display,
                                        Consumer<Component> tooltip, TooltipFlag flag) {
                // The block's lines are added each time the tooltip is built; blocks that are not
                // TooltipBlocks add none.
                if (block instanceof TooltipBlock tooltipBlock) {
                    tooltipBlock.appendTooltip(tooltip);
                }
            }
        });
        return block;
    }

    private static Item item(String name, Function<Item.Properties, Item> factory) {
        // The item id is set on the properties before the factory runs, and the factory may add
        // its own settings, as LINKER does with stacksTo(1).
        return register(ITEMS, name, factory.apply(new Item.Properties().setId(ResourceKey.create(Registries.ITEM, AHMain.id(name)))));
    }

    private static <T extends BlockEntity> BlockEntityType<T> type(String name, BlockEntityType.BlockEntitySupplier<T> factory,
                                                                   Function<BlockBehaviour.Properties, Block> block) {
        // Builds the block, and with it the block item, before the type. The type is then tied to
        // that single block and stored under the same name, so all three share one identifier
        // path.
        return register(BLOCK_ENTITY_TYPES, name, new BlockEntityType<>(factory, block(name, block)));
    }

    private static <T extends BlockEntity> Function<BlockBehaviour.Properties, Block> hopper(
            Supplier<BlockEntityType<T>> type, IntSupplier cooldown, BlockEntityTicker<? super T> ticker) {
        // Returns a factory rather than a block, so that block can pass in properties that already
        // carry the id. The type supplier must not be read while the block is being built, because
        // its field is still null then.
        return properties -> new ConfiguredHopperBlock<>(properties, type, cooldown, ticker);
    }

    private static <T extends FlopperBlockEntity> Function<BlockBehaviour.Properties, Block> flopper(Supplier<BlockEntityType<T>> type) {
        // Same as hopper, but for floppers, and with no cooldown or ticker passed.
        return properties -> new FlopperBlock<>(properties, type);
    }

    private static Block[] copperHoppers(boolean waxed) {
        // Sized by the enum and filled by ordinal, so the unwaxed and waxed arrays hold the
        // matching stage at the same index.
        Block[] blocks = new Block[WeatheringCopper.WeatherState.values().length];
        for (WeatheringCopper.WeatherState age : WeatheringCopper.WeatherState.values()) {
            String stage = age == WeatheringCopper.WeatherState.UNAFFECTED ? "" : age.name().toLowerCase(Locale.ROOT) + "_";
            blocks[age.ordinal()] = block((waxed ? "waxed_" : "") + stage + "copper_hopper",
                    properties -> new CopperHopperBlock(properties, age, waxed));
        }
        return blocks;
    }

    private static <T extends AbstractContainerMenu> MenuType<T> menu(String name, MenuType.MenuSupplier<T> factory) {
        // Every menu requires only the vanilla feature set, so none of them depends on an
        // experimental feature flag.
        return register(MENU_TYPES, name, new MenuType<>(factory, FeatureFlags.VANILLA_SET));
    }
}
