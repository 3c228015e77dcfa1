// Part of the stand-in for the Bukkit server (stubs/): not the real Bukkit API.
package org.bukkit.event.block;

public enum Action {
	RIGHT_CLICK_BLOCK, RIGHT_CLICK_AIR
}
