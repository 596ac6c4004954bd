/*
 * Adapts PackageInspector.wrapApplicationInfo to the Function interface as one shared, stateless
 * instance; apply casts its untyped argument to ApplicationInfo, so any other type throws
 * ClassCastException.
 */
package com.welrorel.protection.android;

import android.content.pm.ApplicationInfo;

import com.welrorel.protection.functional.Function;

final class ApplicationInfoFunction implements Function {
    public static final ApplicationInfoFunction INSTANCE = new ApplicationInfoFunction();

    public ApplicationInfoFunction() {
    }

    @Override // com.welrorel.protection.functional.Function
    public final Object apply(Object applicationInfo) {
        return PackageInspector.wrapApplicationInfo((ApplicationInfo) applicationInfo);
    }
}
