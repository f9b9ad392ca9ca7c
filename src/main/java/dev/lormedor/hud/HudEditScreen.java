/*
 * Lets the player move the status label by dragging a preview of it, writing the new position
 * straight into ModConfig's hudX and hudY. The render pass and mouseClicked compute the same
 * preview and button geometry, one to draw it and one to hit-test clicks. The dragging flag links
 * mouseClicked, mouseDragged and mouseReleased. The config is saved on close and before opening
 * settings, and the game keeps running meanwhile.
 */
package dev.lormedor.hud;

import dev.lormedor.config.ConfigScreenFactory;
import dev.lormedor.config.ModConfig;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

import org.joml.Matrix3x2fStack;
import org.lwjgl.glfw.GLFW;

/**
 * Full-screen overlay for repositioning the HUD element. Drag the HUD element
 * to reposition it, then press ESC to save and return to the game.
 */
public class HudEditScreen extends Screen {

	/**
	 * Set by a left click inside the preview and cleared by any left release; while set, mouse
	 * drags move the label and its border is drawn highlighted.
	 */
	private boolean dragging = false;
	/**
	 * Offset from the label's corner to the grab point, so the label stays put under the cursor;
	 * grabbing at (130, 55) with the label at (100, 50) stores 30 and 5.
	 */
	private int dragOffsetX = 0;
	private int dragOffsetY = 0;

	public HudEditScreen() {
		super(Component.literal("HUD Edit Mode"));
	}

	// ── Rendering ─────────────────────────────────────────────────────────────

	@Override
	public void extractRenderState(GuiGraphicsExtractor gfx, int mouseX, int mouseY, float partialTick) {
		ModConfig cfg = ModConfig.get();
		Font font = minecraft.font;

		// Translucent overlay so the world is visible
		gfx.fill(0, 0, width, height, 0x55000000);

		// ── Draw the HUD preview at the saved position ────────────────────────
		float scale = cfg.hudTextScale;
		int x = cfg.hudX;
		int y = cfg.hudY;

		// Translate then scale, so until popMatrix all drawing is in label space with its origin
		// at (hudX, hudY), as HudRenderer draws it.
		Matrix3x2fStack pose = gfx.pose();
		pose.pushMatrix();
		pose.translate(x, y);
		pose.scale(scale, scale);

		// Sample text so the position is meaningful
		String sample = "Sprinting (Toggled)";
		// Same bracket choice as the real label; mouseClicked repeats it so its hit box matches
		// the drawn text.
		if (cfg.bracketStyle == ModConfig.BracketStyle.SQUARE)
			sample = "[" + sample + "]";
		else if (cfg.bracketStyle == ModConfig.BracketStyle.ROUND)
			sample = "(" + sample + ")";

		int textWidth = font.width(sample);
		int textHeight = font.lineHeight;
		int pad = 3;

		// Background
		gfx.fill(-pad, -pad, textWidth + pad, textHeight + pad, 0xAA000000);
		// Highlighted border while being dragged
		int borderColor = dragging ? 0xFF00CCFF : 0xAAFFFFFF;
		// outline takes a width and height, not a far corner, hence pad * 2, which gives the same
		// box as the fill.
		gfx.outline(-pad, -pad, textWidth + pad * 2, textHeight + pad * 2, borderColor);

		gfx.text(font, sample, 0, 0, cfg.hudTextColor, true);

		pose.popMatrix();

		// ── UI hint text ──────────────────────────────────────────────────────
		String hint = "Drag the HUD element  ·  Press ESC to save & close";
		gfx.centeredText(font, hint, width / 2, height / 2, 0xFFFFFFFF);

		// ── Settings button ───────────────────────────────────────────────────
		int btnW = 100, btnH = 20;
		// This button geometry is repeated in mouseClicked; changing one without the other puts
		// the click area away from the drawn button.
		int btnX = width / 2 - btnW / 2;
		int btnY = height / 2 + 20;
		boolean hover = mouseX >= btnX && mouseX < btnX + btnW && mouseY >= btnY && mouseY < btnY + btnH;
		gfx.fill(btnX, btnY, btnX + btnW, btnY + btnH, hover ? 0xCC000000 : 0x88000000);
		gfx.outline(btnX, btnY, btnW, btnH, hover ? 0xFF55FFFF : 0xFFFFFFFF);
		gfx.centeredText(font, "⚙ Settings", width / 2, btnY + (btnH - font.lineHeight) / 2, 0xFFFFFFFF);

		super.extractRenderState(gfx, mouseX, mouseY, partialTick);
	}

