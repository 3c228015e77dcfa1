/*
 * Sets the experience gained to 0 for spectators, and for everyone while the game state is
 * §eWarmUp, §9Schutzzeit or §cRestarting. It does this by changing the event amount rather than
 * cancelling the event.
 */
package de.fenbera.survivalgames.listener;

import de.fenbera.survivalgames.main.Main;
import de.fenbera.survivalgames.utils.PlayerUtility;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerExpChangeEvent;

public class PlayerExpChange implements Listener {
	
	@EventHandler
	public void on(PlayerExpChangeEvent e) {
		
		Player p = e.getPlayer();
		
		if (PlayerUtility.isSpectator(p))
			e.setAmount(0);
			
		else {
			String status = Main.getInstance().gameManager.current().getName();
			
			if (status.equals("§eWarmUp") || status.equals("§9Schutzzeit") || status.equals("§cRestarting"))
				e.setAmount(0);
		}
		
	}
	
}
