/*
 * Fire may still burn, but it never consumes blocks, whatever the game phase.
 */
package de.fenbera.survivalgames.listener;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBurnEvent;

public class BlockBurn implements Listener {

	@EventHandler
	public void on(BlockBurnEvent e) {
		e.setCancelled(true); // Blöcke brennen unter keinen Umständen ab!
	}
}
