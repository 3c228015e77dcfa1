/*
 * Resets the level to 0 after a level change, for spectators and for everyone in §eWarmUp,
 * §9Schutzzeit or §cRestarting. It does this by setting the player's level directly.
 */
package de.fenbera.survivalgames.listener;

import de.fenbera.survivalgames.main.Main;
import de.fenbera.survivalgames.utils.PlayerUtility;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLevelChangeEvent;

public class PlayerLevelChange implements Listener {
	
	@EventHandler
	public void on(PlayerLevelChangeEvent e) {
		
		Player p = e.getPlayer();
		
		if (PlayerUtility.isSpectator(p))
			p.setLevel(0);
			
		else {
			String status = Main.getInstance().gameManager.current().getName();
			
			if (status.equals("§eWarmUp") || status.equals("§9Schutzzeit") || status.equals("§cRestarting"))
				p.setLevel(0);
		}
		
	}
	
}
