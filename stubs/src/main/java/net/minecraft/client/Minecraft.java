// Stand-in for Minecraft's Minecraft client (see README): one integrated client of 320x240 GUI pixels.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.world.entity.player.Player;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public MultiPlayerGameMode gameMode = new MultiPlayerGameMode(this);
    public Player player;
    public Screen screen;
    public final Font font = new Font();
    private final ModelManager modelManager = new ModelManager();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        // Always uses a 320 by 240 screen, whereas Minecraft uses the window's scaled size and
        // first calls removed on the old screen.
        if (screen != null) screen.init(320, 240);
    }

    public ModelManager getModelManager() {
        return modelManager;
    }
}
