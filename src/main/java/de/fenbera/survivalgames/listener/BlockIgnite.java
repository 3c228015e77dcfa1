/*
 * Fire started on purpose, for example by a player, still lights; only spreading flames are
 * blocked.
 */
package de.fenbera.survivalgames.listener;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockIgniteEvent;

public class BlockIgnite implements Listener {

	@EventHandler
	public void on(BlockIgniteEvent e) {
		if (e.getCause() == BlockIgniteEvent.IgniteCause.SPREAD) { // Wenn die Flamme sich verbreitet
			e.setCancelled(true);
		}
	}
	
}
