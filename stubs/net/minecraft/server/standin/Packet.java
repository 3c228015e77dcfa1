// Part of the stand-in for the Bukkit server (stubs/): the few server internals that game/Hologram.java
// reaches by reflection; not the real server.
package net.minecraft.server.standin;

public interface Packet {}
