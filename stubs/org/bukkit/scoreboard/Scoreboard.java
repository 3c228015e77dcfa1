// Part of the stand-in for the Bukkit server (stubs/): not the real Bukkit API.
package org.bukkit.scoreboard;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Scoreboard {

	private final Map<String, Objective> objectives = new LinkedHashMap<>();

	public Objective registerNewObjective(String name, String criteria) {
		if (objectives.containsKey(name)) throw new IllegalArgumentException("An objective of name '" + name + "' already exists");
		Objective obj = new Objective();
		objectives.put(name, obj);
		return obj;
	}

	public Objective getObjective(String name) {
		return objectives.get(name);
	}

	/** The sidebar's title and its entries, highest score first. */
	public List<String> getSidebar() {
		List<String> lines = new ArrayList<>();
		for (Objective obj : objectives.values()) {
			if (obj.getDisplaySlot() != DisplaySlot.SIDEBAR) continue;
			lines.add(obj.getDisplayName());
			obj.getScores().entrySet().stream().sorted((a, b) -> b.getValue().getScore() - a.getValue().getScore())
					.forEach(e -> lines.add(e.getKey()));
		}
		return lines;
	}
}
