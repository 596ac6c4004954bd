/*
 * Stateless singleton adapting PackageInspector.fromFile to Function; apply casts its argument to
 * File and returns the call's result as it is.
 */
package com.welrorel.protection.android;

import com.welrorel.protection.functional.Function;

import java.io.File;

final class FileFunction implements Function {
    public static final FileFunction INSTANCE = new FileFunction();

    public FileFunction() {
    }

    @Override // com.welrorel.protection.functional.Function
    public final Object apply(Object file) {
        return PackageInspector.fromFile((File) file);
    }
}
