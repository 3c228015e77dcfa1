// Part of the stand-in for the Bukkit server (stubs/): not the real Bukkit API.
package org.bukkit;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.block.Block;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.TNTPrimed;

/**
 * A world: its blocks (kept in blocks.yml of its folder when it is saved), entities, spawn,
 * time, weather and game rules.
 */
public class World {

	private final String name;
	private final File folder;
	private final Map<String, Block> blocks = new HashMap<>();
	private final List<Entity> entities = new CopyOnWriteArrayList<>();
	private final Map<String, String> gameRules = new HashMap<>();
	private final net.minecraft.server.standin.World handle = new net.minecraft.server.standin.World(this);
	private boolean autoSave = true, storm, thundering;
	private long time;

	public World(String name, File folder) {
		this.name = name;
		this.folder = folder;
		// Blocks come back from the blocks.yml that save() writes; in Bukkit, block storage is the
		// server's own world format.
		folder.mkdirs();
		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(new File(folder, "blocks.yml"));
		for (String key : cfg.getKeys(false)) {
			String[] xyz = key.split(",");
			Block b = getBlockAt(Integer.parseInt(xyz[0]), Integer.parseInt(xyz[1]), Integer.parseInt(xyz[2]));
			b.setType(Material.valueOf(cfg.getString(key + ".type")));
			b.setData(cfg.getStringList(key + ".lines").toArray(new String[0]), cfg.getString(key + ".owner"));
		}
	}

	public void save() {
		YamlConfiguration cfg = new YamlConfiguration();
		for (Map.Entry<String, Block> e : blocks.entrySet()) {
			Block b = e.getValue();
			if (b.getType() == Material.AIR) continue;
			cfg.set(e.getKey() + ".type", b.getType().name());
			cfg.set(e.getKey() + ".lines", List.of(b.getLines()));
			cfg.set(e.getKey() + ".owner", b.getOwner());
		}
		try {
			cfg.save(new File(folder, "blocks.yml"));
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	public net.minecraft.server.standin.World getHandle() {
		return handle;
	}

	public String getName() {
		return name;
	}

	public Block getBlockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(x + "," + y + "," + z, k -> new Block(this, x, y, z));
	}

	public Location getSpawnLocation() {
		// The spawn is fixed at 0.5, 64, 0.5 in this stub, while Bukkit returns the world's stored
		// spawn.
		return new Location(this, 0.5, 64, 0.5);
	}

	public List<Entity> getEntities() {
		return entities;
	}

	public Entity spawnEntity(Location loc, EntityType type) {
		Entity entity = type == EntityType.PRIMED_TNT ? new TNTPrimed(loc) : new Entity(type, loc);
		entities.add(entity);
		return entity;
	}

	public boolean isAutoSave() {
		return autoSave;
	}

	public void setAutoSave(boolean value) {
		autoSave = value;
	}

	/**
	 * Any rule name is accepted and true is returned, while Bukkit returns false for a rule it
	 * does not know.
	 */
	public boolean setGameRuleValue(String rule, String value) {
		gameRules.put(rule, value);
		return true;
	}

	public boolean hasStorm() {
		return storm;
	}

	public void setStorm(boolean value) {
		storm = value;
	}

	public void setThundering(boolean value) {
		thundering = value;
	}

	public void setTime(long value) {
		time = value;
	}
}
