/*
 * Adapts a boxed Byte to the shared conversion interface by casting it and passing it to
 * ValueConverters.fromByte.
 */
package app.tango.security;

final class ByteConverter implements com.welrorel.protection.functional.access100 {
    public static final ByteConverter instance = new ByteConverter();

    public ByteConverter() {
    }

    @Override // com.welrorel.protection.functional.access100
    public final Object BuildConfig(Object obj) {
        // The cast throws ClassCastException for anything that is not a Byte.
        return ValueConverters.fromByte((Byte) obj);
    }
}
