/*
 * Routes player clicks. The achievements item opens its menu whatever the state, and chest blocks
 * never open the normal way. During §9Schutzzeit or §4Ingame, a playing player's right-click on a
 * chest opens an inventory from the chest manager. Spectators have every interaction cancelled,
 * and can open the spectator menu with the spectator item.
 */
package de.fenbera.survivalgames.listener;

import de.fenbera.survivalgames.main.Main;
import de.fenbera.survivalgames.utils.PlayerUtility;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class PlayerInteract implements Listener {
	
	public static final Material CHEST_BLOCK = Material.CHEST;
	
	@EventHandler
	public void on(PlayerInteractEvent e) {
		
		Player p = e.getPlayer();
		
		// This matches the display name that PlayerJoin gives the nether star. It is checked
		// before spectator status and game state.
		if (p.getItemInHand() != null && p.getItemInHand().hasItemMeta() && p.getItemInHand().getItemMeta().hasDisplayName() && p.getItemInHand().getItemMeta().getDisplayName().equals("§3Errungenschaften")) {
			PlayerUtility.openAchievementsInventory(p);
			return;
		}
		
		String status = Main.getInstance().gameManager.current().getName();
		
		// Every right-click on a chest is cancelled first, so the block's own inventory never
		// opens. Only the branch below shows a replacement.
		if (e.getAction() == Action.RIGHT_CLICK_BLOCK) {
			
			if (e.getClickedBlock().getType() == CHEST_BLOCK)
				e.setCancelled(true);
				
		}
		
		if (!PlayerUtility.isSpectator(p)) {
			
			if (status.equals("§9Schutzzeit") || status.equals("§4Ingame")) {
				
				if (e.getAction() == Action.RIGHT_CLICK_BLOCK)
					
					if (e.getClickedBlock().getType() == CHEST_BLOCK) {
						e.setCancelled(true);
						// addChest runs before getAt reads the inventory for the same clicked
						// location.
						Main.getInstance().chestManager.addChest(p, e.getClickedBlock().getLocation());
						PlayerUtility.playSound(p, Sound.CHEST_OPEN);
						p.openInventory(Main.getInstance().chestManager.getAt(e.getClickedBlock().getLocation()).getInventory());
					}
					
			}
			
		} else {
			
			e.setCancelled(true);
			
			if (e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK)
				
				if (p.getItemInHand() != null && p.getItemInHand().hasItemMeta() && p.getItemInHand().getItemMeta().hasDisplayName() && p.getItemInHand().getItemMeta().getDisplayName().equals(PlayerUtility.getSpectatorName()))
					p.openInventory(PlayerUtility.getSpectatorInventory());
					
		}
		
	}
	
}
