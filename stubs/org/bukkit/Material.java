// Part of the stand-in for the Bukkit server (stubs/): not the real Bukkit API.
package org.bukkit;

/**
 * Block and item types with their numeric ids: those the plug-in names, the ids of its default
 * items.yml lists, and the blocks the console sets.
 */
public enum Material {
	AIR(0), STONE(1), WATER(8), STATIONARY_WATER(9), LEAVES(18), TNT(46), FIRE(51),
	CHEST(54), SIGN_POST(63), WALL_SIGN(68), CAKE_BLOCK(92), SKULL(144),
	APPLE(260), BOW(261), ARROW(262), IRON_SWORD(267), WOOD_SWORD(268), WOOD_AXE(271), STONE_SWORD(272),
	DIAMOND_AXE(279), SULPHUR(289), BREAD(297), LEATHER_HELMET(298), LEATHER_CHESTPLATE(299),
	LEATHER_LEGGINGS(300), LEATHER_BOOTS(301), CHAINMAIL_HELMET(302), CHAINMAIL_CHESTPLATE(303),
	CHAINMAIL_LEGGINGS(304), CHAINMAIL_BOOTS(305), IRON_HELMET(306), IRON_CHESTPLATE(307), IRON_LEGGINGS(308),
	IRON_BOOTS(309), GOLD_HELMET(314), GOLD_CHESTPLATE(315), GOLD_LEGGINGS(316), GOLD_BOOTS(317),
	GRILLED_PORK(320), GOLDEN_APPLE(322), COMPASS(345), FISHING_ROD(346), GLOWSTONE_DUST(348), RAW_FISH(349),
	RAW_BEEF(363), BAKED_POTATO(393), SKULL_ITEM(397), NETHER_STAR(399);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public static Material getMaterial(int id) {
		for (Material m : values()) {
			if (m.id == id) return m;
		}
		return null;
	}
}
