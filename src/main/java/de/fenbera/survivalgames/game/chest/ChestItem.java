/*
 * Holds one possible chest entry: the item stack, a probability value, and the inclusive minimum
 * and maximum amount that Chest draws a stack size from.
 */
package de.fenbera.survivalgames.game.chest;

import org.bukkit.inventory.ItemStack;

public class ChestItem {
	private ItemStack stack;
	private int probability;
	private int min;
	private int max;



	public ChestItem(ItemStack stack, int probability, int min, int max) {
		this.stack = stack;
		this.probability = probability;
		this.min = min;
		this.max = max;
	}



	public ItemStack getStack() {
		return stack;
	}



	public int getProbability() {
		return probability;
	}



	public int getMax() {
		return max;
	}



	public int getMin() {
		return min;
	}

}
