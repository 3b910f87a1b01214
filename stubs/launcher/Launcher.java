// Stand-in for the host (Fabric Loader and the game), not the real one: loads the mod as fabric.mod.json
// names it, then plays a scene, one command a line (see README).
package launcher;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ModMenuApi;

import me.shedaniel.autoconfig.gui.ConfigScreen;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.minecraft.class_1657;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_437;
import net.minecraft.class_638;
import net.minecraft.class_640;

public class Launcher {
	private static final Map<String, List<Object>> ENTRYPOINTS = new HashMap<>();
	private static String modId;

	public static void main(String[] args) throws Exception {
		System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
		JsonObject mod = JsonParser.parseString(
				new String(Launcher.class.getResourceAsStream("/fabric.mod.json").readAllBytes())).getAsJsonObject();
		modId = mod.get("id").getAsString();
		for (Map.Entry<String, JsonElement> kind : mod.getAsJsonObject("entrypoints").entrySet()) {
			for (JsonElement name : kind.getValue().getAsJsonArray()) {
				// Only plain class-name strings are read, each built with its no-argument
				// constructor; Fabric Loader also accepts entries written as objects with an
				// adapter and value, and "Class::member" references, which this stub does not
				// handle.
				Object entrypoint = Class.forName(name.getAsString()).getConstructor().newInstance();
				ENTRYPOINTS.computeIfAbsent(kind.getKey(), k -> new ArrayList<>()).add(entrypoint);
			}
		}
		for (Object entrypoint : entrypoints("main")) ((ModInitializer) entrypoint).onInitialize();
		for (Object entrypoint : entrypoints("client")) ((ClientModInitializer) entrypoint).onInitializeClient();
		System.out.printf("[launcher] %s loaded: %d key binding(s), %d tick and %d render listener(s)%n", modId,
				class_304.REGISTERED.size(), ClientTickEvents.END_CLIENT_TICK.listenerCount(),
				WorldRenderEvents.BEFORE_TRANSLUCENT.listenerCount());

		List<String> lines = Files.readAllLines(Path.of(args[0]));
		for (int i = 0; i < lines.size(); i++) {
			String[] words = lines.get(i).replaceAll("#.*", "").trim().split("\\s+");
			try {
				if (!words[0].isEmpty()) play(words);
			} catch (Exception e) {
				System.out.println("[launcher] error on line " + (i + 1) + ": " + e);
			}
		}
	}

	private static List<Object> entrypoints(String kind) {
		return ENTRYPOINTS.getOrDefault(kind, List.of());
	}

	private static void play(String[] words) throws Exception {
		class_310 client = class_310.method_1551();
		switch (words[0]) {
			case "player" -> {
				class_243 pos = new class_243(Double.parseDouble(words[2]), Double.parseDouble(words[3]),
						Double.parseDouble(words[4]));
				if (client.field_1687 == null) client.field_1687 = new class_638();
				class_1657 player = client.field_1687.players.stream()
						.filter(p -> p.name.equals(words[1])).findFirst().orElse(null);
				if (player == null) client.field_1687.players.add(player = new class_1657(words[1], pos));
				if (client.field_1724 == null) client.field_1724 = player;
				player.lastTickPos = player.pos;
				player.pos = pos;
				List<String> rest = List.of(words).subList(5, words.length);
				player.invisible = rest.contains("invisible");
				player.spectator = rest.contains("spectator");
				Map<UUID, class_640> playerList = client.method_1562().playerList;
				playerList.remove(player.method_5667());
				for (String word : rest) {
					if (word.startsWith("ping=")) {
						playerList.put(player.method_5667(), new class_640(Integer.parseInt(word.substring(5))));
					} else if (!word.matches("invisible|spectator")) {
						throw new IllegalArgumentException("unknown word " + word);
					}
				}
			}
			case "tick" -> {
				for (int n = words.length > 1 ? Integer.parseInt(words[1]) : 1; n > 0; n--) {
					ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
				}
			}
			case "press" -> class_304.press(Integer.parseInt(words[1]));
			case "render" -> {
				float progress = words.length > 1 ? Float.parseFloat(words[1]) : 1f;
				client.method_61966().tickProgress = progress;
				class_1657 local = client.field_1724;
				if (local != null) {
					class_243 at = local.method_61411().method_35590(local.pos, progress);
					client.field_1773.method_19418().pos = new class_243(at.field_1352,
							at.field_1351 + local.method_18381(local.method_18376()), at.field_1350);
				}
				WorldRenderEvents.BEFORE_TRANSLUCENT.invoker().beforeTranslucent(new WorldRenderContext() {});
			}
			case "datagen" -> {
				FabricDataGenerator generator = new FabricDataGenerator(modId);
				for (Object entrypoint : entrypoints("fabric-datagen")) {
					((DataGeneratorEntrypoint) entrypoint).onInitializeDataGenerator(generator);
				}
				System.out.println("[launcher] datagen made " + generator.packs.size() + " pack(s): " + generator.packs);
			}
			case "config" -> {
				class_437 modList = new class_437(class_2561.method_43470("Mods"));
				ModMenuApi api = (ModMenuApi) entrypoints("modmenu").get(0);
				ConfigScreen screen = (ConfigScreen) api.getModConfigScreenFactory().create(modList);
				System.out.println("[config screen] " + screen);
				screen.set(words[1], words[2]);
				System.out.println("[config screen] saved " + words[1] + " = " + screen.save(words[1]));
			}
			default -> throw new IllegalArgumentException("unknown command " + words[0]);
		}
	}
}
