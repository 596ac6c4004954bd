/*
 * Function that casts its argument to a String path and wraps it in a new java.io.File; a null
 * path throws NullPointerException.
 */
package com.welrorel.protection.android;

import com.welrorel.protection.functional.Function;

import java.io.File;

final class FileMapper implements Function {
    public static final FileMapper INSTANCE = new FileMapper();

    public FileMapper() {
    }

    @Override
    public final Object apply(Object obj) {
        return new File((String) obj);
    }
}
