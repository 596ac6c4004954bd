/*
 * Adapts PackageInspector.dispatch to Function: apply wraps the cast PackageInfo in a one-element
 * array, adds two fixed integers and the current time truncated to int, and casts the returned
 * object to Long.
 */
package com.welrorel.protection.android;

import android.content.pm.PackageInfo;

import com.welrorel.protection.functional.Function;

final class PackageInfoLongFunction implements Function {
    public static final PackageInfoLongFunction INSTANCE = new PackageInfoLongFunction();

    public PackageInfoLongFunction() {
    }

    @Override // com.welrorel.protection.functional.Function
    public final Object apply(Object packageInfo) {
        return (Long) PackageInspector.dispatch(new Object[]{(PackageInfo) packageInfo}, 1625292351, -1625292345, (int) System.currentTimeMillis());
    }
}
