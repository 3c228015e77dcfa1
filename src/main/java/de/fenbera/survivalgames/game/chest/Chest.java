/*
 * Builds an inventory with the given name and size and fills it at construction. The number of
 * stacks is random, between minItems and maxItems inclusive. Each stack is drawn uniformly from
 * the item list, given a random amount, and put into a random empty slot.
 */
package de.fenbera.survivalgames.game.chest;

import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Chest {
	private static Random random = new Random();
	private Inventory inv;
	private int minItems;
	private int maxItems;
	private List<ChestItem> items;



	/**
	 * 
	 * @param name
	 *            Name
	 * @param items
	 *            Liste von Items
	 * @param slots
	 *            Größe (multiple of 9)
	 * @param minItems
	 *            Minimale Items
	 * @param maxItems
	 *            Maximale Items
	 */
	public Chest(String name, List<ChestItem> items, int slots, int minItems, int maxItems) {
		this.inv = Bukkit.createInventory(null, slots, name);
		this.minItems = minItems;
		this.maxItems = maxItems;
		this.items = items;
		createInventory();
	}



	private void createInventory() {
		// Draws a count from minItems to maxItems inclusive. For example, min 3 and max 6 give
		// nextInt(4) + 3, so 3 to 6.
		int itemsInChest = random.nextInt(this.maxItems - this.minItems + 1) + this.minItems;
		for(int i = 0; i < itemsInChest; i++) {
			// Every stack takes a different empty slot, so itemsInChest must not exceed the
			// inventory size.
			int slot = getFreeSlot(inv);

			ChestItem item = items.get(random.nextInt(items.size()));

			// Same inclusive draw per item; min 1 and max 4 give nextInt(4) + 1.
			int count = random.nextInt(item.getMax() - item.getMin() + 1) + item.getMin();

			ItemStack stack = item.getStack();

			stack.setAmount(count);
			inv.setItem(slot, stack);
		}
	}



	/**
	 * Draws random slots and recurses on each occupied one until it finds an empty slot. It only
	 * returns while the inventory has a free slot.
	 */
	private int getFreeSlot(Inventory inv) {
		int slot = random.nextInt(this.inv.getSize());
		if(inv.getContents()[slot] == null) {
			return slot;
		}
		return getFreeSlot(inv);
	}



	public Inventory getInventory() {
		return inv;
	}
}
