/*
 * Handles the spawn-adding command: a player with sg.setup names an existing map in maps.yml, and
 * their current location is stored as that map's next spawn point. Non-players, players without
 * the permission, a wrong argument count and unknown maps each get a message and nothing is
 * written. Every path returns true, so Bukkit never shows the command's usage text.
 */
package de.fenbera.survivalgames.commands;

import de.fenbera.survivalgames.main.Main;
import de.fenbera.survivalgames.utils.file.FileHelper;

import java.io.File;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class AddSpawn implements CommandExecutor {
	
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
		// Only the map name is given; the spawn number is chosen automatically below.
		if(args.length == 1){
			String name = args[0];
			File file = new File(Main.getInstance().getDataFolder(),"maps.yml");
			// The map must already exist, i.e. have been registered by the map-creation command.
			if(FileHelper.doesMapExists(file, name)){
				FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
				// Finds the lowest unused spawn number, going through the keys in ascending order
				// whatever their order in the file. Keys 1,2,4 give 3, filling the gap a
				// /deletespawn left. Keys 1,2,3 give 4. No spawns section gives 1.
				int i = 1;
				if(cfg.isConfigurationSection(name + ".spawns")){
					for(int spawn : cfg.getConfigurationSection(name + ".spawns").getKeys(false).stream().map(Integer::parseInt).sorted().toList()){
						if(i < spawn){
							break;
						}
						i++;
					}
				}
				// Stored under name.spawns.<i>, the same numeric key the spawn-deletion command
				// matches when removing a spawn.
				FileHelper.saveLocation(file, name + ".spawns." + i, p.getLocation());
				p.sendMessage(Main.getInstance().prefix + "§7Du hast den Spawn " + "§e" + i + " §7erfolgreich gesetzt!");
				
				return true;
			}else{
				p.sendMessage(Main.getInstance().prefix + "§cDiese Map exestiert nicht!");
				return true;
			}
		}else{
			p.sendMessage(Main.getInstance().prefix + "§cNutze: §7/addspawn <Map>");
			return true;
		}
	}

}
