// Stand-in for Minecraft's client singleton (MinecraftClient); the launcher fills it from a scene.
package net.minecraft;

public class class_310 {
	private static final class_310 INSTANCE = new class_310();
	public class_1657 field_1724;
	public class_638 field_1687;
	public final class_757 field_1773 = new class_757();
	private final class_634 networkHandler = new class_634();
	private final class_9779 tickCounter = new class_9779();
	private final class_4599 bufferBuilders = new class_4599();

	/**
	 * Never null here, while in Minecraft this returns null until the client has been constructed.
	 */
	public static class_310 method_1551() {
		return INSTANCE;
	}

	public class_634 method_1562() {
		return networkHandler;
	}

	public class_9779 method_61966() {
		return tickCounter;
	}

	public class_4599 method_22940() {
		return bufferBuilders;
	}
}
