/*
 * Exposes CollectionConverter.convert as one shared access100 function; the argument must be a
 * Collection, or the cast throws ClassCastException.
 */
package app.tango.security;

import java.util.Collection;

final class CollectionTransform implements com.welrorel.protection.functional.access100 {
    public static final CollectionTransform INSTANCE = new CollectionTransform();

    @Override
    public final Object BuildConfig(Object obj) {
        return CollectionConverter.convert((Collection) obj);
    }

    public CollectionTransform() {}
}
