package de.fenbera.survivalgames.gamestate;

import de.fenbera.survivalgames.game.Countdown;
import de.fenbera.survivalgames.game.CountdownListener;
import de.fenbera.survivalgames.main.Main;
import de.fenbera.survivalgames.mysql.MySQL;
import de.fenbera.survivalgames.utils.PlayerUtility;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

/**
 * Protection phase lasting SHIELD_TIME seconds; when its countdown stops, the game manager moves
 * on to the next state.
 */
public class GameStateShield extends GameState {

	private Countdown countdown;
	/**
	 * All timing constants are in seconds: CHEST_REFILL becomes ticks at 20 per second,
	 * TRACKER_DELAY becomes milliseconds.
	 */
	public static final int SHIELD_TIME = 60;
	public static final int CHEST_REFILL = 15;
	public static final int TRACKER_DELAY = 3;
	/**
	 * The tracker only locks onto living players closer than this many blocks.
	 */
	public static final int TRACKER_RADIUS = 5000;
	private static Thread trackerThread;
	private long startTimeStamp;
	
	@Override
	public void start() {
		startThread(); // Starte den Kompass Thread
		// Millisecond timestamp of the phase start, read through getStartTimeStamp.
		startTimeStamp = System.currentTimeMillis(); // Setze zeit für Timing
		
		for (Player all : PlayerUtility.getLivingPlayers()) {
			// Runs once per living player at phase start, so each of them gets one more played
			// game.
			MySQL.getInstance().update("UPDATE "+Main.getInstance().table+" SET games  = games+1 WHERE uuid = '"+all.getUniqueId().toString()+"'"); // Erhöhe in der Datenbank die Anzahl gespielter Spiele +1
		}
		countdown = new Countdown(Main.getInstance(), new CountdownListener() {
			
			@Override
			public void stop() {
				PlayerUtility.playSoundAll(Sound.LEVEL_UP);
				// The state switch is requested before the end message is broadcast.
				end();
				Bukkit.broadcastMessage(Main.getInstance().prefix + "Die Schutzzeit ist beendet!");
			}
			
			@Override
			public void start() {}
			@Override
			public void sleep() {}
			
			@Override
			public void second(int second) {
				// Announces only at 60, 30, 20 and 10 seconds and from 5 down to 1; second 1 uses
				// the singular wording.
				switch (second) {
				case 1:
					Bukkit.broadcastMessage(Main.getInstance().prefix + "§7Die Schutzzeit endet in §e" + second + " §7Sekunde");
					break;
				case 2:
				case 3:
				case 4:
				case 5:
				case 10:
				case 20:
				case 30:
				case 60:
					Bukkit.broadcastMessage(Main.getInstance().prefix + "§7Die Schutzzeit endet in §e" + second + " §7Sekunden");
				break;
				}
				
			}
		});
		countdown.start(SHIELD_TIME);
		
		// (60 + 15) × 20 = 1500 ticks after this phase starts, 15 seconds into Ingame; the refill
		// only happens if the current state's name is exactly the Ingame name at that moment.
		Bukkit.getScheduler().runTaskLater(Main.getInstance(), new Runnable() {
			
			@Override
			public void run() {

				if (Main.getInstance().gameManager.current().getName().equals("§4Ingame")) {
					Bukkit.broadcastMessage(Main.getInstance().prefix+"§aDie Kisten wurde wieder aufgef§llt!");
					Main.getInstance().chestManager.refill();
				}
				
			}
		}, (SHIELD_TIME + CHEST_REFILL)*20);
	}

	@Override
	public void end() {
		
		Main.getInstance().gameManager.next();
	}

	@Override
	public String getName() {
		
		return "§9Schutzzeit";
	}

	@Override
	public Countdown getCountdown() {
		
		return countdown;
	}
	
	public long getStartTimeStamp() {
		
		return startTimeStamp;
	}
		
	public static Thread getThread() {
		
		return trackerThread;
	}
	
    private void startThread() {
	
		// The loop runs on its own thread and repeats every 3 × 1000 = 3000 ms.
		trackerThread = new Thread(new Runnable() {
			
			/* Thread wird asynchron ausgeführt */
			
			@Override
			public void run() {
				
				while (true) {
					// The players are read and their compasses set on the server thread, in the next tick.
					Bukkit.getScheduler().runTask(Main.getInstance(), () -> {
						for (Player all : Bukkit.getOnlinePlayers()) { // Für alle Spieler im Server
							if (all.getItemInHand().hasItemMeta() // Wenn der Spieler ein ItemMeta besitzt
									&& all.getItemInHand().getItemMeta().hasDisplayName()
									&& all.getItemInHand().getItemMeta().getDisplayName().equals(Main.getInstance().trackerMeta)) { // und das Item in der Hand den Namen des Trackers hat
								// Starting at TRACKER_RADIUS means only players strictly closer than
								// 5000 blocks count; if none is closer, the compass keeps its old
								// target.
								double distance = TRACKER_RADIUS;
								Location target = null;
					 
								for (Player p : PlayerUtility.getLivingPlayers()) { // Suche den Spieler (lebend) der am nähesten dran ist
								    // Skips the holder, so a living holder never points at themself.
								    if (all == p) continue; 
								    if (all.getLocation().distance(p.getLocation()) < distance) {
								        distance = all.getLocation().distance(p.getLocation());
								        target = p.getLocation();
								    }
								}
								if (target != null) {
									all.setCompassTarget(target); // Setze den ziel des Spielers auf den nächsten Spieler
								}
							}
						}
					});
					try {
						// An interrupt, as onDisable sends, ends the thread.
						Thread.sleep(TRACKER_DELAY*1000); // Warte die drei sekunden
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		});
		trackerThread.start(); // Starte den Thread
	}
}
