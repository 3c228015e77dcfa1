/*
 * Keeps per-player game state in static collections that live as long as the class: a spectator
 * list, kill counts, several per-player counters and a sprint list, all keyed by Player objects.
 * Spectator handling gives items, hides players from each other and teleports by current game
 * state name. Fresh sidebar scoreboards are built from these counts. hasEndet checks the living
 * count after changes, rewards the winner through achievements, MySQL updates and a firework task,
 * and moves the game manager. The achievements inventory is built inside a MySQL query callback
 * from a stored index list.
 */
package de.fenbera.survivalgames.utils;

import de.fenbera.survivalgames.game.achievement.Achievement;
import de.fenbera.survivalgames.gamestate.GameStateDeathMatchStart;
import de.fenbera.survivalgames.main.Main;
import de.fenbera.survivalgames.mysql.MySQL;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.scheduler.BukkitTask;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;

public class PlayerUtility {
	
	/**
	 * Every online player not in this list counts as alive in getLivingPlayers; addSpectator adds
	 * without checking contains, and removeSpectator removes one occurrence.
	 */
	private static List<Player> spectator;
	private static String spectatorName;
	/**
	 * Kill counts per player; a missing key reads as zero through getKills.
	 */
	private static Map<Player, Integer> kills;
	private static Map<Player, Integer> sneak;
	private static Map<Player, Integer> swim;
	private static Map<Player, Integer> affe;
	private static Map<Player, Integer> droped;
	private static List<Player> sprint;
	/**
	 * Number of fireworks spawned by the winner task, compared with FIREWORK_COUNT inside its run
	 * method.
	 */
	private static int counter = 0;
	/**
	 * In hasEndet, a living count at or below this while the state is "§4Ingame" advances the game
	 * manager.
	 */
	public static final int DEATH_MATCH_PLAYER = 4;
	public static final int FIREWORK_COUNT = 5;
	/**
	 * Held so the repeating firework task can cancel itself from inside run.
	 */
	private static BukkitTask task;
	/**
	 * Size of the achievements inventory, whose slots 0 to 26 double as achievement indices.
	 */
	public static final int INV_SIZE = 27;
	//Punkteregionen
	public static final int POINTS_DEATH = 20; 
	public static final int POINTS_KILL = 100;
	/**
	 * Added to the winner's points row in hasEndet.
	 */
	public static final int POINTS_WIN = 500;
	
	static {
		// Used both as the compass display name and as the spectator inventory title.
		spectatorName = "§eTeleporter";
		spectator = new ArrayList<>();
		sprint = new ArrayList<>();
		kills = new HashMap<>();
		sneak = new HashMap<>();
		swim = new HashMap<>();
		affe = new HashMap<>();
		droped = new HashMap<>();
	}
	
	public static boolean isSpectator(Player p) {
		return spectator.contains(p);
	}
	
	public static void addSpectator(Player p) {
		spectator.add(p);
	}
	
	public static void removeSpectator(Player p) {
		spectator.remove(p);
	}
	
	public static List<Player> getSpectator(){
		return spectator;
	}
	
	/**
	 * setArmorContents(null) empties the armor slots.
	 */
	public static void clearPlayer(Player p) {
		p.getInventory().clear();
		p.getInventory().setArmorContents(null);
		// getActivePotionEffects is a copy, so each effect is removed from the player.
		for(PotionEffect effect : p.getActivePotionEffects()) p.removePotionEffect(effect.getType());
		p.setGameMode(GameMode.SURVIVAL);
		p.setExp(0);
		p.setFoodLevel(20);
		// Max health is set before setHealth because Bukkit rejects a health value above the
		// current maximum.
		p.setMaxHealth(20);
		p.setHealthScale(20);
		p.setHealth(20);
		p.setLevel(0);
		p.setFlying(false);
		p.setFlySpeed(0.2F);
		p.setAllowFlight(false);
	}
	
	@SuppressWarnings("deprecation")
	public static void setSpectator(Player p, boolean join) {
		ItemStack compass = new ItemStack(Material.COMPASS);
		ItemMeta meta = compass.getItemMeta();
		meta.setDisplayName(getSpectatorName());
		compass.setItemMeta(meta);
		
		p.getInventory().setItem(1, getItem(Material.NETHER_STAR, "§3Errungenschaften"));
		p.getInventory().setItem(0, compass);
		p.setAllowFlight(true);
		p.setFlying(true);
		// Hides p from every online player and hides already listed spectators from p, so
		// spectators stay invisible to everyone.
		for(Player all : Bukkit.getOnlinePlayers()) {
			all.hidePlayer(p);
			if(isSpectator(all)) {
				p.hidePlayer(all);
			}
		}
		// With status "§eWarmUp", "§9Schutzzeit" or "§4Ingame" the spectator goes to the normal
		// map, otherwise to the deathmatch map; a null map skips the teleport.
		if(join) {
			String status = Main.getInstance().gameManager.current().getName();
			if(status.equals("§eWarmUp") || status.equals("§9Schutzzeit") || status.equals("§4Ingame")) {
				if(Main.getInstance().normalMap != null)
					Main.getInstance().normalMap.teleportSpectator(p);
			} else {
				if(Main.getInstance().dmMap != null)
					Main.getInstance().dmMap.teleportSpectator(p);
			}
		}
	}
	
