/*
 * Removes one numbered spawn point from a map in maps.yml. The number is matched numerically
 * against the keys under the map's spawns section, and the file is saved only when a match is
 * found. Remaining spawns keep their numbers, leaving a gap that the spawn-adding command fills
 * next time.
 */
package de.fenbera.survivalgames.commands;

import de.fenbera.survivalgames.main.Main;
import de.fenbera.survivalgames.utils.file.FileHelper;

import java.io.File;
import java.io.IOException;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class DeleteSpawn implements CommandExecutor {
	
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
		if(args.length == 2){
			String name = args[0];
			File file = new File(Main.getInstance().getDataFolder(),"maps.yml");
			if(FileHelper.doesMapExists(file, name)){
				// A non-numeric argument leaves spawn at 0, so it fails the same check as zero and
				// negatives; "abc", "0" and "-3" all get the invalid-number message.
				int spawn = 0;
				try{
					spawn = Integer.parseInt(args[1]);
				}catch(NumberFormatException ex){}
				if(spawn <= 0){
					p.sendMessage(Main.getInstance().prefix + "§cGib eine g§ltige Zahl an!");
					return true;
				}
				FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
				boolean succesfully = false;
				if(cfg.isConfigurationSection(name + ".spawns")){
					for(String s : cfg.getConfigurationSection(name + ".spawns").getKeys(false)){
						// Keys are compared as integers, so a key written as "01" still matches
						// spawn 1.
						int i = Integer.parseInt(s);
						if(spawn == i){
							succesfully = true;
							// Setting a path to null removes that entry from the configuration.
							cfg.set(name + ".spawns." + s, null);
							try {
								cfg.save(file);
							} catch (IOException e) {
								p.sendMessage(Main.getInstance().prefix + "§cBeim Speichern der Datei tratt ein Fehler auf!");
								e.printStackTrace();
								return true;
							}
							// Only the first matching key is removed, and the file is saved once.
							break;
						}
					}
				}
				// succesfully stays false when the map has no spawns section or no key matches the
				// number, and the player is told the deletion failed.
				if(succesfully){
					p.sendMessage(Main.getInstance().prefix + "§7Spawn §e" + spawn + " §7erfolgreich gel§scht!");
					return true;
				}
				p.sendMessage(Main.getInstance().prefix + "§cSpawn konnte nicht gel§scht werden!");
				return true;
			}else{
				p.sendMessage(Main.getInstance().prefix + "§cDiese Map exestiert nicht!");
				return true;
			}
			
		}else{
			p.sendMessage(Main.getInstance().prefix + "§cNutze /deletespawn <Map> <Nummer>");
			return true;
		}
	}


}
