// Part of the stand-in for the Bukkit server (stubs/): not the real Bukkit API.
package org.bukkit.event;

/** Base of the events; every one of them can be cancelled here. */
public abstract class Event {

	private boolean cancelled;

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}

	public String getEventName() {
		return getClass().getSimpleName();
	}
}
