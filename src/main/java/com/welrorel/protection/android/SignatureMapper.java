/*
 * Function that casts its argument to android.content.pm.Signature and returns
 * PackageInspector.fromSignature's result for it; INSTANCE is a shared copy without state.
 */
package com.welrorel.protection.android;

import android.content.pm.Signature;

import com.welrorel.protection.functional.Function;

final class SignatureMapper implements Function {
    public static final SignatureMapper INSTANCE = new SignatureMapper();

    public SignatureMapper() {
    }

    @Override
    public final Object apply(Object obj) {
        return PackageInspector.fromSignature((Signature) obj);
    }
}
