// Replacement for AutoConfig's marker of config classes.
package me.shedaniel.autoconfig;

public interface ConfigData {
}
