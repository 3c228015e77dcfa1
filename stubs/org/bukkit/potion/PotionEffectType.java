// Part of the stand-in for the Bukkit server (stubs/): not the real Bukkit API.
package org.bukkit.potion;

public class PotionEffectType {

	public static final PotionEffectType REGENERATION = new PotionEffectType("REGENERATION");

	private final String name;

	private PotionEffectType(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
