// Part of the stand-in for the Bukkit server (stubs/): a plain host that loads the plug-in as
// the server would; not a Minecraft server.
package org.bukkit.standin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

/**
 * The server, run in the working directory: worlds under worlds/, plug-in data under plugins/,
 * the names of the players seen so far in usercache.yml. Everything it prints is kept in output().
 */
public class StandInServer {

	private final Map<String, World> worlds = new LinkedHashMap<>();
	private final List<Player> online = new CopyOnWriteArrayList<>();
	private final List<Player> leaving = new CopyOnWriteArrayList<>();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final PluginManager pluginManager = new PluginManager();
	private final ScoreboardManager scoreboardManager = new ScoreboardManager();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final List<String> output = new ArrayList<>();
	private final File worldsFolder = new File("worlds");
	private final File usercacheFile = new File("usercache.yml");
	private final YamlConfiguration usercache = YamlConfiguration.loadConfiguration(usercacheFile);
	private final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			print(message);
		}

		public boolean hasPermission(String permission) {
			return true;
		}

		public String getName() {
			return "CONSOLE";
		}
	};
	private JavaPlugin plugin;
	private volatile boolean stopped;

	/** Loads "world" only, as a server loads its main world; other worlds load through createWorld. */
	public StandInServer() {
		Bukkit.setServer(this);
		createWorld("world");
	}

	/** Reads plugin.yml from the classpath, creates the main class, then calls onLoad and onEnable. */
	public void start() throws Exception {
		YamlConfiguration desc = new YamlConfiguration();
		try (InputStream in = getClass().getClassLoader().getResourceAsStream("plugin.yml")) {
			desc.load(in);
		}
		String name = desc.getString("name");
		ConfigurationSection cmds = desc.getConfigurationSection("commands");
		if (cmds != null) {
			for (String c : cmds.getKeys(false)) commands.put(c.toLowerCase(), new PluginCommand(c, cmds.getString(c + ".usage")));
		}
		Logger logger = Logger.getLogger(name);
		logger.setUseParentHandlers(false);
		logger.addHandler(new Handler() {
			public void publish(LogRecord r) {
				print(r.getLevel() + " [" + name + "] " + r.getMessage());
				// The exception and its causes, each with its first frames.
				for (Throwable t = r.getThrown(); t != null; t = t.getCause() == t ? null : t.getCause()) {
					print("  " + t);
					Arrays.stream(t.getStackTrace()).limit(3).forEach(f -> print("    at " + f));
				}
			}

			public void flush() {}

			public void close() {}
		});
		plugin = (JavaPlugin) Class.forName(desc.getString("main")).getDeclaredConstructor().newInstance();
		plugin.init(name, logger, commands);
		logger.info("Loading " + name + " v" + desc.getString("version"));
		plugin.onLoad();
		logger.info("Enabling " + name + " v" + desc.getString("version"));
		try {
			plugin.onEnable();
		} catch (Throwable t) {
			logger.log(Level.SEVERE, "Error occurred while enabling " + name, t);
		}
		print("Done: the console takes lines now");
	}

	public void print(String line) {
		synchronized (output) {
			output.add(line);
		}
		System.out.println(line);
	}

	public List<String> output() {
		synchronized (output) {
			return new ArrayList<>(output);
		}
	}

	public void tick() {
		if (!stopped) scheduler.mainThreadHeartbeat();
	}

	public boolean isStopped() {
		return stopped;
	}

	/** Calls onDisable and saves the worlds whose autosave is on. */
	public void shutdown() {
		if (stopped) return;
		stopped = true;
		print("Stopping the server");
		try {
			plugin.onDisable();
		} catch (Throwable t) {
			plugin.getLogger().log(Level.SEVERE, "Error occurred while disabling " + plugin.getName(), t);
		}
		for (World w : worlds.values()) {
			if (w.isAutoSave()) w.save();
		}
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ScoreboardManager getScoreboardManager() {
		return scoreboardManager;
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public void dispatchCommand(CommandSender sender, String line) {
		String[] parts = line.split(" ");
		PluginCommand cmd = commands.get(parts[0].toLowerCase());
		if (cmd == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return;
		}
		try {
			cmd.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
		} catch (Throwable t) {
			sender.sendMessage("§cAn internal error occurred while attempting to perform this command");
			plugin.getLogger().log(Level.SEVERE, "Exception executing command '" + parts[0] + "' in plugin " + plugin.getName(), t);
		}
	}

	// --- worlds

	public World getWorld(String name) {
		return worlds.get(name);
	}

	public List<World> getWorlds() {
		return new ArrayList<>(worlds.values());
	}

	public World createWorld(String name) {
		return worlds.computeIfAbsent(name, n -> new World(n, new File(worldsFolder, n)));
	}

	/** Refuses the first world and a world with players in it; save false throws its changes away. */
	public boolean unloadWorld(String name, boolean save) {
		World w = worlds.get(name);
		if (w == null || w == getWorlds().get(0)) return false;
		for (Player p : online) {
			if (p.getWorld() == w) return false;
		}
		if (save) w.save();
		worlds.remove(name);
		return true;
	}

	// --- players

	public static UUID offlineUuid(String name) {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	/** PlayerLoginEvent, then PlayerJoinEvent unless the login was refused; null when refused. */
	public Player join(String name, boolean op, Set<String> permissions) {
		if (getPlayerExact(name) != null) {
			print(name + " is already online");
			return null;
		}
		UUID uuid = offlineUuid(name);
		if (!name.equals(usercache.getString(uuid.toString()))) {
			usercache.set(uuid.toString(), name);
			try {
				usercache.save(usercacheFile);
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
		Player p = new Player(name, uuid, op, permissions, getWorlds().get(0).getSpawnLocation());
		PlayerLoginEvent login = pluginManager.callEvent(new PlayerLoginEvent(p));
		if (login.getResult() != PlayerLoginEvent.Result.ALLOWED) {
			print(name + " was refused (" + login.getResult() + "): " + login.getKickMessage());
			return null;
		}
		online.add(p);
		print(name + " logged in at " + p.getLocation());
		PlayerJoinEvent join = pluginManager.callEvent(new PlayerJoinEvent(p, "§e" + name + " joined the game"));
		if (join.getJoinMessage() != null) broadcastMessage(join.getJoinMessage());
		return p;
	}

	/**
	 * PlayerQuitEvent while the player still counts as online, then the player is gone. As on a
	 * real server, a player whose quit is under way is not quit (or kicked) again.
	 */
	public void quit(Player p) {
		if (!isConnected(p)) return;
		leaving.add(p);
		PlayerQuitEvent quit = pluginManager.callEvent(new PlayerQuitEvent(p, "§e" + p.getName() + " left the game"));
		online.remove(p);
		leaving.remove(p);
		if (quit.getQuitMessage() != null) broadcastMessage(quit.getQuitMessage());
	}

	/** Online, and no quit of the player's under way. */
	public boolean isConnected(Player p) {
		return online.contains(p) && !leaving.contains(p);
	}

	public List<Player> getOnlinePlayers() {
		return new ArrayList<>(online);
	}

	public Player getPlayerExact(String name) {
		for (Player p : online) {
			if (p.getName().equalsIgnoreCase(name)) return p;
		}
		return null;
	}

	public Player getPlayer(UUID uuid) {
		for (Player p : online) {
			if (p.getUniqueId().equals(uuid)) return p;
		}
		return null;
	}

	public OfflinePlayer getOfflinePlayer(String name) {
		Player p = getPlayerExact(name);
		return p != null ? p : offline(offlineUuid(name), name);
	}

	/** The name is the one remembered in usercache.yml, or null for a player never seen. */
	public OfflinePlayer getOfflinePlayer(UUID uuid) {
		Player p = getPlayer(uuid);
		return p != null ? p : offline(uuid, usercache.getString(uuid.toString()));
	}

	private static OfflinePlayer offline(UUID uuid, String name) {
		return new OfflinePlayer() {
			public String getName() {
				return name;
			}

			public UUID getUniqueId() {
				return uuid;
			}
		};
	}

	/** Printed once, and kept by every online player. */
	public int broadcastMessage(String message) {
		print("[Broadcast] " + message);
		for (Player p : online) p.keep(message);
		return online.size();
	}
}
