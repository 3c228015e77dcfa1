/*
 * Waiting phase before a round. start builds a countdown and calls its sleep with SLEEP_DELAY
 * instead of start, and the sleep callback broadcasts a waiting message. Each second callback
 * shows the remaining seconds as level and experience bar, and at chosen seconds it plays a sound
 * and sends a message. On stop, every online player goes through clearPlayer, a level-up sound
 * plays, and the manager moves on.
 */
package de.fenbera.survivalgames.gamestate;

import de.fenbera.survivalgames.game.Countdown;
import de.fenbera.survivalgames.game.CountdownListener;
import de.fenbera.survivalgames.main.Main;
import de.fenbera.survivalgames.utils.PlayerUtility;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

public class GameStateLobby extends GameState {

	private Countdown countdown;



	@Override
	public void start() {
		this.countdown = new Countdown(Main.getInstance(), new CountdownListener() {

			@Override
			public void stop() {
				for(Player all : Bukkit.getOnlinePlayers()) {
					// This runs before end(), so every player is handled before the next phase
					// starts.
					PlayerUtility.clearPlayer(all);
				}
				PlayerUtility.playSoundAll(Sound.LEVEL_UP);
				Bukkit.broadcastMessage(Main.getInstance().prefix + "§eAlle werden in die Arena teleportiert");
				end();
			}



			@Override
			public void start() {}



			@Override
			public void sleep() {
				Bukkit.broadcastMessage(Main.getInstance().prefix + "§cWarte auf weitere Spieler...");
			}



			@Override
			public void second(int second) {
				for(Player all : Bukkit.getOnlinePlayers()) {
					all.setLevel(second);
					// The float cast avoids integer division, which would give 0 for every second
					// below LOBBY_TIME. For example, 30 gives a half-full bar of 0.5.
					all.setExp((float) second / LOBBY_TIME);
				}
				switch(second) {
				case 1:
					// For each listed second the sound and message go together; second 1 uses the
					// singular "Sekunde".
					PlayerUtility.playSoundAll(Sound.NOTE_PLING);
					Bukkit.broadcastMessage(Main.getInstance().prefix + "§7Die Runde startet in §e" + second + " §7Sekunde");
					break;
				case 2:
				case 3:
				case 4:
				case 5:
				case 10:
				case 15:
				case 20:
				case 30:
				case 60:
					PlayerUtility.playSoundAll(Sound.NOTE_PLING);
					Bukkit.broadcastMessage(Main.getInstance().prefix + "§7Die Runde startet in §e" + second + " §7Sekunden");
					break;
				}
			}
		});
		// Only sleep is called here. In this class LOBBY_TIME is used only as the divisor for the
		// experience bar in second().
		this.countdown.sleep(SLEEP_DELAY);
	}



	@Override
	public void end() {
		Main.getInstance().gameManager.next();
	}



	@Override
	public String getName() {
		return "§aLobby";
	}



	@Override
	public Countdown getCountdown() {
		return countdown;
	}

	/**
	 * The lobby countdown's length, which second() also divides by for the experience bar.
	 */
	public static final int LOBBY_TIME = 60;
	/**
	 * Passed to countdown.sleep in start.
	 */
	public static final int SLEEP_DELAY = 15;
}
