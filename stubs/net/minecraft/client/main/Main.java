// Stand-in for the game's start: loads the mod as Fabric does, then plays with a player walking forward.
package net.minecraft.client.main;

import com.mojang.blaze3d.platform.InputConstants;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.player.LocalPlayer;

public class Main {

	public static void main(String[] args) {
		FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)
				.forEach(ClientModInitializer::onInitializeClient);

		Minecraft mc = Minecraft.getInstance();
		mc.player = new LocalPlayer();
		mc.player.input.forward = true;
		KeyMapping.click(InputConstants.KEY_LCONTROL);
		// The key is read after the first tick's aiStep.
		mc.tick();
		mc.tick();

		GuiGraphicsExtractor gfx = new GuiGraphicsExtractor();
		mc.render(gfx);
		System.out.println("HUD drew:\n" + gfx);
		System.out.println("Player sprinting: " + mc.player.isSprinting());
	}
}
