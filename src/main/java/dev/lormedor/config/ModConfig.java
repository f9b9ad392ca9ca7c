/*
 * Keeps every mod setting as public fields of one shared object, which code reads and changes
 * through get(). load() replaces that object with one that Gson parses from config/lormedor.json,
 * and save() writes it back pretty-printed. A change to a field takes effect at once, but the next
 * load() loses it unless it was saved first.
 */
package dev.lormedor.config;

import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Every setting of the mod, kept in config/lormedor.json under the game directory.
 */
public class ModConfig {

	public enum BracketStyle { SQUARE, ROUND, NONE }

	private static final Logger LOGGER = LoggerFactory.getLogger("lormedor");
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	private static ModConfig instance = new ModConfig();

	// ── General ──
	public boolean flySpeedEnabled = false;
	public int flySpeedMultiplier = 1;

	// ── HUD ──
	public boolean showHud = true;
	public int hudTextColor = 0xFF55FFFF;
	public BracketStyle bracketStyle = BracketStyle.SQUARE;
	public boolean hudBackground = true;
	public float hudTextScale = 1.0f;
	public int hudX = 5;
	public int hudY = 5;

	/** The one shared instance. */
	public static ModConfig get() {
		// load() puts a new object here, so a reference kept across a load goes stale.
		return instance;
	}

	private static Path file() {
		return FabricLoader.getInstance().getConfigDir().resolve("lormedor.json");
	}

	/** Reads the file; a missing or unreadable one gives the defaults. */
	public static void load() {
		Path file = file();
		ModConfig loaded = null;
		if (Files.exists(file)) {
			try (Reader reader = Files.newBufferedReader(file)) {
				loaded = GSON.fromJson(reader, ModConfig.class);
			} catch (Exception e) {
				LOGGER.error("[LormeDor] Could not read {}, using defaults", file, e);
			}
		}
		// Gson gives null for an empty file and throws on malformed JSON, so both cases end in
		// defaults; fields missing from the JSON keep their initial values.
		instance = loaded != null ? loaded : new ModConfig();
	}

	/** Writes the shared instance to the file. */
	public static void save() {
		Path file = file();
		try {
			Files.createDirectories(file.getParent());
			try (Writer writer = Files.newBufferedWriter(file)) {
				GSON.toJson(instance, writer);
			}
		} catch (Exception e) {
			LOGGER.error("[LormeDor] Could not save {}", file, e);
		}
	}
}
