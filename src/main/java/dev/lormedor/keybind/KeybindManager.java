/*
 * Registers two key mappings under one shared category and an end-of-tick listener that polls
 * them. Each tick, the toggle-sprint key either flips a static flag that the player mixin reads
 * or, while flying, cycles a saved fly speed multiplier. The config key opens the config screen,
 * and holding right Alt opens the HUD editor. register must run before any tick because the
 * handler uses the key fields it assigns.
 */
package dev.lormedor.keybind;

import com.mojang.blaze3d.platform.InputConstants;

import dev.lormedor.config.ConfigScreenFactory;
import dev.lormedor.config.ModConfig;
import dev.lormedor.hud.HudEditScreen;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;

import org.lwjgl.glfw.GLFW;

public class KeybindManager {

	private static boolean sprintToggled = false;
	private static KeyMapping toggleSprintKey;
	private static KeyMapping openConfigKey;

	public static boolean isSprintToggled() {
		return sprintToggled;
	}

	public static void register() {
		KeyMapping.Category category = KeyMapping.Category.register(
			Identifier.fromNamespaceAndPath("lormedor", "category")
		);

		toggleSprintKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
			"key.lormedor.toggle_sprint",
			InputConstants.Type.KEYSYM,
			InputConstants.KEY_LCONTROL,
			category
		));

		openConfigKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
			"key.lormedor.open_config",
			InputConstants.Type.KEYSYM,
			GLFW.GLFW_KEY_LEFT_ALT,
			category
		));

		ClientTickEvents.END_CLIENT_TICK.register(KeybindManager::onClientTick);
	}

	private static void onClientTick(Minecraft client) {
		// With no player, nothing is handled, and queued clicks stay unconsumed until a player
		// exists.
		if (client.player == null) return;

		// Handle sprint keybind; while flying it cycles the fly speed instead
		while (toggleSprintKey.consumeClick()) {
			if (client.player.getAbilities().flying && ModConfig.get().flySpeedEnabled) {
				cycleFlySpeed();
			} else if (!client.player.getAbilities().flying) {
				sprintToggled = !sprintToggled;
			}
		}

		// Handle config keybind
		while (openConfigKey.consumeClick()) {
			client.setScreen(ConfigScreenFactory.create(client.screen));
		}

		// Open HUD editor with right Alt
		long window = client.getWindow().handle();
		// Right Alt is read straight from GLFW rather than through a mapping, so it cannot be
		// rebound; the null-screen check keeps the editor from reopening each tick while it is
		// shown.
		if (client.screen == null && GLFW.glfwGetKey(window, GLFW.GLFW_KEY_RIGHT_ALT) == GLFW.GLFW_PRESS) {
			client.setScreen(new HudEditScreen());
		}
	}

	private static void cycleFlySpeed() {
		ModConfig cfg = ModConfig.get();
		// Cycles 1 to 2 to 4 and back to 1; any other stored value, such as 3, falls back to 1.
		cfg.flySpeedMultiplier = switch (cfg.flySpeedMultiplier) {
			case 1 -> 2;
			case 2 -> 4;
			default -> 1;
		};
		ModConfig.save();
	}
}
