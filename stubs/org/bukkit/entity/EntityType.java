// Part of the stand-in for the Bukkit server (stubs/): not the real Bukkit API.
package org.bukkit.entity;

public enum EntityType {
	PLAYER, ARROW, ENDER_PEARL, THROWN_EXP_BOTTLE, SPLASH_POTION, FIREWORK, PRIMED_TNT, ZOMBIE
}
