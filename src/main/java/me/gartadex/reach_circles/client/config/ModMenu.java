/*
 * Hooks the client config into Mod Menu, so its config button opens a screen that AutoConfig
 * builds for ReachCirclesConfig.
 */
package me.gartadex.reach_circles.client.config;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import me.shedaniel.autoconfig.AutoConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(value = EnvType.CLIENT)
public class ModMenu implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // The screen supplier is resolved at once, and closing the screen returns to the parent.
        return parent -> AutoConfig.getConfigScreen(ReachCirclesConfig.class, parent).get();
    }
}
