package de.fenbera.survivalgames.utils.file;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Reads and writes locations and maps in the plugin's YAML files.
 */
public class FileHelper {

	/**
	 * Stores world name, x, y, z, yaw and pitch under path and saves the file.
	 */
	public static void saveLocation(File file, String path, Location loc) {
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		cfg.set(path + ".world", loc.getWorld().getName());
		cfg.set(path + ".x", loc.getX());
		cfg.set(path + ".y", loc.getY());
		cfg.set(path + ".z", loc.getZ());
		cfg.set(path + ".yaw", (double) loc.getYaw());
		cfg.set(path + ".pitch", (double) loc.getPitch());
		try {
			cfg.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Null when the path is absent. The world is looked up by name and is null when it is not
	 * loaded.
	 */
	public static Location getLocation(File file, String path) {
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		if (!cfg.contains(path)) {
			return null;
		}
		return new Location(Bukkit.getWorld(cfg.getString(path + ".world")), cfg.getDouble(path + ".x"), cfg.getDouble(path + ".y"),
				cfg.getDouble(path + ".z"), (float) cfg.getDouble(path + ".yaw"), (float) cfg.getDouble(path + ".pitch"));
	}

	/**
	 * Top-level keys of maps.yml are map names.
	 */
	public static boolean doesMapExists(File file, String name) {
		return YamlConfiguration.loadConfiguration(file).isConfigurationSection(name);
	}
}
