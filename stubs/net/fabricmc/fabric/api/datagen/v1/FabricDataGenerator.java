// Replacement for Fabric API's data generator: keeps the packs that entrypoints create for one mod.
package net.fabricmc.fabric.api.datagen.v1;

import java.util.ArrayList;
import java.util.List;

public class FabricDataGenerator {
	public final List<Pack> packs = new ArrayList<>();
	private final String modId;

	public FabricDataGenerator(String modId) {
		this.modId = modId;
	}

	public Pack createPack() {
		Pack pack = new Pack(modId + " pack " + (packs.size() + 1));
		packs.add(pack);
		return pack;
	}

	public record Pack(String name) {
	}
}
