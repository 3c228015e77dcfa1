/*
 * Toggles a maintenance mode and, once it is on, lets a setup player choose which map they are
 * editing. With no argument during the lobby phase it stops the lobby countdown, sets Main's edit
 * flag, kicks everyone without sg.setup and puts the rest in creative mode; a second call while
 * the flag is set shuts the server down. With one argument it records the map name for the player
 * in editMap, which requires the mode to be on already.
 */
package de.fenbera.survivalgames.commands;

import de.fenbera.survivalgames.main.Main;
import de.fenbera.survivalgames.utils.file.FileHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Edit implements CommandExecutor {

	/**
	 * Shared map from player to the name of the map they are editing; each player has at most one
	 * entry.
	 */
	public static Map<Player,String>editMap = new HashMap<>();
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(!(sender instanceof Player)){
			sender.sendMessage(Main.getInstance().prefix + "§cDu musst ein Spieler sein!");
			return true;
		}
		
		Player p = (Player)sender;
		if(!p.hasPermission("sg.setup")){
			p.sendMessage(Main.getInstance().prefix + "§cDu hast nicht das Recht,das zu tun!");
			return true;
		}
		
		if(args.length == 0){
			if(!Main.getInstance().edit){
				// The lobby state is recognised by its display name, colour code included.
				if(Main.getInstance().gameManager.current().getName().equals("§aLobby")){
					// Stopping the countdown keeps a game from starting while the server is in
					// maintenance.
					Main.getInstance().gameManager.current().getCountdown().stop(false);
					Main.getInstance().edit = true;
					for(Player all : Bukkit.getOnlinePlayers()){
					    all.setExp(0);
		     	        all.setLevel(0);
		     	        if(!all.hasPermission("sg.setup")){
		     	        	all.kickPlayer(Main.getInstance().prefix + "§cDer Server wurde gerade in Wartung gesetzt\nEr geht sp§ter wieder online!");
		     	        }else{
		     	        	all.setGameMode(GameMode.CREATIVE);
		     	        }
					}
					// Autosave is switched on for each selected map world so that changes made
					// during maintenance are written to disk; a null map of either kind is
					// skipped.
					if(Main.getInstance().normalMap != null)
						Bukkit.getWorld(Main.getInstance().normalMap.getWorld()).setAutoSave(true);
					if(Main.getInstance().dmMap != null)
						Bukkit.getWorld(Main.getInstance().dmMap.getWorld()).setAutoSave(true);
					p.sendMessage(Main.getInstance().prefix + "§aDer Server kann nun gewartet werden!");
					return true;
				}else{
					p.sendMessage(Main.getInstance().prefix + "§cDer Server kann nur w§hrend der Lobby Phase gewartet werden!" +
							"\n§7Beachte das alle §nderungen an der Map gespeichert werden!");
				}
			}else{
				p.sendMessage(Main.getInstance().prefix + "§cWartung aufgehoben \n§cDer Server wird restartet!");
				// Leaving maintenance is done by a full shutdown; the edit flag itself is not
				// cleared here.
				Bukkit.shutdown();
				return true;
			}
			// Reached after the not-in-lobby message, when maintenance was not started.
			return true;
		}else if (args.length == 1){
			if(!Main.getInstance().edit){
				p.sendMessage(Main.getInstance().prefix + "§cWarte zuerst den Server");
				return true;
			}
			String name = args[0];
			File file = new File(Main.getInstance().getDataFolder(),"maps.yml");
			if(FileHelper.doesMapExists(file, name)){
				if(editMap.containsKey(p))
					editMap.remove(p);
				editMap.put(p, name);
				p.sendMessage(Main.getInstance().prefix + "§aDu editierst nun §e" + name);
			}else{
				p.sendMessage(Main.getInstance().prefix + "§cDiese Map ist nicht vorhanden");
			}
			return true;
		}else{
			p.sendMessage(Main.getInstance().prefix + "§cNutze §7/edit [Map]");
			return true;
		}			

	}

}
