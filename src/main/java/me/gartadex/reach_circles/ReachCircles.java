/*
 * Fabric mod entry point whose initializer performs no setup.
 */
package me.gartadex.reach_circles;

import net.fabricmc.api.ModInitializer;

public class ReachCircles implements ModInitializer {
    /**
     * Fabric Loader calls this during mod initialization.
     */
    @Override
    public void onInitialize() {

    }
}