	// ── Input ─────────────────────────────────────────────────────────────────

	@Override
	public boolean mouseClicked(MouseButtonEvent event, boolean isDouble) {
		if (event.button() == GLFW.GLFW_MOUSE_BUTTON_LEFT) {
			double mx = event.x(), my = event.y();
			ModConfig cfg = ModConfig.get();

			// Check if the Settings button was clicked
			int btnW = 100, btnH = 20;
			int btnX = width / 2 - btnW / 2;
			int btnY = height / 2 + 20;
			// Tested before the preview, so where both overlap a click opens settings; saving
			// first keeps the dragged position, and this screen becomes the parent.
			if (mx >= btnX && mx < btnX + btnW && my >= btnY && my < btnY + btnH) {
				ModConfig.save();
				minecraft.setScreen(ConfigScreenFactory.create(this));
				return true;
			}

			// Check if the HUD preview was clicked (to start dragging)
			Font font = minecraft.font;
			String sample = "Sprinting (Toggled)";
			if (cfg.bracketStyle == ModConfig.BracketStyle.SQUARE)
				sample = "[" + sample + "]";
			else if (cfg.bracketStyle == ModConfig.BracketStyle.ROUND)
				sample = "(" + sample + ")";

			float scale = cfg.hudTextScale;
			// The hit box is in screen pixels, so sizes are scaled here; at scale 2 a 100 px
			// sample and pad 3 give a box from hudX - 6 to hudX + 206.
			int textWidth = (int) (font.width(sample) * scale);
			int textHeight = (int) (font.lineHeight * scale);
			int pad = (int) (3 * scale);

			int x1 = cfg.hudX - pad;
			int y1 = cfg.hudY - pad;
			int x2 = cfg.hudX + textWidth + pad;
			int y2 = cfg.hudY + textHeight + pad;

			if (mx >= x1 && mx <= x2 && my >= y1 && my <= y2) {
				dragging = true;
				dragOffsetX = (int) mx - cfg.hudX;
				dragOffsetY = (int) my - cfg.hudY;
				return true;
			}
		}
		return super.mouseClicked(event, isDouble);
	}

	@Override
	public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
		if (dragging && event.button() == GLFW.GLFW_MOUSE_BUTTON_LEFT) {
			ModConfig cfg = ModConfig.get();
			double mx = event.x(), my = event.y();
			// The corner stays at least 20 px from the right edge and 10 px from the bottom; on a
			// 427 px wide screen hudX tops out at 407.
			cfg.hudX = Math.max(0, Math.min((int) mx - dragOffsetX, width - 20));
			cfg.hudY = Math.max(0, Math.min((int) my - dragOffsetY, height - 10));
			return true;
		}
		return super.mouseDragged(event, dragX, dragY);
	}

	@Override
	public boolean mouseReleased(MouseButtonEvent event) {
		if (event.button() == GLFW.GLFW_MOUSE_BUTTON_LEFT)
			dragging = false;
		return super.mouseReleased(event);
	}

	@Override
	public boolean keyPressed(KeyEvent event) {
		// Right Alt or ESC returns to the game
		if (event.key() == GLFW.GLFW_KEY_RIGHT_ALT || event.key() == GLFW.GLFW_KEY_ESCAPE) {
			onClose();
			minecraft.setScreen(null);
			return true;
		}
		return super.keyPressed(event);
	}

	// ── Lifecycle ─────────────────────────────────────────────────────────────

	@Override
	public void onClose() {
		ModConfig.save();
		super.onClose();
	}

	@Override
	public boolean isPauseScreen() {
		// Do NOT pause the single-player game while this screen is open
		return false;
	}
}
