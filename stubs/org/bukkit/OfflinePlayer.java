// Part of the stand-in for the Bukkit server (stubs/): not the real Bukkit API.
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {

	String getName();

	UUID getUniqueId();
}
