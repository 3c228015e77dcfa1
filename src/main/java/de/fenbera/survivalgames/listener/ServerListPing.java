/*
 * Fills in the server-list entry: the max player count from the plugin, and a MOTD chosen from
 * config.yml by the current game phase.
 */
package de.fenbera.survivalgames.listener;

import de.fenbera.survivalgames.main.Main;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.ServerListPingEvent;

public class ServerListPing implements Listener {

	/**
	 * Read once when the class is loaded, so later changes to maxplayers are not shown.
	 */
	public static final int MAX_PLAYERS = Main.getInstance().maxplayers;

	@EventHandler
	public void on(ServerListPingEvent e) {
		e.setMaxPlayers(MAX_PLAYERS);
		// Turns & color codes into § codes; & has no special meaning in a regex.
		e.setMotd(getMotd().replaceAll("&", "§"));
	}

	private String getMotd() {

		String s = null;
		// config.yml is read again from disk on every ping, so edits to the MOTD appear without a
		// reload.
		File file = new File(Main.getInstance().getDataFolder(), "config.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		
		if(Main.getInstance().gameManager.current().getName().equals("§aLobby")) {
			// The server counts as full once online players reach MAX_PLAYERS.
			if(Bukkit.getOnlinePlayers().size() >= MAX_PLAYERS) {
				s = cfg.getString("motd.lobbyfull");
			} else {
				s = cfg.getString("motd.lobby");
			}
		}
		
		// Phase names differ, so at most one of these checks sets s.
		if(Main.getInstance().gameManager.current().getName().equals("§eWarmUp")) {
			s =  cfg.getString("motd.warmup");
		}
		
		if(Main.getInstance().gameManager.current().getName().equals("§9Schutzzeit")) {
			s = cfg.getString("motd.shield");
		}
		
		if(Main.getInstance().gameManager.current().getName().equals("§4Ingame")) {
			s = cfg.getString("motd.ingame");
		}
		
		if(Main.getInstance().gameManager.current().getName().equals("§cDeathMatch")) {
			s = cfg.getString("motd.deathmatch");
		}
		
		if(Main.getInstance().gameManager.current().getName().equals("§cRestarting")) {
			s = cfg.getString("motd.end");
		}
		
		// A missing config key leaves s null, and the phase's display name is shown instead.
		if(s != null) {
			
			return s;
			
		} else {
			return Main.getInstance().gameManager.current().getName();
		}
		
	}

}
