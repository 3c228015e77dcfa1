/*
 * Closing phase. start first runs the sprint check for every online player, then runs an END_TIME
 * countdown that announces the restart. When the countdown stops, end shuts the server down.
 */
package de.fenbera.survivalgames.gamestate;

import de.fenbera.survivalgames.game.Countdown;
import de.fenbera.survivalgames.game.CountdownListener;
import de.fenbera.survivalgames.main.Main;
import de.fenbera.survivalgames.utils.PlayerUtility;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class GameStateEnd extends GameState {

	public static final int END_TIME = 15;

	private Countdown countdown;



	@Override
	public void start() {
		for(Player all : Bukkit.getOnlinePlayers()) {
			// Runs before the countdown is built, so it covers each player online when this phase
			// begins.
			PlayerUtility.hasSprinted(all);
		}
		//Check Sprint für Achievement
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
			public void second(int second) {
				switch(second) {
				case 1:
					Bukkit.broadcastMessage(Main.getInstance().prefix + "§cServer startet in §e" + second + " §cSekunde neu");
					break;
				case 2:
				case 3:
				case 4:
				case 5:
				case 10:
					Bukkit.broadcastMessage(Main.getInstance().prefix + "§cServer startet in §e" + second + " §cSekunden neu");
					break;
				}
			}
		});
		this.countdown.start(END_TIME);
	}



	@Override
	public void end() {
		// There is no phase after this one; end stops the server instead of calling the manager.
		Bukkit.shutdown();
	}



	@Override
	public String getName() {
		return "§cRestarting";
	}



	@Override
	public Countdown getCountdown() {
		return countdown;
	}
}
