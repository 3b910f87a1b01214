// Stand-in for Minecraft's render tick counter: the tick progress of the frame being rendered.
package net.minecraft;

public class class_9779 {
	public float tickProgress = 1f;

	public float method_60637(boolean ignoreFreeze) {
		return tickProgress;
	}
}
