package de.fenbera.survivalgames;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.standin.Console;
import org.bukkit.standin.StandInServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * Starts the stand-in server in the working directory (target/servers/…) with MySQL.yml pointing at
 * this machine's MariaDB and an empty sgstats, and acts on it as the console does.
 */
public abstract class ServerTest {

	protected static final String PREFIX = "§7[§aSurvivalGames§7] ";
	private static final String DB = "jdbc:mysql://127.0.0.1:3306/test?useSSL=false";
	protected StandInServer server;
	protected Console console;

	/** config.yml's maxplayers; minplayers is 2. */
	protected int maxPlayers() {
		return 24;
	}

	@BeforeEach
	void prepare() throws Exception {
		for (String name : List.of("plugins", "worlds", "usercache.yml")) delete(Path.of(name));
		write("MySQL.yml", "MySQL:\n  host: 127.0.0.1\n  database: test\n  user: root\n  password: ''\n  port: 3306\n");
		write("config.yml", "qsg: false\nminplayers: 2\nmaxplayers: " + maxPlayers() + "\nmotd:\n  lobby: '&aLobby'\n"
				+ "  lobbyfull: '&6Lobby'\n  warmup: '&9Warmup'\n  shield: '&bShield'\n  ingame: '&3Ingame'\n"
				+ "  deathmatch: '&cDeathMatch'\n  end: '&7End'\n");
		sql("DROP TABLE IF EXISTS sgstats");
		start();
	}

	@AfterEach
	void stop() {
		if (!server.isStopped()) server.shutdown();
	}

	protected void start() throws Exception {
		server = new StandInServer();
		server.start();
		console = new Console(server);
		awaitSql("SHOW TABLES LIKE 'sgstats'", "sgstats");
	}

	/** Stops the server and starts a new one on the same folder (in this JVM). */
	protected void restart() throws Exception {
		server.shutdown();
		start();
	}

	protected void run(String... lines) {
		for (String line : lines) console.run(line);
	}

	protected void tick(int ticks) {
		run("tick " + ticks);
	}

	/** Ticks (and gives the database's threads time) until the condition holds, at most 20 seconds. */
	protected void await(BooleanSupplier condition) {
		long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(20);
		for (int i = 1; !condition.getAsBoolean(); i++) {
			if (System.nanoTime() > end || server.isStopped()) fail("condition not reached");
			server.tick();
			if (i % 20 == 0) {
				try {
					Thread.sleep(2);
				} catch (InterruptedException ex) {
					throw new IllegalStateException(ex);
				}
			}
		}
	}

	/** Ticks until the server prints a line containing the text, after what it printed so far. */
	protected void tickUntil(String text) {
		int from = server.output().size();
		await(() -> server.output().stream().skip(from).anyMatch(l -> l.contains(text)));
	}

	protected Player player(String name) {
		return server.getPlayerExact(name);
	}

	/** Everything the player was sent, one entry a line. */
	protected List<String> got(String name) {
		return player(name).received();
	}

	protected boolean gotLine(String name, String text) {
		return got(name).stream().anyMatch(l -> l.contains(text));
	}

	protected void assertGot(String name, String text) {
		assertTrue(gotLine(name, text), name + " was not sent \"" + text + "\": " + got(name));
	}

	protected long countGot(String name, String text) {
		return got(name).stream().filter(l -> l.contains(text)).count();
	}

	protected String shown(String name) {
		return String.join("\n", player(name).describe());
	}

	protected static YamlConfiguration yml(String file) {
		return YamlConfiguration.loadConfiguration(new File("plugins/SurvivalGames", file));
	}

	protected static void write(String file, String text) throws IOException {
		Files.createDirectories(Path.of("plugins/SurvivalGames"));
		Files.writeString(Path.of("plugins/SurvivalGames", file), text);
	}

	/** The first column of the first row, or null; an update gives null. */
	protected static String sql(String statement) throws SQLException {
		try (Connection c = DriverManager.getConnection(DB, "root", "")) {
			Statement st = c.createStatement();
			if (!st.execute(statement)) return null;
			ResultSet rs = st.getResultSet();
			return rs.next() ? rs.getString(1) : null;
		}
	}

	/** Waits until the query's first value equals the expected one. */
	protected void awaitSql(String query, String expected) {
		await(() -> {
			try {
				return expected.equals(sql(query));
			} catch (SQLException ex) {
				return false;
			}
		});
	}

	/** Joins the player and waits for the player's row in sgstats. */
	protected void joinAndAwaitRow(String join) {
		run("join " + join);
		awaitSql("SELECT COUNT(*) FROM sgstats WHERE name = '" + join.split(" ")[0] + "'", "1");
	}

	protected String stat(String column, String name) throws SQLException {
		return sql("SELECT " + column + " FROM sgstats WHERE name = '" + name + "'");
	}

	/** Runs the README's start command's main class in a JVM of its own on this folder, with these lines as its input. */
	protected static String consoleProcess(String... lines) throws Exception {
		Process p = new ProcessBuilder("java", "-cp", System.getProperty("java.class.path"), "org.bukkit.standin.Console")
				.redirectErrorStream(true).start();
		p.getOutputStream().write((String.join("\n", lines) + "\n").getBytes("UTF-8"));
		p.getOutputStream().close();
		String out = new String(p.getInputStream().readAllBytes(), "UTF-8");
		assertTrue(p.waitFor(60, TimeUnit.SECONDS));
		return out;
	}

	/** Joins the given players, starts the round with /start and ticks into the warm-up. */
	protected void toWarmUp(String... joins) {
		for (String join : joins) run("join " + join);
		run(joins[0].split(" ")[0] + " /start");
		tickUntil("Alle werden in die Arena teleportiert");
	}

	protected void toShield(String... joins) {
		toWarmUp(joins);
		tickUntil("Die Spiele beginnen!");
	}

	protected void toIngame(String... joins) {
		toShield(joins);
		tickUntil("Die Schutzzeit ist beendet");
	}

	/** An Arena (normal) with two spawns and a spectator spawn, and a Dome (deathmatch) with one of each. */
	protected void createMaps() throws Exception {
		run("createworld Arena", "createworld Dome", "join Admin op",
				"Admin move 10 70 10 0 0 Arena", "Admin /createmap Arena normal", "Admin /addspawn Arena",
				"Admin move 20 70 20 0 0 Arena", "Admin /addspawn Arena",
				"Admin move 15 90 15 0 0 Arena", "Admin /setspectator Arena",
				"Admin move 5 70 5 0 0 Dome", "Admin /createmap Dome dm", "Admin /addspawn Dome",
				"Admin move 5 90 5 0 0 Dome", "Admin /setspectator Dome", "quit Admin");
		restart();
	}

	private static void delete(Path path) throws IOException {
		if (!Files.exists(path)) return;
		try (Stream<Path> walk = Files.walk(path)) {
			for (Path p : walk.sorted(Comparator.reverseOrder()).toList()) Files.delete(p);
		}
	}

	protected static List<String> lines(String text) {
		return new ArrayList<>(List.of(text.split("\n")));
	}
}
