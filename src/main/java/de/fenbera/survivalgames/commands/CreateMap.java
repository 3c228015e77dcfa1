/*
 * Registers a new map in maps.yml under the given name, recording its type and the world the
 * player is standing in. Only players with sg.setup can use it, and an existing map name is
 * refused so its type, world and spawns are not overwritten.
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

public class CreateMap implements CommandExecutor {
	
	
	@Override
	public boolean onCommand(CommandSender sender,Command cmd,String label,String[] args) {
		if(!(sender instanceof Player)){
			sender.sendMessage(Main.getInstance().prefix + "§cDu musst ein Spieler sein um diesen Command nutzen zu k§nnen!");
			return true;
		}

		Player p = (Player)sender;
		if(!p.hasPermission("sg.setup")){
			p.sendMessage(Main.getInstance().prefix + "§cDu hast nicht das recht das zu tun!");
			return true;
		}
		
		// Exactly two arguments are needed: the map name and its type word.
		if(args.length == 2){
			String name = args[0];
			File file = new File(Main.getInstance().getDataFolder(),"maps.yml");
			if(!FileHelper.doesMapExists(file, name)){
				FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
				
				// Any type word other than deathmatch or dm, in any letter case, yields normal;
				// for example "DM" gives deathmatch and "solo" gives normal.
				String type = "normal";
				if(args[1].equalsIgnoreCase("deathmatch") || args[1].equalsIgnoreCase("dm")){
					type = "deathmatch";
				}
				cfg.set(name + ".type",type);
				// The world name comes from where the player stands, so they must run this inside
				// the map's world.
				cfg.set(name + ".world",p.getWorld().getName());
				try {
					cfg.save(file);
					p.sendMessage(Main.getInstance().prefix + "§aDu hast die Map §e" + name + " §aerstellt!");
					return true;
				} catch (IOException e) {
					// On a save failure the stack trace goes to the console and the player gets an
					// error; the new entries exist only in the discarded in-memory config.
					e.printStackTrace();
					p.sendMessage(Main.getInstance().prefix + "§cFehler beim Speichern der Welt");
					return true;
				}
			}else{
				p.sendMessage(Main.getInstance().prefix + "§cDiese Map gibt es bereits!");
				return true;
			}
		}else{
			p.sendMessage(Main.getInstance().prefix + "§cNutze bitte §7/createMap <Name> <Type>");
			return true;
		}	
	}

}
