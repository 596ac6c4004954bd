/*
 * Adapts MapperFunctions.fromIterable to the access100 interface by casting its argument to
 * Iterable; INSTANCE is a shared instance.
 */
package app.tango.internal;

import com.welrorel.protection.functional.access100;

final class IterableMapper
implements access100 {
    public static final IterableMapper INSTANCE = new IterableMapper();

    public IterableMapper() {
    }

    @Override
    public final Object BuildConfig(Object object) {
        return MapperFunctions.fromIterable((Iterable)object);
    }
}
