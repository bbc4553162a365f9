// Stand-in for Minecraft's TooltipFlag (see README).
package net.minecraft.world.item;

public interface TooltipFlag {
    Default NORMAL = new Default(false), ADVANCED = new Default(true);

    boolean isAdvanced();

    record Default(boolean advanced) implements TooltipFlag {
        public boolean isAdvanced() {
            return advanced;
        }
    }
}
