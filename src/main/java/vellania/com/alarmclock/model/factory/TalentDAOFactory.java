/*
 * Builds a TalentDAO for the given context and database mode, handed back as its SQLiteDAO base
 * type.
 */
package vellania.com.alarmclock.model.factory;

import android.content.Context;

import vellania.com.alarmclock.model.TalentDAO;
import vellania.com.databases.DAOFactory;
import vellania.com.databases.DatabaseType;
import vellania.com.databases.SQLiteDAO;

public class TalentDAOFactory implements DAOFactory {
	@Override
	public SQLiteDAO createDAO(Context ctx, DatabaseType dbType) {
		return new TalentDAO(ctx, dbType);
	}
}
