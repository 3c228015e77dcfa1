// Part of the stand-in for the Bukkit server (stubs/): not the real Bukkit API.
package org.bukkit.block;

public class Sign extends BlockState {

	private final String[] lines;

	public Sign(Block block) {
		super(block);
		lines = block.getLines();
	}

	public void setLine(int index, String line) {
		lines[index] = line;
	}

	@Override
	public boolean update() {
		block.setData(lines, null);
		return true;
	}
}
