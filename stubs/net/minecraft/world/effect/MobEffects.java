// Stand-in for the game's MobEffects: the effect that the mod checks.
package net.minecraft.world.effect;

public class MobEffects {
	public static final String BLINDNESS = "minecraft:blindness";
}
