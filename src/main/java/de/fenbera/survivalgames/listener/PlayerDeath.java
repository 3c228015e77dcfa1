/*
 * Handles a player's death. The victim becomes a spectator, gets death points and one more death
 * in the stats table, and is checked for death achievements. If another player made the kill, that
 * killer is credited with points and a kill. The victim sees the killer's health drawn as hearts,
 * the killer gets regeneration, and kill achievements are checked. If there is no killer, the
 * damage cause is checked instead. At the end, the remaining players are announced and the in-game
 * scoreboards are rebuilt.
 */
package de.fenbera.survivalgames.listener;

import de.fenbera.survivalgames.game.achievement.Achievement;
import de.fenbera.survivalgames.main.Main;
import de.fenbera.survivalgames.mysql.MySQL;
import de.fenbera.survivalgames.utils.PlayerUtility;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class PlayerDeath implements Listener {
	
	public static final boolean REGENERATION = true;
	public static final int DURATION = 5;
	public static final int AMPLIFIER = 2;
	
	/**
	 * These are instance fields, not per-player ones. Only the first kill and the first death
	 * handled by this listener instance earn FIRST_KILL and FIRST_DEATH, and nothing here resets
	 * them.
	 */
	private boolean firstKill = true;
	private boolean firstDeath = true;
	
	@EventHandler
	public void on(PlayerDeathEvent e) {
		
		// A null message removes the default death message, and the broadcasts below replace it. A
		// self-kill gets neither broadcast.
		e.setDeathMessage(null);
		Player p = e.getEntity();
		
		PlayerUtility.addSpectator(p);
		PlayerUtility.playSound(p, Sound.NOTE_BASS_GUITAR);
		
		// Two separate updates, both keyed by the victim's uuid: the first adds POINTS_DEATH to
		// points, the second adds one to deaths.
		MySQL.getInstance().update(
				"UPDATE " + Main.getInstance().table + " SET points = points+" + PlayerUtility.POINTS_DEATH + " WHERE uuid = '" + p.getUniqueId().toString() + "'"
		);
		
		MySQL.getInstance().update(
				"UPDATE " + Main.getInstance().table + " SET deaths  = deaths+1 WHERE uuid = '" + p.getUniqueId().toString() + "'"
		);
		
		if (firstDeath) {
			firstDeath = false;
			Achievement.FIRST_DEATH.achieve(p.getUniqueId());
		}
		
		// A player who killed themselves gets only LEBE_WOHL; both the kill branch and the
		// no-killer branch are skipped.
		if (p.getKiller() == p)
			Achievement.LEBE_WOHL.achieve(p.getUniqueId());
			
		else if (p.getKiller() != null) {
			
			Player killer = p.getKiller();
			
			// This runs before addKill further down, so it sees the kill count from before this
			// kill. BERSKER's check below runs after addKill.
			if (PlayerUtility.getKills(killer) == 10)
				Achievement.KILL_STREAK.achieve(killer.getUniqueId());
			
			if (firstKill) {
				firstKill = false;
				Achievement.FIRST_KILL.achieve(killer.getUniqueId());
			}
			
			MySQL.getInstance().update(
					"UPDATE " + Main.getInstance().table + " SET points = points+" + PlayerUtility.POINTS_KILL + " WHERE uuid = '" + killer.getUniqueId().toString() + "'"
			);
			
			MySQL.getInstance().update(
					"UPDATE " + Main.getInstance().table + " SET kills  = kills+1 WHERE uuid = '" + killer.getUniqueId().toString() + "'"
			);
			
			// Build a ten-heart display of the killer's remaining health
			double health = killer.getHealth() / 2;
			// Full hearts. Example: health 13 gives 6.5, so six red hearts; the 0.5 left adds a
			// gold heart, and 10 - 6 - 1 = 3 grey ones follow.
			int fullHearts = (int) health;
			StringBuilder builder = new StringBuilder();
			
			// Each full heart takes 1 off health, leaving only the fractional half that decides
			// whether a gold heart is drawn.
			for (int i = 0; i < fullHearts; i++) {
				builder.append("§c♥");
				health -= 1;
			}
			
			if (health >= 0.5)
				builder.append("§6♥");
				
			for (int i = 0; i < 10 - fullHearts - (health >= 0.5 ? 1 : 0); i++)
				builder.append("§r♥");
				
			PlayerUtility.playSound(killer, Sound.NOTE_PLING);
			p.sendMessage("§a" + killer.getDisplayName() + "'s Leben§7: §r" + builder.toString());
			Bukkit.broadcastMessage(Main.getInstance().prefix + "§a" + p.getDisplayName() + " §3wurde von §a" + killer.getDisplayName() + " §3getötet");
			
			// DURATION seconds, as ticks at 20 per second. Amplifier 2 is effect level III.
			killer.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, DURATION*20, AMPLIFIER));
			PlayerUtility.addKill(killer);
			
			// The hour and the minute come from two separate Date objects in the default time
			// zone. The achievement fires for a kill at any time within the minute 00:00.
			SimpleDateFormat hour = new SimpleDateFormat("HH");
			SimpleDateFormat minute = new SimpleDateFormat("mm");
			int hourInt = Integer.parseInt(hour.format(new Date()));
			int minutesInt = Integer.parseInt(minute.format(new Date()));
			if (hourInt == 0 && minutesInt == 0) {
				Achievement.MITTERNACHTSSNACK.achieve(killer.getUniqueId());
			}

			// The victim earns ICH_LIEBE_VERSTECKEN by dying in the state named §cDeathMatch with
			// no kills of their own.
			if (Main.getInstance().gameManager.current().getName().equals("§cDeathMatch") && PlayerUtility.getKills(p) == 0) {
				Achievement.ICH_LIEBE_VERSTECKEN.achieve(p.getUniqueId());
			}

			// These are exact double comparisons: 20 is shown above as ten full hearts, and only a
			// health of exactly 0.5 matches the second check.
			if (killer.getHealth() == 20) {
				Achievement.GLOREICHER_KAMPF.achieve(killer.getUniqueId());
			}

			if (killer.getHealth() == 0.5) {
				Achievement.DAS_WAR_KNAPP.achieve(killer.getUniqueId());
			}

			// Both inventory checks cover the main contents and the armor. The killer gets
			// ERBAMUNGSLOS when the victim's inventory is empty, and HÄNDE_SCHMUTZIG when the
			// killer's own inventory is empty.
			if (playerInvIsEmpty(p)) {
				Achievement.ERBAMUNGSLOS.achieve(killer.getUniqueId());
			}

			if (playerInvIsEmpty(killer)) {
				Achievement.HÄNDE_SCHMUTZIG.achieve(killer.getUniqueId());
			}

			if (PlayerUtility.getKills(killer) == 12) {
				Achievement.BERSKER.achieve(killer.getUniqueId());
			}
		} else {

			// The last damage cause can be null. In that case neither achievement matches, but the
			// death is still broadcast.
			EntityDamageEvent.DamageCause cause = p.getLastDamageCause() == null ? null : p.getLastDamageCause().getCause();

			if (cause == EntityDamageEvent.DamageCause.FALL) {
				Achievement.I_BELIEV_I_CAN_FLY.achieve(p.getUniqueId());
			}

			if (cause == EntityDamageEvent.DamageCause.FIRE || cause == EntityDamageEvent.DamageCause.FIRE_TICK || cause == EntityDamageEvent.DamageCause.LAVA) {
				Achievement.ANGEBRANNT.achieve(p.getUniqueId());
			}

			Bukkit.broadcastMessage(Main.getInstance().prefix + "§a" + p.getDisplayName() + " §3ist gestorben");

		}
		
		// The remaining count is broadcast only while PlayerUtility.hasEndet() returns false.
		if (!PlayerUtility.hasEndet())
			Bukkit.broadcastMessage(Main.getInstance().prefix + "§e" + PlayerUtility.getLivingPlayers().size() + " verbleiben");
			
		// Only players whose scoreboard has an objective named aaa get the in-game scoreboard
		// rebuilt; everyone else keeps their current one.
		for (Player all : Bukkit.getOnlinePlayers())
			
			if (all.getScoreboard().getObjective("aaa") != null)
				PlayerUtility.setIngameScoreboard(all);

	}

	/**
	 * Returns true when every main and armor slot is null or AIR.
	 */
	private boolean playerInvIsEmpty(Player p) {
		for (ItemStack item : p.getInventory().getContents()) {
			if (item != null && item.getType() != Material.AIR) return false;
		}

		for (ItemStack item : p.getInventory().getArmorContents()) {
			if (item != null && item.getType() != Material.AIR) return false;
		}

		return true;
	}
	
}
