/*
 * Sets up the mod on the client: loads the saved settings, registers key listeners, then adds the
 * status label as the last HUD element, drawn by HudRenderer.render.
 */
package dev.lormedor;

import dev.lormedor.config.ModConfig;
import dev.lormedor.hud.HudRenderer;
import dev.lormedor.keybind.KeybindManager;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.resources.Identifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LormeDorClient implements ClientModInitializer {

	/**
	 * Also the namespace of the HUD element id and the logger name.
	 */
	public static final String MOD_ID = "lormedor";
	private static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitializeClient() {
		LOGGER.info("[LormeDor] Initialising client...");

		// 1. Load saved config
		ModConfig.load();

		// 2. Register keybind listeners
		KeybindManager.register();

		// 3. Register HUD element
		HudElementRegistry.addLast(
				Identifier.fromNamespaceAndPath(MOD_ID, "status_hud"),
				HudRenderer::render);

		LOGGER.info("[LormeDor] Ready.");
	}
}
