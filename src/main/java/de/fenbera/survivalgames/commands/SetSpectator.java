/*
 * Handles /setspectator <Map> for players with sg.setup, saving their current location as the
 * spectator spawn of a map already listed in maps.yml.
 */
package de.fenbera.survivalgames.commands;

import de.fenbera.survivalgames.main.Main;
import de.fenbera.survivalgames.utils.file.FileHelper;

import java.io.File;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SetSpectator implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		if(!(sender instanceof Player)){
			sender.sendMessage(Main.getInstance().prefix + "§cDu musst ein Spieler sein!");
			return true;
		}
		Player p = (Player) sender;
		if(!p.hasPermission("sg.setup")){
			p.sendMessage(Main.getInstance().prefix + "§cDu hast nicht das Recht,das zu tun!");
			return true;
		}
		if(args.length == 1){
			String name = args[0];
			File file = new File(Main.getInstance().getDataFolder(), "maps.yml");
			// The map must already exist in maps.yml; /setspectator arena then writes the key
			// "arena.spectator".
			if(FileHelper.doesMapExists(file, name)){
				FileHelper.saveLocation(file, name + ".spectator", p.getLocation());
				p.sendMessage(Main.getInstance().prefix + "§7Der Spectator Spawn auf der Map §e" + name + " §7wurde gesetzt!");
				return true;
			}else{
				p.sendMessage(Main.getInstance().prefix + "§cDiese Map ist nicht vorhanden");
				return true;
			}
		}
		p.sendMessage(Main.getInstance().prefix + "§cNutze:§7/setspectator <Map>");
		return true;
	}

}
