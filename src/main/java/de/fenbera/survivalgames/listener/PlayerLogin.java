/*
 * Controls who may log in. While edit mode is on, only players with sg.setup may join. When
 * ServerListPing.MAX_PLAYERS or more players are online, a player with sg.premium takes the place
 * of a random player without it, and everyone else is refused.
 */
package de.fenbera.survivalgames.listener;

import de.fenbera.survivalgames.main.Main;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;

public class PlayerLogin implements Listener {
	
	@EventHandler
	public void on(PlayerLoginEvent e) {
		
		Player p = e.getPlayer();
		
		if (Main.getInstance().edit && !p.hasPermission("sg.setup")) {
			e.disallow(PlayerLoginEvent.Result.KICK_WHITELIST, Main.getInstance().prefix + "§cDer Server ist in der Wartung");
			return;
		}
		
		if (Bukkit.getOnlinePlayers().size() >= ServerListPing.MAX_PLAYERS)
			
			if (p.hasPermission("sg.premium")) {
				
				// The premium login itself is not disallowed here; kicking another player frees
				// the slot. If every online player has sg.premium, the login is refused instead.
				Player kick = getKickPlayer();
				
				if (kick != null)
					kick.kickPlayer(Main.getInstance().prefix + "§cDu wurdest von einem Premium / Youtuber \n" + "/Teammitglied gekickt");
				else
					e.disallow(PlayerLoginEvent.Result.KICK_FULL, Main.getInstance().prefix + "§cEs gibt keinen Spieler mehr zum kicken");
					
			} else
				e.disallow(PlayerLoginEvent.Result.KICK_FULL, Main.getInstance().prefix + "§cDer Server ist voll");
				
	}
	
	private Player getKickPlayer() {
		
		List<Player> kickablePlayers = new ArrayList<>();
		
		for (Player all : Bukkit.getOnlinePlayers())
			
			if (!all.hasPermission("sg.premium"))
				kickablePlayers.add(all);
				
		if (kickablePlayers.isEmpty())
			return null;
			
		// Picks uniformly among the online players without sg.premium; the method returns null
		// when there are none.
		return kickablePlayers.get(new Random().nextInt(kickablePlayers.size()));
	}
	
}
