// Part of the stand-in for the Bukkit server (stubs/): not the real Bukkit API.
package org.bukkit.command;

public interface CommandSender {

	void sendMessage(String message);

	boolean hasPermission(String permission);

	String getName();
}
