/*
 * Stateless Function that casts its argument to PackageInfo and returns
 * PackageInspector.scanPackageInfo's result for it as is; INSTANCE is the shared ready-made copy.
 */
package com.welrorel.protection.android;

import android.content.pm.PackageInfo;

import com.welrorel.protection.functional.Function;

final class PackageInfoScanMapper implements Function {
    public static final PackageInfoScanMapper INSTANCE = new PackageInfoScanMapper();

    public PackageInfoScanMapper() {
    }

    @Override
    public final Object apply(Object obj) {
        return PackageInspector.scanPackageInfo((PackageInfo) obj);
    }
}
