/*
 * Blocks item pickup for spectators, and for everyone in §aLobby, §eWarmUp, §9Schutzzeit or
 * §cRestarting. Players can pick up items only in the other states.
 */
package de.fenbera.survivalgames.listener;

import de.fenbera.survivalgames.main.Main;
import de.fenbera.survivalgames.utils.PlayerUtility;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerPickupItemEvent;

public class PlayerPickUpItem implements Listener {
	
	@EventHandler
	public void on(PlayerPickupItemEvent e) {
		
		Player p = e.getPlayer();
		
		if (PlayerUtility.isSpectator(p))
			e.setCancelled(true);
			
		else {
			String status = Main.getInstance().gameManager.current().getName();
			
			if (status.equals("§aLobby") || status.equals("§eWarmUp") || status.equals("§9Schutzzeit") || status.equals("§cRestarting"))
				e.setCancelled(true);
		}
		
	}
	
}
