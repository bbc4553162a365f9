// Stand-in for Minecraft's server console and commands (see README): HOST.md's commands on one world.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.util.Comparator;
import java.util.List;
import java.util.StringJoiner;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Reads commands line by line and runs each against one world and one player, both made by the
 * first line that is neither blank nor a # comment, and returns the lines it printed. Unlike
 * Minecraft, some commands here (use, screen, click, slide, slot, close, tooltip) act out client
 * actions, such as clicking a block or pressing a widget, for which Minecraft has no command.
 */
public final class Console {
    private static ServerLevel level;
    private static Player player;
    private static StringBuilder out;

    public static void run(BufferedReader in, PrintStream ps) {
        try {
            for (String line; (line = in.readLine()) != null; ) {
                ps.print(execute(line));
                ps.flush();
                if (line.strip().equals("stop")) return;
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static String execute(String line) {
        out = new StringBuilder();
        String[] a = line.strip().split("\\s+");
        if (a[0].isEmpty() || a[0].startsWith("#")) return "";
        try {
            if (level == null) {
                level = new ServerLevel();
                player = new Player(level);
                player.setPos(0.5, 64, 0.5);
                level.addFreshEntity(player);
                Minecraft.getInstance().player = player;
            }
            command(a, Minecraft.getInstance());
        } catch (Throwable e) {
            p("error: " + (e.getMessage() != null ? e.getMessage() : e));
        }
        return out.toString();
    }

    private static void command(String[] a, Minecraft mc) {
        switch (a[0]) {
            case "setblock" -> {
                BlockPos pos = pos(a, 1);
                int b = a[4].indexOf('[');
                Block block = lookup(BuiltInRegistries.BLOCK, b < 0 ? a[4] : a[4].substring(0, b), "block");
                BlockState state = block.defaultBlockState();
                if (b >= 0) for (String kv : a[4].substring(b + 1, a[4].length() - 1).split(",")) {
                    String[] e = kv.split("=", 2);
                    Property<?> prop = block.getStateDefinition().getProperty(e[0]);
                    if (prop == null || e.length < 2) throw err("bad property " + kv);
                    state = set(state, prop, e[1]);
                }
                level.setBlockAndUpdate(pos, state);
                p("placed " + state(level.getBlockState(pos)) + " at " + xyz(pos));
            }
            case "summon" -> {
                BlockPos pos = pos(a, 2);
                // All three axes are centred, y included; Minecraft's summon centres only x and z
                // of whole-number coordinates.
                double x = pos.getX() + .5, y = pos.getY() + .5, z = pos.getZ() + .5;
                Entity e = switch (a[1]) {
                    case "item" -> new ItemEntity(level, x, y, z, stack(a, 5));
                    case "experience_orb" -> new ExperienceOrb(level, x, y, z, Integer.parseInt(a[5]));
                    default -> throw err("cannot summon " + a[1]);
                };
                level.addFreshEntity(e);
                p("summoned " + entity(e));
            }
            case "item" -> {
                if (!a[1].equals("replace") || !a[2].equals("block") || !a[6].startsWith("container.") || !a[7].equals("with"))
                    throw err("usage: item replace block X Y Z container.N with ITEM [COUNT]");
                BlockPos pos = pos(a, 3);
                if (!(level.getBlockEntity(pos) instanceof Container c)) throw err("no container at " + xyz(pos));
                ItemStack st = stack(a, 8);
                c.setItem(Integer.parseInt(a[6].substring(10)), st);
                c.setChanged();
                p("set " + a[6] + " of " + xyz(pos) + " to " + str(st));
            }
            case "give" -> {
                self(a[1]);
                ItemStack st = stack(a, 2);
                String s = str(st);
                player.getInventory().add(st);
                // The stack left after add is only reported, while Minecraft drops leftovers as an
                // item entity at the player.
                p("gave " + s + (st.isEmpty() ? "" : ", " + st.getCount() + " did not fit"));
            }
            case "tp" -> {
                self(a[1]);
                BlockPos pos = pos(a, 2);
                player.setPos(pos.getX() + .5, pos.getY(), pos.getZ() + .5);
                p("teleported to " + at(player));
            }
            case "use" -> use(pos(a, 1), mc);
            case "tick" -> {
                if (!a[1].equals("step")) throw err("usage: tick step N");
                int n = Integer.parseInt(a[2]);
                // The N ticks run back to back within this command, each followed by a menu check,
                // a menu sync and a screen tick.
                for (int i = 0; i < n; i++) {
                    level.tick();
                    if (player.containerMenu != null && !player.containerMenu.stillValid(player)) {
                        close(mc);
                        p("menu closed: no longer valid");
                    }
                    mc.gameMode.syncMenu();
                    if (mc.screen != null) mc.screen.tick();
                }
                p("ticked " + n + ", game time " + level.getGameTime());
            }
            case "gamerule" -> {
                if (!a[1].equals("randomTickSpeed")) throw err("unknown gamerule " + a[1]);
                level.randomTickSpeed = Integer.parseInt(a[2]);
                p("randomTickSpeed = " + level.randomTickSpeed);
            }
            case "data" -> data(a);
            case "screen" -> draw(mc, a.length > 2 ? Integer.parseInt(a[1]) : -1, a.length > 2 ? Integer.parseInt(a[2]) : -1);
            case "click" -> {
                if (!(widget(mc, a[1]) instanceof AbstractButton b)) throw err("widget " + a[1] + " is not a button");
                b.onPress(() -> 0);
                p("pressed widget " + a[1]);
            }
            case "slide" -> {
                if (!(widget(mc, a[1]) instanceof AbstractSliderButton s)) throw err("widget " + a[1] + " is not a slider");
                s.setValue(Double.parseDouble(a[2]));
                p("slid widget " + a[1] + " to " + a[2] + ": " + s.getMessage().getString());
            }
            case "slot" -> {
                AbstractContainerMenu m = player.containerMenu;
                if (m == null) throw err("no menu open");
                int n = Integer.parseInt(a[1]);
                if (n < 0 || n >= m.slots.size()) throw err("no slot " + n);
                m.clicked(n, 0, ContainerInput.PICKUP, player);
                mc.gameMode.syncMenu();
                p("clicked slot " + n + ": " + str(m.getSlot(n).getItem()) + ", carried " + str(m.getCarried()));
            }
            case "close" -> {
                if (mc.screen == null && player.containerMenu == null) throw err("nothing open");
                close(mc);
                p("closed");
            }
            case "tooltip" -> {
                for (Component c : new ItemStack(lookup(BuiltInRegistries.ITEM, a[1], "item"))
                        .getTooltipLines(Item.TooltipContext.EMPTY, player, TooltipFlag.NORMAL)) p(c.getString());
            }
            case "stop" -> p("stopped");
            default -> throw err("unknown command " + a[0]);
        }
    }

    private static void data(String[] a) {
        if (!a[1].equals("get")) throw err("usage: data get block X Y Z | entity @s | entity @e");
        if (a[2].equals("block")) {
            BlockPos pos = pos(a, 3);
            p("block " + state(level.getBlockState(pos)) + " at " + xyz(pos));
            BlockEntity be = level.getBlockEntity(pos);
            if (be != null) p("data " + be.saveWithoutMetadata());
        } else if (a[3].equals("@s")) {
            p("player at " + at(player));
            Inventory inv = player.getInventory();
            for (int i = 0; i < inv.getContainerSize(); i++) if (!inv.getItem(i).isEmpty()) p("inventory " + i + ": " + inv.getItem(i));
            p("held " + str(player.getMainHandItem()));
            p("xp level " + player.experienceLevel + " progress " + player.experienceProgress + " total " + player.totalExperience);
        } else if (a[3].equals("@e")) {
            int n = 0;
            for (Entity e : level.getAllEntities()) if (e != player && e.isAlive()) {
                p(entity(e));
                n++;
            }
            if (n == 0) p("no entities");
        } else throw err("unknown target " + a[3]);
    }

    private static void use(BlockPos pos, Minecraft mc) {
        Screen before = mc.screen;
        ItemStack st = player.getMainHandItem();
        // The hit is always the top face, at the block's centre one block up, as if the player
        // clicked from above.
        BlockHitResult hit = new BlockHitResult(new Vec3(pos.getX() + .5, pos.getY() + 1, pos.getZ() + .5), Direction.UP, pos, false);
        BlockState state = level.getBlockState(pos);
        String step = "useItemOn";
        // Tried in Minecraft's order: block with item, block with empty hand, item on block, then
        // item in air; the last one tried gives step and r.
        InteractionResult r = state.useItemOn(st, level, player, InteractionHand.MAIN_HAND, hit);
        if (InteractionResult.TRY_WITH_EMPTY_HAND.equals(r)) {
            step = "useWithoutItem";
            r = state.useWithoutItem(level, player, hit);
        }
        if (!r.consumesAction() && !st.isEmpty()) {
            step = "useOn";
            r = st.useOn(new UseOnContext(player, InteractionHand.MAIN_HAND, hit));
            if (!r.consumesAction()) {
                step = "use";
                r = st.use(level, player, InteractionHand.MAIN_HAND);
            }
        }
        p("used " + xyz(pos) + ": " + step + " " + r.getClass().getSimpleName() + ", held " + str(player.getMainHandItem()));
        if (mc.screen != null && mc.screen != before) draw(mc, -1, -1);
    }

    private static void close(Minecraft mc) {
        if (mc.screen != null) mc.screen.onClose();
        else player.closeContainer();
    }

    private static void draw(Minecraft mc, int mx, int my) {
        if (mc.screen == null) throw err("no screen open");
        GuiGraphicsExtractor g = new GuiGraphicsExtractor();
        mc.screen.extractRenderState(g, mx, my, 0);
        g.lines.forEach(Console::p);
    }

    private static AbstractWidget widget(Minecraft mc, String n) {
        if (mc.screen == null) throw err("no screen open");
        List<AbstractWidget> w = mc.screen.children();
        int i = Integer.parseInt(n);
        if (i < 0 || i >= w.size()) throw err("no widget " + n);
        return w.get(i);
    }

    private static <T> T lookup(Registry<T> registry, String s, String what) {
        Identifier id = Identifier.parse(s);
        if (!registry.keySet().contains(id)) throw err("unknown " + what + " " + s);
        return registry.getValue(id);
    }

    private static <T extends Comparable<T>> BlockState set(BlockState s, Property<T> p, String v) {
        return s.setValue(p, p.getValue(v).orElseThrow(() -> err("bad value " + v + " for " + p.getName())));
    }

    private static <T extends Comparable<T>> String prop(BlockState s, Property<T> p) {
        return p.getName() + "=" + p.getName(s.getValue(p));
    }

    private static String state(BlockState s) {
        StringJoiner j = new StringJoiner(",", "[", "]").setEmptyValue("");
        s.getValues().keySet().stream().sorted(Comparator.comparing(Property::getName)).forEach(p -> j.add(prop(s, p)));
        return BuiltInRegistries.BLOCK.getKey(s.getBlock()) + j.toString();
    }

    private static String entity(Entity e) {
        String s = " at " + at(e);
        if (e instanceof ItemEntity i) return "item" + s + ": " + str(i.getItem());
        if (e instanceof ExperienceOrb o) return "experience_orb" + s + ": value " + o.getValue();
        return e.getClass().getSimpleName() + s;
    }

    private static ItemStack stack(String[] a, int i) {
        return new ItemStack(lookup(BuiltInRegistries.ITEM, a[i], "item"), a.length > i + 1 ? Integer.parseInt(a[i + 1]) : 1);
    }

    private static BlockPos pos(String[] a, int i) {
        return new BlockPos(Integer.parseInt(a[i]), Integer.parseInt(a[i + 1]), Integer.parseInt(a[i + 2]));
    }

    private static void self(String target) {
        // Only @s is accepted, where Minecraft takes any selector or player name.
        if (!target.equals("@s")) throw err("only @s is supported");
    }

    private static String xyz(BlockPos p) {
        return p.getX() + " " + p.getY() + " " + p.getZ();
    }

    private static String at(Entity e) {
        return e.getX() + " " + e.getY() + " " + e.getZ();
    }

    private static String str(ItemStack s) {
        return s.isEmpty() ? "empty" : s.toString();
    }

    private static RuntimeException err(String message) {
        return new IllegalArgumentException(message);
    }

    private static void p(String line) {
        out.append(line).append('\n');
    }
}
