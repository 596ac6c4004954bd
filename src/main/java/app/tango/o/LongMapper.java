/*
 * Converts a Long into a LongValue through one shared instance of the access100 mapping interface,
 * with no state of its own.
 */
package app.tango.o;

final class LongMapper implements com.welrorel.protection.functional.access100 {
    public static final LongMapper INSTANCE = new LongMapper();

    public LongMapper() {
    }

    @Override
    public final Object BuildConfig(Object obj) {
        return LongValue.fromLong((Long) obj);
    }
}
