// Stand-in for the game's DeltaTracker: the frame timing handed to HUD elements.
package net.minecraft.client;

public interface DeltaTracker {
	DeltaTracker ZERO = new DeltaTracker() {};
}
