/*
 * Drives the mod through Minecraft.tick and render. The static block creates the mod's client
 * entrypoints once. Each test then starts from a deleted config, a fresh player walking forward
 * and sprint toggled off. Keys go through KeyMapping.click plus a tick, except Right Alt, which is
 * sent as a real X key event. Results are read from player state, the shared config, the config
 * file and the text that render records.
 */
package dev.lormedor;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.Consumer;

import com.google.gson.Gson;

import dev.lormedor.config.ModConfig;
import dev.lormedor.hud.HudEditScreen;
import dev.lormedor.keybind.KeybindManager;

import me.shedaniel.clothconfig2.api.ConfigBuilder.SettingsScreen;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder.Field;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.effect.MobEffects;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The mod as the stand-in game runs it, under the Mixin agent; run under xvfb-run. */
class LormeDorTest {

	static final int CTRL = 341, LEFT_ALT = 342, ESC = 256;
	static final Minecraft mc = Minecraft.getInstance();
	static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("lormedor.json");
	static final Gson GSON = new Gson();

	static {
		// Runs once when the class loads, so the key mappings, tick listeners and HUD elements
		// that the entrypoints create exist for every test.
		FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)
				.forEach(ClientModInitializer::onInitializeClient);
	}

	@BeforeEach
	void reset() throws Exception {
		// Deleting the file and then loading gives default settings in memory, and
		// startAppliesTheMixinAndDrawsTheHud checks that the file stays absent.
		Files.deleteIfExists(FILE);
		ModConfig.load();
		walk();
		mc.tick();
		// The sprint toggle lives in KeybindManager and outlives a test, so it is pressed off
		// here.
		while (KeybindManager.isSprintToggled())
			press(CTRL);
		mc.setScreen(null);
	}

	static void walk() {
		mc.player = new LocalPlayer();
		mc.player.input.forward = true;
	}

	static void press(int key) {
		KeyMapping.click(key);
		mc.tick();
	}

	static String frame() {
		GuiGraphicsExtractor gfx = new GuiGraphicsExtractor();
		mc.render(gfx);
		return gfx.toString();
	}

	static ModConfig cfg() {
		return ModConfig.get();
	}

	static void assertDrawn(String text) {
		// The space ends the label where the coordinates start, so a drawn label that merely
		// begins with this text does not pass.
		assertTrue(frame().contains("text " + text + " "), text);
	}

	static Field entry(String key) {
		return ((SettingsScreen) mc.screen).entry("lormedor.config." + key);
	}

	/** Holds Right Alt (X key code 108) through one tick. */
	static void tickWithRightAlt() throws Exception {
		xdotool("keydown");
		mc.tick();
		xdotool("keyup");
	}

	static void xdotool(String action) throws Exception {
		assertEquals(0, new ProcessBuilder("xdotool", action, "108").start().waitFor());
	}

	// ── Start and persistence ──

	@Test
	void startAppliesTheMixinAndDrawsTheHud() {
		press(CTRL);
		// Minecraft.tick runs aiStep before the listeners, so the toggle taken in the press's tick
		// makes the player sprint only on this next tick.
		mc.tick();
		assertTrue(mc.player.isSprinting());
		assertDrawn("[Sprinting (Toggled)] 5.0,5.0");
		press(CTRL);
		assertFalse(KeybindManager.isSprintToggled());
		assertFalse(Files.exists(FILE));
	}

	@Test
	void configSavesAndLoads() throws Exception {
		String defaults = GSON.toJson(new ModConfig());
		cfg().flySpeedEnabled = true;
		cfg().flySpeedMultiplier = 4;
		cfg().bracketStyle = ModConfig.BracketStyle.NONE;
		cfg().hudTextScale = 2.5f;
		cfg().hudX = 40;
		String saved = GSON.toJson(cfg());
		ModConfig.save();
		ModConfig.load();
		assertEquals(saved, GSON.toJson(cfg()));
		// Malformed JSON makes load() fall back to defaults, as does the missing file below.
		Files.writeString(FILE, "{not json");
		ModConfig.load();
		assertEquals(defaults, GSON.toJson(cfg()));
		Files.delete(FILE);
		ModConfig.load();
		assertEquals(defaults, GSON.toJson(cfg()));
	}

	// ── Toggle sprint and fly speed ──

	@Test
	void toggledSprintNeedsEveryCondition() {
		press(CTRL);
		// Each blocker alone, applied to a fresh walking player, stops toggled sprint.
		List<Consumer<LocalPlayer>> blockers = List.of(p -> p.shiftKeyDown = true, p -> p.fallFlying = true,
				p -> p.effects.add(MobEffects.BLINDNESS), p -> p.inWater = true, p -> p.input.forward = false,
				p -> p.usingItem = true, p -> p.getFoodData().foodLevel = 6);
		for (Consumer<LocalPlayer> blocker : blockers) {
			walk();
			blocker.accept(mc.player);
			mc.tick();
			assertFalse(mc.player.isSprinting());
		}
		// The last player still has food level 6; letting it fly lifts that condition, and it
		// sprints again.
		mc.player.getAbilities().mayfly = true;
		mc.tick();
		assertTrue(mc.player.isSprinting());
		// With no player the press is ignored, so the toggle from the first press stays on.
		mc.player = null;
		press(CTRL);
		assertTrue(KeybindManager.isSprintToggled());
	}

	@Test
	void flySpeedFollowsTheMultiplier() {
		var abilities = mc.player.getAbilities();
		abilities.flying = true;
		cfg().flySpeedEnabled = true;
		cfg().flySpeedMultiplier = 4;
		mc.tick();
		// 0.05 times 4 gives 0.2; multiplier 1 gives 0.05 back, and disabling restores 0.05 even
		// at multiplier 4.
		assertEquals(0.2f, abilities.getFlyingSpeed());
		cfg().flySpeedMultiplier = 1;
		mc.tick();
		assertEquals(0.05f, abilities.getFlyingSpeed());
		cfg().flySpeedMultiplier = 4;
		cfg().flySpeedEnabled = false;
		mc.tick();
		assertEquals(0.05f, abilities.getFlyingSpeed());
		abilities.setFlyingSpeed(0.1f);
		mc.tick();
		assertEquals(0.1f, abilities.getFlyingSpeed());
	}

	@Test
	void sprintKeyWhileFlyingStepsAndSavesTheMultiplier() {
		mc.player.getAbilities().flying = true;
		press(CTRL);
		// With fly speed off, a press in flight leaves the multiplier at 1.
		assertEquals(1, cfg().flySpeedMultiplier);
		cfg().flySpeedEnabled = true;
		// Each press steps the multiplier 1, 2, 4 and back to 1, and saves it, as each reload
		// shows.
		for (int expected : new int[] { 2, 4, 1 }) {
			press(CTRL);
			ModConfig.load();
			assertEquals(expected, cfg().flySpeedMultiplier);
		}
		cfg().flySpeedMultiplier = 3;
		press(CTRL);
		assertEquals(1, cfg().flySpeedMultiplier);
		assertFalse(KeybindManager.isSprintToggled());
	}

	// ── HUD label ──

	@Test
	void hudShowsTheStateByPriority() {
		assertEquals("", frame());
		press(CTRL);
		// Sneaking outranks toggled sprint, flying outranks sneaking, and enabled fly speed adds
		// the multiplier to the label.
		mc.player.shiftKeyDown = true;
		assertDrawn("[Sneaking]");
		mc.player.getAbilities().flying = true;
		assertDrawn("[Flying]");
		cfg().flySpeedEnabled = true;
		cfg().flySpeedMultiplier = 3;
		assertDrawn("[Flying (3x)]");
		cfg().bracketStyle = ModConfig.BracketStyle.ROUND;
		assertDrawn("(Flying (3x))");
		cfg().bracketStyle = ModConfig.BracketStyle.NONE;
		assertDrawn("Flying (3x)");
	}

	@Test
	void hudIsPlacedScaledAndHidden() {
		press(CTRL);
		cfg().hudX = 10;
		cfg().hudY = 20;
		cfg().hudTextScale = 2;
		cfg().hudTextColor = 0x80FF0000;
		cfg().hudBackground = false;
		// "[Sprinting (Toggled)]" is 21 characters at 6 pixels, so 126 wide and 9 high; scale 2
		// gives 252 by 18, so the box runs from 10,20 to 262,38.
		assertEquals("text [Sprinting (Toggled)] 10.0,20.0 262.0,38.0 80FF0000", frame());
		cfg().hudBackground = true;
		// The background extends 6 pixels past that box on every side.
		assertTrue(frame().startsWith("fill 4.0,14.0 268.0,44.0 "));
		mc.options.hideGui = true;
		assertEquals("", frame());
		mc.options.hideGui = false;
		cfg().showHud = false;
		assertEquals("", frame());
		cfg().showHud = true;
		mc.player = null;
		assertEquals("", frame());
	}

	// ── Settings screen ──

	@Test
	void settingsKeyOpensTheScreenAndSaveWritesBack() {
		press(LEFT_ALT);
		String drawn = frame();
		assertTrue(drawn.contains("text Bracket Style: [Square] "));
		// Drawing every bracket style checks that no label, tooltip or style name shows a raw
		// lormedor. key.
		for (ModConfig.BracketStyle style : ModConfig.BracketStyle.values()) {
			entry("bracket_style").value = style;
			drawn += frame();
		}
		assertFalse(drawn.contains("lormedor."));
		entry("fly_speed_multiplier").value = 5;
		((SettingsScreen) mc.screen).save();
		assertNull(mc.screen);
		assertEquals(ModConfig.BracketStyle.NONE, cfg().bracketStyle);
		ModConfig.load();
		assertEquals(5, cfg().flySpeedMultiplier);
	}

	@Test
	void settingsClampTheScaleAndCloseWithoutSaving() {
		// 5.0 is stored as 3.0 and 0.1 as 0.5; the field's min and max are not enforced, so the
		// range comes from the mod's own save code.
		for (float[] typedStored : new float[][] { { 5.0f, 3.0f }, { 0.1f, 0.5f } }) {
			press(LEFT_ALT);
			entry("hud_text_scale").value = typedStored[0];
			((SettingsScreen) mc.screen).save();
			assertEquals(typedStored[1], cfg().hudTextScale);
		}
		press(LEFT_ALT);
		entry("hud_text_scale").value = 2.0f;
		mc.screen.keyPressed(new KeyEvent(ESC));
		assertNull(mc.screen);
		assertEquals(0.5f, cfg().hudTextScale);
	}

	// ── HUD editor ──

	@Test
	void rightAltOpensTheEditorWhereADragMovesTheLabel() throws Exception {
		tickWithRightAlt();
		HudEditScreen editor = assertInstanceOf(HudEditScreen.class, mc.screen);
		assertFalse(editor.isPauseScreen());
		assertDrawn("[Sprinting (Toggled)] 5.0,5.0");
		// The press at 10,8 is 5,3 into the label at 5,5, so dragging to 110,58 puts the label at
		// 105,55; ESC then saves it, as the reload shows.
		editor.mouseClicked(new MouseButtonEvent(10, 8, 0), false);
		editor.mouseDragged(new MouseButtonEvent(110, 58, 0), 100, 50);
		editor.mouseReleased(new MouseButtonEvent(110, 58, 0));
		editor.keyPressed(new KeyEvent(ESC));
		assertNull(mc.screen);
		ModConfig.load();
		assertEquals(105, cfg().hudX);
		assertEquals(55, cfg().hudY);
	}

	@Test
	void editorClampsTheDragAndOpensSettings() throws Exception {
		HudEditScreen editor = new HudEditScreen();
		mc.setScreen(editor);
		tickWithRightAlt();
		assertSame(editor, mc.screen);
		editor.mouseClicked(new MouseButtonEvent(300, 300, 0), false);
		editor.mouseDragged(new MouseButtonEvent(320, 320, 0), 20, 20);
		assertEquals(5, cfg().hudX);
		editor.mouseClicked(new MouseButtonEvent(6, 6, 0), false);
		// A far drag is held inside the 854 by 480 window, at 834,470.
		editor.mouseDragged(new MouseButtonEvent(2000, 2000, 0), 0, 0);
		assertEquals(List.of(834, 470), List.of(cfg().hudX, cfg().hudY));
		// Negative positions clamp to 0,0, and after the release further drags are ignored.
		editor.mouseDragged(new MouseButtonEvent(-50, -50, 0), 0, 0);
		editor.mouseReleased(new MouseButtonEvent(-50, -50, 0));
		editor.mouseDragged(new MouseButtonEvent(100, 100, 0), 0, 0);
		assertEquals(List.of(0, 0), List.of(cfg().hudX, cfg().hudY));
		// 427 is the middle of the 854-wide window; this click opens the settings screen, and by
		// then the config file exists.
		editor.mouseClicked(new MouseButtonEvent(427, 270, 0), false);
		assertInstanceOf(SettingsScreen.class, mc.screen);
		assertTrue(Files.exists(FILE));
		mc.screen.keyPressed(new KeyEvent(ESC));
		assertSame(editor, mc.screen);
	}
}
