/*
 * Casts each access100 argument to the values model type and returns ValueConverters.fromValues's
 * result; INSTANCE is a shared instance that holds no state.
 */
package app.tango.protection;

import com.welrorel.protection.functional.access100;
import com.welrorel.protection.model.values;

final class ValuesMapper implements access100 {
   public static final ValuesMapper INSTANCE = new ValuesMapper();

   @Override
   public final Object BuildConfig(Object mapValues) {
      return ValueConverters.fromValues((values)mapValues);
   }

   public ValuesMapper() {
   }
}
