/*
 * Adapts StringDispatch.dispatch to the Receiver interface: accept casts its argument to String
 * and passes it in a one-element array with two fixed integers and the truncated current time,
 * ignoring any result.
 */
package com.welrorel.protection.android;

import app.tango.dispatch.StringDispatch;

final class StringDispatchReceiver implements com.welrorel.protection.functional.Receiver {
    public static final StringDispatchReceiver INSTANCE = new StringDispatchReceiver();

    public StringDispatchReceiver() {
    }

    @Override // com.welrorel.protection.functional.Receiver
    public final void accept(Object str) {
        StringDispatch.dispatch(new Object[]{(String) str}, -370341509, 370341510, (int) System.currentTimeMillis());
    }
}
