// Part of the stand-in for the Bukkit server (stubs/): the few server internals that game/Hologram.java
// reaches by reflection; not the real server.
package net.minecraft.server.standin;

import java.util.Locale;

public class EntityArmorStand extends EntityLiving {

	private double x, y, z;
	private String customName;
	private boolean small, gravity, invisible, customNameVisible;

	public EntityArmorStand(World world) {
		super(world);
	}

	public void setLocation(double x, double y, double z, float yaw, float pitch) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public void setSmall(boolean value) {
		small = value;
	}

	public void setCustomName(String name) {
		customName = name;
	}

	public void setGravity(boolean value) {
		gravity = value;
	}

	public void setInvisible(boolean value) {
		invisible = value;
	}

	public void setCustomNameVisible(boolean value) {
		customNameVisible = value;
	}

	@Override
	public String toString() {
		return String.format(Locale.ROOT, "%d \"%s\" at %s %.2f %.2f %.2f%s%s", getId(), customNameVisible ? customName : "",
				world.getWorld().getName(), x, y, z, small ? " small" : "", invisible ? " invisible" : "");
	}
}
