// Stand-in for Minecraft's render layer: the stand-in renderer draws every layer alike.
package net.minecraft;

public class class_12249 {
	private static final class_12249 LAYER = new class_12249();

	public static class_12249 method_76023() {
		return LAYER;
	}
}
