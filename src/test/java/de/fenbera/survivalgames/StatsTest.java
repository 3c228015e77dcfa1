/*
 * Tests /stats and the ranking wall against the MySQL stats table. Players join so that their rows
 * exist, the test edits those rows by SQL and restarts so that the plug-in reads the new values,
 * then it checks the chat lines, signs and heads.
 */
package de.fenbera.survivalgames;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.block.Block;
import org.junit.jupiter.api.Test;

class StatsTest extends ServerTest {

	@Test
	void statsShowsOwnAndOtherPlayersStatsWithTheirRank() throws Exception {
		joinAndAwaitRow("Alice");
		joinAndAwaitRow("Bob");
		// A K/D of 10/3 shows as 3.33, and 2 wins in 3 games show as 66.66%, cut rather than
		// rounded. 1500 minutes are 1 day (1440) plus 60 minutes, shown as 1 hour 0 minutes, and
		// 900 points put Bob at rank 1.
		sql("UPDATE sgstats SET kills = 10, deaths = 3, points = 900, games = 3, wins = 2, minutes = 1500 WHERE name = 'Bob'");
		restart();
		run("join Alice", "Alice /stats Bob");
		await(() -> gotLine("Alice", "§7Gespielte Zeit§8: §e1 Tage 1 Stunden 0 Minuten"));
		assertGot("Alice", "§7-- §eStats von §6Bob §7--");
		assertGot("Alice", "§7Posistion im Ranking§8: §e1");
		assertGot("Alice", "§7K/D§8: §e3.33");
		assertGot("Alice", "§7Sieg Wahrscheinlichkeit§8: §e66.66%");
		run("Alice /stats");
		await(() -> gotLine("Alice", "§eStats von §6Alice"));
		assertGot("Alice", "§7Posistion im Ranking§8: §e2");
		joinAndAwaitRow("Carl");
		run("Carl /stats");
		await(() -> gotLine("Carl", "§eStats von §6Carl"));
		assertGot("Carl", "§7Posistion im Ranking§8: §e3");
		// An unknown name, two arguments and the console each get their own refusal.
		run("Alice /stats Nobody", "Alice /stats a b", "/stats");
		await(() -> gotLine("Alice", "§cDieser Spieler hat noch nie gespielt!"));
		assertGot("Alice", "§cNutze: §7/stats [Rang]");
		assertTrue(server.output().contains(PREFIX + "§cDu musst ein Spieler sein!"));
	}

	@Test
	void withoutADatabaseStatsSaysSo() throws Exception {
		// Port 1 makes the connection fail, so start-up logs a warning and /stats refuses.
		write("MySQL.yml", "MySQL:\n  host: 127.0.0.1\n  database: test\n  user: root\n  password: ''\n  port: 1\n");
		server.shutdown();
		server = new org.bukkit.standin.StandInServer();
		server.start();
		console = new org.bukkit.standin.Console(server);
		assertTrue(server.output().contains("WARNING [SurvivalGames] Fehler beim Verbinden mit MySQL"));
		run("join Alice", "Alice /stats");
		assertGot("Alice", "§4Keine MySQL Verbinndung gefunden!");
	}

	@Test
	void theRankingWallShowsHeadsAndSignsAfterARestart() throws Exception {
		// The skull and signs stand at z 3, and Alice at z 0.5 with yaw 0 looks along positive z
		// at them. Rank 2 is set and then removed at 2,65,3, and that block then takes rank 3.
		run("setblock 0 65 3 SKULL", "setblock 1 65 3 WALL_SIGN", "setblock 2 65 3 WALL_SIGN");
		joinAndAwaitRow("Alice op");
		joinAndAwaitRow("Bob");
		run("Alice move 0.5 64 0.5 0 0", "Alice /sethead 1", "Alice move 1.5 64 0.5 0 0", "Alice /setsign 1",
				"Alice move 2.5 64 0.5 0 0", "Alice /setsign 2", "Alice /removerank 2", "Alice /setsign 3");
		assertGot("Alice", "§7Kopf von Rang §e1 §7erfolgreich gesetzt!");
		assertGot("Alice", "§7Schild von Rang §e1 §7erfolgreich gesetzt!");
		assertGot("Alice", "Rang §e2 erfolgreich entfernt!");
		assertFalse(yml("locs.yml").contains("sign.2"));
		// Bob's 80 points beat Alice's 50, so rank 1 shows Bob. With only two rows, the rank 3
		// sign stays blank.
		sql("UPDATE sgstats SET points = 50, wins = 1 WHERE name = 'Alice'");
		sql("UPDATE sgstats SET points = 80, wins = 2 WHERE name = 'Bob'");
		restart();
		Block sign = server.getWorld("world").getBlockAt(1, 65, 3);
		// The wall fills some time after start-up, so the test waits for it.
		await(() -> sign.getLines()[0].equals("#1"));
		assertArrayEquals(new String[] {"#1", "Bob", "80 Punkte", "2 Siege"}, sign.getLines());
		assertEquals("Bob", server.getWorld("world").getBlockAt(0, 65, 3).getOwner());
		assertEquals("", server.getWorld("world").getBlockAt(2, 65, 3).getLines()[0]);
	}
}
