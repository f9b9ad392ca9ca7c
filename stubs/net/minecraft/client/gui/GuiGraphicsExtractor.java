// Stand-in for the game's renderer: records what is drawn, at screen coordinates, as text.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class GuiGraphicsExtractor {

	private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
	/** A line a call: what, top-left, bottom-right, ARGB colour. */
	public final List<String> drawn = new ArrayList<>();

	public Matrix3x2fStack pose() {
		return pose;
	}

	public void fill(int x1, int y1, int x2, int y2, int color) {
		record("fill", x1, y1, x2, y2, color);
	}

	public void outline(int x, int y, int width, int height, int color) {
		record("outline", x, y, x + width, y + height, color);
	}

	public void text(Font font, String text, int x, int y, int color, boolean shadow) {
		record("text " + text, x, y, x + font.width(text), y + font.lineHeight, color);
	}

	public void centeredText(Font font, String text, int x, int y, int color) {
		text(font, text, x - font.width(text) / 2, y, color, true);
	}

	/**
	 * Unlike the game's class, nothing is drawn here: each call becomes one text line, with both
	 * corners mapped through the pose matrix.
	 */
	private void record(String what, int x1, int y1, int x2, int y2, int color) {
		Vector2f a = pose.transformPosition(x1, y1, new Vector2f());
		Vector2f b = pose.transformPosition(x2, y2, new Vector2f());
		drawn.add(what + " " + a.x + "," + a.y + " " + b.x + "," + b.y + " " + Integer.toHexString(color).toUpperCase());
	}

	@Override
	public String toString() {
		return String.join("\n", drawn);
	}
}
