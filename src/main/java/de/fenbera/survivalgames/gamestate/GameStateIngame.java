/*
 * Main playing phase. It runs a silent countdown of MAX_INGAME_TIME seconds, 15 minutes, and
 * advances the manager to the next phase when that countdown stops.
 */
package de.fenbera.survivalgames.gamestate;

import de.fenbera.survivalgames.game.Countdown;
import de.fenbera.survivalgames.game.CountdownListener;
import de.fenbera.survivalgames.main.Main;

public class GameStateIngame extends GameState {

	private Countdown countdown;
	public static final int MAX_INGAME_TIME = 900;



	@Override
	public void start() {
		this.countdown = new Countdown(Main.getInstance(), new CountdownListener() {

			@Override
			public void stop() {
				end();
			}



			@Override
			public void start() {}



			@Override
			public void sleep() {}



			@Override
			public void second(int second) {}
		});
		this.countdown.start(MAX_INGAME_TIME);
	}



	@Override
	public void end() {
		Main.getInstance().gameManager.next();
	}



	@Override
	public String getName() {
		// Same name as GameStateDeathMatchStart, both GameState.INGAME.
		return "§4Ingame";
	}



	@Override
	public Countdown getCountdown() {
		return countdown;
	}
}
