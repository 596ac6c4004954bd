/*
 * Receiver that casts each accepted value to String and hands it alone to TextSink.dispatch,
 * returning nothing; a non-null value of another type fails with ClassCastException.
 */
package com.welrorel.protection.android;

import app.tango.helpers.TextSink;

import com.welrorel.protection.functional.Receiver;

final class StringReceiver implements Receiver {
    public static final StringReceiver INSTANCE = new StringReceiver();

    public StringReceiver() {
    }

    @Override
    public final void accept(Object obj) {
        TextSink.dispatch(new Object[]{(String) obj}, -1476202159, 1476202159, (int) System.currentTimeMillis());
    }
}
