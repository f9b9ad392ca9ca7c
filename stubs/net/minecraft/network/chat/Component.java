// Stand-in for the game's Component: literal or translated text, translated by each mod's en_us.json.
package net.minecraft.network.chat;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.loader.api.FabricLoader;

public record Component(String text, boolean translate) {

	private static final Map<String, String> LANG = new HashMap<>();

	static {
		for (JsonObject mod : FabricLoader.mods()) {
			InputStream in = ClassLoader.getSystemResourceAsStream("assets/" + mod.get("id").getAsString() + "/lang/en_us.json");
			if (in != null)
				JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
						.entrySet().forEach(e -> LANG.put(e.getKey(), e.getValue().getAsString()));
		}
	}

	public static Component literal(String text) {
		return new Component(text, false);
	}

	public static Component translatable(String key) {
		return new Component(key, true);
	}

	/** The text; a key with no translation shows as itself. */
	public String getString() {
		return translate ? LANG.getOrDefault(text, text) : text;
	}
}
