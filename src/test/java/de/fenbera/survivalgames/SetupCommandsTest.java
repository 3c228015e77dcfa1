package de.fenbera.survivalgames;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

import de.fenbera.survivalgames.mysql.MySQL;

class SetupCommandsTest extends ServerTest {

	@Test
	void startWritesItsFilesRegistersCommandsAndListenersAndStops() throws Exception {
		for (String f : List.of("config.yml", "hologram.yml", "items.yml", "MySQL.yml"))
			assertTrue(new File("plugins/SurvivalGames", f).isFile(), f);
		// The default items.yml must list 31 entries.
		assertEquals(31, yml("items.yml").getStringList("items").size());
		assertEquals("sgstats", sql("SHOW TABLES LIKE 'sgstats'"));
		for (String cmd : List.of("createmap", "setlobby", "addspawn", "deletespawn", "setspectator", "forcemap", "start",
				"edit", "stats", "sethead", "setsign", "removerank")) {
			run("/" + cmd);
			assertTrue(server.output().get(server.output().size() - 1).contains("Du musst ein Spieler sein"), cmd);
		}
		run("weather");
		// The weather command must raise a WeatherChangeEvent that a registered listener cancels.
		assertEquals("WeatherChangeEvent: cancelled", server.output().get(server.output().size() - 1));
		run("stop");
		assertTrue(server.isStopped());
		assertFalse(MySQL.isConnected());
	}

	@Test
	void mapsSpawnsSpectatorAndLobbyAreStoredAndReadBackAfterARestart() throws Exception {
		// Spawns are numbered per map: 1 is at 10,70,10 with yaw 90, then 2 and 3 are at 20,70,20.
		// Deleting 2 frees that number, so the next /addspawn at 30,70,30 reuses 2 and the one
		// after gets 4. The lobby is set before any move, and the type argument dm is stored as
		// deathmatch.
		run("createworld Arena", "join Alice op", "Alice /setlobby",
				"Alice move 10 70 10 90 0 Arena", "Alice /createmap Arena normal", "Alice /addspawn Arena",
				"Alice move 20 70 20 0 0 Arena", "Alice /addspawn Arena", "Alice /addspawn Arena",
				"Alice /deletespawn Arena 2", "Alice move 30 70 30 0 0 Arena", "Alice /addspawn Arena", "Alice /addspawn Arena",
				"Alice move 15 90 15 0 0 Arena", "Alice /setspectator Arena", "Alice /createmap Dome dm");
		assertGot("Alice", "Spawn §e2 §7erfolgreich gel§scht!");
		assertGot("Alice", "Du hast den Spawn §e2 §7erfolgreich gesetzt!");
		YamlConfiguration maps = yml("maps.yml");
		assertEquals("normal", maps.getString("Arena.type"));
		assertEquals("deathmatch", maps.getString("Dome.type"));
		assertGot("Alice", "Du hast den Spawn §e4 §7erfolgreich gesetzt!");
		// Keys keep insertion order, so the refilled 2 comes after 3.
		assertEquals(List.of("1", "3", "2", "4"), List.copyOf(maps.getConfigurationSection("Arena.spawns").getKeys(false)));
		assertEquals(30.0, maps.getDouble("Arena.spawns.2.x"));
		assertEquals(90.0, maps.getDouble("Arena.spawns.1.yaw"));
		assertEquals(90.0, maps.getDouble("Arena.spectator.y"));
		assertEquals("world", yml("locs.yml").getString("lobby.world"));
		run("stop");

		// After the stop, the saved setup must be read back. Bob goes first to the lobby and then
		// to the first spawn in file order; Carl gets the next one, 3 at 20,70,20, not the
		// refilled 2.
		String out = consoleProcess("join Bob op", "join Carl", "Bob /start", "tick 100", "stop");
		assertTrue(out.contains("Als normale Map wird Arena gespielt"), out);
		assertTrue(out.contains("[Bob] teleport world 0.50 64.00 0.50"), out);
		assertTrue(out.contains("[Bob] teleport Arena 10.00 70.00 10.00 90.0"), out);
		assertTrue(out.contains("[Carl] teleport Arena 20.00 70.00 20.00"), out);
	}

	@Test
	void setupCommandsRefuseWhatTheyCannotDo() {
		// Eve is no operator, so /setlobby, /forcemap and /start give the rights message three
		// times. Each of Alice's commands breaks one rule, and /setsign and /sethead fail because
		// she looks at no sign or head.
		run("join Alice op", "join Eve", "/addspawn Arena", "Eve /setlobby", "Eve /forcemap", "Eve /start",
				"Alice /createmap Arena", "Alice /createmap Arena normal", "Alice /createmap Arena normal",
				"Alice /addspawn", "Alice /addspawn Nowhere", "Alice /deletespawn Arena x", "Alice /deletespawn Arena 7",
				"Alice /setspectator Nowhere", "Alice /setspectator", "Alice /removerank x", "Alice /sethead x",
				"Alice /setsign 1", "Alice /sethead 1", "Alice /edit Arena");
		assertTrue(server.output().contains("§7[§aSurvivalGames§7] §cDu musst ein Spieler sein!"));
		assertEquals(3, countGot("Eve", "§cDu hast nicht das Recht,das zu tun!"));
		for (String text : List.of("§cNutze bitte §7/createMap <Name> <Type>", "§cDiese Map gibt es bereits!",
				"§cNutze: §7/addspawn <Map>", "§cDiese Map exestiert nicht!", "§cGib eine g§ltige Zahl an!",
				"§cSpawn konnte nicht gel§scht werden!", "§cDiese Map ist nicht vorhanden", "§cNutze:§7/setspectator <Map>",
				"§cGib bitte eine g§ltige Zahl an!", "§cSchaue bitte ein Schild an!", "§cSchaue bitte einen Kopf an!",
				"§cWarte zuerst den Server"))
			assertGot("Alice", text);
		// Both /removerank x and /sethead x send this text; /deletespawn Arena x uses the wording
		// without bitte.
		assertEquals(2, countGot("Alice", "§cGib bitte eine g§ltige Zahl an!"));
	}
}
