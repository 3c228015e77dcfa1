/*
 * Runs one round through the warm-up, protection, ingame, deathmatch and end phases. It checks the
 * spawns and the deathmatch teleports, which damage each phase lets through, the MOTD per phase,
 * and that the server stops at the end.
 */
package de.fenbera.survivalgames;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

class RoundTest extends ServerTest {

	@Test
	void aWholeRoundRunsThroughEveryPhaseAndShutsTheServerDown() throws Exception {
		createMaps();
		assertFalse(server.getWorld("Arena").isAutoSave());
		joinAndAwaitRow("Alice op");
		// An effect added before the warm-up shows that the warm-up clears effects.
		player("Alice").addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 100, 2));
		toWarmUp("Bob");
		assertTrue(shown("Alice").contains("effects []"), shown("Alice"));
		assertGot("Alice", "teleport Arena 10.00 70.00 10.00");
		assertGot("Bob", "teleport Arena 20.00 70.00 20.00");
		run("Alice move 12 70 12", "Alice move 13 70 13", "Alice damage FALL 5");
		// During the warm-up, moving off the spawn teleports Alice back. This gives two teleports
		// to 10, 70, 10: the first placement and one from the moves. Fall damage is cancelled.
		assertEquals(2, countGot("Alice", "teleport Arena 10.00 70.00 10.00"));
		assertTrue(server.output().contains("EntityDamageEvent: cancelled"));

		tickUntil("Die Spiele beginnen!");
		awaitSql("SELECT games FROM sgstats WHERE name = 'Alice'", "1");
		run("Alice damage FALL 5", "Alice damage VOID 5", "ping");
		// In the protection phase only one of the two 5-point hits lands: 20 - 5 = 15.
		assertEquals(15.0, player("Alice").getHealth());
		assertTrue(server.output().contains("MOTD: §bShield | 2/24 players"));

		tickUntil("Die Schutzzeit ist beendet!");
		run("Alice damage FALL 5");
		// After protection, fall damage lands: 15 - 5 = 10.
		assertEquals(10.0, player("Alice").getHealth());
		tickUntil("§7Deathmatch beginnt in §e60 §7Sekunden!");
		tickUntil("§eDas Deathmatch beginnt");
		// The deathmatch sends both players to the Dome's single spawn.
		assertGot("Alice", "teleport Dome 5.00 70.00 5.00");
		assertGot("Bob", "teleport Dome 5.00 70.00 5.00");
		tickUntil("§cDas Spiel endet in §e5 §cMinuten");
		run("ping");
		assertTrue(server.output().contains("MOTD: §cDeathMatch | 2/24 players"));
		tickUntil("§cDie Zeit ist um,das Spiel endet unentschieden!");
		tickUntil("§cServer startet in §e1 §cSekunde neu");
		// The restart countdown ends, and the server stops within 40 ticks.
		tick(40);
		assertTrue(server.isStopped());
	}
}
