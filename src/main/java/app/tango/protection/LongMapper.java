/*
 * Casts each access100 argument to Long and returns ValueConverters.fromLong's result; the shared
 * INSTANCE holds no state.
 */
package app.tango.protection;

import com.welrorel.protection.functional.access100;

final class LongMapper implements access100 {
   public static final LongMapper INSTANCE = new LongMapper();

   @Override
   public final Object BuildConfig(Object value) {
      return ValueConverters.fromLong((Long)value);
   }

   public LongMapper() {
   }
}
