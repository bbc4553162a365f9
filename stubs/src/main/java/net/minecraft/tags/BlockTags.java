// Stand-in for Minecraft's BlockTags.
package net.minecraft.tags;

import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.level.block.*;

/**
 * No blocks are ever added, so this tag is always empty here.
 */
public class BlockTags { public static final TagKey<Block> DOES_NOT_BLOCK_HOPPERS = TagKey.create(Registries.BLOCK, Identifier.withDefaultNamespace("does_not_block_hoppers")); }
