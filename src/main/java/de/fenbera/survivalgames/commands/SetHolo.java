/*
 * Handles the setholo command by storing a player's current location under the key "holo" in Data;
 * console senders and calls with extra arguments only get an error message.
 */
package de.fenbera.survivalgames.commands;

import de.fenbera.survivalgames.hologram.Data;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SetHolo implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(!(sender instanceof Player)) {
			sender.sendMessage(Data.prefix + "§cOnly a player can set the hologram.");
			// Returning true even on refusal keeps Bukkit from also printing the command's usage
			// text.
			return true;
		}
		Player player = (Player)sender;
		
		if(cmd.getName().equalsIgnoreCase("setholo")) {
			if(args.length == 0) {
		Data.setLocation("holo", player.getLocation());
		player.sendMessage(Data.prefix + "§aYou setted the hologram on your current location.");
			} else {
				player.sendMessage(Data.prefix + "§cPlease use only /setholo");
			}
		}
		return true;
	}

}
