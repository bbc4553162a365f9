/*
 * Collects experience orbs into a single integer store and gives points back to players. Each
 * server tick, when the block is enabled and the game time is a multiple of the configured
 * interval, every live orb in the block's cell or the cell above is absorbed. Players withdraw
 * through take, which turns a count of levels into points using the vanilla level curve starting
 * from the player's current progress. The container data splits the store into two 16-bit halves
 * for the menu.
 */
package com.cytevia.advanced_hoppers.content.blockentities;

import com.cytevia.advanced_hoppers.Config;
import com.cytevia.advanced_hoppers.content.inventory.XpHopperMenu;
import com.cytevia.advanced_hoppers.registries.AHRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.EntitySelector;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.HopperBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;

import org.jspecify.annotations.Nullable;

public class XpHopperBlockEntity extends BlockEntity implements MenuProvider {
    /**
     * Mode values passed to take; any value other than these three also takes everything.
     */
    public static final int TAKE_ONE = 0;
    public static final int TAKE_TEN = 1;
    public static final int TAKE_ALL = 2;

    /**
     * Kept between 0 and Integer.MAX_VALUE by load, absorb and take.
     */
    private int storedXp;

    private final ContainerData data = new ContainerData() {
        @Override
        public int get(final int index) {
            // Index 0 gives the low 16 bits and any other index the high 16 bits; 70000 becomes
            // 4464 and 1.
            return index == 0 ? storedXp & 0xFFFF : (storedXp >>> 16) & 0xFFFF;
        }

        @Override
        public void set(final int index, final int value) {
        }

        @Override
        public int getCount() {
            return 2;
        }
    };

    public XpHopperBlockEntity(final BlockPos pos, final BlockState blockState) {
        super(AHRegistry.XP_HOPPER_BLOCK_ENTITY_TYPE, pos, blockState);
    }

    /**
     * Points needed for the given level to reach the next one (vanilla's experiencePerLevel curve).
     */
    public static int xpForNextLevel(final int level) {
        // Level 0 needs 7 points, level 15 needs 37, and level 30 needs 112.
        if (level >= 30) {
            return 112 + (level - 30) * 9;
        }
        return level >= 15 ? 37 + (level - 15) * 5 : 2 * level + 7;
    }

    /**
     * Counts the whole levels that the points buy starting from level 0; for example, 20 points
     * pay 7 and then 9, leaving 4, which is short of 11, so the result is 2.
     */
    public static int levelsFor(int points) {
        int level = 0;
        while (points >= xpForNextLevel(level)) {
            points -= xpForNextLevel(level);
            level++;
        }
        return level;
    }

    public int getStoredXp() {
        return this.storedXp;
    }

    @Override
    protected void loadAdditional(final ValueInput input) {
        super.loadAdditional(input);
        // Negative saved values are raised to 0.
        this.storedXp = Math.max(0, input.getIntOr("StoredXp", 0));
    }

    @Override
    protected void saveAdditional(final ValueOutput output) {
        super.saveAdditional(output);
        output.putInt("StoredXp", this.storedXp);
    }

    public static void tick(final Level level, final BlockPos pos, final BlockState state, final XpHopperBlockEntity entity) {
        if (level.isClientSide()) {
            return;
        }

        if (!state.getValue(HopperBlock.ENABLED)) {
            return;
        }

        // A configured interval below 1 is treated as 1, which avoids a modulo by zero.
        int interval = Math.max(1, Config.xpHopperCollectInterval);
        if (level.getGameTime() % interval != 0) {
            return;
        }

        // The box covers the hopper's own block and extends one block upward.
        AABB area = new AABB(pos).expandTowards(0.0, 1.0, 0.0);
        for (ExperienceOrb orb : level.getEntitiesOfClass(ExperienceOrb.class, area, EntitySelector.ENTITY_STILL_ALIVE)) {
            entity.absorb(orb);
        }
    }

    public void absorb(final ExperienceOrb orb) {
        if (orb.isRemoved()) {
            return;
        }

        // The sum is done in a long and capped at Integer.MAX_VALUE so it cannot wrap negative;
        // orb.count merged orbs each add getValue points.
        long total = this.storedXp + (long) orb.getValue() * orb.count;
        this.storedXp = (int) Math.min(Integer.MAX_VALUE, total);
        orb.discard();
        setChanged();
    }

    public void take(final Player player, final int mode) {
        int points = switch (mode) {
            case TAKE_ONE -> pointsForLevels(player, 1);
            case TAKE_TEN -> pointsForLevels(player, 10);
            default -> this.storedXp;
        };

        // Never gives more points than are stored.
        points = Math.min(points, this.storedXp);
        if (points <= 0) {
            return;
        }

        this.storedXp -= points;
        player.giveExperiencePoints(points);
        setChanged();
    }

    private static int pointsForLevels(final Player player, final int levels) {
        // Points still needed to finish the current level: at level 5 with 0.25 progress, 17 ×
        // 0.75 = 12.75, which rounds to 13. The loop then adds whole levels 6, 7 and so on.
        int points = Math.round(xpForNextLevel(player.experienceLevel) * (1.0F - player.experienceProgress));
        for (int i = 1; i < levels; i++) {
            points += xpForNextLevel(player.experienceLevel + i);
        }
        return points;
    }

    @Override
    public Component getDisplayName() {
        return this.getBlockState().getBlock().getName();
    }

    @Override
    public @Nullable AbstractContainerMenu createMenu(final int containerId, final Inventory inventory, final Player player) {
        return new XpHopperMenu(containerId, inventory, this, this.data);
    }
}
