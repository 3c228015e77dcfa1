/*
 * Keeps one shared MySQL JDBC connection in static fields for a Bukkit plugin. The constructor
 * stores the settings and creates the thread pool, and connect() opens the connection from them,
 * so the constructor must run first. Almost every operation first calls isConnected() and does
 * nothing or returns null when it fails. The async update and query methods run the blocking JDBC
 * work on the pool, and query then passes the ResultSet to a consumer on the server's main thread.
 */
package de.fenbera.survivalgames.mysql;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class MySQL {
	private static MySQL instance;
	public static String username;
	public static String password;
	public static String database;
	public static String host;
	public static int port;
	public static Connection conn;
	private static ExecutorService executor;
	private static Plugin plugin;

	public MySQL(final Plugin plugin, final String host, final String database, final String user,
			final String password, final int port) {
		MySQL.host = host;
		MySQL.database = database;
		MySQL.username = user;
		MySQL.password = password;
		MySQL.port = port;
		MySQL.plugin = plugin;
		// A cached pool creates threads as needed, so async calls can run at the same time on the
		// one shared connection.
		executor = Executors.newCachedThreadPool();
		instance = this;
	}

	public void update(final PreparedStatement stat) {
		if (isConnected()) {
			// The connection is checked when this is called, so an update requested while
			// disconnected is dropped without notice.
			executor.execute(() -> queryUpdate(stat));
		}
	}

	public static void update(final String stat) {
		if (isConnected()) {
			executor.execute(() -> queryUpdate(stat));
		}
	}

	public void query(PreparedStatement stmt, Consumer<ResultSet> consumer) {
		if (isConnected()) {
			executor.execute(() -> {
				ResultSet rs = query(stmt);
				// The consumer runs on the main server thread via the scheduler; rs is null if the
				// query failed or the connection dropped meanwhile.
				Bukkit.getScheduler().runTask(plugin, () -> consumer.accept(rs));
			});
		}
	}

	public void query(String statment, Consumer<ResultSet> consumer) {
		if (isConnected()) {
			executor.execute(() -> {
				ResultSet rs = query(statment);
				Bukkit.getScheduler().runTask(plugin, () -> consumer.accept(rs));
			});
		}
	}

	public PreparedStatement prepare(String query) {
		if (isConnected()) {
			try {
				return getConnection().prepareStatement(query);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public static void queryUpdate(String query) {

		if (isConnected()) {
			// Try-with-resources closes the statement once the update finishes or fails.
			try (PreparedStatement statment = conn.prepareStatement(query)) {
				queryUpdate(statment);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

	}

	public ResultSet query(String query) {
		if (isConnected()) {
			try {
				return query(conn.prepareStatement(query));
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public static void queryUpdate(PreparedStatement stmt) {
		if (isConnected()) {
			try {
				stmt.executeUpdate();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	public ResultSet query(PreparedStatement stat) {
		if (isConnected()) {
			try {
				return stat.executeQuery();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public static boolean isConnected() {
		try {
			// isValid(10) may wait up to ten seconds, so every call through isConnected() can
			// block its thread that long.
			if ((conn == null) || (!conn.isValid(10)) || (conn.isClosed())) {
				return false;
			}
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	public static void connect() {
		try {
			conn = DriverManager.getConnection(
					"jdbc:mysql://" + host + ":" + port + "/" + database, username, password);
			plugin.getLogger().log(Level.INFO, "Verbindung mit MySQL aufgebaut!");
		} catch (SQLException e) {
			plugin.getLogger().log(Level.WARNING, "Fehler beim Verbinden mit MySQL", e);
		}
	}

	public Connection getConnection() {
		if (isConnected())
			return conn;
		return null;
	}

	/**
	 * Skips the isConnected() check; on an SQLException it tries to reconnect and returns null.
	 */
	public static ResultSet getResult(String Query) {
		ResultSet rs = null;
		try {
			Statement stmt = conn.createStatement();
			rs = stmt.executeQuery(Query);
		} catch (SQLException e) {
			connect();
			System.err.println(e);
		}
		return rs;
	}

	public void closeConnection() {
		if (isConnected())
			try {
				conn.close();
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				// Clearing conn in finally makes isConnected() report false even if close() threw.
				conn = null;
			}
	}

	/**
	 * Returns the most recently constructed instance, or null if none was built.
	 */
	public static MySQL getInstance() {
		return instance;
	}

}
