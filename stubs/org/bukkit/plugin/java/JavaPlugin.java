// Part of the stand-in for the Bukkit server (stubs/): not the real Bukkit API.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

/** A plug-in's main class; the server hands it its name, folder, logger and commands before onLoad. */
public abstract class JavaPlugin implements Plugin {

	private String name;
	private File dataFolder;
	private Logger logger;
	private Map<String, PluginCommand> commands;

	public final void init(String name, Logger logger, Map<String, PluginCommand> commands) {
		this.name = name;
		this.dataFolder = new File("plugins", name);
		this.logger = logger;
		this.commands = commands;
	}

	public void onLoad() {}

	public void onEnable() {}

	public void onDisable() {}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public File getDataFolder() {
		return dataFolder;
	}

	@Override
	public Logger getLogger() {
		return logger;
	}

	public PluginCommand getCommand(String name) {
		return commands.get(name.toLowerCase());
	}
}
