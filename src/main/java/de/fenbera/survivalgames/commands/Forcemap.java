/*
 * Lists the normal maps from maps.yml, or forces a named map for the next game. Forcing works only
 * in the lobby state while the countdown still has more than WORLD_CREATION left, and not for a
 * map already selected as the normal or deathmatch map. The map's type decides whether Main's
 * normalMap or dmMap is replaced; the previous world of that kind is unloaded without saving, the
 * new world is loaded on the server thread, and every online player's lobby scoreboard is rebuilt.
 */
package de.fenbera.survivalgames.commands;

import de.fenbera.survivalgames.main.Main;
import de.fenbera.survivalgames.utils.PlayerUtility;
import de.fenbera.survivalgames.utils.file.FileHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class Forcemap implements CommandExecutor {
	
	/**
	 * Countdown time at or below which the map can no longer be changed; with 5, forcing is
	 * refused once the countdown reads 5 or less.
	 */
	final static public int WORLD_CREATION = 5;

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(!(sender instanceof Player)){
			sender.sendMessage(Main.getInstance().prefix + "§cDu musst ein Spieler sein!");
			return true;
		}
		
		Player p = (Player) sender;
		if(!p.hasPermission("sg.forcemap")){
			p.sendMessage(Main.getInstance().prefix + "§cDu hast nicht das Recht,das zu tun!");
			return true;
		}
		if(args.length == 0){
			File file = new File(Main.getInstance().getDataFolder(),"maps.yml");
			FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
			List<String>mapNames = new ArrayList<>();
			// The empty path is the root section, so its top-level keys are the map names.
			if(cfg.isConfigurationSection("")){
				for(String mapName : cfg.getConfigurationSection("").getKeys(false)){
					// Deathmatch maps are left out of the list, though they can still be forced by
					// name.
					if(!cfg.getString(mapName + ".type").equals("normal")){
						continue;
					}
					mapNames.add(mapName);
				}
			}
			p.sendMessage(Main.getInstance().prefix + "§6Verfügbare Maps:");
			for(String s : mapNames){
				p.sendMessage(Main.getInstance().prefix + "§e" + s + "\n");
			}
			return true;
		} else if(args.length == 1){
			String name = args[0];
			// Forcing the map that is already selected is refused too, so its loaded world is not
			// unloaded and reloaded.
			if(!Main.getInstance().gameManager.current().getName().equals("§aLobby") ||
					Main.getInstance().gameManager.current().getCountdown().getTime() <= WORLD_CREATION ||
					(Main.getInstance().normalMap != null && Main.getInstance().normalMap.getName().equals(name)) ||
					(Main.getInstance().dmMap != null && Main.getInstance().dmMap.getName().equals(name))){
				p.sendMessage(Main.getInstance().prefix + "§cDu kannst die Map nicht mehr ändern!");
				return true;
			}
			File file = new File(Main.getInstance().getDataFolder(),"maps.yml");
			if(FileHelper.doesMapExists(file, name)){
				final FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
				final String type = cfg.getString(name + ".type");
				final String world = cfg.getString(name + ".world");
				// A type other than normal or deathmatch changes neither map field, but the world
				// below is still loaded.
				if(type.equals("normal")){
					// The replaced world is unloaded with saving off, so changes made to it are
					// not written back.
					if(Main.getInstance().normalMap != null) Bukkit.unloadWorld(Main.getInstance().normalMap.getWorld(), false);
					Main.getInstance().normalMap = Main.getInstance().getByName(name);
				}else if(type.equals("deathmatch")){
					if(Main.getInstance().dmMap != null) Bukkit.unloadWorld(Main.getInstance().dmMap.getWorld(), false);
					Main.getInstance().dmMap = Main.getInstance().getByName(name);
				}
				// If the new map's world is already loaded, autosave is turned off at once so play
				// does not alter the saved map.
				for(World w : Bukkit.getWorlds()){
					if(w.getName().equals(world)){
						Main.getInstance().getLogger().log(Level.INFO,"Welt wurde geladen");
						w.setAutoSave(false);
					}
				}
				// The thread only hands a task to the Bukkit scheduler; the world itself is
				// created on the main server thread on a later tick, so it may not be loaded yet
				// when the confirmation below is sent.
				Thread load = new Thread(new Runnable() {
					@Override
					public void run() {
						Bukkit.getScheduler().runTask(Main.getInstance(), new Runnable() {

							@Override
							public void run() {
								WorldCreator wc = new WorldCreator(world);
								Bukkit.createWorld(wc);
								// Autosave is disabled on the freshly created world as well, for
								// the same reason.
								Bukkit.getWorld(world).setAutoSave(false);
								Main.getInstance().getLogger().log(Level.INFO,"Welt wurde geladen");
							}
						});
					}
				});
				load.start();
				p.sendMessage(Main.getInstance().prefix + "§aDu hast die Welt zu §e" + name + " §ageändert");
				for(Player all : Bukkit.getOnlinePlayers()){
					PlayerUtility.setLobbyScoreboard(all);
				}
			}else{
				p.sendMessage(Main.getInstance().prefix + "§cDiese Map exestiert nicht!");
			}
		}
		return true;
	}

}
