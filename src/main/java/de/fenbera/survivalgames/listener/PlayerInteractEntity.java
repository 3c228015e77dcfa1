/*
 * Cancels every player interaction with an entity, for all players and in every game state.
 */
package de.fenbera.survivalgames.listener;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEntityEvent;

public class PlayerInteractEntity implements Listener {
	
	@EventHandler
	public void on(PlayerInteractEntityEvent e) {
		e.setCancelled(true);
	}
	
}