	/**
	 * Builds a new list on each call, so callers may change it without touching shared state.
	 */
	public static List<Player> getLivingPlayers(){
		List<Player> players = new ArrayList<>();
		for(Player all : Bukkit.getOnlinePlayers()) {
			if(!isSpectator(all))
				players.add(all);
		}
		return players;
	}
	
	public static String getSpectatorName() {
		return spectatorName;
	}
	
	@SuppressWarnings("deprecation")
	public static Inventory getSpectatorInventory() {
		// Rounds up to whole rows of 9 and adds a row on exact multiples: 0 or 8 living give 9
		// slots, 9 living give 18.
		int size = (getLivingPlayers().size()/9+1)*9;
		Inventory inv = Bukkit.createInventory(null, size, getSpectatorName());
		ItemStack skull = new ItemStack(Material.SKULL_ITEM);
		// Durability 3 selects the player head variant of SKULL_ITEM.
		skull.setDurability((short) 3);
		SkullMeta meta = (SkullMeta) skull.getItemMeta();
		// One stack and meta are reused, with name and owner set again before each addItem.
		for(Player all : getLivingPlayers()) {
			meta.setDisplayName("§6"+all.getDisplayName());
			meta.setOwner(all.getName());
			skull.setItemMeta(meta);
			inv.addItem(skull);
		}
		return inv;
	}

	/**
	 * A new scoreboard per call gives each player an independent sidebar; scores 5 down to 1 order
	 * the lines top to bottom, and map names longer than 14 characters are cut to 14.
	 */
	public static void setLobbyScoreboard(Player p) {
		Scoreboard scoreboard = Bukkit.getScoreboardManager().getNewScoreboard();
	    Objective obj = scoreboard.registerNewObjective("ccc", "ddd");
	    obj.setDisplayName("§lSurvivalGames");
	    obj.setDisplaySlot(DisplaySlot.SIDEBAR);
	    
	    Score mapString = obj.getScore("§7Map§8:");
	    mapString.setScore(5);
	    Score map = null;
	    if(Main.getInstance().normalMap != null) {
	    	String mapName = Main.getInstance().normalMap.getName();
	    	if(Main.getInstance().normalMap.getName().length() > 14)
	    		mapName = mapName.substring(0, 14);
	    	map = obj.getScore("§e"+mapName);
	    } else
	    	map = obj.getScore("§4ERROR");
	    map.setScore(4);
	   
	    Score clear1 = obj.getScore("§1");
	    clear1.setScore(3);
	    
	    Score teamString = obj.getScore("§7Teams§8:");
	    teamString.setScore(2);
	    Score team = obj.getScore("§aTeams Erlaubt");
	    team.setScore(1);
	    
	    p.setScoreboard(scoreboard);
	  }
	
	/**
	 * Lines are scored 11 down to 1; blank lines use distinct entries "§r", "§5" and "§6" because
	 * each sidebar entry must be a unique string.
	 */
	public static void setIngameScoreboard(Player p) {
		Scoreboard scoreboard = Bukkit.getScoreboardManager().getNewScoreboard();
	    Objective obj = scoreboard.registerNewObjective("aaa", "bbb");
	    obj.setDisplayName("§lSurvivalGames");
	    obj.setDisplaySlot(DisplaySlot.SIDEBAR);
	    
	    Score teamString = obj.getScore("§7Teams§8:");
	    teamString.setScore(2);
	    Score team = obj.getScore("§aTeams Erlaubt");
	    
	    Score clear1 = obj.getScore("§r");
	    
	    Score killsString = obj.getScore("§7Kills§8:");
	    // Trailing color codes keep equal numbers distinct: 3 kills and 3 chests become "§e3§7"
	    // and "§e3§r" rather than one shared entry.
	    Score kills = obj.getScore("§e" + getKills(p) + "§7");
	    
	    Score clear2 = obj.getScore("§5");
	    
	    Score chestsString = obj.getScore("§7Truhen§8:");
	    Score chest = obj.getScore("§e" + Main.getInstance().chestManager.getChestOpened(p) + "§r");
	    
	    Score clear3 = obj.getScore("§6");
	    
	    Score playerString = obj.getScore("§7Spieler§8:");
	    Score players = obj.getScore("§e" + PlayerUtility.getLivingPlayers().size() + "§e");
	    players.setScore(1);
	    playerString.setScore(2);
	    clear3.setScore(3);
	    chest.setScore(4);
	    chestsString.setScore(5);
	    clear2.setScore(6);
	    kills.setScore(7);
	    killsString.setScore(8);
	    clear1.setScore(9);
	    team.setScore(10);
	    teamString.setScore(11);
	    
	    p.setScoreboard(scoreboard);
	}
	
