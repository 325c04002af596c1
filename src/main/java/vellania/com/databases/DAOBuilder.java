/*
 * Picks a factory for the requested SQLiteDAOType and lets that factory build the DAO in the
 * requested DatabaseType mode, so callers need only a Context and the two enum values.
 */
package vellania.com.databases;

import android.content.Context;

import vellania.com.alarmclock.model.factory.AlarmDAOFactory;
import vellania.com.alarmclock.model.factory.PackageDAOFactory;
import vellania.com.alarmclock.model.factory.TalentDAOFactory;
import vellania.com.alarmclock.model.factory.TalentItemDAOFactory;
import vellania.com.alarmclock.model.factory.TwitterFeedDAOFactory;

public class DAOBuilder {
	public static SQLiteDAO createDAO(Context ctx,
			SQLiteDAOType daoType, DatabaseType dbType) {
		DAOFactory daoFactory = null;
		// A daoType that matches none of these five cases leaves daoFactory null, and the final
		// call then throws NullPointerException.
		switch (daoType) {
		case TALENT:
			daoFactory = new TalentDAOFactory();
			break;
		case TALENT_ITEM:
			daoFactory = new TalentItemDAOFactory();
			break;
		case ALARM:
			daoFactory = new AlarmDAOFactory();
			break;
		case TWITTER:
			daoFactory = new TwitterFeedDAOFactory();
			break;
		case PACKAGE:
			daoFactory = new PackageDAOFactory();
			break;
		}
		return daoFactory.createDAO(ctx, dbType);
	}
}
