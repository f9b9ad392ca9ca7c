// Stand-in for the game's InputConstants: the key type and GLFW key codes.
package com.mojang.blaze3d.platform;

public class InputConstants {
	public static final int KEY_LCONTROL = 341;

	public enum Type { KEYSYM }
}