	/**
	 * The first kill stores 1 and later kills add one; the sidebar is rebuilt so the new count
	 * shows at once.
	 */
	public static void addKill(Player p) {
		int kills = 1;
		if(PlayerUtility.kills.containsKey(p)) {
			kills = PlayerUtility.kills.get(p) + 1;
			PlayerUtility.kills.remove(p);
		}
		PlayerUtility.kills.put(p, kills);
		setIngameScoreboard(p);
	}
	
	public static int getKills(Player p) {
		if(PlayerUtility.kills.containsKey(p)) {
			return PlayerUtility.kills.get(p);
		}
		return 0;
	}
	
	/**
	 * Returns true only when exactly one living player is left. Otherwise, once at most
	 * DEATH_MATCH_PLAYER players are left alive during "§4Ingame" and the deathmatch has not
	 * started, it advances to the next state.
	 */
	public static boolean hasEndet() {
		if(getLivingPlayers().size() == 1) {
			Player winner = getLivingPlayers().get(0);
			PlayerUtility.playSoundAll(Sound.FIREWORK_BLAST);
			Achievement.FIRST_WIN.achieve(winner.getUniqueId());
			// Runs with no delay and then every 10 ticks; with counter starting at 0 it spawns at
			// ticks 0, 10, 20, 30 and 40 and cancels on the sixth run.
			task = Bukkit.getScheduler().runTaskTimer(Main.getInstance(), new Runnable() {
				@Override
				public void run() {
					if(counter >= FIREWORK_COUNT) {
						task.cancel();
						return;
					}
					winner.getWorld().spawnEntity(winner.getLocation(), EntityType.FIREWORK);
					counter++;
				}
			}, 0L, 10L);
			// Two separate updates on the winner's uuid row: points rise by POINTS_WIN and wins by
			// one.
			MySQL.getInstance().update("UPDATE " + Main.getInstance().table + " SET points = points+" + PlayerUtility.POINTS_WIN + " WHERE uuid = '" + winner.getUniqueId().toString() + "'");
			MySQL.getInstance().update("UPDATE " + Main.getInstance().table + " SET wins  = wins+1 WHERE uuid = '" + winner.getUniqueId().toString() + "'");
			
			Bukkit.broadcastMessage(Main.getInstance().prefix + "§a" + winner.getDisplayName() + " §ehat die SurvivalGames gewonnen!");
			// Extra achievements for winning with exactly 13 kills or without opening a chest.
			if(PlayerUtility.getKills(winner) == 13) {
				Achievement.UNGLÜCKSZAHL.achieve(winner.getUniqueId());
			}
			if(Main.getInstance().chestManager.getChestOpened(winner) == 0) {
				Achievement.HUPS_WIE_HAB_ICH_GEWONNEN.achieve(winner.getUniqueId());
			}
			// The running countdown is stopped before the manager switches to its last state.
			Main.getInstance().gameManager.current().getCountdown().stop(false);
			Main.getInstance().gameManager.last();
			return true;
		} else {
			String status = Main.getInstance().gameManager.current().getName();
			// Only in "§4Ingame" and before the deathmatch has started, so later calls in that
			// state do not advance again.
			if(getLivingPlayers().size() <= DEATH_MATCH_PLAYER && status.equals("§4Ingame") && !GameStateDeathMatchStart.isStarted()) {
				Main.getInstance().gameManager.current().getCountdown().stop(false);
				Main.getInstance().gameManager.next();
			}
		}
		return false;
	}
	
	/**
	 * Plays at each listener's own location with volume and pitch 1.
	 */
	public static void playSoundAll(Sound sound) {
		for(Player all : Bukkit.getOnlinePlayers()) {
			all.playSound(all.getLocation(), sound, 1, 1);
		}
	}
	
	public static void playSound(Player p, Sound sound) {
		p.playSound(p.getLocation(), sound, 1, 1);
	}
	
