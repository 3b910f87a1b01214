/*
 * Implements Fabric's ModInitializer with an empty onInitialize, so it runs no setup code at
 * startup.
 */
package me.gartadex.reachCircles;

import net.fabricmc.api.ModInitializer;

public class ReachCircles implements ModInitializer {
	@Override
	public void onInitialize() {}
}
