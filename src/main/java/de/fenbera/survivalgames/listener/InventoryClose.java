package de.fenbera.survivalgames.listener;

import de.fenbera.survivalgames.utils.PlayerUtility;

import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryCloseEvent;

public class InventoryClose implements Listener {

	@EventHandler
	public void on(InventoryCloseEvent e) {
		
		// Loot chests are recognised by the title Main gives the ChestManager.
		if (e.getInventory().getName().equals("§8Truhe")) {
			PlayerUtility.playSound((Player) e.getPlayer(), Sound.CHEST_CLOSE);
		}
	}
}
