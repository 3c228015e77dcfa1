// Part of the stand-in for the Bukkit server (stubs/): not the real Bukkit API.
package org.bukkit.command;

public interface CommandExecutor {

	boolean onCommand(CommandSender sender, Command cmd, String label, String[] args);
}
