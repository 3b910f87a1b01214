// Replacement for Fabric API's world render events: the host invokes BEFORE_TRANSLUCENT once a frame.
package net.fabricmc.fabric.api.client.rendering.v1.world;

import net.fabricmc.fabric.api.event.Event;

public final class WorldRenderEvents {
	public static final Event<BeforeTranslucent> BEFORE_TRANSLUCENT =
			new Event<>(listeners -> context -> listeners.forEach(l -> l.beforeTranslucent(context)));

	public interface BeforeTranslucent {
		void beforeTranslucent(WorldRenderContext context);
	}
}
