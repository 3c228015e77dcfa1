/*
 * Final fighting phase. start creates a countdown listener and runs it for MAX_DEATH_MATCH_TIME
 * seconds, announcing the time left at chosen seconds. When the countdown stops, it broadcasts a
 * draw and advances the manager to the next phase.
 */
package de.fenbera.survivalgames.gamestate;

import de.fenbera.survivalgames.game.Countdown;
import de.fenbera.survivalgames.game.CountdownListener;
import de.fenbera.survivalgames.main.Main;

import org.bukkit.Bukkit;

public class GameStateDeathMatch extends GameState {

	private Countdown countdown;

	/**
	 * In seconds, five minutes; the case for 300 in second() announces exactly this length.
	 */
	public static final int MAX_DEATH_MATCH_TIME = 300;



	@Override
	public void start() {
		this.countdown = new Countdown(Main.getInstance(), new CountdownListener() {

			@Override
			public void stop() {
				Bukkit.broadcastMessage("§cDie Zeit ist um,das Spiel endet unentschieden!");
				end();
			}



			@Override
			public void start() {}



			@Override
			public void sleep() {}



			@Override
			public void second(int second) {
				switch(second) {
				case 1:
					Bukkit.broadcastMessage(Main.getInstance().prefix + "§cDas Spiel endet in §e" + second + " §cSekunde");
					break;
				case 2:
				case 3:
				case 4:
				case 5:
				case 10:
				case 15:
				case 30:
				case 60:
					Bukkit.broadcastMessage(Main.getInstance().prefix + "§cDas Spiel endet in §e" + second + " §cSekunden");
					break;
				case 120:
				case 180:
				case 240:
				case 300:
					// Integer division by 60 turns 120 into 2 and 300 into 5 minutes.
					Bukkit.broadcastMessage(Main.getInstance().prefix + "§cDas Spiel endet in §e" + second / 60 + " §cMinuten");
					break;
				}
			}
		});
		// countdown is only assigned in start, so getCountdown returns null before this phase has
		// started.
		this.countdown.start(MAX_DEATH_MATCH_TIME);
	}



	@Override
	public void end() {
		Main.getInstance().gameManager.next();
	}



	@Override
	public String getName() {
		// Same text as GameState.DEATH_MATCH.
		return "§cDeathMatch";
	}



	@Override
	public Countdown getCountdown() {
		return countdown;
	}

}
