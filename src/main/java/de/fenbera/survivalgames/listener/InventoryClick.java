/*
 * Makes two menus read-only by their title and turns the spectator menu into a teleporter. The
 * clicked item's display name, with colour codes removed, is matched against living players'
 * names, and the clicker is sent to that player.
 */
package de.fenbera.survivalgames.listener;

import de.fenbera.survivalgames.main.Main;
import de.fenbera.survivalgames.utils.PlayerUtility;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class InventoryClick implements Listener {

	@SuppressWarnings("deprecation")
	@EventHandler
	public void on(InventoryClickEvent e) {
		Player p = (Player) e.getWhoClicked();
	
		if (e.getInventory().getName().equals("§3Errungenschaften")) {
			e.setCancelled(true);
		}
		if (e.getInventory().getName().equals(PlayerUtility.getSpectatorName())) {
			e.setCancelled(true);
			// Empty slots and items without meta end the click silently, without the message
			// below.
			if (e.getCurrentItem() == null || !e.getCurrentItem().hasItemMeta()) {
				return;
			}
			String name = ChatColor.stripColor(e.getCurrentItem().getItemMeta().getDisplayName());
			for (Player all : PlayerUtility.getLivingPlayers()) {
				if (all.getName().equals(name)) {
					p.teleport(all);
					return;
				}
			}
		// Reached only when no living player has that name, for example when that player is no
		// longer among the living.
		p.sendMessage(Main.getInstance().prefix+"§cDieser Spieler ist soeben gestorben!");
		}	
	}
}
