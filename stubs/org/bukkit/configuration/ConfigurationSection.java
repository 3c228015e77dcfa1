// Part of the stand-in for the Bukkit server (stubs/): not the real Bukkit API.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A section of a configuration: keys in file order, dotted paths into nested sections, and ""
 * for the section itself.
 */
public class ConfigurationSection {

	protected final Map<String, Object> map = new LinkedHashMap<>();

	public Object get(String path) {
		if (path.isEmpty()) return this;
		ConfigurationSection section = this;
		String[] parts = path.split("\\.");
		for (int i = 0; i < parts.length - 1; i++) {
			Object child = section.map.get(parts[i]);
			if (!(child instanceof ConfigurationSection)) return null;
			section = (ConfigurationSection) child;
		}
		return section.map.get(parts[parts.length - 1]);
	}

	public void set(String path, Object value) {
		ConfigurationSection section = this;
		String[] parts = path.split("\\.");
		for (int i = 0; i < parts.length - 1; i++) {
			Object child = section.map.get(parts[i]);
			if (!(child instanceof ConfigurationSection)) {
				if (value == null) return;
				child = new ConfigurationSection();
				section.map.put(parts[i], child);
			}
			section = (ConfigurationSection) child;
		}
		if (value == null) section.map.remove(parts[parts.length - 1]);
		else section.map.put(parts[parts.length - 1], value);
	}

	/**
	 * The deep flag is ignored, so only this section's own keys come back. In Bukkit, true also
	 * lists the nested paths.
	 */
	public Set<String> getKeys(boolean deep) {
		return new LinkedHashSet<>(map.keySet());
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	public boolean isConfigurationSection(String path) {
		return get(path) instanceof ConfigurationSection;
	}

	public ConfigurationSection getConfigurationSection(String path) {
		Object value = get(path);
		return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null || value instanceof ConfigurationSection ? null : value.toString();
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public double getDouble(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		Object values = get(path);
		if (values instanceof List) {
			for (Object value : (List<?>) values) {
				if (value != null && !(value instanceof Map) && !(value instanceof List)) list.add(value.toString());
			}
		}
		return list;
	}
}
