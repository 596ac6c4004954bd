/*
 * Adapts FileReadDispatch.read to the two-argument BiFunction interface: apply casts its inputs to
 * FileAccess and File, packs them into an array with two fixed integers and the current time
 * truncated to int, and casts the result to byte[].
 */
package com.welrorel.protection.android;

import app.tango.dispatch.FileAccess;
import app.tango.dispatch.FileReadDispatch;

import java.io.File;

final class FileBytesFunction implements com.welrorel.protection.functional.BiFunction {
    public static final FileBytesFunction INSTANCE = new FileBytesFunction();

    public FileBytesFunction() {
    }

    @Override // com.welrorel.protection.functional.BiFunction
    public final Object apply(Object access, Object file) {
        return (byte[]) FileReadDispatch.read(new Object[]{(FileAccess) access, (File) file}, -1488338059, 1488338059, (int) System.currentTimeMillis());
    }
}
