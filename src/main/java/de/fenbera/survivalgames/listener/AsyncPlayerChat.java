package de.fenbera.survivalgames.listener;

import de.fenbera.survivalgames.game.achievement.Achievement;
import de.fenbera.survivalgames.main.Main;
import de.fenbera.survivalgames.utils.PlayerUtility;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

/**
 * Replaces normal chat: every message is cancelled and resent by hand in the plugin's format.
 */
public class AsyncPlayerChat implements Listener {
	
	@SuppressWarnings("deprecation")
	@EventHandler
	public void on(AsyncPlayerChatEvent e) { 
		Player p = e.getPlayer();
		
		// Any message containing "42" anywhere, for example "1420", awards the achievement in
		// every state.
		if (e.getMessage().contains("42")) { // Wenn Message 42 enthält
			Achievement.DIE_ANTWORT.achieve(p.getUniqueId()); // Achievement DIE ANTWORT wird augerufen
		}
		
		e.setCancelled(true); // Wir wollen das der chat mein plugin benutzt
		
		// Living players reach everyone; dead players outside Restarting reach only spectators.
		if (PlayerUtility.getLivingPlayers().contains(p)) { // Lebende Spieler schreiben an alle
			for (Player all : Bukkit.getOnlinePlayers()) {
				all.sendMessage("§a"+p.getDisplayName()+" §7: §r"+e.getMessage()); // Format
			}
			
			
		} else if (!Main.getInstance().gameManager.current().getName().equals("§cRestarting")) {
			for (Player all :  PlayerUtility.getSpectator()) {
				all.sendMessage("§7[§4X§7] §8"+p.getDisplayName()+" §7: §r"+e.getMessage()); // Formatierung für Spectator
			}
		} else if (Main.getInstance().gameManager.current().getName().equals("§cRestarting")) { // Wenn Server am restarten ist
			if (e.getMessage().contains("gg")) { // Und die Message gg enthält
				Achievement.FAIRPLAY.achieve(p.getUniqueId()); // Dann wird das Achievement Fair Play ausgelöst
			}
			for (Player all : Bukkit.getOnlinePlayers()) {
				all.sendMessage("§a"+p.getDisplayName()+" §7: §r"+e.getMessage()); // Format wird ausgesendet
			}
		}
	}
}
