/*
 * Stateless Function that casts its argument to PackageInfo and returns whatever
 * PackageInspector.readPackageInfo gives for it, unchanged; INSTANCE is the shared ready-made
 * copy.
 */
package com.welrorel.protection.android;

import android.content.pm.PackageInfo;

import com.welrorel.protection.functional.Function;

final class PackageInfoReadMapper implements Function {
    public static final PackageInfoReadMapper INSTANCE = new PackageInfoReadMapper();

    public PackageInfoReadMapper() {
    }

    @Override
    public final Object apply(Object obj) {
        return PackageInspector.readPackageInfo((PackageInfo) obj);
    }
}
