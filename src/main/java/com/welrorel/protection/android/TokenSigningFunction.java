/*
 * Maps a TokenInfo to its token string, appending a '.' and an encoded 12-byte block when a
 * numeric part of the token meets a threshold. create wraps a Supplier of integers, and apply
 * hands each TokenInfo to appendSignature, which splits the token on a separator rebuilt by
 * decodeString, then packs the supplied timestamp, a mix of a per-instance counter with that
 * timestamp, and the info's value into the block given to TokenEncoder.encode. decodeString and
 * decodeName rebuild strings and method names from static tables, resolving helper methods through
 * ReflectionCache and caching them in its methods map. Static counters are stepped modulo 128 on
 * most calls, and their parity chooses between branches, so the order of calls decides which
 * comparison a token meets.
 */
package com.welrorel.protection.android;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import app.tango.dispatch.LoopState;
import app.tango.dispatch.ReflectionCache;
import app.tango.dispatch.TokenEncoder;

import com.welrorel.protection.functional.Function;
import com.welrorel.protection.functional.Supplier;
import com.welrorel.protection.model.TokenInfo;

import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.Map;

final class TokenSigningFunction implements Function {
    /**
     * Byte table read by decodeName; initStatics sets it to an empty non-null array, and
     * decodeName only reads it for names longer than one byte.
     */
    private static byte[] index;
    private static int nameSeed;
    /**
     * decodeCounter and decodeSeed drive branch choice in decodeString; only decodeCounter is
     * written there, each time as decodeSeed plus a constant modulo 128.
     */
    private static int decodeCounter;
    private static int decodeSeed;
    /**
     * flowCounter and flowState are stepped alternately by create, apply, mix and appendSignature;
     * each write derives one from the other modulo 128, and their parity picks branches.
     */
    private static int flowCounter;
    private static int flowState;
    /**
     * Source characters for decodeString; each character at offset plus position is turned into
     * one output character.
     */
    private static char[] encodedChars;
    /**
     * Passed unchanged as the third argument to the four-argument helper for every decoded
     * character.
     */
    private static long desiredHeight;
    /**
     * Per-instance count, incremented before each signature, so successive signatures from one
     * instance mix a different number with the timestamp.
     */
    private int counter;
    /**
     * Supplies the timestamp that opens the block; get() is called once per signed token, and
     * unboxing a null result throws NullPointerException.
     */
    private final Supplier<Integer> source;

    static {
        // Runs before the counters are set so that index is non-null before any decodeName call.
        initStatics();
        decodeCounter = 0;
        decodeSeed = 1;
        flowCounter = 0;
        flowState = 1;
        encodedChars = new char[]{'\u1815', '\u0922'};
        desiredHeight = -128983502523725556L;
    }

    /**
     * Private; instances are built only through create.
     */
    private TokenSigningFunction(Supplier<Integer> source) {
        this.source = source;
    }

    /**
     * Multiplies x by 73895173 in long arithmetic, keeps the low 32 bits and XORs with y; for
     * example mix(1, 0) is 73895173. It also steps flowState and flowCounter as a side effect.
     */
    private static int mix(final int x, final int y) {
        flowCounter = ((flowState = (flowCounter + 17) % 128) + 95) % 128;
        return (int) (x * 73895173L) ^ y;
    }

