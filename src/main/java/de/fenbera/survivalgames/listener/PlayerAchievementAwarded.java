/*
 * Cancels every achievement the server itself awards, so none of them is granted to players.
 */
package de.fenbera.survivalgames.listener;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerAchievementAwardedEvent;

public class PlayerAchievementAwarded implements Listener {

	@EventHandler
	public void on(PlayerAchievementAwardedEvent e) {
		e.setCancelled(true);
	}
}
