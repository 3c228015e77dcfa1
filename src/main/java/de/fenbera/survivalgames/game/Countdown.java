/*
 * Runs a once-per-second countdown on the Bukkit scheduler that reports to a CountdownListener,
 * or, through sleep, a repeating idle timer that fires every given number of seconds. The one task
 * field holds whichever timer start or sleep scheduled last, and stop cancels only that one.
 */
package de.fenbera.survivalgames.game;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitTask;

public class Countdown {

	private Plugin plugin;
	private CountdownListener listener;
	
	private BukkitTask task;
	private int time;
	private boolean isSleeping;
	
	public Countdown(Plugin plugin, CountdownListener listener) {
		this.plugin = plugin;
		this.listener = listener;
		this.isSleeping = true;
	}
	
	public void start(int seconds){
		isSleeping = false;
		time = seconds;
		listener.start();
		// Runs at once and then every 20 ticks, reporting the remaining time before counting down.
		// start(3) reports 3, 2, 1, 0, and at 0 it calls listener.stop and cancels; setTime
		// changes the count mid-run.
		task = Bukkit.getScheduler().runTaskTimer(plugin, new Runnable() {
			@Override
			public void run() {
				listener.second(time);
				if(time <= 0) stop(true);
				time--;
			}
		}, 0L, 20L);
	}
	
	public void stop(boolean countdownStop){
		if(countdownStop) listener.stop();
		if(task != null) task.cancel();
	}
	
	public void sleep(int seconds){
		isSleeping = true;
		task = Bukkit.getScheduler().runTaskTimer(plugin, new Runnable() {
			
			@Override
			public void run() {
				listener.sleep();
			}
		}, seconds*20L, seconds * 20);
	}
	
	public boolean isSleeping(){
		return isSleeping;
	}

	public void setTime(int time) {
		this.time = time;
	}
	
	public int getTime() {
		return time;
	}
	
}
