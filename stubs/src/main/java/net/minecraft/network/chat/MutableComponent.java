// Stand-in for Minecraft's MutableComponent.
package net.minecraft.network.chat;

import com.google.gson.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import net.minecraft.*;

public class MutableComponent implements Component {
	private static Map<String, String> lang;
	private final String text, key;
	private final Object[] args;
	MutableComponent(String text, String key, Object... args) { this.text = text; this.key = key; this.args = args; }
	/**
	 * Formats are ignored here; Minecraft's applies them to the style.
	 */
	public MutableComponent withStyle(ChatFormatting... formats) { return this; }
	public String getString() {
		if (text != null) return text;
		String f = lang().getOrDefault(key, key);
		try { return String.format(Locale.ROOT, f, args); } catch (IllegalFormatException e) { return f; }
	}
	public boolean equals(Object o) { return o instanceof MutableComponent c && Objects.equals(text, c.text) && Objects.equals(key, c.key) && Arrays.equals(args, c.args); }
	public int hashCode() { return Objects.hash(text, key, Arrays.hashCode(args)); }
	public String toString() { return getString(); }
	// All assets/*/lang/en_us.json on the classpath.
	private static Map<String, String> lang() {
		if (lang == null) try {
			lang = new HashMap<>();
			for (var url : Collections.list(Thread.currentThread().getContextClassLoader().getResources("assets"))) {
				URI uri = url.toURI();
				if (uri.getScheme().equals("jar")) try { FileSystems.newFileSystem(uri, Map.of()); } catch (FileSystemAlreadyExistsException e) {}
				try (var dirs = Files.list(Path.of(uri))) {
					for (Path f : dirs.map(p -> p.resolve("lang/en_us.json")).filter(Files::exists).toList())
						JsonParser.parseString(Files.readString(f)).getAsJsonObject().entrySet().forEach(e -> lang.put(e.getKey(), e.getValue().getAsString()));
				}
			}
		} catch (Exception e) { throw new IllegalStateException(e); }
		return lang;
	}
}
