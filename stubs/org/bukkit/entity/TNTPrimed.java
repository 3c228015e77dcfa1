// Part of the stand-in for the Bukkit server (stubs/): not the real Bukkit API.
package org.bukkit.entity;

import org.bukkit.Location;

public class TNTPrimed extends Entity {

	private int fuseTicks = 80;

	public TNTPrimed(Location location) {
		super(EntityType.PRIMED_TNT, location);
	}

	public int getFuseTicks() {
		return fuseTicks;
	}

	public void setFuseTicks(int ticks) {
		fuseTicks = ticks;
	}
}
