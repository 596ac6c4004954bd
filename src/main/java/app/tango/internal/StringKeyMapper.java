/*
 * Adapts MapperFunctions.fromString to the access100 interface by casting its single argument to
 * String; INSTANCE is a shared instance.
 */
package app.tango.internal;

import com.welrorel.protection.functional.access100;

final class StringKeyMapper
implements access100 {
    public static final StringKeyMapper INSTANCE = new StringKeyMapper();

    public StringKeyMapper() {
    }

    @Override
    public final Object BuildConfig(Object object) {
        return MapperFunctions.fromString((String)object);
    }
}
