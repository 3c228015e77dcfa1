/*
 * Sets up each joining player with the lobby scoreboard, a cleared inventory and the achievements
 * nether star, and creates a stats row when the uuid has none. During §aLobby, the player is
 * teleported to the lobby location and announced, may restart or shorten the countdown, and has
 * their stored name refreshed. In any other state, the player joins as a spectator.
 */
package de.fenbera.survivalgames.listener;

import de.fenbera.survivalgames.game.Countdown;
import de.fenbera.survivalgames.game.achievement.Achievement;
import de.fenbera.survivalgames.gamestate.GameStateLobby;
import de.fenbera.survivalgames.main.Main;
import de.fenbera.survivalgames.mysql.MySQL;
import de.fenbera.survivalgames.utils.PlayerUtility;
import de.fenbera.survivalgames.utils.file.FileHelper;

import java.io.File;
import java.sql.SQLException;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class PlayerJoin implements Listener {
	
	/**
	 * Both constants are read once, when the class loads, so Main must already be set up by then.
	 * Later changes are not picked up, and a missing lobby entry leaves LOBBY null.
	 */
	public static final int MIN_PLAYERS = Main.getInstance().minplayers;
	public static final Location LOBBY = FileHelper.getLocation(new File(Main.getInstance().getDataFolder(), "locs.yml"), "lobby");
	public static final String ACHIEVEMENTS_META = "§3Errungenschaften";
	
	@EventHandler
	public void on(PlayerJoinEvent e) {
		
		Player p = e.getPlayer();
		e.setJoinMessage(null);
		PlayerUtility.setLobbyScoreboard(p);
		PlayerUtility.clearPlayer(p);

		ItemStack item = new ItemStack(Material.NETHER_STAR);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(ACHIEVEMENTS_META);
		item.setItemMeta(meta);
		// PlayerInteract opens the achievements menu for an item with this display name.
		p.getInventory().addItem(item);
		
		MySQL.getInstance().query(
				"SELECT * FROM " + Main.getInstance().table + " WHERE uuid='" + p.getUniqueId().toString() + "'",
				t -> {
					try {
						// A new row starts every counter at 0 with achievements set to null. An
						// existing row is left unchanged.
						if (!t.next())
							MySQL.getInstance().update(
									"INSERT INTO " + Main.getInstance().table + " (uuid, name, kills, deaths, points, minutes, games, wins, achievements) VALUES ('" + p.getUniqueId().toString() + "','" + escape(p.getName()) + "', 0, 0, 0, 0, 0, 0, null);");
						t.close();
					} catch (SQLException ex) {
						ex.printStackTrace();
					}
				});
		
		
		if (Main.getInstance().gameManager.current().getName().equals("§aLobby")) {
			
			if (LOBBY != null)
				p.teleport(LOBBY);
				
			Countdown c = Main.getInstance().gameManager.current().getCountdown();

			// Joining while the countdown shows 1 earns LETZTE_SEKUNDE.
			if (c.getTime() == 1) {
				Achievement.LETZTE_SEKUNDE.achieve(p.getUniqueId());
			}

			e.setJoinMessage("§8>> §8" + p.getDisplayName() + " §7hat das Spiel betreten ");
			
			// The countdown restarts at LOBBY_TIME only on the join that makes the count exactly
			// MIN_PLAYERS, while it sleeps and edit mode is off.
			if (c.isSleeping() && Bukkit.getOnlinePlayers().size() == MIN_PLAYERS && !Main.getInstance().edit) {
				c.stop(false);
				c.start(GameStateLobby.LOBBY_TIME);
			}
			
			// In qsg mode, a join that brings the online count to ServerListPing.MAX_PLAYERS or
			// more cuts the countdown to 3.
			if (Main.getInstance().qsg)
				
				if (Bukkit.getOnlinePlayers().size() >= ServerListPing.MAX_PLAYERS)
					c.setTime(3);
					
			checkNewName(p);
			
		} else {
			
			// Joining in any state other than §aLobby makes the player a spectator.
			PlayerUtility.addSpectator(p);
			PlayerUtility.setSpectator(p, true);
			
		}
		
	}
	
	private void checkNewName(Player p) {
		// Overwrites the stored name for an existing uuid, so a renamed player's row holds their
		// current name.
		MySQL.getInstance().query("SELECT name FROM " + Main.getInstance().table + " WHERE uuid ='" + p.getUniqueId().toString() + "'"
				, t -> {
					try {
						if (t.next())
							MySQL.getInstance().update(
									"UPDATE " + Main.getInstance().table + " SET name  = '" + escape(p.getName()) + "' WHERE uuid = '" + p.getUniqueId().toString() + "'");
						t.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				});
	}
	
	// Escapes a value for use inside a single-quoted SQL string literal
	private static String escape(String value) {
		// Backslashes are doubled first, then single quotes; for example, a\b'c becomes a\\b''c.
		return value.replace("\\", "\\\\").replace("'", "''");
	}
	
}
