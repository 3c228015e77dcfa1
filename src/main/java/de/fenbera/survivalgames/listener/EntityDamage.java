/*
 * Decides which damage players take in each phase. Spectators never take any, and nobody does in
 * Lobby, Restarting or WarmUp. During Schutzzeit only void damage passes, so falling out of the
 * world still kills. In any other phase damage is left as is.
 */
package de.fenbera.survivalgames.listener;

import de.fenbera.survivalgames.main.Main;
import de.fenbera.survivalgames.utils.PlayerUtility;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;

public class EntityDamage implements Listener {

	@EventHandler
	public void on(EntityDamageEvent e) {
		
		/* In der Schutzzeit wirkt nur noch Schaden durch das Void */
		
		if (e.getEntity() instanceof Player) {
			
			Player p = (Player) e.getEntity();
			String status = Main.getInstance().gameManager.current().getName();
			
			if (PlayerUtility.isSpectator(p)) {
				e.setCancelled(true);
			} else {
				if (status.equals("§aLobby") || status.equals("§cRestarting") || status.equals("§eWarmUp")) {
					e.setCancelled(true);
				
				} else {
					if (status.equals("§9Schutzzeit")) {
						if (e.getCause() != EntityDamageEvent.DamageCause.VOID) {
							e.setCancelled(true);
						}
						
						
					}
				}
			}
		}
	}
}
