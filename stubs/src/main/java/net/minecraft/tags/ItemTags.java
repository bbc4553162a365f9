// Stand-in for Minecraft's ItemTags.
package net.minecraft.tags;

import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.item.*;

/**
 * Holds only oak and birch logs, unlike Minecraft's full logs tag.
 */
public class ItemTags { public static final TagKey<Item> LOGS = TagKey.create(Registries.ITEM, Identifier.withDefaultNamespace("logs")).add(Items.OAK_LOG, Items.BIRCH_LOG); }
