// Part of the stand-in for the Bukkit server (stubs/): not the real Bukkit API.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Slots of item stacks under a title; stacks are copied in, as the server does. */
public class Inventory {

	protected final ItemStack[] items;
	private final String name;

	public Inventory(int size, String name) {
		this.items = new ItemStack[size];
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public int getSize() {
		return items.length;
	}

	public ItemStack[] getContents() {
		return items.clone();
	}

	public ItemStack getItem(int slot) {
		return items[slot];
	}

	public void setItem(int slot, ItemStack stack) {
		items[slot] = stack == null || stack.getType() == org.bukkit.Material.AIR ? null : stack.clone();
	}

	/** Puts each stack into the first free slot; what finds no room is handed back. */
	public HashMap<Integer, ItemStack> addItem(ItemStack... stacks) {
		HashMap<Integer, ItemStack> left = new HashMap<>();
		for (int i = 0; i < stacks.length; i++) {
			int slot = firstEmpty();
			if (slot < 0) left.put(i, stacks[i]);
			else setItem(slot, stacks[i]);
		}
		return left;
	}

	public int firstEmpty() {
		for (int i = 0; i < items.length; i++) {
			if (items[i] == null) return i;
		}
		return -1;
	}

	public void clear() {
		java.util.Arrays.fill(items, null);
	}

	/** "slot: item" for every filled slot. */
	public List<String> describe() {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < items.length; i++) {
			if (items[i] != null) out.add(i + ": " + items[i]);
		}
		return out;
	}
}
