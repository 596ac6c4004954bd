/*
 * Converts java.sql.Time values to and from JSON strings on a 12-hour clock with seconds and an
 * AM/PM marker. Null passes through in both directions as JSON null. The shared SimpleDateFormat
 * is locked on this adapter for every parse and format.
 */
package sqltypes;

import json.JsonParsingException;
import json.ValueAdapter;

import jsonfactory.AdapterFactory;

import jsonstream.JsonFormatException;
import jsonstream.JsonInput;
import jsonstream.JsonOutput;

import java.io.IOException;
import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class SqlTimeAdapter extends ValueAdapter {
	public static final AdapterFactory FACTORY = new AdapterFactory(4);
	/**
	 * Shared by read and write; SimpleDateFormat is not safe for concurrent use, hence the
	 * synchronized blocks.
	 */
	public final SimpleDateFormat format;

	public SqlTimeAdapter() {
		// With hh and the a marker, "02:30:00 PM" parses to 14:30:00; the marker's text depends on
		// the default locale.
		format = new SimpleDateFormat("hh:mm:ss a");
	}

	@Override
	public final Object read(JsonInput in) throws JsonFormatException {
		// token 9 is a JSON null
		if (in.peekToken() == 9) {
			in.nextNull();
			return null;
		}

		String s = in.nextString();
		try {
			synchronized (this) {
				// The pattern has no date fields, so the parsed value falls on the epoch day in
				// the default time zone.
				Date parsed = format.parse(s);
				return new Time(parsed.getTime());
			}
		} catch (ParseException e) {
			// Wraps the ParseException with the offending string and the JSON path.
			throw new JsonParsingException("Failed parsing '" + s + "' as SQL Time; at path " + in.getPath(), e);
		}
	}

	@Override
	public final void write(JsonOutput out, Object o) throws IOException {
		Time value = (Time) o;
		if (value == null) {
			out.writeNull();
			return;
		}

		String timeString;
		synchronized (this) {
			// The lock is released before the string is written out.
			timeString = format.format(value);
		}
		out.writeString(timeString);
	}
}
