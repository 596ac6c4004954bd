/*
 * Converts a String into a StringValue through one shared instance of the access100 mapping
 * interface, with no state of its own.
 */
package app.tango.o;

final class StringMapper implements com.welrorel.protection.functional.access100 {
    public static final StringMapper INSTANCE = new StringMapper();

    public StringMapper() {
    }

    @Override
    public final Object BuildConfig(Object obj) {
        return StringValue.fromString((String) obj);
    }
}
