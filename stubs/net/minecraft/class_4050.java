// Stand-in for Minecraft's entity pose: players here only stand.
package net.minecraft;

public enum class_4050 {
	field_18076
}
