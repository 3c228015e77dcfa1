// Part of the stand-in for the Bukkit server (stubs/): not the real Bukkit API.
package org.bukkit.command;

/** A command of plugin.yml; an executor that returns false has the usage sent. */
public class PluginCommand extends Command {

	private CommandExecutor executor;

	public PluginCommand(String name, String usage) {
		super(name, usage);
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public void execute(CommandSender sender, String label, String[] args) {
		if (executor != null && !executor.onCommand(sender, this, label, args) && getUsage() != null) {
			for (String line : getUsage().replace("<command>", label).split("\n")) sender.sendMessage(line);
		}
	}
}
