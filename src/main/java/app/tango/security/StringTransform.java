/*
 * Exposes StringConverter.convert as one shared access100 function; any argument other than a
 * String throws ClassCastException.
 */
package app.tango.security;

final class StringTransform implements com.welrorel.protection.functional.access100 {
    public static final StringTransform INSTANCE = new StringTransform();

    @Override
    public final Object BuildConfig(Object obj) {
        return StringConverter.convert((String) obj);
    }

    public StringTransform() {}
}
