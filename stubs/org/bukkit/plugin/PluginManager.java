// Part of the stand-in for the Bukkit server (stubs/): not the real Bukkit API.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

/**
 * Calls each @EventHandler method with every event its parameter type accepts, in the order the
 * listeners were registered; a handler that throws is logged and the others still run.
 */
public class PluginManager {

	private static class Handler {
		Listener listener;
		Method method;
		Plugin plugin;
	}

	private final List<Handler> handlers = new CopyOnWriteArrayList<>();

	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method m : listener.getClass().getMethods()) {
			if (m.isAnnotationPresent(EventHandler.class) && m.getParameterCount() == 1
					&& Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
				Handler h = new Handler();
				h.listener = listener;
				h.method = m;
				h.plugin = plugin;
				handlers.add(h);
			}
		}
	}

	public <T extends Event> T callEvent(T event) {
		for (Handler h : handlers) {
			if (!h.method.getParameterTypes()[0].isInstance(event)) continue;
			try {
				h.method.invoke(h.listener, event);
			} catch (InvocationTargetException ex) {
				h.plugin.getLogger().log(Level.SEVERE, "Could not pass event " + event.getEventName() + " to "
						+ h.plugin.getName(), ex.getCause());
			} catch (IllegalAccessException ex) {
				throw new IllegalStateException(ex);
			}
		}
		return event;
	}
}
