// Stand-in for Minecraft's BlockStateModelSet (see README): a block's particle sprite is block/<its path>.
package net.minecraft.client.resources.model;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.state.BlockState;

public class BlockStateModelSet {
    public Material getParticleMaterial(BlockState state) {
        Identifier id = BuiltInRegistries.BLOCK.getKey(state.getBlock());
        return new Material(new TextureAtlasSprite(Identifier.fromNamespaceAndPath(id.getNamespace(), "block/" + id.getPath())));
    }
}
