// Part of the stand-in for the Bukkit server (stubs/): not the real Bukkit API.
package org.bukkit.inventory;

import org.bukkit.Material;

/** 36 slots, four armor slots and the held slot. */
public class PlayerInventory extends Inventory {

	private final ItemStack[] armor = new ItemStack[4];
	private int held;

	public PlayerInventory() {
		super(36, "Inventory");
	}

	public ItemStack[] getArmorContents() {
		return armor.clone();
	}

	public void setArmorContents(ItemStack[] stacks) {
		for (int i = 0; i < 4; i++) armor[i] = stacks == null || stacks[i] == null ? null : stacks[i].clone();
	}

	/** Never null: an empty hand holds air. */
	public ItemStack getItemInHand() {
		return items[held] == null ? new ItemStack(Material.AIR, 0) : items[held];
	}

	public int getHeldItemSlot() {
		return held;
	}

	public void setHeldItemSlot(int slot) {
		held = slot;
	}
}
