/*
 * Collects column, value and type entries and turns them into one parameterized SQL statement: an
 * insert when no where clause is set, otherwise an update with that clause. getSqlString and
 * addValues walk the same list in insertion order, so the nth placeholder always gets the nth
 * added value. Statements run singly through executeStatement, or are queued by BatchInsertUpdate,
 * which keys its prepared statements on the SQL string.
 */
package com.lannezo.lang.provider.database;

import com.lannezo.lang.util.LangProperty;
import com.lannezo.lang.util.Logger;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.regex.Matcher;

public class InsertUpdateData 
{
	/**
	 * Type codes passed to add; they pick the setter used in addValues.
	 */
	public static final int STRING = 1;
	public static final int INTEGER = 2;
	public static final int LONG = 3;
	public static final int DATE = 4;
	private static boolean debug=LangProperty.getBooleanValue("com.lannezo.lang.debug");


	private String table;
	private String updateWhere;
	/**
	 * The list order fixes both the column order and the placeholder positions.
	 */
	private Collection data = new ArrayList();



	public InsertUpdateData() 
	{
	}

	public InsertUpdateData(String table) 
	{
		this.table = table;
	}

	public InsertUpdateData(String table, String updateWhere) 
	{
		this.table = table;
		this.updateWhere = updateWhere;
	}


	/**
	 * Duplicate column names are not merged; each call adds another column and placeholder.
	 */
	public void add(String name, Object value, int type)
	{
		data.add(new DataCarrier(type,value,name));
	}

	private class DataCarrier{
		protected int type;
		protected String column;
		protected Object value;

		public DataCarrier(int type,Object value,String column) {
			this.type=type;
			this.value=value;
			this.column=column;
		}

	}

	public String getTable() {
		return table;
	}

	public void setTable(String table) {
		this.table = table;
	}

	public String getUpdateWhere() {
		return updateWhere;
	}

	public void setUpdateWhere(String updateWhere) {
		this.updateWhere = updateWhere;
	}






	public void executeStatement(Connection con) throws SQLException
	{
		PreparedStatement pstmt = null;
		try
		{
			String sql=getSqlString();

			debugPrintSql(sql);

			pstmt=con.prepareStatement(sql);

			addValues(pstmt);

			int returnValue=pstmt.executeUpdate();


			// Zero affected rows counts as failure, for example an update whose where clause
			// matches nothing.
			if(returnValue==0){
				throw new SQLException("InsertUpdate failed, no update made");

			}

		}
		finally{
			LanguageConnection.close(pstmt);
		}

	}




	protected void debugPrintSql(String insql) {
		if (!debug) return;

		Logger.create(getClass()).debug(insql);

		Iterator i=data.iterator();
		String sql=insql;
		while (i.hasNext()) 
		{
			DataCarrier data=(DataCarrier) i.next();
			// Each value fills the first remaining placeholder. quoteReplacement keeps $ and
			// backslashes in values literal.
			sql=sql.replaceFirst("\\?", Matcher.quoteReplacement(String.valueOf(data.value)));
		}
		Logger.create(getClass()).debug(sql);
	}


	protected String getSqlString() 
	{
		StringBuffer update=new StringBuffer(250);
		StringBuffer insertNames=new StringBuffer(250);
		StringBuffer insertValues=new StringBuffer(250);

		Iterator i=data.iterator();
		while (i.hasNext()) 
		{
			DataCarrier data=(DataCarrier) i.next();
			if(updateWhere==null){
				insertNames.append(","+data.column);
				insertValues.append(",?");
			}else
			{
				update.append(","+data.column+"=?");
			}
		}

		// At least one column must have been added, because substring(1) on an empty buffer
		// throws. Example: columns name and id with no where clause give "insert into T(name,id)
		// values (?,?)"; with updateWhere "id=5" they give "update T set name=?,id=? where id=5".
		if(updateWhere==null){
			return "insert into "+table+"("+insertNames.substring(1)+") "+" values ("+insertValues.substring(1)+")";
		}else{
			return "update "+table+" set "+update.substring(1)+" where "+updateWhere+"";
		}
	}

	protected void addValues(PreparedStatement pstmt) throws SQLException 
	{
		Iterator i=data.iterator();
		int j=1;
		while (i.hasNext()) 
		{
			DataCarrier data=(DataCarrier) i.next();

			// A null value is bound as SQL NULL, whatever its declared type.
			if(data.value==null){
				pstmt.setNull(j, java.sql.Types.NULL);
			}else{		

				switch(data.type){
				case STRING:
					pstmt.setString(j,(String) data.value);
					break;
				case INTEGER:
					// The value's runtime class must match its type code, or the cast throws
					// ClassCastException.
					pstmt.setInt(j,(Integer) data.value);
					break;
				case LONG:
					pstmt.setLong(j,(Long) data.value);
					break;
				case DATE:
					// Converts java.util.Date to java.sql.Date via epoch milliseconds.
					pstmt.setDate(j,new Date(((java.util.Date)data.value).getTime()));
					break;
				default:
					throw new SQLException("Datatype not supported");	
				}
			}


			j++;
		}
	}




}
