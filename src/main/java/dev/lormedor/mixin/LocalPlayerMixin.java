/*
 * Runs at the end of LocalPlayer's aiStep each tick. It forces sprinting while the toggle flag is
 * set and every sprint condition holds. It also scales flying speed from a base of 0.05 by the
 * configured multiplier, and records the boost so it can be undone once.
 */
package dev.lormedor.mixin;

import dev.lormedor.config.ModConfig;
import dev.lormedor.keybind.KeybindManager;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Abilities;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LocalPlayer.class)
public abstract class LocalPlayerMixin {

	/**
	 * Per-player flag, true from a boosted tick until the one-time reset.
	 */
	private boolean lormedor$boosted;

	@Inject(method = "aiStep", at = @At("TAIL"))
	private void lormedor$onAiStep(CallbackInfo ci) {
		LocalPlayer self = (LocalPlayer) (Object) this;
		ModConfig cfg = ModConfig.get();

		// Toggle sprint
		if (KeybindManager.isSprintToggled()
				&& self.input.hasForwardImpulse()
				&& !self.isShiftKeyDown()
				&& !self.hasEffect(MobEffects.BLINDNESS)
				&& !self.isFallFlying()
				&& !self.isInWater()
				&& !self.isUsingItem()
				&& (self.getFoodData().getFoodLevel() > 6 || self.getAbilities().mayfly)) {
			// Sprint is only ever set on here, never cleared, so stopping is left to the game's
			// own logic.
			self.setSprinting(true);
		}

		// Fly speed
		Abilities abilities = self.getAbilities();
		if (abilities.flying && cfg.flySpeedEnabled && cfg.flySpeedMultiplier > 1) {
			float baseSpeed = 0.05f;
			// A multiplier of 4 gives 0.05 × 4 = 0.2.
			abilities.setFlyingSpeed(baseSpeed * cfg.flySpeedMultiplier);
			lormedor$boosted = true;
		} else if (abilities.flying && lormedor$boosted) {
			// This resets to base speed once when the feature is off or at ×1, so a leftover boost
			// doesn't persist.
			abilities.setFlyingSpeed(0.05f);
			lormedor$boosted = false;
		}
	}
}
