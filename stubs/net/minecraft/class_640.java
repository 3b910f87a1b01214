// Stand-in for Minecraft's player-list entry: only its latency in milliseconds.
package net.minecraft;

public class class_640 {
	private final int latency;

	public class_640(int latency) {
		this.latency = latency;
	}

	public int method_2959() {
		return latency;
	}
}
