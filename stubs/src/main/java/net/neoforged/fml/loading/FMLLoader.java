// Stand-in for NeoForge's (FML) loader and launch (see README).
package net.neoforged.fml.loading;

import com.google.gson.JsonParser;

import java.io.*;
import java.net.URL;
import java.nio.file.*;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.core.registries.*;
import net.minecraft.resources.Identifier;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.Console;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.neoforged.bus.api.*;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class FMLLoader {
    public static void main(String[] args) throws Exception {
        start();
        Console.run(new BufferedReader(new InputStreamReader(System.in)), System.out);
    }

    // Everything but the console
    public static void start() throws Exception {
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory"); // the bus logs
        Bootstrap.bootStrap();
        IEventBus modBus = BusBuilder.builder().build();
        for (URL url : Collections.list(FMLLoader.class.getClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
            Path toml = Path.of(url.toURI()); // a classpath folder
            // Mod ids come from a regular expression over the toml text, not from a TOML parser as
            // in NeoForge.
            Matcher m = Pattern.compile("modId\\s*=\\s*\"(.+)\"").matcher(Files.readString(toml));
            while (m.find()) construct(toml.getParent().getParent(), m.group(1), modBus);
        }
        // Only these five registries get a RegisterEvent, while NeoForge posts one for every
        // registry.
        modBus.post(new RegisterEvent(Registries.BLOCK, BuiltInRegistries.BLOCK));
        modBus.post(new RegisterEvent(Registries.ITEM, BuiltInRegistries.ITEM));
        modBus.post(new RegisterEvent(Registries.BLOCK_ENTITY_TYPE, BuiltInRegistries.BLOCK_ENTITY_TYPE));
        modBus.post(new RegisterEvent(Registries.MENU, BuiltInRegistries.MENU));
        modBus.post(new RegisterEvent(Registries.CREATIVE_MODE_TAB, BuiltInRegistries.CREATIVE_MODE_TAB));
        modBus.post(new RegisterCapabilitiesEvent());
        modBus.post(new RegisterMenuScreensEvent());
        // Read once at start from every classpath copy, with later files overwriting keys, while
        // NeoForge loads data maps with datapacks on reload.
        dataMap("oxidizables", "next_oxidation_stage", WeatheringCopper.NEXT_BY_BLOCK);
        dataMap("waxables", "waxed", HoneycombItem.WAXABLES);
        ItemStack.TOOLTIP_LISTENERS.add((stack, lines) -> NeoForge.EVENT_BUS.post(new ItemTooltipEvent(stack, lines)));
    }

    // Constructs the class of that classpath folder annotated @Mod(modId)
    private static void construct(Path root, String modId, IEventBus modBus) throws Exception {
        try (Stream<Path> files = Files.walk(root)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                String name = root.relativize(p).toString().replace(File.separatorChar, '.').replaceFirst("\\.class$", "");
                if (!p.toString().endsWith(".class") || !new String(Files.readAllBytes(p)).contains("Lnet/neoforged/fml/common/Mod;")) continue;
                Mod mod = Class.forName(name).getAnnotation(Mod.class);
                if (mod != null && mod.value().equals(modId)) {
                    // Only a constructor taking exactly IEventBus and ModContainer works here,
                    // while NeoForge also accepts other parameter sets.
                    Class.forName(name).getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, new ModContainer(modId));
                    return;
                }
            }
        }
        throw new IllegalStateException("No @Mod(\"" + modId + "\") class");
    }

    private static void dataMap(String name, String field, Map<Block, Block> map) throws Exception {
        for (URL url : Collections.list(FMLLoader.class.getClassLoader().getResources("data/neoforge/data_maps/block/" + name + ".json"))) {
            try (var reader = new InputStreamReader(url.openStream())) {
                JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("values").entrySet().forEach(e -> map.put(
                        block(e.getKey()), block(e.getValue().getAsJsonObject().get(field).getAsString())));
            }
        }
    }

    private static Block block(String id) { return BuiltInRegistries.BLOCK.getValue(Identifier.parse(id)); }
}
