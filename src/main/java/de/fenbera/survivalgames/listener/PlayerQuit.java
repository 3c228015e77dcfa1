/*
 * Handles a player leaving, choosing what to do by the current phase's display name. In the lobby,
 * it resets the countdown if too few players remain. In warm-up, it sends the remaining players
 * back to the lobby and kicks spectators. During restarting, it only shows a short message. In any
 * other phase, the leaver counts as dead.
 */
package de.fenbera.survivalgames.listener;

import de.fenbera.survivalgames.game.Countdown;
import de.fenbera.survivalgames.gamestate.GameStateLobby;
import de.fenbera.survivalgames.main.Main;
import de.fenbera.survivalgames.mysql.MySQL;
import de.fenbera.survivalgames.utils.PlayerUtility;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class PlayerQuit implements Listener {

	@EventHandler
	public void on(PlayerQuitEvent e){
		
		Player p = e.getPlayer();

		e.setQuitMessage(null);
		
		if(Main.getInstance().gameManager.current().getName().equals("§aLobby")) {
			
			e.setQuitMessage("§8<< §a" + p.getDisplayName() + " §7hat das Spiel verlassen");
			
			// The leaver is still counted online during this event, so subtracting one counts
			// those who stay; with 3 online, 2 remain.
			if(Bukkit.getOnlinePlayers().size()-1 < PlayerJoin.MIN_PLAYERS) {
				
				// While the edit flag is set, the countdown is left untouched.
				if(!Main.getInstance().edit) {
				
				Countdown c = Main.getInstance().gameManager.current().getCountdown();
				c.stop(false);
				c.sleep(GameStateLobby.SLEEP_DELAY);
				
				for(Player all : Bukkit.getOnlinePlayers()) {
					// Clears the XP level and bar for everyone left online.
					all.setExp(0);
					all.setLevel(0);
				}
			}
			}
			return;
		}
		
		if(Main.getInstance().gameManager.current().getName().equals("§eWarmUp")) {
			
			e.setQuitMessage("§8<< §a" + p.getDisplayName());
			
			if(Bukkit.getOnlinePlayers().size()-1 < PlayerJoin.MIN_PLAYERS) {
				
				Countdown c = Main.getInstance().gameManager.current().getCountdown();
				c.stop(false);
				
				// Each living player is given lobby state: a location, the lobby scoreboard and a
				// renamed nether star.
				for(Player all : PlayerUtility.getLivingPlayers()) {
					// The lobby location is used if set, otherwise the player's own world spawn.
					if(PlayerJoin.LOBBY != null) {
						all.teleport(PlayerJoin.LOBBY);
					} else {
						all.teleport(all.getWorld().getSpawnLocation());
					}
					PlayerUtility.setLobbyScoreboard(all);
					ItemStack item = new ItemStack(Material.NETHER_STAR);
					ItemMeta meta = item.getItemMeta();
					meta.setDisplayName("§3Errungenschaften");
					item.setItemMeta(meta);
					all.getInventory().addItem(item);
				}
				
				
				
				// Switches phase after the living players are reset to lobby state and before the
				// spectators are kicked, so that their quits, which run inside this one, find the lobby.
				Main.getInstance().gameManager.previous();
				
				for(Player specs : PlayerUtility.getSpectator()) {
					specs.kickPlayer(Main.getInstance().prefix + "§aServer geht wieder in Lobbyphase!");
				}
			}
			return;
		}
		
		if(Main.getInstance().gameManager.current().getName().equals("§cRestarting")) {
			
			e.setQuitMessage("§8<< §a" + p.getDisplayName());	
			return;
		}
		
			
			// Reached for every phase not handled above, such as Schutzzeit, Ingame or DeathMatch;
			// the quit is treated as a death.
			PlayerUtility.addSpectator(p);
			
			// Adds one to the leaver's deaths row, matched by UUID.
			MySQL.getInstance().update("UPDATE " + Main.getInstance().table + " SET deaths  = deaths+1 WHERE uuid = '" + p.getUniqueId().toString() + "'");
			
			e.setQuitMessage(Main.getInstance().prefix + "§a" + p.getDisplayName() +  " §3ist gestorben");
			
			// The count of remaining players is broadcast only while hasEndet() returns false.
			if(!PlayerUtility.hasEndet()) {
				Bukkit.broadcastMessage(Main.getInstance().prefix + "§e" +  PlayerUtility.getLivingPlayers().size() + " verbleiben");
			}
			
			for(Player all : Bukkit.getOnlinePlayers()) {
				// Only players whose scoreboard has the objective "aaa" get the in-game scoreboard
				// rebuilt.
				if(all.getScoreboard().getObjective("aaa") != null) {
					PlayerUtility.setIngameScoreboard(all);
				}
				
			}
			
			PlayerUtility.removeSpectator(p);
		}
	}
