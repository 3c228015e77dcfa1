// Part of the stand-in for the Bukkit server (stubs/): the few server internals that game/Hologram.java
// reaches by reflection; not the real server.
package net.minecraft.server.standin;

import org.bukkit.entity.Player;

/** Shows the player what a packet spawns or removes. */
public class PlayerConnection {

	private final Player player;

	public PlayerConnection(Player player) {
		this.player = player;
	}

	public void sendPacket(Packet packet) {
		player.receive(packet.toString());
	}
}
