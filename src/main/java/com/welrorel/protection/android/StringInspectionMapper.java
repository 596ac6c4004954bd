/*
 * Function that casts its argument to a String and returns PackageInspector.fromString's result
 * for it; it holds no state.
 */
package com.welrorel.protection.android;

import com.welrorel.protection.functional.Function;

final class StringInspectionMapper implements Function {
    public static final StringInspectionMapper INSTANCE = new StringInspectionMapper();

    public StringInspectionMapper() {
    }

    @Override
    public final Object apply(Object obj) {
        return PackageInspector.fromString((String) obj);
    }
}
