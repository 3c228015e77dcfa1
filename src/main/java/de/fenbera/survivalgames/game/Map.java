/*
 * Holds one arena: its name, world name, optional spectator spawn and list of player spawns.
 * teleport moves every online player: spectators go to the spectator spawn and everyone else onto
 * the spawns. It records each non-spectator's spawn, which getLocation returns afterwards; for
 * spectators, or before teleport, getLocation gives null.
 */
package de.fenbera.survivalgames.game;

import de.fenbera.survivalgames.main.Main;
import de.fenbera.survivalgames.utils.PlayerUtility;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public class Map {

	private List<Location> locs;
	private String name, world;
	private Location spectator;
	private java.util.Map<UUID, Location> playerLocs;

	public Map(String name, String world, Location spectator, List<Location> locs) {
		this.name = name;
		this.world = world;
		this.spectator = spectator;
		playerLocs = new HashMap<>();
		this.locs = locs;
	}

	public void teleport() {
		// A missing spectator spawn only logs a warning, and spectators are then left where they
		// stand.
		if(spectator == null){
			Main.getInstance().getLogger().log(Level.WARNING, "Der Spectator-Spawn auf " + name + " wurde nicht gesetzt!");
		}
		if(locs.size() > 0){
			int size = locs.size();
			int spawn = 0;
			for (Player all : Bukkit.getOnlinePlayers()) {
				if (PlayerUtility.isSpectator(all)) {
					if(all != null && spectator != null) all.teleport(spectator);
					continue;
				}else{
					// Spawns are reused round-robin when there are more players than spawns
					if(spawn >= size) spawn = 0;
					// With 3 spawns and 5 players, the spawns used are 0, 1, 2, 0, 1.
					all.teleport(locs.get(spawn));
					playerLocs.put(all.getUniqueId(), locs.get(spawn));
					spawn++;
				}
			}
		}else{
			Main.getInstance().getLogger().log(Level.WARNING, "Keine Mapsspawns auf der Map " + name + " Vorhanden!");
		}
	}
	
	public Location getLocation(Player p){
		return playerLocs.get(p.getUniqueId());
	}
	
	public String getWorld() {
		return world;
	}
	
	public String getName() {
		return name;
	}
	
	public void teleportSpectator(Player player){
		if(spectator != null){
			if(player != null) player.teleport(spectator);
		}
	}
	
	public Location getSpectator() {
		if(spectator != null){
			return spectator;
		}
		return null;
	}

}
