// Part of the stand-in for the Bukkit server (stubs/): the few server internals that game/Hologram.java
// reaches by reflection; not the real server.
package net.minecraft.server.standin;

import org.bukkit.entity.Player;

public class EntityPlayer {

	public final PlayerConnection playerConnection;

	public EntityPlayer(Player player) {
		playerConnection = new PlayerConnection(player);
	}
}
