/*
 * Moves a player who respawns as a spectator to a spectator location and clears their spectator
 * flag. In WarmUp, Schutzzeit and Ingame, the normal map is used. In all other phases, the
 * deathmatch map is used.
 */
package de.fenbera.survivalgames.listener;

import de.fenbera.survivalgames.main.Main;
import de.fenbera.survivalgames.utils.PlayerUtility;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerRespawnEvent;

public class PlayerRespawn implements Listener {

	@EventHandler
	public void on(PlayerRespawnEvent e) {
		
		Player p = e.getPlayer();
		
		// Players who are not spectators respawn where the server puts them.
		if(!PlayerUtility.isSpectator(p)) {
			return;
		}
		
		PlayerUtility.setSpectator(p, false);

		String status = Main.getInstance().gameManager.current().getName();
		
		// In these phases, if normalMap is null, no teleport happens.
		if(status.equals("§eWarmUp") || status.equals("§9Schutzzeit") || status.equals("§4Ingame")) {
			if(Main.getInstance().normalMap != null) {
				if(Main.getInstance().normalMap.getSpectator() != null) {
					p.teleport(Main.getInstance().normalMap.getSpectator());
				} else if(PlayerJoin.LOBBY != null) {
					p.teleport(PlayerJoin.LOBBY);
				} else {
					p.teleport(p.getWorld().getSpawnLocation());
				}
			}
		} else {
			// Falls back from the deathmatch spectator point to the lobby, then to world spawn.
			if(Main.getInstance().dmMap != null && Main.getInstance().dmMap.getSpectator() != null) {
				p.teleport(Main.getInstance().dmMap.getSpectator());
			} else if(PlayerJoin.LOBBY != null) {
				p.teleport(PlayerJoin.LOBBY);
			} else {
				p.teleport(p.getWorld().getSpawnLocation());
			}
		}

	}

}
