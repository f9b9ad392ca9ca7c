// Stand-in for the game client: a real GLFW window, the player, the screen, tick and render.
package net.minecraft.client;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;

import org.lwjgl.glfw.GLFW;

public class Minecraft {

	private static Minecraft instance;
	public LocalPlayer player;
	public Screen screen;
	public final Options options = new Options();
	public final Font font = new Font();
	private final Window window = new Window();

	public static Minecraft getInstance() {
		if (instance == null)
			instance = new Minecraft();
		return instance;
	}

	public Window getWindow() {
		return window;
	}

	public void setScreen(Screen screen) {
		this.screen = screen;
		if (screen != null) {
			screen.minecraft = this;
			screen.width = window.width;
			screen.height = window.height;
		}
	}

	// ── Host ──

	/** Polls input, runs the player's aiStep, then the END_CLIENT_TICK listeners. */
	public void tick() {
		GLFW.glfwPollEvents();
		if (player != null)
			player.aiStep();
		ClientTickEvents.END_CLIENT_TICK.forEach(listener -> listener.accept(this));
	}

	/** Draws the HUD elements in order, then the open screen. */
	public void render(GuiGraphicsExtractor gfx) {
		HudElementRegistry.ELEMENTS.values().forEach(element -> element.render(gfx, DeltaTracker.ZERO));
		if (screen != null)
			screen.extractRenderState(gfx, 0, 0, 0);
	}

	public static class Options {
		public boolean hideGui;
	}

	/** X11 when DISPLAY is set, else GLFW's null platform; no graphics context. */
	public static class Window {
		public final int width = 854;
		public final int height = 480;
		private final long handle;

		Window() {
			GLFW.glfwInitHint(GLFW.GLFW_PLATFORM,
					System.getenv("DISPLAY") != null ? GLFW.GLFW_PLATFORM_X11 : GLFW.GLFW_PLATFORM_NULL);
			if (!GLFW.glfwInit())
				throw new IllegalStateException("GLFW could not start");
			GLFW.glfwWindowHint(GLFW.GLFW_CLIENT_API, GLFW.GLFW_NO_API);
			handle = GLFW.glfwCreateWindow(width, height, "Minecraft", 0, 0);
		}

		public long handle() {
			return handle;
		}
	}
}
