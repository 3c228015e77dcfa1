// Part of the stand-in for the Bukkit server (stubs/): not the real Bukkit API.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemStack implements Cloneable {

	private final Material type;
	private int amount;
	private short durability;
	private ItemMeta meta;

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	@Deprecated
	public ItemStack(int id) {
		this(id, 1, (short) 0);
	}

	@Deprecated
	public ItemStack(int id, int amount, short damage) {
		this(Material.getMaterial(id), amount);
		if (type == null) throw new IllegalArgumentException("Unknown item id " + id);
		durability = damage;
	}

	public Material getType() {
		return type;
	}

	@Deprecated
	public int getTypeId() {
		return type.getId();
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public void setDurability(short durability) {
		this.durability = durability;
	}

	public boolean hasItemMeta() {
		return meta != null && !meta.isEmpty();
	}

	/** A copy of the meta; it has to be set back with setItemMeta. */
	public ItemMeta getItemMeta() {
		if (meta != null) return meta.clone();
		// Only skulls get their own meta class here and air gets a meta too, where Bukkit's item
		// factory gives null for air.
		return type == Material.SKULL_ITEM ? new SkullMeta() : new ItemMeta();
	}

	public boolean setItemMeta(ItemMeta meta) {
		this.meta = meta == null ? null : meta.clone();
		return true;
	}

	@Override
	public ItemStack clone() {
		try {
			ItemStack stack = (ItemStack) super.clone();
			stack.meta = meta == null ? null : meta.clone();
			return stack;
		} catch (CloneNotSupportedException ex) {
			throw new IllegalStateException(ex);
		}
	}

	@Override
	public String toString() {
		String name = meta != null && meta.hasDisplayName() ? " \"" + meta.getDisplayName() + "\"" : "";
		return type + (durability != 0 ? ":" + durability : "") + " x" + amount + name;
	}
}
