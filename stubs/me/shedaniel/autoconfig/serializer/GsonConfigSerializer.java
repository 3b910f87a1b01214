// Replacement for AutoConfig's Gson serializer: the config as JSON in config/<name>.json under the
// game folder (the working directory).
package me.shedaniel.autoconfig.serializer;

import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import me.shedaniel.autoconfig.ConfigData;
import me.shedaniel.autoconfig.annotation.Config;

public class GsonConfigSerializer<T extends ConfigData> {
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	private final Path path;
	private final Class<T> configClass;

	public GsonConfigSerializer(Config definition, Class<T> configClass) {
		this.path = Path.of("config", definition.name() + ".json");
		this.configClass = configClass;
	}

	public void serialize(T config) {
		try {
			Files.createDirectories(path.getParent());
			Files.writeString(path, GSON.toJson(config));
		} catch (Exception e) {
			throw new IllegalStateException("cannot write " + path, e);
		}
	}

	/** Reads the file when it exists; else starts from the class's defaults and writes them. */
	public T deserialize() {
		try {
			if (Files.exists(path)) return GSON.fromJson(Files.readString(path), configClass);
			T config = configClass.getConstructor().newInstance();
			serialize(config);
			return config;
		} catch (Exception e) {
			throw new IllegalStateException("cannot read " + path, e);
		}
	}
}
