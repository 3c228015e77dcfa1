/*
 * Checks the server-list ping and full-server handling with maxplayers set to 2. The MOTD shows
 * each phase, and a premium login removes a plain player to make room. It is refused when none is
 * left to remove.
 */
package de.fenbera.survivalgames;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** A server of two players at most. */
class ServerListTest extends ServerTest {

	@Override
	protected int maxPlayers() {
		// Passed into config.yml by ServerTest.prepare.
		return 2;
	}

	@Test
	void thePingShowsEachPhasesMotdAndTheMaxPlayers() {
		run("ping", "join Alice op", "join Bob", "ping", "Alice /start");
		tickUntil("Alle werden in die Arena teleportiert");
		run("ping");
		tickUntil("Die Spiele beginnen!");
		run("ping");
		tickUntil("Die Schutzzeit ist beendet");
		run("ping");
		// The lobby MOTD changes once both slots are filled.
		assertTrue(server.output().containsAll(java.util.List.of("MOTD: §aLobby | 0/2 players", "MOTD: §6Lobby | 2/2 players",
				"MOTD: §9Warmup | 2/2 players", "MOTD: §bShield | 2/2 players", "MOTD: §3Ingame | 2/2 players")));
	}

	@Test
	void onAFullServerAPremiumLoginKicksAPlainPlayerAndOthersAreRefused() {
		run("join Alice", "join Bob", "join Carl sg.premium");
		assertNotNull(player("Carl"));
		assertEquals(2, server.getOnlinePlayers().size());
		// Which plain player is kicked is not fixed, so it is taken from who is gone.
		String kicked = player("Alice") == null ? "Alice" : "Bob";
		assertTrue(server.output().contains("[" + kicked + "] kicked: " + PREFIX + "§cDu wurdest von einem Premium / Youtuber \n/Teammitglied gekickt"));
		run("join Dave");
		// A plain join is refused on a full server.
		assertTrue(server.output().contains("Dave was refused (KICK_FULL): " + PREFIX + "§cDer Server ist voll"));
		run("quit " + (kicked.equals("Alice") ? "Bob" : "Alice"), "join Erin sg.premium", "join Finn sg.premium");
		// Carl and Erin are both premium, so Finn finds no one to kick.
		assertTrue(server.output().contains("Finn was refused (KICK_FULL): " + PREFIX + "§cEs gibt keinen Spieler mehr zum kicken"));
	}
}
