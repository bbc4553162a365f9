// Stand-in for Fabric API's ItemTooltipCallback (see README).
package net.fabricmc.fabric.api.client.item.v1;

import java.util.List;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

@FunctionalInterface
public interface ItemTooltipCallback {
    Event<ItemTooltipCallback> EVENT = hook(new Event<>(listeners -> (stack, context, type, lines) -> listeners.forEach(l -> l.getTooltip(stack, context, type, lines))));

    void getTooltip(ItemStack stack, Item.TooltipContext tooltipContext, TooltipFlag tooltipType, List<Component> lines);

    private static Event<ItemTooltipCallback> hook(Event<ItemTooltipCallback> event) {
        // Always passes an empty context and the normal flag, where Fabric API passes the
        // tooltip's real ones.
        ItemStack.TOOLTIP_LISTENERS.add((stack, lines) -> event.invoker().getTooltip(stack, Item.TooltipContext.EMPTY, TooltipFlag.NORMAL, lines));
        return event;
    }
}
