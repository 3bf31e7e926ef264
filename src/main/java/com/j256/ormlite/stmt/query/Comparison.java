package com.j256.ormlite.stmt.query;

import com.j256.ormlite.db.DatabaseType;
import com.j256.ormlite.stmt.ArgumentHolder;

import java.sql.SQLException;
import java.util.List;

/**
 * Interface to define certain elements of a literal equals comparison which can vary by the database.
 * 
 */
public interface Comparison extends Clause {

	/**
	 * Return the name of the column type associated with this clause.
	 */
	public String getColumnName();

	/**
	 * The outer clause is passed so a comparison can tell whether it is nested inside another
	 * clause when writing its SQL.
	 */
	@Override
	public void appendSql(DatabaseType databaseType, String tableNameOrAlias, StringBuilder sb,
			List<ArgumentHolder> argList, Clause outerClause) throws SQLException;

	/**
	 * Add the ' = ' or whatever SQL operation there is.
	 */
	public void appendOperation(StringBuilder sb);

	/**
	 * Add the value for comparison.
	 */
	public void appendValue(DatabaseType databaseType, StringBuilder sb, List<ArgumentHolder> argList)
			throws SQLException;

}
