// Part of the stand-in for the Bukkit server (stubs/): not the real Bukkit API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;

/**
 * A configuration with defaults: an absent value reads as its default, and with copyDefaults
 * the defaults are written into the absent keys.
 */
public abstract class FileConfiguration extends ConfigurationSection {

	private final Map<String, Object> defaults = new LinkedHashMap<>();
	private final Options options = new Options();

	public class Options {
		private boolean copyDefaults;

		public Options copyDefaults(boolean value) {
			copyDefaults = value;
			if (value) defaults.forEach(FileConfiguration.this::copy);
			return this;
		}
	}

	public Options options() {
		return options;
	}

	public void addDefault(String path, Object value) {
		defaults.put(path, value);
		if (options.copyDefaults) copy(path, value);
	}

	private void copy(String path, Object value) {
		if (super.get(path) == null) set(path, value);
	}

	@Override
	public Object get(String path) {
		Object value = super.get(path);
		return value != null ? value : defaults.get(path);
	}

	public abstract void save(File file) throws IOException;
}
