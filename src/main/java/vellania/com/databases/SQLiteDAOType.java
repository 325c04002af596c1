package vellania.com.databases;

/**
 * The DAO kinds DAOBuilder can create, one per table.
 */
public enum SQLiteDAOType {
	/**
	 * One constant per table; a new table needs a new constant.
	 */
	TALENT, TALENT_ITEM, ALARM, TWITTER, PACKAGE
}
