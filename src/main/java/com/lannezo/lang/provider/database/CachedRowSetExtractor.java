package com.lannezo.lang.provider.database;

import com.lannezo.lang.util.ioc.LangContainer;

import java.sql.ResultSet;
import java.sql.SQLException;

import javax.sql.rowset.CachedRowSet;

/**
 * Populates a {@link CachedRowSet} copy of the {@link ResultSet} passed to it.
 */
public class CachedRowSetExtractor {

	/**
	 * Creates a {@link CachedRowSet} copy of the {@link ResultSet}.
	 * 
	 * @param rs
	 *            The ResultSet to extract from. Not closed by this method.
	 * @return Fully populated ResultSet.
	 * @throws SQLException
	 *             Thrown by the JDBC API to indicate a problem reading data
	 *             from the database.
	 */
	public static ResultSet extractData(ResultSet rs) throws SQLException {
		// The copy is disconnected from the database, so it stays readable after rs and its
		// statement are closed.
		return createSqlRowSet(rs);
	}

	/**
	 * Creates a {@link CachedRowSet} copy of the provided {@link ResultSet}.
	 * 
	 * @param rs
	 *            The ResultSet to be copied.
	 * @return A {@link CachedRowSet} containing the contents of {@code rs}.
	 * @throws SQLException
	 *             Thrown by the JDBC API to indicate a problem reading data
	 *             from the database.
	 */
	protected static CachedRowSet createSqlRowSet(ResultSet rs) throws SQLException {
		CachedRowSet rowSet = newCachedRowSet();
		// populate reads every row of rs into memory, so memory use grows with the row count.
		rowSet.populate(rs);
		return rowSet;
	}

	/**
	 * Returns a new instance of {@link CachedRowSet}.
	 * 
	 * @return The new instance of {@link CachedRowSet}.
	 * @throws SQLException
	 *             Thrown by the JDBC API to indicate a problem creating the
	 *             {@link CachedRowSet}.
	 */
	protected static CachedRowSet newCachedRowSet() throws SQLException {
		// The concrete implementation comes from LangContainer. The cast fails if the container
		// returns another type.
		return (CachedRowSet)LangContainer.getNewObject(CachedRowSet.class);
	}

}
