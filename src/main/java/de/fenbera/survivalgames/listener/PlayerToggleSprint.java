/*
 * Records each player who toggles sprint, in either direction, in PlayerUtility's sprint
 * collection; the contains check keeps each player in it once.
 */
package de.fenbera.survivalgames.listener;

import de.fenbera.survivalgames.utils.PlayerUtility;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerToggleSprintEvent;

public class PlayerToggleSprint implements Listener {
	
	@EventHandler
	public void on(PlayerToggleSprintEvent e) {
		if(!PlayerUtility.getSprint().contains(e.getPlayer())) {
			PlayerUtility.getSprint().add(e.getPlayer());
		}
	}

}
