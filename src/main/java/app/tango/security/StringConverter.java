/*
 * Adapts a String to the shared conversion interface by casting it and passing it to
 * ValueConverters.fromString.
 */
package app.tango.security;

final class StringConverter implements com.welrorel.protection.functional.access100 {
    public static final StringConverter instance = new StringConverter();

    public StringConverter() {
    }

    @Override // com.welrorel.protection.functional.access100
    public final Object BuildConfig(Object obj) {
        // The cast throws ClassCastException for any argument that is not a String.
        return ValueConverters.fromString((String) obj);
    }
}
