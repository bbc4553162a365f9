/*
 * A flopper that uses the normal fluid output whenever a fluid handler exists on its facing side,
 * and otherwise tries every PLACE_INTERVAL calls to place a source block of its stored fluid
 * directly in front. Each placement needs at least 1000 units of a flowing-type fluid and drains
 * exactly 1000 afterwards. Placement is refused on occupied non-replaceable blocks, on existing
 * source fluids, and for water where the environment makes water evaporate.
 */
package com.cytevia.advanced_hoppers.content.blockentities;

import com.cytevia.advanced_hoppers.Config;
import com.cytevia.advanced_hoppers.registries.AHRegistry;
import com.cytevia.advanced_hoppers.transfer.FluidVolume;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.attribute.EnvironmentAttributes;
import net.minecraft.world.level.block.HopperBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.Fluid;

/**
 * A flopper that, when there is no fluid handler on its facing side, places one bucket's
 * worth of its fluid as a source block in the adjacent position.
 */
public class PlacingFlopperBlockEntity extends FlopperBlockEntity {
    private static final int PLACE_INTERVAL = 8;
    private int placeCooldown;

    public PlacingFlopperBlockEntity(BlockPos pos, BlockState state) {
        super(AHRegistry.PLACING_FLOPPER_BLOCK_ENTITY_TYPE, pos, state, Config.flopperCapacity, () -> Config.flopperIORate);
    }

    @Override
    protected boolean transferFluidOut() {
        Direction facing = getBlockState().getValue(HopperBlock.FACING);
        if (getFluidHandler(this, facing).isPresent()) {
            return super.transferFluidOut();
        }
        // The counter starts at 0, so the first attempt happens at once (--0 is -1); it is then
        // reset to 8 whether or not placement succeeds, giving one attempt every eighth call.
        if (--placeCooldown > 0) {
            return false;
        }
        placeCooldown = PLACE_INTERVAL;
        return placeInWorld(worldPosition.relative(facing));
    }

    private boolean placeInWorld(BlockPos target) {
        FluidVolume stored = tank.getFluid();
        if (stored.getAmount() < 1000 || !(stored.getFluid() instanceof FlowingFluid flowing)) {
            return false;
        }
        Fluid source = flowing.getSource();
        BlockState placed = source.defaultFluidState().createLegacyBlock();
        // A fluid whose block form is air cannot be placed as a block.
        if (placed.isAir()) {
            return false;
        }
        BlockState existing = level.getBlockState(target);
        // Air is always accepted; other blocks must be replaceable by this fluid and must not
        // already hold a source, so flowing fluid can be overwritten but an existing source
        // cannot.
        if (!existing.isAir() && (!existing.canBeReplaced(source) || existing.getFluidState().isSource())) {
            return false;
        }
        if (source.is(FluidTags.WATER)
                && level.environmentAttributes().getValue(EnvironmentAttributes.WATER_EVAPORATES, target)) {
            return false;
        }
        // Non-liquid replaceable blocks are broken with drops first; liquids are simply
        // overwritten.
        if (!existing.isAir() && !existing.liquid()) {
            level.destroyBlock(target, true);
        }
        level.setBlockAndUpdate(target, placed);
        level.playSound(null, target, source.is(FluidTags.LAVA) ? SoundEvents.BUCKET_EMPTY_LAVA : SoundEvents.BUCKET_EMPTY, SoundSource.BLOCKS, 1, 1);
        // The tank is drained only after the block and sound are placed, so refused placements
        // never cost fluid.
        tank.drain(1000, false);
        return true;
    }
}
