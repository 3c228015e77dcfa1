/*
 * Checks the lobby before a round: /forcemap and its limits, /start, maintenance through /edit,
 * the 60-second countdown and its reset, the fall back to the lobby when the warm-up loses
 * players, and an achievement with its menu. The messages are matched as the plugin sends them.
 */
package de.fenbera.survivalgames;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class LobbyTest extends ServerTest {

	@Test
	void forcemapListsTheNormalMapsAndSwapsInTheLobby() throws Exception {
		// Woods and Arena are both normal maps. The restart lets the plugin choose one, and the
		// output line that names it shows which, so "other" is the map that was not chosen.
		run("createworld Woods", "join Admin op", "Admin move 1 70 1 0 0 Woods", "Admin /createmap Woods normal", "Admin /createmap Arena normal",
				"quit Admin");
		restart();
		String chosen = server.output().stream().filter(l -> l.contains("Als normale Map wird")).findFirst().get().contains("Arena") ? "Arena" : "Woods";
		String other = chosen.equals("Arena") ? "Woods" : "Arena";
		// With Alice alone in the lobby, this first /forcemap is refused.
		run("join Alice sg.forcemap", "Alice /forcemap " + other);
		assertGot("Alice", "§cDu kannst die Map nicht mehr ändern!");
		// No deathmatch map was chosen at the start; one made in the lobby can be forced too.
		run("join Bob", "Alice /forcemap " + other, "join Admin op", "Admin /createmap Dome dm", "Alice /forcemap", "Alice /forcemap Dome");
		// /forcemap with no map lists the normal maps Arena and Woods, but not the deathmatch map
		// Dome.
		assertGot("Alice", PREFIX + "§eArena\n");
		assertGot("Alice", PREFIX + "§eWoods\n");
		assertFalse(gotLine("Alice", PREFIX + "§eDome\n"));
		assertGot("Alice", "§aDu hast die Welt zu §e" + other + " §ageändert");
		assertGot("Alice", "§aDu hast die Welt zu §eDome §ageändert");
		// Bob's scoreboard shows the forced normal map.
		assertTrue(shown("Bob").contains("§e" + other), shown("Bob"));
		run("Alice /forcemap " + other, "Alice /forcemap Dome");
		// A second force of each kind is refused. Together with the first refusal, that makes
		// three.
		assertEquals(3, countGot("Alice", "§cDu kannst die Map nicht mehr ändern!"));
	}

	@Test
	void startShortensTheCountdownToThreeWhenEnoughPlayersAreOnline() {
		run("join Alice sg.start", "Alice /start");
		// /start with fewer than the 2 minplayers is refused.
		assertGot("Alice", "§cEs trat ein Fehler auf");
		// The tick lets the countdown start after Bob joins. /start then sets it to 3, and the
		// players' level shows the countdown.
		run("join Bob", "tick 1", "Alice /start", "tick 20");
		assertGot("Alice", "§7Du hast den Countdown auf §e3 §7gesetzt");
		assertEquals(3, player("Bob").getLevel());
	}

	@Test
	void editPutsTheLobbyIntoMaintenanceAndSelectsAMap() {
		run("join Alice op", "Alice /createmap Arena normal", "join Bob", "Alice /edit");
		assertGot("Alice", "§aDer Server kann nun gewartet werden!");
		// Maintenance removes Bob from the server and puts Alice into creative mode.
		assertNull(player("Bob"));
		assertTrue(shown("Alice").contains("game mode " + GameMode.CREATIVE));
		run("join Carl");
		// New joins are refused with a whitelist kick while in maintenance.
		assertTrue(server.output().contains("Carl was refused (KICK_WHITELIST): " + PREFIX + "§cDer Server ist in der Wartung"));
		// An unknown map is rejected and an existing map is accepted.
		run("Alice /edit Nowhere", "Alice /edit Arena");
		assertGot("Alice", "§cDiese Map ist nicht vorhanden");
		assertGot("Alice", "§aDu editierst nun §eArena");
		run("Alice /edit");
		// A second /edit without a map stops the server.
		assertTrue(server.isStopped());
	}

	@Test
	void theLobbyCountsDownFromSixtyWithEnoughPlayersAndWaitsWithout() {
		run("join Alice", "tick 300");
		assertGot("Alice", "§cWarte auf weitere Spieler...");
		run("join Bob", "tick 1");
		// The second player (minplayers is 2) starts the countdown at 60.
		assertGot("Alice", "§7Die Runde startet in §e60 §7Sekunden");
		run("tick 40", "quit Bob", "tick 40");
		// When Bob quits, the countdown is reset to 0 and never reaches 57.
		assertEquals(0, player("Alice").getLevel());
		assertFalse(gotLine("Alice", "§7Die Runde startet in §e57"));
	}

	@Test
	void aQuitInTheWarmUpBelowMinplayersGoesBackToTheLobby() {
		// Dave joins after the warm-up has begun. When Bob and Dave quit, only Alice is left,
		// below minplayers 2, so the game returns to the lobby.
		toWarmUp("Alice op", "Bob");
		run("join Dave");
		Player dave = player("Dave");
		run("quit Bob", "quit Dave", "ping");
		assertTrue(server.output().contains("MOTD: §aLobby | 1/24 players"));
		assertTrue(shown("Alice").contains("§7Map§8:"));
		// Lobby state comes back: the Map line on the scoreboard and the nether star in slot 0.
		assertEquals(Material.NETHER_STAR, player("Alice").getInventory().getItem(0).getType());
		assertFalse(dave.received().stream().anyMatch(l -> l.startsWith("kicked")));
		// The spectator is kicked by the last living player's quit and quits inside it.
		run("join Bob", "Alice /start");
		tickUntil("Alle werden in die Arena teleportiert");
		run("join Dave");
		dave = player("Dave");
		run("quit Bob", "quit Alice", "ping");
		assertTrue(server.output().contains("MOTD: §aLobby | 0/24 players"));
		// The last living players quitting kicks the spectator Dave exactly once.
		assertEquals(1, dave.received().stream().filter(l -> l.startsWith("kicked")).count());
		run("join Eve", "join Fred", "tick 1");
		// Two new players start a fresh countdown from 60.
		assertGot("Eve", "§7Die Runde startet in §e60 §7Sekunden");
	}

	@Test
	void anAchievementIsStoredAndAnnouncedOnceAndShownInItsMenu() throws Exception {
		joinAndAwaitRow("Alice");
		run("Alice say 42");
		awaitSql("SELECT achievements FROM sgstats", "16");
		// "1942" also contains "42", but an achievement already stored is neither stored nor
		// announced again.
		run("Alice say 1942", "tick 20");
		assertEquals("16", stat("achievements", "Alice"));
		assertEquals(1, countGot("Alice", "§3Du hast das Achievement §eDie Antwort §3erzielt"));
		run("Alice click");
		await(() -> player("Alice").getOpenInventory() != null);
		assertEquals("§3Errungenschaften", player("Alice").getOpenInventory().getName());
		assertEquals("Die Antwort", player("Alice").getOpenInventory().getItem(16).getItemMeta().getDisplayName());
		assertEquals(Material.SULPHUR, player("Alice").getOpenInventory().getItem(0).getType());
		run("Alice slot 16");
		// Clicking an item in the achievements menu is cancelled.
		assertTrue(server.output().contains("InventoryClickEvent: cancelled"));
	}
}
