/*
 * Function that casts its argument to byte[] and returns the String that BytesToText.dispatch
 * gives for it; a non-null argument of another type fails with ClassCastException.
 */
package com.welrorel.protection.android;

import app.tango.helpers.BytesToText;

import com.welrorel.protection.functional.Function;

final class BytesToStringMapper implements Function {
    public static final BytesToStringMapper INSTANCE = new BytesToStringMapper();

    public BytesToStringMapper() {
    }

    @Override
    public final Object apply(Object obj) {
        return (String) BytesToText.dispatch(new Object[]{(byte[]) obj}, 338736344, -338736343, (int) System.currentTimeMillis());
    }
}
