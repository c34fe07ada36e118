/*
 * Opens JDBC connections either directly through DriverManager or from the JNDI pool, as a
 * configuration property selects, and runs queries and single insert or update statements on them.
 * Under client control one static connection is opened once, saved and handed to every later
 * instance; close() then leaves it open until forceClose. Queries return a detached cached copy of
 * the rows, so the statement and result set can be closed before returning. A static counter
 * tracks opens and closes.
 */
package com.lannezo.lang.provider.database;

import com.lannezo.lang.util.LangProperty;
import com.lannezo.lang.util.Logger;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;

public class LanguageConnection {
	/**
	 * Shared by all instances: when true, initConnection reuses savedCon and close() does nothing.
	 */
	private static boolean clientcontrol=false;
	private static Connection savedCon = null;
	private boolean connectionTrouble = false;
	/**
	 * Raised on each new open in initConnection and lowered in closeSocket, even when the
	 * connection was null.
	 */
	private static int openConns=0;

	private Connection con;


	static {
		String driver=LangProperty.getValue("com.lannezo.lang.database.connection");
		if ("driver".equals(driver)) {
			String url=LangProperty.getValue("com.lannezo.lang.database.url");
			Logger.create(LanguageConnection.class).info("Using driver "+url);
		} else {
			String poolName=LangProperty.getValue("com.lannezo.lang.database.datasource");
			Logger.create(LanguageConnection.class).info("Using Datasource "+poolName);
		}
	}

	public static void forceClientControl() {
		clientcontrol=true;
	}

	public static void forceClose() {
		if (clientcontrol) {
			// Resets client control, so later instances open and close their own connections
			// again.
			closeSocket(savedCon);
			savedCon=null;
			clientcontrol=false;
		}
	}


	protected Connection getCon() {
		return con;
	}
	public static void main(String[] args) {
		try{
			LanguageConnection connection=new LanguageConnection().initConnection();

			ResultSet rs=connection.executeQuery("select * from lang_master");

			while (rs.next()) {
				Logger.create(LanguageConnection.class).info("key: "+rs.getString("langkey"));
			}

			connection.close();
			Logger.create(LanguageConnection.class).debug("Select OK");
		} catch (SQLException e){
			e.printStackTrace();
		}	
	}

	public void close(){
		if (!clientcontrol) {
			closeSocket(con);
		}
	}

	public ResultSet executeQuery(String sql) throws SQLException{
		PreparedStatement stmt=null;
		ResultSet rs=null;
		try {
			Logger.create(LanguageConnection.class).debug(sql);
			stmt=con.prepareStatement(sql);
			rs=stmt.executeQuery();

			// The cached copy is fully read before the finally block closes rs and stmt, so the
			// caller can still iterate it.
			return CachedRowSetExtractor.extractData(rs);
		} finally {
			close(rs);
			close(stmt);
		}

	}


	/**
	 * Needs savedCon, which only initConnection sets under client control; otherwise it is null.
	 */
	public static void commit() throws SQLException {
		savedCon.commit();
	}

	/**
	 * Under client control the setting stays on the saved connection, because close() leaves it
	 * open; otherwise the connection is closed right away.
	 */
	public static void initConnectionAutoCommit(boolean autocommit) throws SQLException {
		LanguageConnection connection=new LanguageConnection().initConnection();
		connection.getCon().setAutoCommit(autocommit);
		connection.close();
	}

	public LanguageConnection initConnection() throws SQLException 
	{

		// A saved connection is reused without touching the counter. When none is saved yet, a new
		// one is opened below and saved.
		if (clientcontrol) {
			if (savedCon != null) {
				con=savedCon;
				return this;
			}
		}

		String driver=LangProperty.getInstance().getPropertyValue("com.lannezo.lang.database.connection");
		// Any value other than "driver", including a missing one, selects the data source path.
		if ("driver".equals(driver)) {
			initSimpleDriver();
		} else {
			initDataSource();
		}
		Logger.create(LanguageConnection.class).debug("Connection Socket Open OK "+this);
		openConns++;
		if (clientcontrol) {
			savedCon=con;
		} 
		return this;

	}

	/**
	 * Returns the first column of the first row as a string, or null when there are no rows.
	 */
	public String value(String sql) throws SQLException{
		ResultSet rs=executeQuery(sql);
		if (rs.next()) {
			return rs.getString(1);
		}
		return null;
	}

	private void initDataSource() throws SQLException {
		con=ConnectionPool.getSingleton().getConnection();

	}

	private void initSimpleDriver() throws SQLException 
	{
		String driver=LangProperty.getInstance().getPropertyValue("com.lannezo.lang.database.driver");
		String url=LangProperty.getInstance().getPropertyValue("com.lannezo.lang.database.url");
		String username=LangProperty.getInstance().getPropertyValue("com.lannezo.lang.database.username");
		String password=LangProperty.getInstance().getPropertyValue("com.lannezo.lang.database.password");

		try 
		{
			Class.forName(driver);
			Properties props = new Properties();
			props.setProperty("user",username);
			props.setProperty("password",password);

			// The extra connection property is set only for this driver class.
			if("oracle.jdbc.driver.OracleDriver".equals(driver)){
				props.setProperty("oracle.jdbc.J2EE13Compliant","true");  
			}
			con=DriverManager.getConnection(url,props);
			Logger.create(LanguageConnection.class).debug("Connection INIT OK");
		} catch (Exception e){
			e.printStackTrace(System.err);
			throw new SQLException("Could not init the Connection check system log");
		}

	}



	/**
	 * The close helpers print errors instead of throwing, so a failed close in a finally block
	 * does not replace an exception already in flight.
	 */
	protected static void close(ResultSet rs) {
		try {
			if (rs != null) {
				rs.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected static void close(PreparedStatement stmt) {
		try {
			if (stmt != null) {
				stmt.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void closeSocket(Connection con) {
		try {
			if (con != null) {
				con.close();
			}
			Logger.create(LanguageConnection.class).debug("Connection Socket Close OK ");
			openConns--;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static int openConns() {
		return openConns;
	}

	/**
	 * Runs on this instance's connection and throws SQLException when no row was affected.
	 */
	public void executeInsertUpdate(InsertUpdateData insertUpdate) throws SQLException 
	{
		insertUpdate.executeStatement(con);

	}

}
