/*
 * Turns a ProtectionException into whatever ProtectionExceptionConverter.convert returns, through
 * the access100 interface. Any other argument fails the cast with ClassCastException.
 */
package app.tango.protection;

import com.welrorel.protection.functional.access100;
import com.welrorel.protection.model.ProtectionException;

final class ProtectionExceptionMapper implements access100 {
  public static final ProtectionExceptionMapper INSTANCE = new ProtectionExceptionMapper();

  @Override
  public final Object BuildConfig(Object exception) {
    return ProtectionExceptionConverter.convert((ProtectionException) exception);
  }

  public ProtectionExceptionMapper() {}
}
