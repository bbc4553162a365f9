/*
 * Weathering copper hopper: each of the four ages is its own block with a per-age transfer
 * cooldown from Config, and a waxed flag stops aging. Random ticks call
 * ChangeOverTimeBlock.changeOverTime, which weighs getChanceModifier and swaps in the block
 * returned by getNext. Honeycomb and axe clicks skip the base hopper's item handling.
 */
package com.cytevia.advanced_hoppers.content.blocks;

import com.cytevia.advanced_hoppers.Config;
import com.cytevia.advanced_hoppers.content.blockentities.BaseHopperBlockEntity;
import com.cytevia.advanced_hoppers.content.blockentities.CopperHopperBlockEntity;
import com.cytevia.advanced_hoppers.registries.AHRegistry;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.ChangeOverTimeBlock;
import net.minecraft.world.level.block.WeatheringCopper;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class CopperHopperBlock extends ConfiguredHopperBlock<CopperHopperBlockEntity>
        implements ChangeOverTimeBlock<WeatheringCopper.WeatherState> {

    private final WeatheringCopper.WeatherState age;
    private final boolean waxed;

    public CopperHopperBlock(BlockBehaviour.Properties properties, WeatheringCopper.WeatherState age, boolean waxed) {
        // Age is captured so cooldownFor runs on every query and config edits apply live; ticking
        // goes through the shared BaseHopperBlockEntity.baseTick.
        super(properties, () -> AHRegistry.COPPER_HOPPER_BLOCK_ENTITY_TYPE,
                () -> cooldownFor(age),
                (level, pos, state, blockEntity) -> BaseHopperBlockEntity.baseTick(level, pos, state, blockEntity)
        );
        this.age = age;
        this.waxed = waxed;
    }

    public static int cooldownFor(WeatheringCopper.WeatherState age) {
        // The switch covers every WeatherState with no default, e.g. WEATHERED reads
        // weatheredCopperHopperTransferCooldown.
        return switch (age) {
            case UNAFFECTED -> Config.copperHopperTransferCooldown;
            case EXPOSED -> Config.exposedCopperHopperTransferCooldown;
            case WEATHERED -> Config.weatheredCopperHopperTransferCooldown;
            case OXIDIZED -> Config.oxidizedCopperHopperTransferCooldown;
        };
    }

    public boolean isWaxed() {
        return waxed;
    }

    @Override
    public WeatheringCopper.WeatherState getAge() {
        return age;
    }

    @Override
    public float getChanceModifier() {
        // 0.75 lowers the chance of the first aging step; every later age uses the full chance.
        return age == WeatheringCopper.WeatherState.UNAFFECTED ? 0.75F : 1F;
    }

    @Override
    public Optional<BlockState> getNext(BlockState state) {
        if (waxed || age == WeatheringCopper.WeatherState.OXIDIZED) {
            return Optional.empty();
        }
        // COPPER_HOPPERS must hold the unwaxed blocks in WeatherState order: EXPOSED (ordinal 1)
        // maps to index 2, the weathered block; withPropertiesOf carries over the matching state
        // properties.
        return Optional.of(AHRegistry.COPPER_HOPPERS[age.ordinal() + 1].withPropertiesOf(state));
    }

    @Override
    protected boolean isRandomlyTicking(BlockState state) {
        // Mirrors getNext: waxed or oxidized blocks have no next stage, so they skip random ticks
        // entirely.
        return !waxed && age != WeatheringCopper.WeatherState.OXIDIZED;
    }

    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        this.changeOverTime(state, level, pos, random);
    }

    @Override
    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                          Player player, InteractionHand hand, BlockHitResult hit) {
        // Honeycomb counts only on unwaxed copper; an axe counts when there is wax or oxidation to
        // remove, so an axe on plain unaffected copper falls through to super.useItemOn.
        boolean waxable = stack.is(Items.HONEYCOMB) && !waxed;
        boolean scrapable = stack.getItem() instanceof AxeItem
                && (waxed || age != WeatheringCopper.WeatherState.UNAFFECTED);
        if (!waxable && !scrapable) {
            return super.useItemOn(stack, state, level, pos, player, hand, hit);
        }
        // PASS leaves the click to the held item instead of the base handling.
        return InteractionResult.PASS;
    }

    // Keep the block entity when switching between copper hopper variants (weathering, waxing, scraping).
    protected boolean shouldChangedStateKeepBlockEntity(BlockState oldState) {
        return oldState.getBlock() instanceof CopperHopperBlock;
    }
}
