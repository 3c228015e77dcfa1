/*
 * Freezes hunger for spectators and in Lobby, WarmUp, Schutzzeit and Restarting. In any other
 * phase hunger runs, and the DIÄT achievement is granted when it hits empty.
 */
package de.fenbera.survivalgames.listener;

import de.fenbera.survivalgames.game.achievement.Achievement;
import de.fenbera.survivalgames.main.Main;
import de.fenbera.survivalgames.utils.PlayerUtility;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.FoodLevelChangeEvent;

public class FoodLevelChange implements Listener {

	@EventHandler
	public void on(FoodLevelChangeEvent e) {
		
		Player p = (Player) e.getEntity();
		
		if (PlayerUtility.isSpectator(p)) {
			e.setCancelled(true);
		} else {
			String status = Main.getInstance().gameManager.current().getName();
			if (status.equals("§aLobby") || status.equals("§eWarmUp") || status.equals("§9Schutzzeit") || status.equals("§cRestarting")) {
				e.setCancelled(true);
			} else {
				// This reads the player's own level, which the event has not changed yet, so it
				// fires on a change made while the bar is already empty.
				if (p.getFoodLevel() == 0) {
					Achievement.DIÄT.achieve(p.getUniqueId());
				}
			}
		}
	}
}
