/*
 * Second game phase: teleports the players onto the map, gives each living player the ingame
 * scoreboard and clears them, then runs a 20-second countdown. The countdown's end hands control
 * to the game manager's next state. Of the listener methods, only second and stop do anything;
 * stop plays a sound, advances the state through end, and only then broadcasts the start message.
 */
package de.fenbera.survivalgames.gamestate;

import de.fenbera.survivalgames.game.Countdown;
import de.fenbera.survivalgames.game.CountdownListener;
import de.fenbera.survivalgames.main.Main;
import de.fenbera.survivalgames.utils.PlayerUtility;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

public class GameStateWarmUp extends GameState {

	private Countdown countdown;
	public static final int WARM_UP_TIME = 20;

	@Override
	public void start() {
		
		// Without a loaded map the teleport is skipped, but the scoreboard and clearing below
		// still run.
		if (Main.getInstance().normalMap != null) {
		Main.getInstance().normalMap.teleport(); // Teleportiere Spieler zeitgleich auf die verschiedenen Spawnpoints
		}
		for (Player all : PlayerUtility.getLivingPlayers()) { // Für alle Spieler
			PlayerUtility.setIngameScoreboard(all); // Setze das Scoreboard
			PlayerUtility.clearPlayer(all); // Lösche alles
		}
		
		countdown = new Countdown(Main.getInstance(), new CountdownListener() {
			
			@Override
			public void stop() {
				
				PlayerUtility.playSoundAll(Sound.LEVEL_UP);
				end();
				Bukkit.broadcastMessage(Main.getInstance().prefix+"§eDie Spiele beginnen! Sammle Kisten und §aüberlebe §eals Letzter Spieler");

			}
			
			@Override
			public void start() {}
			@Override
			public void sleep() {}
			
			@Override
			public void second(int second) {
				
				switch (second) {
				// One gets its own case for the singular wording. The other listed values share
				// the plural message, and values not listed stay silent.
				case 1:
					PlayerUtility.playSoundAll(Sound.NOTE_PLING);
					Bukkit.broadcastMessage(Main.getInstance().prefix+"§7Die Spiele beginnen in §e"+second+" Sekunde"); // Sekunden Chat
					break;
				case 2:
				case 3:
				case 4:
				case 5:
				case 10:
				case 20:
					PlayerUtility.playSoundAll(Sound.NOTE_PLING);
					Bukkit.broadcastMessage(Main.getInstance().prefix+"§7Die Spiele beginnen in §e"+second+" Sekunden"); // Sekunden Chat
					break;
				}
				
			}
		});
		countdown.start(WARM_UP_TIME);
	}

	@Override
	public void end() {
		
		Main.getInstance().gameManager.next();
	}

	@Override
	public String getName() {
		
		return "§eWarmUp";
	}

	@Override
	public Countdown getCountdown() {
		
		return countdown;
	}

}
