package vellania.com.alarmclock.baseclass;

import java.util.HashMap;
import java.util.Map;

import vellania.com.databases.SQLiteDAO;
import vellania.com.databases.SQLiteDAOType;

/**
 * Holds the DAOs a screen opened, one per type, until the screen closes them.
 */
public class BaseModel {
	private Map<SQLiteDAOType, SQLiteDAO> daos = new HashMap<SQLiteDAOType, SQLiteDAO>();

	public void putDAO(SQLiteDAOType type, SQLiteDAO dao) {
		// One DAO per type: a second one of the same type replaces the first, and closeAll closes
		// only the DAOs still held.
		daos.put(type, dao);
	}

	public SQLiteDAO getDAO(SQLiteDAOType type) {
		return daos.get(type);
	}

	public void closeAll() {
		for (SQLiteDAO dao : daos.values()) {
			dao.close();
		}
		// Calling closeAll again does nothing.
		daos.clear();
	}
}
