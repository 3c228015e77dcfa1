/*
 * Cancels every weather change event, keeping each world in its current weather.
 */
package de.fenbera.survivalgames.listener;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.weather.WeatherChangeEvent;

public class WeatherChange implements Listener {
	
	@EventHandler
	public void on(WeatherChangeEvent e) {
		
		e.setCancelled(true);
	}

}
