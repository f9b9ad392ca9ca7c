// Stand-in for the game's LocalPlayer: the state the mod reads and sets; aiStep does nothing of its own.
package net.minecraft.client.player;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.world.entity.player.Abilities;
import net.minecraft.world.food.FoodData;

/**
 * Keeps the player state the mod reads and sets as plain fields, and setSprinting only stores the
 * flag, unlike the game, where sprinting also changes movement speed.
 */
public class LocalPlayer {

	public final Input input = new Input();
	public final Set<String> effects = new HashSet<>();
	public boolean shiftKeyDown;
	public boolean fallFlying;
	public boolean inWater;
	public boolean usingItem;
	private boolean sprinting;
	private final Abilities abilities = new Abilities();
	private final FoodData foodData = new FoodData();

	public void aiStep() {
	}

	public boolean isShiftKeyDown() {
		return shiftKeyDown;
	}

	public boolean hasEffect(String effect) {
		return effects.contains(effect);
	}

	public boolean isFallFlying() {
		return fallFlying;
	}

	public boolean isInWater() {
		return inWater;
	}

	public boolean isUsingItem() {
		return usingItem;
	}

	public FoodData getFoodData() {
		return foodData;
	}

	public boolean isSprinting() {
		return sprinting;
	}

	public void setSprinting(boolean sprinting) {
		this.sprinting = sprinting;
	}

	public Abilities getAbilities() {
		return abilities;
	}

	public static class Input {
		public boolean forward;

		public boolean hasForwardImpulse() {
			return forward;
		}
	}
}
