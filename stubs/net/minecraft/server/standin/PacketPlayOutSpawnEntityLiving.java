// Part of the stand-in for the Bukkit server (stubs/): the few server internals that game/Hologram.java
// reaches by reflection; not the real server.
package net.minecraft.server.standin;

public class PacketPlayOutSpawnEntityLiving implements Packet {

	private final EntityLiving entity;

	public PacketPlayOutSpawnEntityLiving(EntityLiving entity) {
		this.entity = entity;
	}

	@Override
	public String toString() {
		return "hologram line " + entity;
	}
}
