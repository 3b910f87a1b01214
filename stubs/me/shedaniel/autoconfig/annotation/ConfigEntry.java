// Replacement for AutoConfig's entry annotations, read by the config screen.
package me.shedaniel.autoconfig.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ConfigEntry {
	@Retention(RetentionPolicy.RUNTIME)
	public @interface BoundedDiscrete {
		long min() default 0;

		long max();
	}

	@Retention(RetentionPolicy.RUNTIME)
	public @interface ColorPicker {
	}

	public static class Gui {
		@Retention(RetentionPolicy.RUNTIME)
		public @interface Tooltip {
		}
	}
}
