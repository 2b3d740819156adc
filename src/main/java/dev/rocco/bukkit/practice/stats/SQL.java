/*
 * Runs parameterized SQL against the single connection that load opens through the configured
 * StatsManager, and caches one PreparedStatement per distinct SQL string. load must finish before
 * run, runNoExcept or runQuery is called, because getStatement prepares statements on that
 * connection. The three runners bind values in order to JDBC parameters and differ only in how
 * they report failure.
 */
package dev.rocco.bukkit.practice.stats;

import dev.rocco.bukkit.practice.PracticePlugin;
import dev.rocco.bukkit.practice.utils.config.ConfigEntries;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

/**
 * The SQL class is mainly used for sending database related things for storing/getting stats data.
 */
public class SQL {
	private static int[] indices;
	private static final Object lock;
	/**
	 * Keyed by the exact SQL text, so two strings that differ only in spacing get separate cached
	 * statements.
	 */
	private static HashMap<String, PreparedStatement> statements;
	private static Connection connection;

	static synchronized boolean run(String sql, Object... values) {
		try {
			PreparedStatement statement = getStatement(sql);
			
			for (int idx = 0; idx < values.length; idx++) {
				// Binds values[i] to parameter i + indices[1], that is i + 1, since JDBC
				// parameters start at 1. The result is execute's flag, which is true only when a
				// ResultSet was produced, and false after a printed SQLException.
				statement.setObject(idx + indices[1], values[idx]);
			}
			
			return statement.execute();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return false;
	}

	/**
	 * Same binding as run, but any SQLException is dropped silently, so false can mean either no
	 * ResultSet or a failure.
	 */
	static synchronized boolean runNoExcept(String sql, Object... values) {
		try {
			PreparedStatement statement = getStatement(sql);
			
			for (int idx = 0; idx < values.length; idx++) {
				statement.setObject(idx + indices[1], values[idx]);
			}
			
			return statement.execute();
		} catch (SQLException ignored) {
			
		}

		return false;
	}
	
	/**
	 * Returns null on SQLException. The statement is cached, so running the same SQL again
	 * re-executes the same PreparedStatement, and under JDBC that closes the ResultSet returned
	 * earlier; read it before the next call with that SQL.
	 */
	static synchronized ResultSet runQuery(String sql, Object... values) {
		try {
			PreparedStatement statement = getStatement(sql);
			
			for (int idx = 0; idx < values.length; idx++) {
				statement.setObject(idx + indices[1], values[idx]);
			}

			return statement.executeQuery();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	private static PreparedStatement getStatement(String sql) throws SQLException {
		PreparedStatement ps;
		
		synchronized (lock) {
			ps = statements.get(sql);
			if (isNull(ps)) {
				ps = connection.prepareStatement(sql);
				statements.put(sql, ps);
			}
		}
		
		return ps;
	}
	
	private static boolean isNull(Object o) {
		return o == null;
	}
	
	/**
	 * Steps run in a fixed order: create the engine, load, connect, loadComplete. The connect
	 * result is cast to Connection, so the engine must return a JDBC connection.
	 */
	public static void load() throws Exception {
		Class<? extends StatsManager> statsManager = ConfigEntries.DATABASE_ENGINE.getType();
		// Generate a new instance of the database manager.
		PracticePlugin.STATS_MGR = statsManager.newInstance();
		
		// Load
		PracticePlugin.STATS_MGR.load();
		// Connect		
		connection = (Connection) PracticePlugin.STATS_MGR.connect();
		
		// Load complete.
		PracticePlugin.STATS_MGR.loadComplete();
	}
	
	static {
		initIndices();
		lock = new Object();
		statements = new HashMap<>();
	}
	
	private static void initIndices() {
		indices = new int[2];

		// Evaluates to 0, while indices[1] is 1.
		indices[0] = (1 << 1) & ~(1 << 1);
		indices[1] = (1 << 0);
	}
}
