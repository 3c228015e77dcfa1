// Part of the stand-in for the Bukkit server (stubs/): not the real Bukkit API.
package org.bukkit;

public enum Sound {
	CHEST_OPEN, CHEST_CLOSE, FIREWORK_BLAST, LEVEL_UP, NOTE_PLING, NOTE_BASS_GUITAR
}
