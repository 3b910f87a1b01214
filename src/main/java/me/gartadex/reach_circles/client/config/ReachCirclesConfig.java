/*
 * Holds client-side settings that AutoConfig saves under the name "reach_circles" and turns into a
 * GUI with tooltips, bounded sliders and color pickers. The helper methods turn integer percent or
 * hundredths fields into floats.
 */
package me.gartadex.reach_circles.client.config;

import me.shedaniel.autoconfig.ConfigData;
import me.shedaniel.autoconfig.annotation.Config;
import me.shedaniel.autoconfig.annotation.ConfigEntry.BoundedDiscrete;
import me.shedaniel.autoconfig.annotation.ConfigEntry.ColorPicker;
import me.shedaniel.autoconfig.annotation.ConfigEntry.Gui.Tooltip;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Config(name = "reach_circles")
@Environment(value = EnvType.CLIENT)
public class ReachCirclesConfig implements ConfigData {

    @Tooltip
    public boolean enableCircles = true;

    @Tooltip
    public boolean enablePingCompensation = true;

    @Tooltip
    public boolean filledCircle = false;

    @Tooltip
    public boolean enableLocalGreen = true;

    @Tooltip
    public boolean enableOtherGreen = true;

    @Tooltip
    public boolean enableOtherGreen2 = false;

    @Tooltip
    @BoundedDiscrete(min = 16, max = 512)
    public int segments = 64;

    @Tooltip
    @BoundedDiscrete(min = 0, max = 100)
    public int opacityPercent = 50;

    @Tooltip
    @BoundedDiscrete(min = 2, max = 4)
    public float baseRadius = 3.0f;

    @Tooltip
    @BoundedDiscrete(min = 1, max = 100)
    public int thicknessTimes100 = 15;

    @Tooltip
    @BoundedDiscrete(min = 10, max = 40)
    public int smoothingPercent = 15;

    @Tooltip
    @BoundedDiscrete(min = 10, max = 200)
    public int maxDistance = 100;

    @Tooltip
    public boolean enableLOD = true;

    @Tooltip
    @BoundedDiscrete(min = 10, max = 100)
    public int lodStrength = 50;

    @ColorPicker
    @Tooltip
    public int selfCanReachColor = 0x00FF00;

    @ColorPicker
    @Tooltip
    public int selfCannotReachColor = 0xFF0000;

    @ColorPicker
    @Tooltip
    public int otherCanReachColor = 0x00FF00;

    @ColorPicker
    @Tooltip
    public int otherCannotReachColor = 0xFF0000;

    // helpers
    public float getOpacity() {
        // Float division keeps the fraction, so the default 50 gives 0.5 and the bounds give 0.0
        // to 1.0.
        return opacityPercent / 100f;
    }

    public float getThickness() {
        return thicknessTimes100 / 100f;
    }

    public float getSmoothingAlpha() {
        // The bounds 10 to 40 map to 0.1 to 0.4, and the default 15 gives 0.15.
        return smoothingPercent / 100f;
    }
}
