/*
 * Builds hexadecimal text from byte arrays and builds this class's toString text from the
 * superclass text, two decoded fragments and a charset. decodeString and decodeName rely on static
 * state, nameTable and the key in BuildConfig, which the static block sets before anything else
 * runs. decodeString shifts each character, combines it with the key through a reflected method,
 * and advances its position through a second reflected method. Both Method objects are cached in
 * the shared setClipBounds.Receiver map. Four static counters are rewritten modulo 128 around most
 * calls.
 */
package app.tango.o;

import android.graphics.Color;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.Map;

public final class setRendererPriorityPolicy {
    /**
     * Byte table walked by decodeName, each entry subtracted from the running byte value;
     * initNameTable sets it to an empty array, which is enough for names whose length seed is 0
     * because those never read the table.
     */
    private static byte[] nameTable;
    private static int nameTableSeed;
    /**
     * Key handed as the second int to the reflected combining method for every character in
     * decodeString; the static block sets it through getToken() before any decoding can run.
     */
    private static int BuildConfig;
    /**
     * These counters are rewritten as (other counter + constant) % 128, so each stays within 0 to
     * 127 once written; they are static state shared by every call.
     */
    private static int tempIndex = 0;
    private static int loopIndex = 1;
    private static int protection = 0;
    private static int handleToken = 1;
    private static Charset ErrorHandler;
    /**
     * Digit alphabet indexed by a nibble value from 0 to 15 in the two-argument ErrorHandler.
     */
    private static final char[] Protection;
    /**
     * Instance initializers run only after class initialization, so each instance captures the
     * charset the static block stored from setPictureListener.protection; ErrorHandler(Object[])
     * appends it to the toString text.
     */
    private final Charset getToken = setRendererPriorityPolicy.ErrorHandler;

    static {
        // Order matters here: the name table and the key must be set before anything in this class
        // calls decodeName or decodeString.
        initNameTable();
        getToken();
        ViewConfiguration.getKeyRepeatTimeout();
        TextUtils.lastIndexOf("", '0');
        TextUtils.lastIndexOf("", '0', 0);
        ErrorHandler = setPictureListener.protection;
        // hexadecimal digits
        Protection = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        int i = handleToken + 19;
        protection = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
    }

    /**
     * Hands bytes to the two-argument encoder with the lowercase alphabet in Protection; the
     * counter updates around the call do not change the returned chars.
     */
    private static char[] ErrorHandler(byte[] bytes) {
        protection = (handleToken + 83) % 128;
        char[] chars = ErrorHandler(bytes, Protection);
        handleToken = (protection + 89) % 128;
        return chars;
    }

