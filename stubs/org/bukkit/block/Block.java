// Part of the stand-in for the Bukkit server (stubs/): not the real Bukkit API.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block {

	private final World world;
	private final int x, y, z;
	private Material type = Material.AIR;
	private String[] lines = {"", "", "", ""};
	private String owner;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Material getType() {
		return type;
	}

	@Deprecated
	public int getTypeId() {
		return type.getId();
	}

	public void setType(Material type) {
		if (type != this.type) setData(new String[] {"", "", "", ""}, null);
		this.type = type;
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	/** A snapshot of the block; Sign and Skull write their changes back with update(). */
	public BlockState getState() {
		if (type == Material.SIGN_POST || type == Material.WALL_SIGN) return new Sign(this);
		if (type == Material.SKULL) return new Skull(this);
		return new BlockState(this);
	}

	public String[] getLines() {
		return lines.clone();
	}

	public String getOwner() {
		return owner;
	}

	public void setData(String[] lines, String owner) {
		this.lines = lines.length == 4 ? lines.clone() : new String[] {"", "", "", ""};
		this.owner = owner;
	}
}
