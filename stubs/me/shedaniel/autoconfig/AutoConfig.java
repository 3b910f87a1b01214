// Replacement for AutoConfig: registers config classes, holds one instance of each, opens their screens.
package me.shedaniel.autoconfig;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Supplier;

import me.shedaniel.autoconfig.annotation.Config;
import me.shedaniel.autoconfig.gui.ConfigScreen;
import me.shedaniel.autoconfig.serializer.GsonConfigSerializer;
import net.minecraft.class_437;

public final class AutoConfig {
	private static final Map<Class<?>, ConfigHolder<?>> HOLDERS = new HashMap<>();

	public static <T extends ConfigData> ConfigHolder<T> register(
			Class<T> configClass, BiFunction<Config, Class<T>, GsonConfigSerializer<T>> serializerFactory) {
		Config definition = configClass.getAnnotation(Config.class);
		ConfigHolder<T> holder = new ConfigHolder<>(definition.name(), serializerFactory.apply(definition, configClass));
		// Registering a class twice replaces its holder here, while real AutoConfig throws; its
		// getConfigHolder also throws for an unregistered class, where this gives null.
		HOLDERS.put(configClass, holder);
		return holder;
	}

	@SuppressWarnings("unchecked")
	public static <T extends ConfigData> ConfigHolder<T> getConfigHolder(Class<T> configClass) {
		return (ConfigHolder<T>) HOLDERS.get(configClass);
	}

	public static <T extends ConfigData> Supplier<class_437> getConfigScreen(Class<T> configClass, class_437 parent) {
		return () -> new ConfigScreen(getConfigHolder(configClass), parent);
	}

	public static class ConfigHolder<T extends ConfigData> {
		public final String name;
		private final GsonConfigSerializer<T> serializer;
		private final T config;

		ConfigHolder(String name, GsonConfigSerializer<T> serializer) {
			this.name = name;
			this.serializer = serializer;
			this.config = serializer.deserialize();
		}

		public T getConfig() {
			return config;
		}

		public void save() {
			serializer.serialize(config);
		}
	}
}
