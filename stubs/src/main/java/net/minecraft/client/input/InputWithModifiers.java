// Stand-in for Minecraft's InputWithModifiers (see README).
package net.minecraft.client.input;

public interface InputWithModifiers {
    int modifiers();
}