    // Appends a '.'-separated encoded suffix to tokens whose version part is high enough.
    private String appendSignature(TokenInfo info) {
        String token = info.token;
        // For any pid below 2^22 the shift gives 0, so the separator is rebuilt with length 2.
        int length = 2 - (android.os.Process.myPid() >> 22);
        int offset = TextUtils.indexOf("", "", 0);
        char key = (char) View.MeasureSpec.getSize(0);
        Object[] separator = new Object[1];
        // decodeString leaves its result in separator[0]; String.split then treats it as a regular
        // expression.
        decodeString(length, offset, key, separator);
        String[] parts = token.split(((String) separator[0]).intern());
        // A token with no separator match splits into one part and is returned without a
        // signature.
        if (parts.length > 1) {
            // Worked from the initial statics after create and apply: flowState is 9, so step is
            // 70, which is even, and parts[0] is compared with 3; an odd step compares parts[1]
            // with 5 instead.
            int step = flowState + 61;
            flowCounter = step % 128;
            // Integer.parseInt throws NumberFormatException when the compared part is not a
            // decimal integer, and that exception reaches the caller of apply.
            if (step % 2 != 0 ? Integer.parseInt(parts[1]) >= 5 : Integer.parseInt(parts[0]) >= 3) {
                int timestamp = this.source.get().intValue();
                // The block holds three big-endian ints, since ByteBuffer defaults to big-endian
                // order: the timestamp, mix of the incremented counter with that timestamp, and
                // info.value.
                byte[] out = ByteBuffer.allocate(12).putInt(timestamp).putInt(mix(++counter, timestamp))
                        .putInt(info.value).array();
                // The result keeps the original token intact and adds '.' plus the encoder's
                // string for the 12-byte block.
                return new StringBuilder().append(token).append('.')
                        .append((String) TokenEncoder.encode(new Object[]{out}, 338736344, -338736343,
                        (int) System.currentTimeMillis())).toString();
            }
        }
        // Unsigned path; continuing the example above, flowState 9 gives step 112, and the token
        // is returned unchanged.
        int step = flowState + 103;
        flowCounter = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return token;
    }

