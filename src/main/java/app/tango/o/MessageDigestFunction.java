/*
 * Creates a new MessageDigest from an algorithm name behind the lambdaprotection4 function
 * interface, rethrowing any failure unchanged.
 */
package app.tango.o;

import java.security.MessageDigest;

final class MessageDigestFunction implements com.welrorel.protection.functional.lambdaprotection4 {
    public static final MessageDigestFunction INSTANCE = new MessageDigestFunction();

    @Override
    public final Object protection(final Object algorithm) {
        try {
            // The argument must be a String; an unknown name makes getInstance throw
            // NoSuchAlgorithmException.
            return MessageDigest.getInstance((String) algorithm);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public MessageDigestFunction() {
    }

    /**
     * The inferred type parameter lets a checked exception leave without being declared or
     * wrapped.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
