/*
 * Looks up a JDBC DataSource through JNDI, using the name in a configured property, and hands out
 * its connections through one lazily created shared instance.
 */
package com.lannezo.lang.provider.database;

import com.lannezo.lang.util.LangProperty;

import java.sql.Connection;
import java.sql.SQLException;

import javax.naming.InitialContext;
import javax.sql.DataSource;

public class ConnectionPool {

	private static ConnectionPool pool;
	private InitialContext ctx;
	private DataSource source;

	private ConnectionPool() {
		try {
			ctx = new InitialContext();

			String poolName = LangProperty.getInstance().getPropertyValue("com.lannezo.lang.database.datasource");
			// The name is trimmed, so stray whitespace in the property value does not break the
			// lookup.
			source = (DataSource) ctx.lookup(poolName.trim());
		} catch (Exception e) {
			e.printStackTrace(System.err);
		}
	}

	public static ConnectionPool getSingleton() {
		if (pool == null) {
			pool = new ConnectionPool();
		}
		return pool;
	}

	public Connection getConnection() throws SQLException {
		if (source == null) {
			throw new SQLException("No DataSource found, check system log");
		}
		return source.getConnection();
	}

}