	public static void openAchievementsInventory(Player p) {
		// achievements are stored as colon-separated indices, each index is also the inventory slot
		MySQL.getInstance().query("SELECT achievements FROM " + Main.getInstance().table + " WHERE uuid = '" + p.getUniqueId().toString() + "'", result -> {
			try {
				// Only when a row exists is the inventory opened; a null achievements column still
				// opens it filled with placeholders.
				if(result.next()) {
					Inventory inv = Bukkit.createInventory(null, PlayerUtility.INV_SIZE, "§3Errungenschaften");
					String achievements = result.getString("achievements");
					if(achievements != null) {
						String[] split = achievements.split(":");
						// With "0:3", slots 0 and 3 get glowstone items for those achievements; a
						// parse or lookup error is caught below and the inventory is not opened.
						for(String part : split) {
							int slot = Integer.parseInt(part);
							ItemStack stack = PlayerUtility.getItem(Material.GLOWSTONE_DUST, Achievement.values()[slot].getName(), Achievement.values()[slot].getText());
							inv.setItem(slot, stack);
						}
					}
					ItemStack fullStack = PlayerUtility.getItem(Material.SULPHUR, "§c???");
					// Fills every slot left empty with the "§c???" placeholder.
					for(int i = 0; i < inv.getSize(); i++) {
						if(inv.getContents()[i] == null) {
							inv.setItem(i, fullStack);
						}
					}
					p.openInventory(inv);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		});
	}
	
	public static ItemStack getItem(Material mat, String name) {
		ItemStack stack = new ItemStack(mat);
		ItemMeta meta = stack.getItemMeta();
		meta.setDisplayName(name);
		stack.setItemMeta(meta);
		return stack;
	}
	
	/**
	 * Each ":"-separated part becomes one lore line, so "a:b" gives two lines.
	 */
	public static ItemStack getItem(Material mat, String name, String loreSplit) {
		ItemStack stack = new ItemStack(mat);
		ItemMeta meta = stack.getItemMeta();
		meta.setDisplayName(name);
		List<String> lore = new ArrayList<>();
		for(String line : loreSplit.split(":")) {
			lore.add(line);
		}
		meta.setLore(lore);
		stack.setItemMeta(meta);
		return stack;
	}
	
	/**
	 * Returns zero when the player has no entry yet.
	 */
	public static Integer getSneak(Player p) {
		if(sneak.containsKey(p))
			return sneak.get(p);
		return 0;
	}
	
	/**
	 * Same counting pattern as addKill without a scoreboard refresh: the first call stores 1.
	 */
	public static void addSneak(Player p) {
		int sneak = 1;
		if(PlayerUtility.sneak.containsKey(p)) {
			sneak = PlayerUtility.sneak.get(p) + 1;
			PlayerUtility.sneak.remove(p);
		}
		PlayerUtility.sneak.put(p, sneak);
	}
	
	public static Integer getSwim(Player p) {
		if(swim.containsKey(p))
			return swim.get(p);
		return 0;
	}
	
	/**
	 * The first call stores 1, each later call adds one.
	 */
	public static void addSwim(Player p) {
		int swim = 1;
		if(PlayerUtility.swim.containsKey(p)) {
			swim = PlayerUtility.swim.get(p) + 1;
			PlayerUtility.swim.remove(p);
		}
		PlayerUtility.swim.put(p, swim);
	}
	
	public static Integer getAffe(Player p) {
		if(affe.containsKey(p))
			return affe.get(p);
		return 0;
	}
	
	/**
	 * The first call stores 1, each later call adds one.
	 */
	public static void addAffe(Player p) {
		int affe = 1;
		if(PlayerUtility.affe.containsKey(p)) {
			affe = PlayerUtility.affe.get(p) + 1;
			PlayerUtility.affe.remove(p);
		}
		PlayerUtility.affe.put(p, affe);
	}
	
	public static Integer getDrop(Player p) {
		if(droped.containsKey(p))
			return droped.get(p);
		return 0;
	}
	
	/**
	 * The first call stores 1, each later call adds one.
	 */
	public static void addDroped(Player p) {
		int droped = 1;
		if(PlayerUtility.droped.containsKey(p)) {
			droped = PlayerUtility.droped.get(p) + 1;
			PlayerUtility.droped.remove(p);
		}
		PlayerUtility.droped.put(p, droped);
	}
	
	/**
	 * Returns the shared list itself, so callers add to it directly.
	 */
	public static List<Player> getSprint() {
		return sprint;
	}
	
	/**
	 * A player not in the sprint list is granted SO_LÄSSIG on every such call before false is
	 * returned.
	 */
	public static boolean hasSprinted(Player p) {
		if(sprint.contains(p))
			return true;
		Achievement.SO_LÄSSIG.achieve(p.getUniqueId());
		return false;
	}
}
