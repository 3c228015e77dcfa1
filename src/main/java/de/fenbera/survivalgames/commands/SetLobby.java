/*
 * Saves the calling setup player's current location as the lobby entry in locs.yml, replacing any
 * earlier one.
 */
package de.fenbera.survivalgames.commands;

import de.fenbera.survivalgames.main.Main;
import de.fenbera.survivalgames.utils.file.FileHelper;

import java.io.File;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SetLobby implements CommandExecutor {
	
	@Override
	public boolean onCommand(CommandSender sender,Command cmd,String label,String[] args) {
		if(!(sender instanceof Player)){
			sender.sendMessage(Main.getInstance().prefix + "§cDu musst ein Spieler sein!");
			return true;
		}
		
		Player p = (Player)sender;
		if(!p.hasPermission("sg.setup")){
			p.sendMessage(Main.getInstance().prefix + "§cDu hast nicht das Recht,das zu tun!");
			return true;
		}
		
		// Any arguments after the command are ignored; the location is taken as the player stands,
		// including view direction.
		FileHelper.saveLocation(new File(Main.getInstance().getDataFolder(),"locs.yml"), "lobby", p.getLocation());
		p.sendMessage(Main.getInstance().prefix + "§7Du hast die §eLobby §7gesetzt!");
		return true;
	}

}