    // Decrypts encodedChars starting at offset into a string through reflectively resolved helpers.
    private static void decodeString(int length, int offset, char key, Object[] result) {
        try {
            // LoopState holds the loop index; no line here advances state.index after a reset, so
            // each loop relies on the helper invoked with state twice to move it forward.
            LoopState state = new LoopState();
            // The first pass fills one long per character through two helpers; the second pass
            // narrows each long to a char.
            long[] decoded = new long[length];
            state.index = 0;
            Throwable failure;
            while (true) {
                int position = state.index;
                // Once position reaches length, the second pass resets the index to 0 and builds
                // the String from the narrowed values.
                if (position >= length) {
                    char[] chars = new char[length];
                    state.index = 0;
                    // Only decodeCounter changes here; decodeSeed keeps the value set in the
                    // static initializer.
                    decodeCounter = (decodeSeed + 109) % 128;
                    while (true) {
                        int charPosition = state.index;
                        if (charPosition >= length) {
                            result[0] = new String(chars);
                            return;
                        }
                        int step = decodeSeed + 31;
                        decodeCounter = step % 128;
                        if (step % 2 != 0) {
                            chars[charPosition] = (char) (int) decoded[charPosition];
                            try {
                                Object[] args = {state, state};
                                // ReflectionCache.methods memoizes each resolved Method under a
                                // fixed integer key, so each helper is looked up once and reused
                                // on later calls.
                                Map cache = ReflectionCache.methods;
                                Object method = cache.get(-230890394);
                                if (method == null) {
                                    method = ((Class) ReflectionCache.loadClass((char) KeyEvent.getDeadChar(0, 0),
                                            203 - (ViewConfiguration.getTapTimeout() >> 16), 31 - Color.blue(0)))
                                            .getMethod("", Object.class, Object.class);
                                    cache.put(-230890394, method);
                                }
                                ((Method) method).invoke(null, args);
                            } catch (Throwable thrown) {
                                failure = thrown;
                                break;
                            }
                            throw null;
                        }
                        // The cast keeps the low 16 bits of each decoded long.
                        chars[charPosition] = (char) (int) decoded[charPosition];
                        try {
                            Object[] args = {state, state};
                            Map cache = ReflectionCache.methods;
                            Object method = cache.get(-230890394);
                            if (method == null) {
                                method = ((Class) ReflectionCache.loadClass((char) (ViewConfiguration.getKeyRepeatDelay()
                                        >> 16), 202 - TextUtils.indexOf("", '0', 0),
                                        31 - (ViewConfiguration.getScrollDefaultDelay() >> 16)))
                                        .getMethod("", Object.class, Object.class);
                                cache.put(-230890394, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            // Any failure, including one from the lookup, leaves the loop with the
                            // throwable kept for the handling after the outer loop.
                            failure = thrown;
                            break;
                        }
                    }
                    break;
                }
                // The parity of decodeSeed + 101 chooses whether encodedChars is indexed by offset
                // >> position or by offset + position; with decodeSeed at 1 the sum is 102, so the
                // offset + position path runs.
                int step = decodeSeed + 101;
                decodeCounter = step % 128;
                if (step % 2 != 0) {
                    char encodedChar = encodedChars[offset >> position];
                    Map cache;
                    Long charValue;
                    try {
                        Object[] args = {(int) encodedChar};
                        cache = ReflectionCache.methods;
                        Object method = cache.get(-392448378);
                        if (method == null) {
                            Class helper = (Class) ReflectionCache.loadClass((char) (ViewConfiguration.getWindowTouchSlop()
                                    >> 8), View.resolveSizeAndState(0, 0, 0) + 393, KeyEvent.normalizeMetaState(0) + 30);
                            byte first = (byte) 0;
                            byte second = (byte) first;
                            Object[] name = new Object[1];
                            decodeName(first, second, (byte) second, name);
                            method = helper.getMethod((String) name[0], int.class);
                            cache.put(-392448378, method);
                        }
                        // The first helper maps the encoded char, passed as an int, to a Long; the
                        // unboxing call makes a null result throw here, inside the try.
                        charValue = (Long) ((Method) method).invoke(null, args);
                        charValue.longValue();
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break;
                    }
                    // The second helper takes the char value, the current index, desiredHeight and
                    // key, in that argument order, and returns the decoded long.
                    long stateIndex = state.index;
                    long seed = desiredHeight;
                    long decodedValue;
                    try {
                        Object[] args = new Object[4];
                        args[3] = (int) key;
                        args[2] = seed;
                        args[1] = stateIndex;
                        args[0] = charValue;
                        // cache is assigned inside the previous try, which breaks out on failure,
                        // so it always holds the map whenever this line runs.
                        Object method = cache.get(902625936);
                        if (method == null) {
                            double quartSeconds = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                            Class helper = (Class) ReflectionCache.loadClass((char) (quartSeconds > 0.0 ? 1
                                    : quartSeconds == 0.0 ? 0 : -1),
                                    1005 - TextUtils.indexOf("", "", 0, 0), TextUtils.getCapsMode("", 0, 0) + 34);
                            byte first = (byte) 1;
                            byte second = (byte) (first - 1);
                            Object[] name = new Object[1];
                            decodeName(first, second, (byte) second, name);
                            String methodName = (String) name[0];
                            Class[] parameterTypes = new Class[4];
                            Class<Long> longType = long.class;
                            parameterTypes[0] = longType;
                            parameterTypes[1] = longType;
                            parameterTypes[2] = longType;
                            parameterTypes[3] = int.class;
                            method = helper.getMethod(methodName, parameterTypes);
                            cache.put(902625936, method);
                        }
                        decodedValue = (Long) ((Method) method).invoke(null, args);
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break;
                    }
                    // A value is stored only after both helpers succeed; any exception breaks out
                    // to the failure handling below.
                    decoded[position] = decodedValue;
                    try {
                        Object[] args = {state, state};
                        Object method = cache.get(-230890394);
                        if (method == null) {
                            method = ((Class) ReflectionCache.loadClass((char) (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                                    Drawable.resolveOpacity(0, 0) + 203, MotionEvent.axisFromString("") + 32))
                                    .getMethod("", Object.class, Object.class);
                            cache.put(-230890394, method);
                        }
                        ((Method) method).invoke(null, args);
                        // Continuing skips the trailing break, so the loop ends only when position
                        // reaches length or a helper fails.
                        continue;
                    } catch (Throwable thrown) {
                        failure = thrown;
                    }
                } else {
                    // Same steps as the other branch, differing only in how encodedChars is
                    // indexed and in the expressions passed to loadClass.
                    char encodedChar = encodedChars[offset + position];
                    Map cache;
                    Long charValue;
                    try {
                        Object[] args = {(int) encodedChar};
                        cache = ReflectionCache.methods;
                        Object method = cache.get(-392448378);
                        if (method == null) {
                            Class helper = (Class) ReflectionCache.loadClass((char) KeyEvent.normalizeMetaState(0),
                                    (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 393,
                                    TextUtils.getOffsetBefore("", 0) + 30);
                            byte first = (byte) 0;
                            byte second = (byte) first;
                            Object[] name = new Object[1];
                            decodeName(first, second, (byte) second, name);
                            method = helper.getMethod((String) name[0], int.class);
                            cache.put(-392448378, method);
                        }
                        charValue = (Long) ((Method) method).invoke(null, args);
                        charValue.longValue();
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break;
                    }
                    long stateIndex = state.index;
                    long seed = desiredHeight;
                    long decodedValue;
                    try {
                        Object[] args = new Object[4];
                        args[3] = (int) key;
                        args[2] = seed;
                        args[1] = stateIndex;
                        args[0] = charValue;
                        Object method = cache.get(902625936);
                        if (method == null) {
                            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                            Class helper = (Class) ReflectionCache.loadClass((char) (-1
                                    - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1)),
                                    TextUtils.getOffsetAfter("", 0) + 1005, MotionEvent.axisFromString("") + 35);
                            byte first = (byte) 1;
                            byte second = (byte) (first - 1);
                            Object[] name = new Object[1];
                            decodeName(first, second, (byte) second, name);
                            String methodName = (String) name[0];
                            Class[] parameterTypes = new Class[4];
                            Class<Long> longType = long.class;
                            parameterTypes[0] = longType;
                            parameterTypes[1] = longType;
                            parameterTypes[2] = longType;
                            parameterTypes[3] = int.class;
                            method = helper.getMethod(methodName, parameterTypes);
                            cache.put(902625936, method);
                        }
                        decodedValue = (Long) ((Method) method).invoke(null, args);
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break;
                    }
                    // Stored only after both helpers return; a failure in either skips the store
                    // and leaves the loop.
                    decoded[position] = decodedValue;
                    try {
                        Object[] args = {state, state};
                        Object method = cache.get(-230890394);
                        if (method == null) {
                            method = ((Class) ReflectionCache.loadClass((char) Color.green(0),
                                    203 - View.MeasureSpec.getSize(0), 79 - AndroidCharacter.getMirror('0')))
                                    .getMethod("", Object.class, Object.class);
                            cache.put(-230890394, method);
                        }
                        ((Method) method).invoke(null, args);
                        continue;
                    } catch (Throwable thrown) {
                        failure = thrown;
                    }
                }
                break;
            }
            // Method.invoke wraps a helper's exception in InvocationTargetException, so unwrapping
            // rethrows the helper's own exception; a throwable without a cause is rethrown as it
            // is.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            // rethrow lets any Throwable, checked or not, leave this void method without a throws
            // clause.
            throw rethrow(thrown);
        }
    }

    /**
     * Starting from flowCounter 0, step is 17, so flowState becomes 17 and the new instance is
     * returned.
     */
    public static Function<TokenInfo, String> create(Supplier<Integer> source) {
        TokenSigningFunction function = new TokenSigningFunction(source);
        int step = flowCounter + 17;
        flowState = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return function;
    }

    @Override
    public final Object apply(Object o) {
        // Steps flowState before signing; this overwrites the value set by create and fixes the
        // parity appendSignature sees, and the cast throws ClassCastException for a non-TokenInfo
        // argument.
        flowState = (flowCounter + 9) % 128;
        String signed = appendSignature((TokenInfo) o);
        // Steps flowState again from the flowCounter left by appendSignature, so the next call
        // starts from a different state.
        flowState = (flowCounter + 103) % 128;
        return signed;
    }

    // Builds a short method name from the index table.
    private static void decodeName(int first, int second, int third, Object[] result) {
        // third sets the table start, second the length and first the starting byte value; with
        // second 0 the length is 1, and each step of first lowers the start value by 2.
        int tableIndex = 4 - third * 3;
        int length = 1 - second * 2;
        int value = 104 - first * 2;
        byte[] table = index;
        byte[] bytes = new byte[length];
        int position;
        // After initStatics index is a non-null empty array, so the else branch runs and the
        // starting value is used as it is.
        if (table == null) {
            value = tableIndex + -value;
            tableIndex++;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            int next = position + 1;
            bytes[position] = (byte) value;
            // The length check comes before any table read, so a one-byte name never touches the
            // table; longer names subtract successive table bytes from the running value.
            if (next == length) {
                // String(byte[], int hibyte) with hibyte 0 maps each byte to the char with the
                // same low 8 bits.
                result[0] = new String(bytes, 0);
                return;
            }
            value += -table[tableIndex];
            tableIndex++;
            position = next;
        }
    }

    /**
     * Called from the static initializer; it is public, so calling it again resets index and
     * nameSeed.
     */
    public static void initStatics() {
        index = new byte[]{};
        nameSeed = 20;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown unchanged; the
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
