// Part of the stand-in for the Bukkit server (stubs/): not the real Bukkit API.
package org.bukkit;

public enum GameMode {
	SURVIVAL, CREATIVE
}
