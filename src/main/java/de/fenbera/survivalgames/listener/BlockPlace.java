/*
 * Controls block placing like BlockBreak, but checks against the build list, and turns placed TNT
 * into primed TNT at once. Outside edit mode, nothing can be placed in Lobby, WarmUp or
 * Restarting.
 */
package de.fenbera.survivalgames.listener;

import de.fenbera.survivalgames.main.Main;
import de.fenbera.survivalgames.utils.PlayerUtility;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;

public class BlockPlace implements Listener {

	@EventHandler
	public void on(BlockPlaceEvent e) {
		Player p = e.getPlayer();
		
		// In edit mode every block stays as placed, and TNT is not primed.
		if (Main.getInstance().edit) {
			return;
		}
		
		String status = Main.getInstance().gameManager.current().getName();
		
		if (status.equals("§aLobby") || status.equals("§eWarmUp") || status.equals("§cRestarting")) {
			e.setCancelled(true);
		} else {
			// The placed block is checked before TNT is primed, so only TNT that may be placed is.
			if (!Main.getInstance().getBuildBlocks().contains(e.getBlock().getTypeId()) || PlayerUtility.isSpectator(p)) {
				
				e.setCancelled(true);
			}
			
			// Gesetztes TNT wird sofort gezündet
			if (e.getBlock().getType() == Material.TNT && !e.isCancelled()) {
				Location loc = e.getBlock().getLocation();
				// The TNT block is removed so only the spawned entity remains at its spot.
				e.getBlock().setType(Material.AIR);
				TNTPrimed tnt = (TNTPrimed) p.getWorld().spawnEntity(loc, EntityType.PRIMED_TNT);
				// 3 × 20 = 60 ticks, about three seconds at 20 ticks per second.
				tnt.setFuseTicks(3 * 20);
				
			}
		}
		
	}

}
