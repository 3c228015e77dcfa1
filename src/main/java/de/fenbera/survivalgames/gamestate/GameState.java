/*
 * Base type for each phase of a round. The manager calls start; a phase calls end to move on.
 * getName and getCountdown expose its name and countdown, and the constants are colour-coded phase
 * names.
 */
package de.fenbera.survivalgames.gamestate;

import de.fenbera.survivalgames.game.Countdown;

public abstract class GameState {

	public static final String LOBBY = "§aLobby";
	public static final String WARM_UP = "§eWarmUp";
	public static final String SHIELD = "§9Schutzzeit";
	public static final String INGAME = "§4Ingame";
	public static final String DEATH_MATCH = "§cDeathMatch";
	public static final String END = "§cRestarting";

	public abstract void start();

	public abstract void end();



	public abstract String getName();



	public abstract Countdown getCountdown();
}
