// Stand-in for Minecraft's camera: a position, set by the launcher at the local player's eyes.
package net.minecraft;

public class class_4184 {
	public class_243 pos = new class_243(0, 0, 0);

	public class_243 method_71156() {
		return pos;
	}
}
