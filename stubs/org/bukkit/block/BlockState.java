// Part of the stand-in for the Bukkit server (stubs/): not the real Bukkit API.
package org.bukkit.block;

public class BlockState {

	protected final Block block;

	public BlockState(Block block) {
		this.block = block;
	}

	public boolean update() {
		return true;
	}
}
