/*
 * Exposes EntryConverter.convert as one shared access100 function; any argument other than an
 * Entry throws ClassCastException.
 */
package app.tango.security;

final class EntryTransform implements com.welrorel.protection.functional.access100 {
    public static final EntryTransform INSTANCE = new EntryTransform();

    @Override
    public final Object BuildConfig(Object obj) {
        return EntryConverter.convert((Entry) obj);
    }

    public EntryTransform() {}
}
