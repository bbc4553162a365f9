// Stand-in for Minecraft's Material (see README).
package net.minecraft.client.resources.model;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public record Material(TextureAtlasSprite sprite) {
}
