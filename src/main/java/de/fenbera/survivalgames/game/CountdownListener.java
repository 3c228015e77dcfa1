/*
 * Callbacks a Countdown calls on start, each second, stop and sleep.
 */
package de.fenbera.survivalgames.game;

public interface CountdownListener {

	public void start();
	
	public void stop();
	
	public void second(int seconds);
	
	public void sleep();
	
}
