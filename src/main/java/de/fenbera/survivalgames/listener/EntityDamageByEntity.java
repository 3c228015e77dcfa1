package de.fenbera.survivalgames.listener;

import de.fenbera.survivalgames.utils.PlayerUtility;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class EntityDamageByEntity implements Listener {

	@EventHandler
	public void on(EntityDamageByEntityEvent e) {
		
		// Spectators deal no damage; EntityDamage protects the spectator who is hit.
		if (e.getDamager() instanceof Player && PlayerUtility.isSpectator((Player) e.getDamager())) {
			e.setCancelled(true);
		}
	}
}
