// Part of the stand-in for the Bukkit server (stubs/): the few server internals that game/Hologram.java
// reaches by reflection; not the real server.
package net.minecraft.server.standin;

import java.util.Arrays;

public class PacketPlayOutEntityDestroy implements Packet {

	private final int[] ids;

	public PacketPlayOutEntityDestroy(int[] ids) {
		this.ids = ids;
	}

	@Override
	public String toString() {
		return "entity removed " + Arrays.toString(ids);
	}
}
