/*
 * Every creature spawn is cancelled, whatever its cause or the game phase, so no mobs appear.
 */
package de.fenbera.survivalgames.listener;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;

public class CreatureSpawn implements Listener {

	@EventHandler
	public void on(CreatureSpawnEvent e) {
			e.setCancelled(true);
	}
	
}
