package de.fenbera.survivalgames.game.chest;

import de.fenbera.survivalgames.main.Main;
import de.fenbera.survivalgames.utils.PlayerUtility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * Holds one loot Chest per chest location, made the first time it is opened, and the chests each
 * player has opened.
 */
public class ChestManager {

	private String name;
	private List<ChestItem> items;
	private int maxItems;
	private int minItems;
	private int slots;
	private Map<Location, Chest> chests = new HashMap<>();
	private Map<UUID, Set<Location>> opened = new HashMap<>();

	public ChestManager(String name, List<ChestItem> items, int maxItems, int minItems, int slots) {
		this.name = name;
		this.items = items;
		this.maxItems = maxItems;
		this.minItems = minItems;
		this.slots = slots;
	}

	/**
	 * A location gets its Chest the first time it is opened. Each chest counts once per player,
	 * and the scoreboard is rebuilt for that player when it does.
	 */
	public void addChest(Player p, Location loc) {
		if (!chests.containsKey(loc)) {
			chests.put(loc, newChest());
		}
		if (!opened.containsKey(p.getUniqueId())) {
			opened.put(p.getUniqueId(), new HashSet<>());
		}
		if (opened.get(p.getUniqueId()).add(loc)) {
			PlayerUtility.setIngameScoreboard(p);
		}
	}

	public Chest getAt(Location loc) {
		return chests.get(loc);
	}

	public int getChestOpened(Player p) {
		if (opened.containsKey(p.getUniqueId())) {
			return opened.get(p.getUniqueId()).size();
		}
		return 0;
	}

	/**
	 * Every chest opened so far gets fresh loot.
	 */
	public void refill() {
		for (Location loc : chests.keySet()) {
			chests.put(loc, newChest());
		}
	}

	private Chest newChest() {
		// The special items, such as the tracker compass, are drawn like the loot of items.yml.
		List<ChestItem> all = new ArrayList<>(items);
		all.addAll(Main.getInstance().getSpecialItems());
		return new Chest(name, all, slots, minItems, maxItems);
	}
}
