// Replacement for Fabric API's world render context; the mod reads nothing from it.
package net.fabricmc.fabric.api.client.rendering.v1.world;

public interface WorldRenderContext {
}
