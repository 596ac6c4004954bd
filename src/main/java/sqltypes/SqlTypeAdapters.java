/*
 * Checks once, at class initialization, whether java.sql.Date can be loaded, and only then fills
 * the five static factory fields. When the check fails, they all stay null, so callers must test
 * SQL_AVAILABLE before using them.
 */
package sqltypes;

import jsonfactory.AdapterFactory;

import java.sql.Date;
import java.sql.Timestamp;

public abstract class SqlTypeAdapters {
	/**
	 * Returns false only when Class.forName throws ClassNotFoundException.
	 */
	private static boolean isDateAvailable() {
		try {
			Class.forName("java.sql.Date");
		} catch (ClassNotFoundException ignored) {
			return false;
		}

		return true;
	}

	/**
	 * Static initializers run in textual order, so this is set before the static block below reads
	 * it.
	 */
	public static final boolean SQL_AVAILABLE = isDateAvailable();
	public static SqlTypeFactory DATE_FACTORY;
	public static SqlTypeFactory TIMESTAMP_FACTORY;
	public static AdapterFactory DATE_ADAPTER;
	public static AdapterFactory TIME_ADAPTER;
	public static AdapterFactory TIMESTAMP_ADAPTER;

	static {
		// When unavailable, none of the assignments below run.
		if (SQL_AVAILABLE) {
			DATE_FACTORY = new SqlTypeFactory(Date.class, 0);
			TIMESTAMP_FACTORY = new SqlTypeFactory(Timestamp.class, 1);
			DATE_ADAPTER = SqlDateAdapter.FACTORY;
			TIME_ADAPTER = SqlTimeAdapter.FACTORY;
			TIMESTAMP_ADAPTER = SqlTimestampAdapter.FACTORY;
		}
	}
}
