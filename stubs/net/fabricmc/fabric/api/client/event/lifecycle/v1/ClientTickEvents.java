// Stand-in for Fabric API's ClientTickEvents: the end-of-tick listeners.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import java.util.ArrayList;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;

public final class ClientTickEvents {

	public static final Event END_CLIENT_TICK = new Event();

	/**
	 * A plain list that Minecraft.tick runs, with no invoker as Fabric API's Event has.
	 */
	public static class Event extends ArrayList<Consumer<Minecraft>> {
		public void register(Consumer<Minecraft> listener) {
			add(listener);
		}
	}
}
