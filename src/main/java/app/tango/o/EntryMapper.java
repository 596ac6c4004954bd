/*
 * Adapts a Map.Entry into an EntryValue through one shared instance of the access100 mapping
 * interface; any other input fails the cast.
 */
package app.tango.o;

import java.util.Map;

final class EntryMapper implements com.welrorel.protection.functional.access100 {
    public static final EntryMapper INSTANCE = new EntryMapper();

    public EntryMapper() {
    }

    @Override
    public final Object BuildConfig(Object obj) {
        return EntryValue.fromEntry((Map.Entry) obj);
    }
}
