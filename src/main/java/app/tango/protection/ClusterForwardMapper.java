/*
 * Casts each access100 argument to String and returns ValueConverters.fromString's result; any
 * other type fails with ClassCastException.
 */
package app.tango.protection;

import com.welrorel.protection.functional.access100;

final class ClusterForwardMapper implements access100 {
   public static final ClusterForwardMapper INSTANCE = new ClusterForwardMapper();

   @Override
   public final Object BuildConfig(Object it) {
      return ValueConverters.fromString((String)it);
   }

   public ClusterForwardMapper() {
   }
}
