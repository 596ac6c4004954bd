/*
 * Implements access100 so that a byte array given to BuildConfig becomes a ByteRecord through
 * ByteRecord.fromBytes. The instance is stateless.
 */
package app.tango.o;

import com.welrorel.protection.functional.access100;

final class ByteArrayMapper
implements access100 {
    public static final ByteArrayMapper INSTANCE = new ByteArrayMapper();

    public ByteArrayMapper() {
    }

    @Override
    public final Object BuildConfig(Object object) {
        byte[] bytes = (byte[]) object;
        return ByteRecord.fromBytes(bytes);
    }
}
