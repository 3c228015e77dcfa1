// Part of the stand-in for the Bukkit server (stubs/): not the real Bukkit API.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;

public class Entity {

	private final EntityType type;
	private final UUID uuid;
	protected Location location;

	public Entity(EntityType type, Location location) {
		this(type, location, UUID.randomUUID());
	}

	protected Entity(EntityType type, Location location, UUID uuid) {
		this.type = type;
		this.location = location.clone();
		this.uuid = uuid;
	}

	public EntityType getType() {
		return type;
	}

	public UUID getUniqueId() {
		return uuid;
	}

	public Location getLocation() {
		return location.clone();
	}

	public World getWorld() {
		return location.getWorld();
	}

	public boolean teleport(Location loc) {
		if (loc == null) throw new IllegalArgumentException("location cannot be null");
		location = loc.clone();
		return true;
	}

	public boolean teleport(Entity other) {
		return teleport(other.getLocation());
	}

	/** The online players and the spawned entities of this world within the box, this one left out. */
	public List<Entity> getNearbyEntities(double x, double y, double z) {
		List<Entity> all = new ArrayList<>(Bukkit.getOnlinePlayers());
		all.addAll(getWorld().getEntities());
		List<Entity> near = new ArrayList<>();
		for (Entity e : all) {
			Location l = e.location;
			if (e != this && l.getWorld() == getWorld() && Math.abs(l.getX() - location.getX()) <= x
					&& Math.abs(l.getY() - location.getY()) <= y && Math.abs(l.getZ() - location.getZ()) <= z)
				near.add(e);
		}
		return near;
	}
}
