/*
 * Stateless Function that casts its argument to PackageInfo and returns
 * PackageInspector.wrapPackageInfo's result for it as is; INSTANCE is the shared ready-made copy.
 */
package com.welrorel.protection.android;

import android.content.pm.PackageInfo;

import com.welrorel.protection.functional.Function;

final class PackageInfoWrapMapper implements Function {
    public static final PackageInfoWrapMapper INSTANCE = new PackageInfoWrapMapper();

    public PackageInfoWrapMapper() {
    }

    @Override
    public final Object apply(Object obj) {
        return PackageInspector.wrapPackageInfo((PackageInfo) obj);
    }
}
