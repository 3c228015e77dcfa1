/*
 * Applies movement rules by role and game state. Spectators are pushed away from nearby players
 * and projectiles. Players in §eWarmUp are held on the block column of their map spawn. In
 * §9Schutzzeit, §4Ingame and §cDeathMatch, each move into a new block counts toward the sneaking,
 * swimming and leaves achievements.
 */
package de.fenbera.survivalgames.listener;

import de.fenbera.survivalgames.game.achievement.Achievement;
import de.fenbera.survivalgames.main.Main;
import de.fenbera.survivalgames.utils.PlayerUtility;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class PlayerMove implements Listener {
	
	public static final double DISTANCE = 2.5;
	
	@EventHandler
	public void on(PlayerMoveEvent e) {
		Player p = e.getPlayer();

		if (PlayerUtility.isSpectator(p)) {
			// The search box reaches 2.5 blocks in each direction. The first matching entity
			// pushes the spectator backwards at twice the unit look vector, and the break keeps it
			// to one push per move.
			for (Entity ent : p.getNearbyEntities(DISTANCE, DISTANCE, DISTANCE)) {

				EntityType type = ent.getType();

				if (type == EntityType.ARROW || type == EntityType.ENDER_PEARL
						|| type == EntityType.PLAYER || type == EntityType.THROWN_EXP_BOTTLE
						|| type == EntityType.SPLASH_POTION) {
					p.setVelocity(p.getLocation().getDirection().multiply(-2));
					break;
				}

			}
		}
		else {
			if (Main.getInstance().gameManager.current().getName().equals("§eWarmUp")) {
				if (Main.getInstance().normalMap != null) {

					Location loc = p.getLocation();
					Location spawn = Main.getInstance().normalMap.getLocation(p);

					int x = loc.getBlockX();
					int z = loc.getBlockZ();

					int x1 = 0;
					int z1 = 0;

					// With no spawn, x1 and z1 copy the current position, so the comparison below
					// finds no change and no teleport happens.
					if (spawn == null) {
						x1 = loc.getBlockX();
						z1 = loc.getBlockZ();
					} else {
						x1 = spawn.getBlockX();
						z1 = spawn.getBlockZ();
					}

					// Only x and z are compared, so jumping or falling on the spawn block is
					// allowed. The teleport keeps the player's current look direction.
					if (x != x1 || z != z1) {
						spawn.setDirection(p.getLocation().getDirection());
						p.teleport(spawn);
					}
				}
			} else if (Main.getInstance().gameManager.current().getName().equals("§4Ingame")
					|| Main.getInstance().gameManager.current().getName().equals("§cDeathMatch") || Main.getInstance().gameManager.current().getName().equals("§9Schutzzeit")) {
				// Moves that stay inside the same block, such as turning the head, return early.
				// Each counter therefore grows at most once per block entered.
				if (e.getFrom().getBlockX() == e.getTo().getBlockX() && e.getFrom().getBlockY() == e.getTo().getBlockY() && e.getFrom().getBlockZ() == e.getTo().getBlockZ())
					return;
				// Each achievement here fires only at the moment its counter equals exactly 100.
				if (p.isSneaking()) {
					PlayerUtility.addSneak(p);
					if (PlayerUtility.getSneak(p) == 100) {
						Achievement.TURTLE.achieve(p.getUniqueId());
					}
				}

				// Both flowing and still water count as swimming.
				if (p.getLocation().getBlock().getType() == Material.WATER || p.getLocation().getBlock().getType() == Material.STATIONARY_WATER) {
					PlayerUtility.addSwim(p);
					if (PlayerUtility.getSwim(p) == 100) {
						Achievement.DELPHINE.achieve(p.getUniqueId());
					}
				}

				if (p.getLocation().getBlock().getType() == Material.LEAVES) {
					PlayerUtility.addAffe(p);
					if (PlayerUtility.getAffe(p) == 100) {
						Achievement.AFFE.achieve(p.getUniqueId());
					}
				}
			}
		}
	}
}
