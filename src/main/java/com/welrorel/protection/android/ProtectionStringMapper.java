/*
 * Function that casts its argument to a String and returns Protection.fromString for it; INSTANCE
 * is a shared copy without state.
 */
package com.welrorel.protection.android;

import com.welrorel.protection.functional.Function;

final class ProtectionStringMapper implements Function {
    public static final ProtectionStringMapper INSTANCE = new ProtectionStringMapper();

    public ProtectionStringMapper() {
    }

    @Override
    public final Object apply(Object obj) {
        return Protection.fromString((String) obj);
    }
}
