/*
 * Turns a byte array into a token string. getToken hands the whole array to decodeToken, which
 * runs it through the shared ByteTransformer in decodeBytes and converts the resulting bytes to
 * text with TextCodec. When the transformer throws, decodeBytes builds an error message whose
 * prefix comes from decryptInto and throws a ConversionException. decryptInto and unpackKey read
 * the static key, keyOffset and mix fields, which the static initializer sets through initKey and
 * initMix before the transformer is created.
 */
package app.tango.internal;

import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import java.util.Map;

public final class TokenConverter {
    /**
     * unpackKey reads this table as a chain of byte deltas. decryptInto also reads its first byte
     * and its length when deriving name parameters.
     */
    private static byte[] key;
    private static int keyOffset;
    /**
     * decryptInto XORs each of these three values with the same 64-bit mask before mixing it into
     * every output character.
     */
    private static char mixChar;
    private static long mixLong;
    private static int mixInt;
    private static int phase;
    private static int nextPhase;
    private static int state;
    private static int tick;
    /**
     * This one transformer instance, created in the static initializer, is shared by every
     * conversion.
     */
    private static final ByteTransformer decoder;

    static {
        // initKey overwrites these at once. The order matters: key and the mix values are set
        // before decoder, and all are ready before any static method can run.
        key = null;
        keyOffset = 0;
        initKey();
        phase = 0;
        nextPhase = 1;
        state = 0;
        tick = 1;
        initMix();
        decoder = new DefaultByteTransformer();
        state = (tick + 33) % 128;
    }

