// Part of the stand-in for the Bukkit server (stubs/): not the real Bukkit API.
package org.bukkit;

public class WorldCreator {

	private final String name;

	public WorldCreator(String name) {
		this.name = name;
	}

	public String name() {
		return name;
	}
}
