/*
 * Controls item drops. Spectators can never drop, nothing can be dropped in §aLobby or
 * §cRestarting, and every other drop is counted toward SORTIERT.
 */
package de.fenbera.survivalgames.listener;

import de.fenbera.survivalgames.game.achievement.Achievement;
import de.fenbera.survivalgames.main.Main;
import de.fenbera.survivalgames.utils.PlayerUtility;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerDropItemEvent;

public class PlayerDropItem implements Listener {
	
	@EventHandler
	public void on(PlayerDropItemEvent e) {
		
		Player p = e.getPlayer();
		
		if (PlayerUtility.isSpectator(p)) {
			e.setCancelled(true);
			return;
		}
			
		String status = Main.getInstance().gameManager.current().getName();
		
		if (status.equals("§aLobby") || status.equals("§cRestarting"))
			e.setCancelled(true);
		else {
			PlayerUtility.addDroped(p);
			
			// The equality check awards SORTIERT only at the moment the drop count equals 100, not
			// on later drops.
			if (PlayerUtility.getDrop(p) == 100)
				Achievement.SORTIERT.achieve(p.getUniqueId());
		}
		
	}
	
}
