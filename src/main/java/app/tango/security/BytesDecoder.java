/*
 * Wraps a String-to-byte[] conversion in the library's one-argument function interface by handing
 * the payload, cast to String, to ByteEncoding.call; any other payload type throws
 * ClassCastException.
 */
package app.tango.security;

final class BytesDecoder implements com.welrorel.protection.functional.lambdaprotection4 {
    public static final BytesDecoder INSTANCE = new BytesDecoder();

    @Override
    public final Object protection(Object payload) {
        return (byte[]) ByteEncoding.call(new Object[]{((String) payload)}, -1714700479, 1714700479, (int) System.currentTimeMillis());
    }

    public BytesDecoder() {}
}
