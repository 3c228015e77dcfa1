/*
 * Checks which events the plugin cancels in each phase: building and breaking by the items.yml
 * lists, world protection, hunger, experience, pickup and drops, and the four-player deathmatch
 * trigger. It also checks that a bad items.yml entry is skipped. Results are read from the
 * server's "Name: cancelled" output lines, the world's blocks and entities, and the players'
 * state.
 */
package de.fenbera.survivalgames;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.TNTPrimed;
import org.junit.jupiter.api.Test;

class RulesTest extends ServerTest {

	/** The event names the last lines printed, in order, each "Name: cancelled" or "Name: not cancelled". */
	private void assertEvents(String... lines) {
		// Only lines of the form "XEvent: cancelled" or "XEvent: not cancelled" are kept, and the
		// last lines.length of them must equal the expected list.
		List<String> out = server.output().stream().filter(l -> l.matches("\\w+Event: (not )?cancelled")).toList();
		assertEquals(List.of(lines), out.subList(out.size() - lines.length, out.size()));
	}

	@Test
	void blocksAreBuiltAndBrokenOnlyFromItemsYmlWhileTheGameRuns() throws Exception {
		World world = server.getWorld("world");
		run("join Alice op", "Alice place 5 64 5 CAKE_BLOCK");
		// Before the game, any placement is cancelled.
		assertEvents("BlockPlaceEvent: cancelled");
		toShield("Alice", "Bob");
		run("setblock 6 64 5 LEAVES", "setblock 7 64 5 STONE", "Alice place 5 64 5 CAKE_BLOCK", "Alice place 5 65 5 STONE",
				"Alice break 6 64 5", "Alice break 7 64 5", "Alice place 8 64 5 TNT");
		// In the game, the items.yml lists decide: the cake and leaves actions pass, while stone
		// and TNT are refused.
		assertEvents("BlockPlaceEvent: not cancelled", "BlockPlaceEvent: cancelled", "BlockBreakEvent: not cancelled",
				"BlockBreakEvent: cancelled", "BlockPlaceEvent: cancelled");
		assertEquals(Material.CAKE_BLOCK, world.getBlockAt(5, 64, 5).getType());
		assertEquals(Material.AIR, world.getBlockAt(5, 65, 5).getType());
		assertEquals(Material.AIR, world.getBlockAt(6, 64, 5).getType());
		assertEquals(Material.STONE, world.getBlockAt(7, 64, 5).getType());
		assertEquals(Material.AIR, world.getBlockAt(8, 64, 5).getType());
		// No entity exists, so the refused TNT was never primed.
		assertTrue(world.getEntities().isEmpty());
		YamlConfiguration items = yml("items.yml");
		items.set("build", List.of("92", "46"));
		// Rewrites the build list and saves it to disk. The plugin reads the file again on the
		// next placement, so Alice's TNT then passes.
		items.save(new File("plugins/SurvivalGames/items.yml"));
		run("Alice place 8 64 5 TNT", "join Dave", "Dave place 9 64 5 TNT");
		// Dave joined a running round and is refused.
		assertEvents("BlockPlaceEvent: not cancelled", "BlockPlaceEvent: cancelled");
		assertEquals(Material.AIR, world.getBlockAt(8, 64, 5).getType());
		assertEquals(1, world.getEntities().size());
		TNTPrimed tnt = (TNTPrimed) world.getEntities().get(0);
		// Placed TNT turns into primed TNT with a 60-tick fuse, and the block stays air.
		assertEquals(60, tnt.getFuseTicks());
	}

	/** The deathmatch's start is kept in a static field, so no other test in this class may start one. */
	@Test
	void theDeathmatchStartsOnceFourPlayersAreLeftAlive() {
		toIngame("Alice op", "Bob", "Carl", "Dave", "Eve");
		// Eve's death leaves four living players, which starts the deathmatch countdown.
		run("Eve damage VOID 20", "tick 40");
		assertGot("Alice", "§7Deathmatch beginnt in §e60 §7Sekunden!");
	}

