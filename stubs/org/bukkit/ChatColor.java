// Part of the stand-in for the Bukkit server (stubs/): not the real Bukkit API.
package org.bukkit;

public final class ChatColor {

	private ChatColor() {}

	/** Removes the § colour and format codes. */
	public static String stripColor(String text) {
		return text == null ? null : text.replaceAll("(?i)§[0-9A-FK-OR]", "");
	}
}