    /**
     * Passes data, 0 and length to the decoder, collects what it writes into a new
     * ByteArrayOutputStream, and returns those bytes.
     */
    private static byte[] decodeBytes(byte[] data, int offset, int length) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            decoder.transform(data, 0, length, out);
            tick = (state + 125) % 128;
            return out.toByteArray();
        } catch (Exception e) {
            StringBuilder msgBuilder = new StringBuilder();
            int shift = 463748300 - TextUtils.indexOf("", "");
            long threadTime = SystemClock.currentThreadTimeMillis();
            char mask = (char) ((threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) + 45732);
            Object[] prefixHolder = new Object[1];
            decryptInto("", shift, "\0\0\0\0", mask,
                    "",
                    prefixHolder);
            msgBuilder.append(((String) prefixHolder[0]).intern()).append(e.getMessage());
            throw new ConversionException(msgBuilder.toString(), e);
        }
    }
    /**
     * Converts the transformed bytes to a String with TextCodec.fromBytes. tokenLength is the
     * length handed on to the transformer.
     */
    private static String decodeToken(byte[] data, int tokenLength) {
        tick = (state + 99) % 128;
        String result = TextCodec.fromBytes(decodeBytes(data, 0, tokenLength));
        state = (tick + 39) % 128;
        return result;
    }

    // Decrypts cipherStr into outHolder[0]; the per-character mixing steps are resolved reflectively and cached.
    private static void decryptInto(String keyStr, int shift, String seedStr, char mask, String cipherStr, Object[] outHolder) {
        // Works one character at a time over cipherStr and writes one output char per input char.
        // The loop position lives in cipherState so the reflective helpers can read it. lutA
        // starts as keyStr's chars with the first XORed with mask, and lutB as seedStr's chars
        // with the third raised by shift. Both tables are rewritten as the loop runs.
        try {
            char[] keyStream = (cipherStr != null) ? cipherStr.toCharArray() : null;
            char[] seed = (seedStr != null) ? seedStr.toCharArray() : null;
            char[] keyData = (keyStr != null) ? keyStr.toCharArray() : null;
            CipherState cipherState = new CipherState();
            char[] lutA = new char[keyData.length];
            char[] lutB = new char[seed.length];
            System.arraycopy(keyData, 0, lutA, 0, keyData.length);
            System.arraycopy(seed, 0, lutB, 0, seed.length);
            lutA[0] ^= mask;
            lutB[2] = (char) (lutB[2] + shift);
            char[] out = new char[keyStream.length];
            cipherState.index = 0;
            while (cipherState.index < keyStream.length) {
                nextPhase = (phase + 41) % 128;
                Throwable failure;
                // This labelled block lets a failure in any of the three reflective stages break
                // out to the rethrow below. A successful step ends with continue and never reaches
                // the rethrow.
                step: {
                    Map cache;
                    int index;
                    int index2;
                    try {
                        Object[] firstArgs = {cipherState};
                        cache = ClassResolver.methodCache;
                        // Each helper method is looked up once and stored in
                        // ClassResolver.methodCache under a fixed integer id, so later characters
                        // and later calls skip the reflection lookup. The owner class comes from
                        // ClassResolver.resolve and the method name from unpackKey.
                        Object firstMethod = cache.get(1022100822);
                        if (firstMethod == null) {
                            Class owner = (Class) ClassResolver.resolve((char) ((ViewConfiguration.getMinimumFlingVelocity()
                                    >> 16) + 22559), 1536 - TextUtils.getTrimmedLength(""),
                                    View.MeasureSpec.getSize(0) + 44);
                            byte nameOffset = (byte) (keyOffset - 5);
                            byte nameTotal = (byte) key[0];
                            Object[] nameHolder = new Object[1];
                            unpackKey(nameOffset, nameTotal, (byte) (nameTotal - 1), nameHolder);
                            firstMethod = owner.getMethod((String) nameHolder[0], Object.class);
                            cache.put(1022100822, firstMethod);
                        }
                        // The first two helpers each take cipherState and return an index. index
                        // picks the lutB value used twice in this step, and index2 picks the table
                        // slot rewritten at its end.
                        index = (Integer) ((Method) firstMethod).invoke(null, firstArgs);
                        Object[] secondArgs = {cipherState};
                        Object secondMethod = cache.get(236062899);
                        if (secondMethod == null) {
                            Class owner = (Class) ClassResolver.resolve((char) ((ViewConfiguration.getScrollBarFadeDuration()
                                    >> 16) + 41523), 2190 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                                    (android.os.Process.myPid() >> 22) + 32);
                            byte nameOffset = (byte) (keyOffset - 5);
                            byte nameTotal = (byte) (nameOffset + 3);
                            Object[] nameHolder = new Object[1];
                            unpackKey(nameOffset, nameTotal, (byte) (nameTotal - 3), nameHolder);
                            secondMethod = owner.getMethod((String) nameHolder[0], Object.class);
                            cache.put(236062899, secondMethod);
                        }
                        index2 = (Integer) ((Method) secondMethod).invoke(null, secondArgs);
                    } catch (Throwable th) {
                        failure = th;
                        break step;
                    }
                    // The third helper takes cipherState, lutA at cipherState.index % 4 times
                    // 32718, and lutB[index]. Its return value is discarded.
                    int seedRand = lutA[cipherState.index % 4] * 32718;
                    char seedVal = lutB[index];
                    try {
                        Object[] invokeArgs = new Object[3];
                        invokeArgs[2] = (int) seedVal;
                        invokeArgs[1] = seedRand;
                        invokeArgs[0] = cipherState;
                        Object targetMethod = cache.get(1469692082);
                        if (targetMethod == null) {
                            float maxVolume = AudioTrack.getMaxVolume();
                            long actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                            Class owner = (Class) ClassResolver.resolve((char) ((maxVolume > 0.0F ? 1
                                    : maxVolume == 0.0F ? 0 : -1) - 1),
                                    2061 - (actionKeyTimeout < 0L ? -1 : actionKeyTimeout == 0L ? 0 : 1),
                                    TextUtils.indexOf("", '0', 0, 0) + 46);
                            byte nameOffset = (byte) (keyOffset - 5);
                            byte nameTotal = (byte) key.length;
                            Object[] nameHolder = new Object[1];
                            unpackKey(nameOffset, nameTotal, (byte) (nameTotal - 4), nameHolder);
                            String methodName = (String) nameHolder[0];
                            Class[] paramTypes = new Class[3];
                            paramTypes[0] = Object.class;
                            paramTypes[2] = paramTypes[1] = int.class;
                            targetMethod = owner.getMethod(methodName, paramTypes);
                            cache.put(1469692082, targetMethod);
                        }
                        ((Method) targetMethod).invoke(null, invokeArgs);
                    } catch (Throwable th) {
                        failure = th;
                        break step;
                    }
                    // The fourth helper maps lutA[index2] times 32718 and lutB[index] to a char
                    // that replaces lutB[index2]. lutA[index2] then takes cipherState.current, so
                    // both tables change after every character.
                    int seedRand2 = lutA[index2] * 32718;
                    char seedVal2 = lutB[index];
                    char mixed;
                    try {
                        Object[] mixArgs = new Object[2];
                        mixArgs[1] = (int) seedVal2;
                        mixArgs[0] = seedRand2;
                        Object mixMethod = cache.get(1683911721);
                        if (mixMethod == null) {
                            Class owner = (Class) ClassResolver.resolve((char) (TextUtils.indexOf("", "") + 1912),
                                    TextUtils.indexOf("", "", 0, 0) + 619,
                                    29 - (ViewConfiguration.getLongPressTimeout() >> 16));
                            byte nameOffset = (byte) (keyOffset - 5);
                            byte nameTotal = nameOffset;
                            Object[] nameHolder = new Object[1];
                            unpackKey(nameOffset, nameTotal, nameTotal, nameHolder);
                            String methodName = (String) nameHolder[0];
                            Class[] paramTypes = new Class[2];
                            paramTypes[1] = paramTypes[0] = int.class;
                            mixMethod = owner.getMethod(methodName, paramTypes);
                            cache.put(1683911721, mixMethod);
                        }
                        mixed = (Character) ((Method) mixMethod).invoke(null, mixArgs);
                    } catch (Throwable th) {
                        failure = th;
                        break step;
                    }
                    lutB[index2] = mixed;
                    char stateChar = lutA[index2] = cipherState.current;
                    int position = cipherState.index;
                    // The state char is XORed with the input char and the three masked mix values.
                    // The int and char mix values are narrowed before the XOR, and the final casts
                    // keep only the low 16 bits of the long result.
                    out[position] = (char) (int) (stateChar ^ keyStream[position] ^ (mixLong ^ 0xc2b0b9b6d6d80201L)
                            ^ (int) (mixInt ^ 0xc2b0b9b6d6d80201L)
                            ^ (char) (int) (mixChar ^ 0xc2b0b9b6d6d80201L));
                    cipherState.index = position + 1;
                    phase = (nextPhase + 75) % 128;
                    continue;
                }
                // Method.invoke wraps a helper's exception in InvocationTargetException, so the
                // cause is rethrown when present to surface the helper's own exception. A
                // throwable without a cause is rethrown as it is.
                Throwable cause = failure.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw failure;
            }
            // This line is reached only after every position of out has been written.
            outHolder[0] = new String(out);
        } catch (Throwable throwable) {
            // Rethrows checked and unchecked throwables unchanged, even though the method declares
            // none.
            throw sneakyThrow(throwable);
        }
    }


    /**
     * This is the public entry point and decodes the whole array. A null array throws
     * NullPointerException at maca.length before any transform runs.
     */
    public static String getToken(byte[] maca) {
        state = (tick + 119) % 128;
        String token = decodeToken(maca, maca.length);
        int next = state + 45;
        tick = next % 128;
        if (next % 2 == 0) {
            int i = 29 / 0;
        }
        return token;
    }

    /**
     * Sets the three mix values that decryptInto masks into every output char. The static
     * initializer calls it, and calling it again restores the same constants.
     */
    public static void initMix() {
        mixLong = -4417827039510789631L;
        mixInt = -690486783;
        mixChar = '\u698d';
    }

    /**
     * Builds a string of 1 - 2*len bytes, so len must be zero or negative. The first byte is 69 -
     * totalLen. Each later byte adds the key byte at the next position, starting at 4 - 4*offset,
     * with sums wrapping at 256. For len = -2 the buffer holds 5 bytes, and outIndex runs from 0
     * to 4 before returning.
     */
    private static void unpackKey(short offset, short totalLen, int len, Object[] result) {
        int keyIndex = 3 - (offset * 4);
        byte[] localKey = key;
        byte[] buffer = new byte[1 - (len * 2)];
        byte runningKey = (byte) (69 - totalLen);
        int end = 0 - (len * 2);
        int outIndex = 0;
        if (localKey == null) {
            runningKey = (byte) (keyIndex + end);
            outIndex = 0;
        }

        while (true) {
            keyIndex++;
            buffer[outIndex] = runningKey;
            int nextOut = outIndex + 1;
            if (outIndex == end) {
                // The high-byte String constructor with a high byte of 0 turns each byte into the
                // char with that unsigned value, so every char falls in 0..255.
                result[0] = new String(buffer, 0);
                return;
            }
            runningKey = (byte) (localKey[keyIndex] + runningKey);
            outIndex = nextOut;
        }
    }

    /**
     * Sets key and keyOffset. decryptInto subtracts 5 from keyOffset for every name offset it
     * passes to unpackKey.
     */
    public static void initKey() {
        key = new byte[0];
        keyOffset = 5;
    }

    /**
     * Rethrows any throwable unchanged without the caller declaring it.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
