/*
 * Drives rounds on the server through console lines and checks gameplay: loot chests and their
 * counting, kills and their stats, where a dead player respawns, spectator rules, the win and the
 * end phase, a kill by oneself, and the tracker compass. Each test sets up its world with the
 * ServerTest helpers (createMaps, then toShield or toIngame), then reads the results from what
 * players were sent, from the scoreboard text that shown returns, from the server output and from
 * the sgstats table. Values that reach the database later are waited for with awaitSql.
 */
package de.fenbera.survivalgames;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class GameplayTest extends ServerTest {

	/** Chests at x 0 to count-1, y 70, z 0 in the Arena. */
	private void chests(int count) {
		// The chests stand in a row along x, so "Alice click x 70 0" opens chest number x, and
		// each x is a separate location for ChestManager.
		for (int x = 0; x < count; x++) run("setblock " + x + " 70 0 CHEST Arena");
	}

	@Test
	void aLootChestOpensWithTwoToFiveItemsCountsOncePerChestAndIsRefilledInIngame() throws Exception {
		createMaps();
		chests(15);
		toShield("Alice op", "Bob");
		// Each items.yml entry starts with its numeric id, ended by ',' or ':'. For example,
		// "267:0,1-1,2" gives 267.
		Set<Integer> ids = yml("items.yml").getStringList("items").stream()
				.map(s -> Integer.parseInt(s.split("[,:]")[0])).collect(Collectors.toSet());
		// ChestManager.newChest mixes the special items into every draw, so the tracker compass is
		// allowed loot as well.
		ids.add(Material.COMPASS.getId());
		// The first click creates this location's loot and counts it for Alice.
		run("Alice click 0 70 0");
		Inventory chest = player("Alice").getOpenInventory();
		assertEquals("§8Truhe", chest.getName());
		List<ItemStack> loot = Arrays.stream(chest.getContents()).filter(Objects::nonNull).toList();
		assertTrue(loot.size() >= 2 && loot.size() <= 5, loot.toString());
		loot.forEach(item -> assertTrue(ids.contains(item.getTypeId()) && item.getAmount() >= 1, item.toString()));
		assertGot("Alice", "sound CHEST_OPEN");
		// The scoreboard shows one opened chest.
		assertTrue(shown("Alice").contains("§7Truhen§8:, §e1§r"), shown("Alice"));
		// Closing must play the close sound, because the title matches InventoryClose's check.
		// Reopening the same location leaves the count at 1, since Alice's set of locations
		// already holds it.
		run("Alice close", "Alice click 0 70 0");
		assertGot("Alice", "sound CHEST_CLOSE");
		assertTrue(shown("Alice").contains("§7Truhen§8:, §e1§r"));
		for (int x = 1; x < 15; x++) run("Alice click " + x + " 70 0");
		// 16 opens: the first one, the reopen, and the 14 new chests at x 1 to 14.
		assertEquals(16, countGot("Alice", "opens §8Truhe"));
		assertTrue(shown("Alice").contains("§7Truhen§8:, §e15§r"));
		run("Alice close");
		// The refill message comes only after the protection phase has ended, and Alice gets it
		// exactly once.
		tickUntil("Die Schutzzeit ist beendet");
		tickUntil("Die Kisten wurde wieder aufgef§llt!");
		assertEquals(1, countGot("Alice", "Die Kisten wurde wieder aufgef§llt!"));
		run("Alice click 0 70 0");
		// refill replaced the Chest at every opened location, so reopening x 0 shows a different
		// inventory object.
		assertNotSame(chest, player("Alice").getOpenInventory());
	}

	@Test
	void aKillMakesTheVictimASpectatorAndIsCountedForTheKiller() throws Exception {
		createMaps();
		// The rows must exist before the kill, or the stat updates would have nothing to change.
		for (String name : List.of("Alice op", "Bob", "Carl")) joinAndAwaitRow(name);
		toIngame("Alice");
		// 20 damage kills a player at full health (20), so Carl dies from one hit.
		run("Alice hit Carl 20");
		awaitSql("SELECT kills FROM sgstats WHERE name = 'Alice'", "1");
		awaitSql("SELECT points FROM sgstats WHERE name = 'Carl'", "20");
		// Read directly, because awaiting Carl's points above has given the earlier writes time to
		// land.
		assertEquals("100", stat("points", "Alice"));
		assertEquals("1", stat("deaths", "Carl"));
		assertTrue(shown("Alice").contains("§7Kills§8:, §e1§7"), shown("Alice"));
		assertTrue(shown("Carl").contains("§7Kills§8:, §e0§7"));
		// The killer gets regeneration for 100 ticks at amplifier 2.
		assertTrue(shown("Alice").contains("effects [REGENERATION 100t amplifier 2]"), shown("Alice"));
		// The victim becomes a spectator: Carl flies, is hidden from every player, and is sent to
		// the Arena's spectator spawn (15, 90, 15) from createMaps.
		assertTrue(shown("Carl").contains("flying true"));
		assertTrue(shown("Carl").contains("hidden from [Alice, Bob, Carl]"));
		assertGot("Carl", "teleport Arena 15.00 90.00 15.00");
		assertTrue(server.output().contains("[Broadcast] " + PREFIX + "§aCarl §3wurde von §aAlice §3getötet"));
		// These achievement messages go to the killer only, never to the victim.
		await(() -> gotLine("Alice", "§eFirst Blood") && gotLine("Alice", "§eDa mach ich mir doch glatt die Hand schmutzig"));
		assertFalse(gotLine("Carl", "§eFirst Blood"));
	}

	@Test
	void aPlayerWhoDiesWithoutADeathmatchMapRespawnsAtTheNormalMapsSpectatorSpawn() throws Exception {
		// This Arena has one spawn and no deathmatch map exists. The map file is written while the
		// server runs, and the restart loads it.
		run("createworld Arena", "join Alice op", "Alice move 10 70 10 0 0 Arena", "Alice /createmap Arena normal",
				"Alice /addspawn Arena", "Alice move 15 90 15 0 0 Arena", "Alice /setspectator Arena", "quit Alice");
		server.shutdown();
		start();
		toIngame("Alice op", "Bob", "Carl");
		run("Carl damage VOID 20");
		// The first death respawns at the Arena's spectator spawn. The next one lands on the main
		// world's spawn.
		assertTrue(server.output().contains("Carl respawned at Arena 15.00 90.00 15.00 0.0 0.0"));
		run("Bob damage VOID 20");
		assertTrue(server.output().contains("Bob respawned at world 0.50 64.00 0.50 0.0 0.0"));
		// Neither respawn may throw inside the plugin's respawn listener.
		assertFalse(server.output().stream().anyMatch(l -> l.contains("Could not pass event PlayerRespawnEvent")));
	}

	@Test
	void spectatorsChatAmongThemselvesTeleportByMenuAndDealNoDamage() throws Exception {
		createMaps();
		toIngame("Alice op", "Bob", "Carl");
		run("Alice hit Carl 20", "Carl say hi", "Alice say yo");
		// Carl is now a spectator. His chat gets the spectator prefix and does not reach the
		// living Alice.
		assertGot("Carl", "§7[§4X§7] §8Carl §7: §rhi");
		assertFalse(gotLine("Alice", "hi"));
		// Chat from living players still reaches spectators.
		assertGot("Carl", "§aAlice §7: §ryo");
		run("Carl click");
		Inventory menu = player("Carl").getOpenInventory();
		assertEquals("§eTeleporter", menu.getName());
		assertEquals(9, menu.getSize());
		String first = menu.getItem(0).getItemMeta().getDisplayName();
		// The 9-slot teleporter lists the two living players, in either order.
		assertEquals(Set.of("§6Alice", "§6Bob"), Set.of(first, menu.getItem(1).getItemMeta().getDisplayName()));
		run("Carl slot 0");
		// substring(2) strips the two-character colour code from the display name to get the
		// player's name.
		assertEquals(player(first.substring(2)).getLocation(), player("Carl").getLocation());
		// Both hits are cancelled. The spectator Carl deals no damage (EntityDamageByEntity), and
		// Bob cannot hurt a spectator, so both stay at 20 health.
		run("Carl hit Bob 5", "Bob hit Carl 5");
		assertEquals(20.0, player("Bob").getHealth());
		assertEquals(20.0, player("Carl").getHealth());
		run("join Dave");
		// A player who joins a running round becomes a flying spectator at the spectator spawn.
		assertGot("Dave", "teleport Arena 15.00 90.00 15.00");
		assertTrue(shown("Dave").contains("flying true"));
	}

	@Test
	void theLastLivingPlayerWinsAndGgAtTheEndEarnsFairplay() throws Exception {
		createMaps();
		chests(1);
		for (String name : List.of("Alice op", "Bob", "Carl")) joinAndAwaitRow(name);
		toShield("Alice");
		// Alice opens the chest and sprints before the win. Part of the stats checked below
		// depends on this play.
		run("Alice click 0 70 0", "Alice sprint on");
		tickUntil("Die Schutzzeit ist beendet");
		// Carl dies and Bob quits, which leaves Alice as the only living player.
		run("Carl damage VOID 20", "quit Bob");
		assertTrue(server.output().contains("[Broadcast] " + PREFIX + "§aAlice §ehat die SurvivalGames gewonnen!"));
		awaitSql("SELECT wins FROM sgstats WHERE name = 'Alice'", "1");
		awaitSql("SELECT points FROM sgstats WHERE name = 'Alice'", "500");
		awaitSql("SELECT achievements FROM sgstats WHERE name = 'Alice'", "7");
		run("ping");
		// The end phase counts Alice and Carl as online: 2/24.
		assertTrue(server.output().contains("MOTD: §7End | 2/24 players"));
		await(() -> gotLine("Carl", "§eSo lässig"));
		run("tick 20", "Carl say gg");
		assertGot("Alice", "§aCarl §7: §rgg");
		await(() -> {
			try {
				// Achievements are stored as a colon-separated list, so membership of "5" is
				// tested after splitting. SQL errors count as not yet.
				return Arrays.asList(stat("achievements", "Carl").split(":")).contains("5");
			} catch (Exception ex) {
				return false;
			}
		});
	}

	@Test
	void aKillByOneselfEarnsLebeWohlAndNoKill() throws Exception {
		// No maps are created here; a self-kill needs none.
		for (String name : List.of("Alice op", "Bob", "Carl")) joinAndAwaitRow(name);
		toIngame("Alice");
		// Bob hits himself: his death is counted, but no kill is credited to him.
		run("Bob hit Bob 20");
		await(() -> gotLine("Bob", "§3Du hast das Achievement §eLebe wohl §3erzielt"));
		awaitSql("SELECT deaths FROM sgstats WHERE name = 'Bob'", "1");
		assertEquals("0", stat("kills", "Bob"));
		assertTrue(shown("Bob").contains("§7Kills§8:, §e0§7"));
	}

	@Test
	void theTrackerCompassPointsAtTheNearestLivingPlayer() throws Exception {
		createMaps();
		// The compass is drawn at random, so up to 200 chests are opened until one holds it.
		chests(200);
		toShield("Alice op", "Bob", "Carl");
		int x = 0;
		int slot = -1;
		while (slot < 0) {
			assertTrue(x < 200, "no tracker in 200 chests");
			run("Alice click " + x++ + " 70 0");
			Inventory chest = player("Alice").getOpenInventory();
			for (int i = 0; i < chest.getSize(); i++)
				if (chest.getItem(i) != null && chest.getItem(i).getType() == Material.COMPASS) slot = i;
		}
		// Alice, who joined first, starts at the first spawn (10, 70, 10). Carl is moved 2 blocks
		// from there, and Bob onto the second spawn, about 14 blocks away. That makes Carl the
		// nearest living player.
		run("Alice slot " + slot, "Alice close", "Carl move 10 70 12", "Bob move 20 70 20");
		assertEquals("§6Tracker", player("Alice").getItemInHand().getItemMeta().getDisplayName());
		// The compass target is updated over later ticks, so the test waits for it.
		await(() -> player("Carl").getLocation().equals(player("Alice").getCompassTarget()));
	}
}
