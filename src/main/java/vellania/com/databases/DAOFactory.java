/*
 * Contract for building one SQLiteDAO subclass from a Context and a DatabaseType mode.
 */
package vellania.com.databases;

import android.content.Context;

public interface DAOFactory {
	public SQLiteDAO createDAO(Context ctx, DatabaseType dbType);
}
