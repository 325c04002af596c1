package vellania.com.databases;

/**
 * How SQLiteDAO opens the database.
 */
public enum DatabaseType {
	/**
	 * Lookups open READABLE; the tests open WRITABLE to insert rows.
	 */
	READABLE, WRITABLE
}