	@Test
	void theWorldIsAlwaysProtected() {
		run("join Alice", "join Bob", "setblock 1 64 1 LEAVES", "burn 1 64 1", "decay 1 64 1", "explode 1 64 1",
				"ignite 2 64 2 SPREAD", "ignite 3 64 3 FLINT_AND_STEEL", "spawn ZOMBIE 0 64 0", "weather",
				"Alice bed", "Alice interact Bob", "Alice achievement");
		// Every event is cancelled, except that the explosion and the flint-and-steel ignite pass
		// while fire spread is cancelled.
		assertEvents("BlockBurnEvent: cancelled", "LeavesDecayEvent: cancelled", "EntityExplodeEvent: not cancelled",
				"BlockIgniteEvent: cancelled", "BlockIgniteEvent: not cancelled", "CreatureSpawnEvent: cancelled",
				"WeatherChangeEvent: cancelled", "PlayerBedEnterEvent: cancelled", "PlayerInteractEntityEvent: cancelled",
				"PlayerAchievementAwardedEvent: cancelled");
		// The explosion passes but destroys 0 blocks, and the leaves remain.
		assertTrue(server.output().contains("0 blocks destroyed"));
		assertEquals(Material.LEAVES, server.getWorld("world").getBlockAt(1, 64, 1).getType());
	}

	@Test
	void hungerExpLevelsPickupAndDropsFollowThePhase() {
		run("join Alice op", "join Bob", "Alice food 10", "Alice drop", "Alice pickup APPLE");
		// In the lobby, hunger, drops and pickups are all cancelled.
		assertEvents("FoodLevelChangeEvent: cancelled", "PlayerDropItemEvent: cancelled", "PlayerPickupItemEvent: cancelled");
		toShield("Alice");
		run("Alice food 10", "Alice exp 7", "Alice level 3", "Alice pickup APPLE");
		// During protection, the experience and level events pass with the amounts set to 0, while
		// hunger and pickup stay cancelled.
		assertEvents("FoodLevelChangeEvent: cancelled", "PlayerExpChangeEvent: not cancelled", "PlayerLevelChangeEvent: not cancelled",
				"PlayerPickupItemEvent: cancelled");
		assertTrue(server.output().contains("Alice gains 0 exp"));
		assertTrue(server.output().contains("Alice is at level 0"));
		tickUntil("Die Schutzzeit ist beendet");
		run("Alice food 10", "Alice exp 7", "Alice level 3", "Alice pickup APPLE", "Alice drop");
		// Ingame, every event passes with its full value.
		assertEvents("FoodLevelChangeEvent: not cancelled", "PlayerExpChangeEvent: not cancelled",
				"PlayerLevelChangeEvent: not cancelled", "PlayerPickupItemEvent: not cancelled", "PlayerDropItemEvent: not cancelled");
		assertEquals(10, player("Alice").getFoodLevel());
		assertTrue(server.output().contains("Alice gains 7 exp"));
		assertEquals(3, player("Alice").getLevel());
		assertEquals(Material.AIR, player("Alice").getItemInHand().getType());
	}

	@Test
	void aMalformedItemsYmlEntryIsSkippedAndTheOthersLoad() throws Exception {
		// Entry 2 uses ';' instead of ':', so the plugin warns about it and loads entries 1 and 3.
		write("items.yml", "items:\n- 267:0,1-1,2\n- 268;0,1-1,20\n- 272:0,2-2,15\nbuild:\n- '92'\nbreak:\n- '18'\n");
		createMaps();
		assertTrue(server.output().contains("WARNING [SurvivalGames] Das Item an der Stelle 2 benutzt einen falschen Syntax!"));
		run("setblock 0 70 0 CHEST Arena");
		toShield("Alice op", "Bob");
		run("Alice click 0 70 0");
		for (var item : player("Alice").getOpenInventory().getContents())
			if (item != null) assertTrue(List.of("IRON_SWORD x1", "STONE_SWORD x2", "COMPASS x1 \"§6Tracker\"").contains(item.toString()), item.toString());
	}
}