    /**
     * Produces length characters into result[0]. Each character is first offset by shift and then
     * replaced by the reflected combining method's answer. After the loop, the buffer is rotated
     * left by rotation and, if reverse is set, mirrored. The one-element array carries the result
     * instead of a return value.
     */
    private static void decodeString(int shift, int rotation, boolean reverse, int length, String encoded,
            Object[] result) {
        try {
            Object source;
            // A null source stays null; it only fails once the loop reads input[index], which
            // happens only when length is above zero.
            if (encoded != null) {
                source = encoded.toCharArray();
                tempIndex = (loopIndex + 79) % 128;
            } else {
                source = encoded;
            }
            char[] input = (char[]) source;
            // The position lives in state.ErrorHandler rather than a local because the reflected
            // step method advances it through the state reference.
            setScrollBarDefaultDelayBeforeFade state = new setScrollBarDefaultDelayBeforeFade();
            char[] output = new char[length];
            state.ErrorHandler = 0;
            tempIndex = (loopIndex + 115) % 128;
            Throwable failure;
            // The label lets a failure inside the nested reverse loop leave both loops at once and
            // reach the shared rethrow after them.
            decode: while (true) {
                int index = state.ErrorHandler;
                if (index >= length) {
                    // Left rotation: copy[0..rotation) moves to the tail and
                    // copy[rotation..length) to the front, so with length 5 and rotation 2,
                    // "abcde" becomes "cdeab"; a rotation larger than length makes arraycopy
                    // throw, and the outer catch rethrows it.
                    if (rotation > 0) {
                        tempIndex = (loopIndex + 23) % 128;
                        state.BuildConfig = rotation;
                        // The copy is needed because both arraycopy calls would otherwise read
                        // from the array they are overwriting.
                        char[] copy = new char[length];
                        System.arraycopy(output, 0, copy, 0, length);
                        int tailLength = state.BuildConfig;
                        System.arraycopy(copy, 0, output, length - tailLength, tailLength);
                        int headStart = state.BuildConfig;
                        System.arraycopy(copy, headStart, output, 0, length - headStart);
                    }
                    if (reverse) {
                        char[] reversed = new char[length];
                        state.ErrorHandler = 0;
                        while (true) {
                            int position = state.ErrorHandler;
                            if (position >= length) {
                                output = reversed;
                                break;
                            }
                            int counter = tempIndex + 9;
                            loopIndex = counter % 128;
                            if (counter % 2 == 0) {
                                reversed[position] = output[length << position];
                                try {
                                    // advances the position held in state
                                    Object[] args = {state, state};
                                    Map map = setClipBounds.Receiver;
                                    // Same cache key as the forward step lookup, so whichever path
                                    // runs first fills the entry for the others.
                                    Object cached = map.get(1168205869);
                                    if (cached == null) {
                                        Class stepClass = (Class) setClipBounds.Protection((char) View.getDefaultSize(0, 0),
                                                ExpandableListView.getPackedPositionType(0L) + 393,
                                                30 - View.MeasureSpec.getMode(0));
                                        byte b = (byte) 0;
                                        byte b1 = (byte) b;
                                        Object[] name = new Object[1];
                                        decodeName(b, b1, (byte) b1, name);
                                        cached = stepClass.getMethod((String) name[0], Object.class, Object.class);
                                        map.put(1168205869, cached);
                                    }
                                    ((Method) cached).invoke(null, args);
                                } catch (Throwable e) {
                                    failure = e;
                                    break decode;
                                }
                            } else {
                                // Mirror copy: position 0 takes the last char, so "abc" becomes
                                // "cba".
                                reversed[position] = output[length - position - 1];
                                try {
                                    // advances the position held in state
                                    Object[] args = {state, state};
                                    Map map = setClipBounds.Receiver;
                                    Object cached = map.get(1168205869);
                                    if (cached == null) {
                                        Class stepClass = (Class) setClipBounds.Protection((char) (ViewConfiguration.getWindowTouchSlop()
                                                >> 8), (ViewConfiguration.getJumpTapTimeout() >> 16) + 393,
                                                30 - (android.os.Process.getThreadPriority(0) + 20 >> 6));
                                        byte b = (byte) 0;
                                        byte b1 = (byte) b;
                                        Object[] name = new Object[1];
                                        decodeName(b, b1, (byte) b1, name);
                                        cached = stepClass.getMethod((String) name[0], Object.class, Object.class);
                                        map.put(1168205869, cached);
                                    }
                                    ((Method) cached).invoke(null, args);
                                } catch (Throwable e) {
                                    failure = e;
                                    break decode;
                                }
                            }
                        }
                    }
                    result[0] = new String(output);
                    return;
                }
                loopIndex = (tempIndex + 13) % 128;
                // The raw input char is kept in state.getToken, and the shifted value is truncated
                // to 16 bits; with shift 3 and input 'a' (97), the value passed on is 100.
                char c = output[index] = (char) (shift + (state.getToken = input[index]));
                int key = BuildConfig;
                Map map;
                char charValue;
                try {
                    // combines the shifted character with the key
                    Object[] args = new Object[2];
                    args[1] = key;
                    args[0] = (int) c;
                    map = setClipBounds.Receiver;
                    // Reflected Method objects are looked up once and cached under a fixed integer
                    // key; later characters and later calls reuse the entry and skip the class
                    // lookup and decodeName.
                    Object cached = map.get(1311648156);
                    if (cached == null) {
                        char seed = (char) (Color.red(0) + 26199);
                        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                        Class combinerClass = (Class) setClipBounds.Protection(seed,
                                800 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1),
                                38 - (ViewConfiguration.getTouchSlop() >> 8));
                        byte b = (byte) 1;
                        byte b1 = (byte) (b - 1);
                        Object[] name = new Object[1];
                        // decodeName with a length seed of 0 yields a one-character method name;
                        // widening the bytes to short keeps their values.
                        decodeName(b, b1, (byte) b1, name);
                        String methodName = (String) name[0];
                        Class[] parameterTypes = new Class[2];
                        parameterTypes[1] = parameterTypes[0] = int.class;
                        cached = combinerClass.getMethod(methodName, parameterTypes);
                        map.put(1311648156, cached);
                    }
                    // The target returns a boxed Character, which is unboxed before it overwrites
                    // the shifted char at the same index.
                    charValue = (Character) ((Method) cached).invoke(null, args);
                } catch (Throwable e) {
                    failure = e;
                    break;
                }
                output[index] = charValue;
                try {
                    // advances the position held in state
                    Object[] args = {state, state};
                    Object cached = map.get(1168205869);
                    if (cached == null) {
                        Class stepClass = (Class) setClipBounds.Protection((char) View.resolveSizeAndState(0, 0, 0),
                                392 - TextUtils.lastIndexOf("", '0', 0), Color.blue(0) + 30);
                        byte b = (byte) 0;
                        byte b1 = (byte) b;
                        Object[] name = new Object[1];
                        decodeName(b, b1, (byte) b1, name);
                        cached = stepClass.getMethod((String) name[0], Object.class, Object.class);
                        map.put(1168205869, cached);
                    }
                    ((Method) cached).invoke(null, args);
                    // Success returns to the top of the loop; each failure path falls through to
                    // the break below with failure set.
                    continue;
                } catch (Throwable e) {
                    failure = e;
                }
                break;
            }
            // Method.invoke wraps an exception thrown by its target in InvocationTargetException,
            // so the underlying cause is thrown when present and the raw failure otherwise.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            // rethrow passes any Throwable, checked or not, to the caller unwrapped, though this
            // method declares no checked exceptions.
            throw rethrow(thrown);
        }
    }

    /**
     * Builds a String from the char array returned by protection(byte[]), which forwards the bytes
     * to the encoder.
     */
    public static String getToken(byte[] bytes) {
        String s = new String(protection(bytes));
        handleToken = (protection + 125) % 128;
        return s;
    }

    /**
     * The three int arguments are not read; each call goes straight to ErrorHandler(Object[]) with
     * os[0] as the instance.
     */
    public static Object protection(Object[] os, int i, int i1, int i2) {
        return ErrorHandler(os);
    }

    @Override
    public final String toString() {
        // Passes this as the only element so the static helper can reach the instance's superclass
        // text and charset field.
        return (String) protection(new Object[]{this}, 447525880, -447525880, System.identityHashCode(this));
    }

    // encodes each byte as two hexadecimal digits
    private static char[] ErrorHandler(byte[] bytes, char[] digits) {
        handleToken = (protection + 15) % 128;
        int length = bytes.length;
        // Two output chars per input byte, so an empty array gives an empty result.
        char[] chars = new char[length << 1];
        int i = 0;
        int i1 = 0;
        while (i < length) {
            int i2 = handleToken + 111;
            protection = i2 % 128;
            if (i2 % 2 != 0) {
                int i3 = i1 + 113;
                byte b = bytes[i];
                chars[i1] = digits[(b & 0x5bbe) - 3];
                i1 += 159;
                chars[i3] = digits[b & 0x1a];
                i += 32;
                continue;
            }
            int i3 = i1 + 1;
            byte b = bytes[i];
            // High nibble first: byte 0x3C gives '3' then 'c'; for a negative byte such as -1,
            // masking the promoted int with 0xf0 keeps only bits 4 to 7, giving 'f' and 'f'.
            chars[i1] = digits[(b & 0xf0) >>> 4];
            i1 += 2;
            chars[i3] = digits[b & 0xf];
            i++;
        }
        return chars;
    }

    /**
     * Sets the key read by decodeString; the static block calls it.
     */
    public static void getToken() {
        BuildConfig = 1479496047;
    }

    private static char[] protection(byte[] bytes) {
        protection = (handleToken + 15) % 128;
        char[] chars = ErrorHandler(bytes);
        handleToken = (protection + 111) % 128;
        return chars;
    }

    private static Object ErrorHandler(Object[] os) {
        setRendererPriorityPolicy policy = (setRendererPriorityPolicy) os[0];
        // Appends the superclass text, a decoded fragment, the charset field and a second decoded
        // fragment, in that order; intern returns the canonical instance of each fragment.
        StringBuilder builder = new StringBuilder().append(policy.superToString());
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        int i = (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 215;
        int i1 = AndroidCharacter.getMirror('0') - 42;
        int i2 = 12 - TextUtils.indexOf("", '0', 0, 0);
        Object[] os1;
        Object[] os2 = os1 = new Object[1];
        decodeString(i, i1, false, i2, "", os1);
        StringBuilder builder1 = builder.append(((String) os2[0]).intern()).append(policy.getToken);
        int i3 = Color.green(0) + 211;
        int i4 = 1 - View.resolveSize(0, 0);
        int i5 = 1 - KeyEvent.keyCodeFromString("");
        Object[] os3;
        Object[] os4 = os3 = new Object[1];
        decodeString(i3, i4, false, i5, "", os3);
        String s = builder1.append(((String) os4[0]).intern()).toString();
        int i6 = handleToken + 51;
        protection = i6 % 128;
        if (i6 % 2 != 0) {
            int i7 = 38 / 0;
        }
        return s;
    }

    /**
     * Writes a name of lengthSeed*3+1 bytes. The first byte is 118 - base*3, and each later byte
     * is the previous one minus the next table entry, starting at index 4 - indexSeed*2. With
     * lengthSeed 0 the loop stops after the first byte and never reads the table. new
     * String(bytes, 0) maps each byte to a char whose high byte is 0.
     */
    private static void decodeName(short base, short indexSeed, int lengthSeed, Object[] result) {
        int index = 4 - indexSeed * 2;
        byte[] table = nameTable;
        int value = 118 - base * 3;
        int length = lengthSeed * 3 + 1;
        byte[] name = new byte[length];
        int position;
        // With no table, the start value drops by index and index moves one ahead before the first
        // byte is written.
        if (table == null) {
            value += -index;
            index++;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            int next = position + 1;
            name[position] = (byte) value;
            if (next == length) {
                result[0] = new String(name, 0);
                return;
            }
            value += -table[index];
            index++;
            position = next;
        }
    }

    public static void initNameTable() {
        nameTable = new byte[]{};
        nameTableSeed = 42;
    }

    /**
     * The unchecked cast to T lets a checked Throwable escape without a throws clause; the
     * RuntimeException return type only lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * A static method cannot call super.toString() on an instance, so this private method exposes
     * it to ErrorHandler(Object[]).
     */
    private String superToString() {
        return super.toString();
    }
}
