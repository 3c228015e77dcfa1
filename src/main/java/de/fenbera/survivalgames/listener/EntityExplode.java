/*
 * Explosions, including TNT primed by BlockPlace, still go off but leave the arena's blocks
 * standing.
 */
package de.fenbera.survivalgames.listener;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityExplodeEvent;

public class EntityExplode implements Listener {

	@EventHandler
	public void on(EntityExplodeEvent e) {
		e.blockList().clear(); // Explosionen zerstören keine Blöcke
	}
	
}
