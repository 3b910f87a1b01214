// Stand-in for Minecraft's player: a name, a position and the position at the last tick, two flags.
package net.minecraft;

import java.util.UUID;

public class class_1657 {
	public final String name;
	private final UUID uuid;
	public class_243 pos;
	public class_243 lastTickPos;
	public boolean invisible;
	public boolean spectator;

	public class_1657(String name, class_243 pos) {
		this.name = name;
		this.uuid = UUID.nameUUIDFromBytes(name.getBytes());
		this.pos = this.lastTickPos = pos;
	}

	public UUID method_5667() {
		return uuid;
	}

	public double method_23317() {
		return pos.field_1352;
	}

	public double method_23318() {
		return pos.field_1351;
	}

	public double method_23321() {
		return pos.field_1350;
	}

	public class_243 method_61411() {
		return lastTickPos;
	}

	public class_4050 method_18376() {
		return class_4050.field_18076;
	}

	/**
	 * Returns a fixed 1.62 whatever the pose, whereas in Minecraft the eye height depends on the
	 * pose, being lower when sneaking, for example.
	 */
	public float method_18381(class_4050 standing) {
		return 1.62f;
	}

	public boolean method_5767() {
		return invisible;
	}

	public boolean method_7325() {
		return spectator;
	}

	public double method_5858(class_1657 other) {
		double dx = pos.field_1352 - other.pos.field_1352;
		double dy = pos.field_1351 - other.pos.field_1351;
		double dz = pos.field_1350 - other.pos.field_1350;
		return dx * dx + dy * dy + dz * dz;
	}

	public float method_5739(class_1657 other) {
		return (float) Math.sqrt(method_5858(other));
	}

	public void method_7353(class_2561 message, boolean actionBar) {
		System.out.println((actionBar ? "[action bar] " : "[chat] ") + message);
	}
}
