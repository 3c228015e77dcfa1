// Part of the stand-in for the Bukkit server (stubs/): not the real Bukkit API.
package org.bukkit.block;

public class Skull extends BlockState {

	private String owner;

	public Skull(Block block) {
		super(block);
		owner = block.getOwner();
	}

	public boolean setOwner(String owner) {
		this.owner = owner;
		return true;
	}

	@Override
	public boolean update() {
		block.setData(block.getLines(), owner);
		return true;
	}
}
