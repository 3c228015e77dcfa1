// Part of the stand-in for the Bukkit server (stubs/): the few server internals that game/Hologram.java
// reaches by reflection; not the real server.
package net.minecraft.server.standin;

import java.util.concurrent.atomic.AtomicInteger;

public class EntityLiving {

	private static final AtomicInteger IDS = new AtomicInteger(1000);
	private final int id = IDS.incrementAndGet();
	protected final World world;

	public EntityLiving(World world) {
		this.world = world;
	}

	public int getId() {
		return id;
	}
}
