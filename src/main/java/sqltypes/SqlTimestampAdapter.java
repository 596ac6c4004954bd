/*
 * Adapts java.sql.Timestamp by delegating to an adapter for java.util.Date. On read, the
 * delegate's Date is copied into a Timestamp through its millisecond value. On write, the
 * Timestamp is passed straight to the delegate.
 */
package sqltypes;

import json.ValueAdapter;

import jsonfactory.AdapterFactory;

import jsonstream.JsonFormatException;
import jsonstream.JsonInput;
import jsonstream.JsonOutput;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.sql.Timestamp;
import java.util.Date;

public final class SqlTimestampAdapter extends ValueAdapter {
	public static final AdapterFactory FACTORY = new AdapterFactory(5);
	/**
	 * Must read and write java.util.Date values; read casts its result to Date.
	 */
	public final ValueAdapter delegate;

	public SqlTimestampAdapter(ValueAdapter delegate) {
		this.delegate = delegate;
	}

	@Override
	public final Object read(JsonInput in) throws JsonFormatException, MalformedURLException, UnknownHostException {
		Date date = (Date) delegate.read(in);
		// A null from the delegate stays null; otherwise new Timestamp(millis) keeps millisecond
		// precision.
		return date != null ? new Timestamp(date.getTime()) : null;
	}

	@Override
	public final void write(JsonOutput out, Object o) throws IOException {
		Timestamp value = (Timestamp) o;
		// Timestamp extends java.util.Date, so the delegate accepts it unchanged, nulls included.
		delegate.write(out, value);
	}
}
