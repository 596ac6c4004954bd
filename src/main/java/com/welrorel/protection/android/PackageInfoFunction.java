/*
 * Stateless singleton adapting PackageInspector.fromPackageInfo to the Function interface; apply
 * casts its argument to PackageInfo, so passing another type throws ClassCastException.
 */
package com.welrorel.protection.android;

import android.content.pm.PackageInfo;

import com.welrorel.protection.functional.Function;

final class PackageInfoFunction implements Function {
    public static final PackageInfoFunction INSTANCE = new PackageInfoFunction();

    public PackageInfoFunction() {
    }

    @Override // com.welrorel.protection.functional.Function
    public final Object apply(Object packageInfo) {
        return PackageInspector.fromPackageInfo((PackageInfo) packageInfo);
    }
}
