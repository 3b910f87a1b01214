// Replacement for the screen AutoConfig builds: an entry per option, named from
// assets/<config name>/lang/en_us.json, with its value and bounds. Nothing is drawn.
package me.shedaniel.autoconfig.gui;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.Gson;

import me.shedaniel.autoconfig.AutoConfig.ConfigHolder;
import me.shedaniel.autoconfig.annotation.ConfigEntry.BoundedDiscrete;
import me.shedaniel.autoconfig.annotation.ConfigEntry.ColorPicker;
import me.shedaniel.autoconfig.annotation.ConfigEntry.Gui.Tooltip;
import net.minecraft.class_2561;
import net.minecraft.class_437;

public class ConfigScreen extends class_437 {
	public final class_437 parent;
	private final ConfigHolder<?> holder;
	private final Object config;
	private final String prefix;
	private final Map<?, ?> language;
	/** Each entry's value, in the config class's order; saving puts them in the config. */
	private final Map<Field, Object> values = new LinkedHashMap<>();

	public ConfigScreen(ConfigHolder<?> holder, class_437 parent) {
		this(holder, parent, new Gson().fromJson(new InputStreamReader(ConfigScreen.class.getResourceAsStream(
				"/assets/" + holder.name + "/lang/en_us.json"), StandardCharsets.UTF_8), Map.class));
	}

	private ConfigScreen(ConfigHolder<?> holder, class_437 parent, Map<?, ?> language) {
		super(class_2561.method_43470(String.valueOf(language.get("text.autoconfig." + holder.name + ".title"))));
		this.parent = parent;
		this.holder = holder;
		this.config = holder.getConfig();
		this.prefix = "text.autoconfig." + holder.name + ".option.";
		this.language = language;
		try {
			for (Field field : config.getClass().getFields()) {
				if (!Modifier.isStatic(field.getModifiers())) values.put(field, field.get(config));
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The title, then a line per entry: option, name, value, bounds, tooltip. */
	@Override
	public String toString() {
		StringBuilder out = new StringBuilder(field_22785.toString());
		values.forEach((field, value) -> {
			out.append("\n  ").append(field.getName()).append(" \"").append(language.get(prefix + field.getName()))
					.append("\" = ").append(show(field, value));
			BoundedDiscrete bounds = field.getAnnotation(BoundedDiscrete.class);
			if (bounds != null) out.append(" [").append(bounds.min()).append("..").append(bounds.max()).append("]");
			if (field.isAnnotationPresent(Tooltip.class)) out.append(" - ").append(language.get(prefix + field.getName() + ".@Tooltip"));
		});
		return out.toString();
	}

	/** Sets an entry as its widget would: a bounded value stays within its bounds. */
	public void set(String option, String text) throws NoSuchFieldException {
		Field field = config.getClass().getField(option);
		BoundedDiscrete bounds = field.getAnnotation(BoundedDiscrete.class);
		if (field.getType() == boolean.class) {
			if (!text.matches("true|false")) throw new IllegalArgumentException("not true or false: " + text);
			values.put(field, Boolean.valueOf(text));
			return;
		}
		double number = field.getType() == float.class ? Float.parseFloat(text) : Long.decode(text);
		if (bounds != null) number = Math.max(bounds.min(), Math.min(bounds.max(), number));
		values.put(field, field.getType() == float.class ? (Object) (float) number : (Object) (int) number);
	}

	/** Puts every entry's value into the config, writes its file and returns the option's value as saved. */
	public String save(String option) throws ReflectiveOperationException {
		for (Map.Entry<Field, Object> entry : values.entrySet()) entry.getKey().set(config, entry.getValue());
		holder.save();
		Field field = config.getClass().getField(option);
		return show(field, field.get(config));
	}

	private static String show(Field field, Object value) {
		return field.isAnnotationPresent(ColorPicker.class) ? String.format("#%06X", value) : String.valueOf(value);
	}
}
