// Stand-in for Minecraft's TextureAtlasSprite (see README).
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.Identifier;

public class TextureAtlasSprite {
    private final Identifier name;

    public TextureAtlasSprite(Identifier name) {
        this.name = name;
    }

    /**
     * Just the name, unlike Minecraft's.
     */
    public String toString() {
        return name.toString();
    }
}
