// Stand-in for Minecraft's KeyBinding: counts the presses of its key until they are read.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {
	/** The bindings the game's key handling knows: those registered through Fabric API. */
	public static final List<class_304> REGISTERED = new ArrayList<>();
	private final int code;
	private int presses;

	public class_304(String translationKey, class_3675.class_307 type, int code, class_11900 category) {
		this.code = code;
	}

	public static void press(int code) {
		REGISTERED.stream().filter(binding -> binding.code == code).forEach(binding -> binding.presses++);
	}

	public boolean method_1436() {
		if (presses == 0) return false;
		presses--;
		return true;
	}

	public static class class_11900 {
		public static class_11900 method_74698(class_2960 id) {
			return new class_11900();
		}
	}
}
