/*
 * Converts java.sql.Date values to and from JSON strings, using a pattern of abbreviated month
 * name, unpadded day and four-digit year. A JSON null reads as null, and a null value writes as
 * JSON null. The one SimpleDateFormat instance is shared by read and write, so each use locks on
 * this adapter.
 */
package sqltypes;

import json.JsonParsingException;
import json.ValueAdapter;

import jsonfactory.AdapterFactory;

import jsonstream.JsonFormatException;
import jsonstream.JsonInput;
import jsonstream.JsonOutput;

import java.io.IOException;
import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public final class SqlDateAdapter extends ValueAdapter {
	public static final AdapterFactory FACTORY = new AdapterFactory(3);
	/**
	 * SimpleDateFormat keeps mutable parsing state, so every use of it is guarded by synchronized
	 * (this).
	 */
	public final SimpleDateFormat format;

	public SqlDateAdapter() {
		// Uses the default locale and time zone, so month names and the parsed instant depend on
		// the device settings.
		format = new SimpleDateFormat("MMM d, yyyy");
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
				// DateFormat.parse(String) may stop before the end of the text, so trailing
				// characters after a valid date are ignored.
				java.util.Date parsed = format.parse(s);
				// Only the millisecond value carries over into the SQL Date.
				return new Date(parsed.getTime());
			}
		} catch (ParseException e) {
			// The message includes the raw string and the JSON path, and the ParseException is
			// kept as the cause.
			throw new JsonParsingException("Failed parsing '" + s + "' as SQL Date; at path " + in.getPath(), e);
		}
	}

	@Override
	public final void write(JsonOutput out, Object o) throws IOException {
		Date value = (Date) o;
		if (value == null) {
			out.writeNull();
			return;
		}

		String dateString;
		synchronized (this) {
			dateString = format.format(value);
		}
		out.writeString(dateString);
	}
}
