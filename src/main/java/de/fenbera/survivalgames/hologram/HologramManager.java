/*
 * Builds a personal stats hologram for each player who joins, at the location stored as "holo" in
 * loc.yml. The text lines come from hologram.yml, with & turned into the § colour marker and
 * placeholders replaced by the player's name or by counts read through SQL. The static holo map
 * keeps one Hologram per player name, so an earlier one is removed before the new one is sent and
 * stored.
 */
package de.fenbera.survivalgames.hologram;

import de.fenbera.survivalgames.game.Hologram;

import java.util.HashMap;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class HologramManager implements Listener
{

	   public static HashMap<String, Hologram> holo = new HashMap<>();

	   @EventHandler
	   public void on(PlayerJoinEvent e)
	   {


	      Player p = e.getPlayer();

	      // Removes a hologram left from an earlier join so the player never holds two at once.
	      if(HologramManager.holo.containsKey(p.getName()))
	      {

	    	  holo.get(p.getName()).remove();
	    	  holo.remove(p.getName());
	        
	      }

	      // Always true after the removal above.
	      if(!HologramManager.holo.containsKey(p.getName()))
	      {

	    	  
                
            	// Copies only the world and coordinates, so the stored yaw is dropped, and
            	// getLocation runs four times, each rebuilding from the loaded keys.
            	Location pLoc = new Location(Data.getLocation("holo").getWorld(), Data.getLocation("holo").getX(), Data.getLocation("holo").getY(), Data.getLocation("holo").getZ());
    	            	
            	String[] lines = new String[6];
                 	
            	// Each count below costs two queries (the existence check, then the select), so
            	// one join makes ten database round trips for five counts.
            	lines[0] = Config.getString("name: ").replace("&", "§").replace("%p%", p.getName());
            	lines[1] = Config.getString("kills: ").replace("&", "§").replace("%c%",  String.valueOf(SQL.getKills(p.getUniqueId().toString())));
            	lines[2] = Config.getString("tode: ").replace("%g%", String.valueOf(SQL.getDeaths(p.getUniqueId().toString()))).replace("&", "§");
            	lines[3] = Config.getString("punkte: ").replace("%p%", String.valueOf(SQL.getPunktes(p.getUniqueId().toString()))).replace("&", "§");            	
            	lines[4] = Config.getString("gespielt: ").replace("%s%", String.valueOf(SQL.getPlayed(p.getUniqueId().toString()))).replace("&", "§");
            	lines[5] = Config.getString("wins: ").replace("%w%", String.valueOf(SQL.getWins(p.getUniqueId().toString()))).replace("&", "§");
            	
            	Hologram h = new Hologram(pLoc, p, lines);
            	
            	h.send();
            
	            // Stored under the name so the player's next join finds and removes it.
	            holo.put(p.getName(), h);
            
	            System.out.println("Hologram gesetzt.");
	            
	           
	      }

	   }
	
}
