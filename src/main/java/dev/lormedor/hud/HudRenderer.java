package dev.lormedor.hud;

import dev.lormedor.config.ModConfig;
import dev.lormedor.keybind.KeybindManager;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.player.Abilities;

import org.joml.Matrix3x2fStack;

/**
 * Draws a status label in a fixed position on screen.
 *
 * Priority (highest → lowest):
 *   1. Flying  – shows "Flying" / "Flying (Nx)"
 *   2. Sneaking – shows "Sneaking" (real-time shift state)
 *   3. Sprint toggled – shows "Sprinting (Toggled)"
 *   4. None → label hidden
 */
public class HudRenderer {

	/**
	 * Every early return happens before pushMatrix, so nothing is left on the pose stack to pop.
	 */
	public static void render(GuiGraphicsExtractor gfx, DeltaTracker delta) {
		ModConfig cfg = ModConfig.get();
		if (!cfg.showHud)
			return;

		Minecraft mc = Minecraft.getInstance();
		if (mc.player == null || mc.options.hideGui)
			return;

		String text = determineText(mc.player, cfg);
		if (text == null || text.isEmpty())
			return;

		Font font = mc.font;
		float scale = cfg.hudTextScale;
		int x = cfg.hudX;
		int y = cfg.hudY;

		Matrix3x2fStack pose = gfx.pose();
		pose.pushMatrix();
		pose.translate(x, y);
		// Same translate-then-scale order as HudEditScreen, so the label lands exactly where the
		// preview was dragged.
		pose.scale(scale, scale);

		int textWidth = font.width(text);
		int textHeight = font.lineHeight;

		if (cfg.hudBackground) {
			// Manual background rect
			int padding = 3;
			// Unlike the edit preview, which always draws a box, this background appears only when
			// hudBackground is on.
			gfx.fill(-padding, -padding, textWidth + padding, textHeight + padding, 0x80000000);
		}

		// Draw text at 0, 0 in scaled space
		gfx.text(font, text, 0, 0, cfg.hudTextColor, true);

		pose.popMatrix();
	}

	// ─── Helpers ─────────────────────────────────────────────────────────────

	private static String determineText(LocalPlayer player, ModConfig cfg) {
		String open = "";
		String close = "";

		// Any style other than SQUARE or ROUND leaves open and close empty, giving a bare label.
		if (cfg.bracketStyle == ModConfig.BracketStyle.SQUARE) {
			open = "[";
			close = "]";
		} else if (cfg.bracketStyle == ModConfig.BracketStyle.ROUND) {
			open = "(";
			close = ")";
		}

		Abilities abilities = player.getAbilities();
		// Flying is checked first, so it wins over sneaking and sprinting. With the feature on and
		// a multiplier of 3 it reads "[Flying (3x)]".
		if (abilities.flying) {
			int mult = cfg.flySpeedMultiplier;
			// Only show the multiplier if the feature is enabled and multiplier is greater
			// than 1
			if (cfg.flySpeedEnabled && mult > 1) {
				return open + "Flying (" + mult + "x)" + close;
			} else {
				return open + "Flying" + close;
			}
		}

		// Sneaking is shown even if toggle-sprint is also active
		if (player.isShiftKeyDown()) {
			return open + "Sneaking" + close;
		}

		if (KeybindManager.isSprintToggled()) {
			return open + "Sprinting (Toggled)" + close;
		}

		// Null means no label, and render then draws nothing.
		return null;
	}
}
