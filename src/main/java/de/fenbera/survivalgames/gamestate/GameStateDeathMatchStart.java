/*
 * Phase leading into the deathmatch. start sets a static started flag and runs a
 * DEATHMATCH_START_TIME countdown that announces chosen seconds. On stop, it teleports through the
 * deathmatch map if one is set, broadcasts the start and moves the manager on.
 */
package de.fenbera.survivalgames.gamestate;

import de.fenbera.survivalgames.game.Countdown;
import de.fenbera.survivalgames.game.CountdownListener;
import de.fenbera.survivalgames.main.Main;

import org.bukkit.Bukkit;

public class GameStateDeathMatchStart extends GameState {

	private Countdown countdown;

	public static final int DEATHMATCH_START_TIME = 60;

	/**
	 * Static, so one flag is shared by all instances; nothing shown resets it after the first
	 * start.
	 */
	private static boolean isStarted = false;



	@Override
	public void start() {
		isStarted = true;
		this.countdown = new Countdown(Main.getInstance(), new CountdownListener() {

			@Override
			public void stop() {
				// Without a deathmatch map nobody is teleported, but the message is still sent and
				// the phase still advances.
				if(Main.getInstance().dmMap != null) {
					Main.getInstance().dmMap.teleport();
				}
				Bukkit.broadcastMessage(Main.getInstance().prefix + "§eDas Deathmatch beginnt, der letzte §büberlebende gewinnt die Runde!");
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
					Bukkit.broadcastMessage(Main.getInstance().prefix + "§7Deathmatch beginnz in §e" + second + " §7Sekunde!");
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
					Bukkit.broadcastMessage(Main.getInstance().prefix + "§7Deathmatch beginnt in §e" + second + " §7Sekunden!");
					break;
				}
			}
		});
		this.countdown.start(DEATHMATCH_START_TIME);
	}



	@Override
	public void end() {
		Main.getInstance().gameManager.next();
	}



	@Override
	public String getName() {
		// Returns the ingame name, GameState.INGAME, so this phase shows as ingame.
		return "§4Ingame";
	}



	@Override
	public Countdown getCountdown() {
		return countdown;
	}



	public static boolean isStarted() {
		return isStarted;
	}
}
