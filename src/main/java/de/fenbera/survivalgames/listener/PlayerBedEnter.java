/*
 * Cancels every attempt to enter a bed, so no player can sleep in any phase.
 */
package de.fenbera.survivalgames.listener;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerBedEnterEvent;

public class PlayerBedEnter implements Listener {

	@EventHandler
	public void on(PlayerBedEnterEvent e) {
		e.setCancelled(true);
	}
}
