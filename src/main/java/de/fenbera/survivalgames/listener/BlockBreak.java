/*
 * Limits block breaking by game phase. Outside edit mode, nothing can be broken in Lobby, WarmUp
 * or Restarting. In any other phase, only block types in the break list can be broken, and only by
 * players who are not spectators.
 */
package de.fenbera.survivalgames.listener;

import de.fenbera.survivalgames.main.Main;
import de.fenbera.survivalgames.utils.PlayerUtility;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

public class BlockBreak implements Listener {

	@EventHandler
	public void on(BlockBreakEvent e) {
				
		// Edit mode skips every rule below.
		if (Main.getInstance().edit) {	
			return;
		}
		
		String status = Main.getInstance().gameManager.current().getName();
		
		/* Im Spiel dürfen lebende Spieler nur die erlaubten Blöcke abbauen */
		
		if (status.equals("§aLobby") || status.equals("§eWarmUp") || status.equals("§cRestarting")) {
			e.setCancelled(true);
		} else {
			if (!Main.getInstance().getBreakBlocks().contains(e.getBlock().getTypeId()) || PlayerUtility.isSpectator(e.getPlayer())) {
				e.setCancelled(true);
			}
		}
		
		
		
	}
}
