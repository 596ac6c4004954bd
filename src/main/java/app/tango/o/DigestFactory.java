/*
 * Implements lambdaprotection4 as a factory that takes an algorithm name and returns the matching
 * java.security.MessageDigest.
 */
package app.tango.o;

import com.welrorel.protection.functional.lambdaprotection4;

import java.security.MessageDigest;

final class DigestFactory
implements lambdaprotection4 {
    public static final DigestFactory INSTANCE = new DigestFactory();

    public DigestFactory() {
    }

    @Override
    public final Object protection(Object object) {
        try {
            return MessageDigest.getInstance((String) object);
        } catch (Throwable thrown) {
            // The exception leaves unwrapped, so an unknown name surfaces as
            // NoSuchAlgorithmException and a non-String argument as ClassCastException.
            throw rethrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
