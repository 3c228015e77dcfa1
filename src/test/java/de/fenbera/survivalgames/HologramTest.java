/*
 * Checks the stats hologram. After /setholo saves a place, each player who joins is sent six
 * hologram lines with their own sgstats values. A join also leaves exactly one row per uuid.
 */
package de.fenbera.survivalgames;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class HologramTest extends ServerTest {

	@Test
	void aPlayerWhoJoinsAfterSetholoIsShownSixLinesOfOwnStats() throws Exception {
		joinAndAwaitRow("Alice op");
		// The stats are set directly, so the values on the hologram are known.
		sql("UPDATE sgstats SET kills = 4, deaths = 2, points = 120, games = 5, wins = 1 WHERE name = 'Alice'");
		run("Alice move 3 64 3", "Alice /setholo");
		assertGot("Alice", "§aYou setted the hologram on your current location.");
		run("quit Alice", "join Alice");
		List<String> lines = got("Alice").stream().filter(l -> l.startsWith("hologram line")).toList();
		assertEquals(6, lines.size(), lines.toString());
		// The name line is the sixth. It stands at y 64.50, while /setholo was run at y 64.
		assertTrue(lines.get(5).contains("\"§3Name§8: §eAlice\" at world 3.00 64.50 3.00"), lines.get(5));
		for (String text : List.of("§3Kills§8: §e4", "§3Tode§8: §e2", "§3Punkte§8: §e120", "§3Gespielte Spiele§8: §e5", "§3Gewonnen Spiele§8: §e1"))
			assertTrue(lines.stream().anyMatch(l -> l.contains(text)), text);

		// Marks the output so that only Bob's join is checked for listener errors.
		int from = server.output().size();
		run("join Bob");
		assertEquals(6, got("Bob").stream().filter(l -> l.contains("hologram line")).count());
		assertTrue(gotLine("Bob", "§3Kills§8: §e0"));
		assertFalse(server.output().subList(from, server.output().size()).stream().anyMatch(l -> l.contains("Could not pass event")));
		awaitSql("SELECT games FROM sgstats WHERE name = 'Bob'", "0");
		tick(20);
		// Twenty more ticks later, Bob's uuid still has one row, so his join inserted only once.
		assertEquals("1", sql("SELECT COUNT(*) FROM sgstats WHERE uuid = '" + player("Bob").getUniqueId() + "'"));
	}
}
