/*
 * Cancels every leaf decay so the map's trees keep their leaves.
 */
package de.fenbera.survivalgames.listener;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.LeavesDecayEvent;

public class LeavesDecay implements Listener {

	@EventHandler
	public void on(LeavesDecayEvent e) {
		e.setCancelled(true); 
	}
	
}
