// Part of the stand-in for the Bukkit server (stubs/): not the real Bukkit API.
package org.bukkit.event.block;

import org.bukkit.block.Block;

public class BlockIgniteEvent extends BlockEvent {

	public enum IgniteCause {
		SPREAD, FLINT_AND_STEEL
	}

	private final IgniteCause cause;

	public BlockIgniteEvent(Block block, IgniteCause cause) {
		super(block);
		this.cause = cause;
	}

	public IgniteCause getCause() {
		return cause;
	}
}
