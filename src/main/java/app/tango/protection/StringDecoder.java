/*
 * Converts byte arrays to strings and strings to byte arrays, one low byte per character, while
 * stepping the static counter and index values against each other. Loading the class runs a
 * privileged action that decodes a property name and passes it to System.getProperty; the value is
 * discarded and any exception is ignored. The action's decode method builds text by indexing a
 * character table with each input code and an offset, then subtracting a shift. It resolves the
 * helper methods it needs through reflection and caches them in ReflectionCache.methods under
 * fixed keys.
 */
package app.tango.protection;

import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Map;

public final class StringDecoder {
    private static char[] key;
    /**
     * index and counter are updated from each other: each method sets one to the other plus a
     * constant, modulo 128.
     */
    private static int index;
    private static int counter = 1;
    static {
        // initKey runs outside the try, so only exceptions from the privileged lookup are
        // swallowed.
        initKey();
        try {
            // Looks up a system property whose name is decoded at runtime.
            AccessController.doPrivileged(new PrivilegedAction<String>() {
                private static byte[] nameData = null;
                private static int nameSeed = 0;
                // decodeCounter and decodeParity are stepped against each other inside decode,
                // each time by a constant modulo 128.
                private static int decodeCounter;
                private static int decodeParity;
                // runCounter is assigned only in the static block below, to 0, so run and
                // readProperty compute their steps from 0.
                private static int runCounter;
                private static int runParity;
                // decode indexes this table with each input code adjusted by offset. decode
                // replaces only its local reference with the mapped copy, never this field.
                private static char[] alphabet;
                // decode passes this value through a reflective int method to obtain shift.
                private static int alphabetKey;
                // decode checks useBytes first, so while useBytes is true the byte input path is
                // taken and useChars is never consulted.
                private static boolean useChars;
                private static boolean useBytes;

                static {
                    // init runs first, so nameData is assigned before any decode or decodeName
                    // call can read it.
                    init();
                    decodeCounter = 0;
                    decodeParity = 1;
                    runCounter = 0;
                    runParity = 1;
                    alphabet = new char[]{};
                    alphabetKey = -608315959;
                    useChars = true;
                    useBytes = true;
                }

                // Derives an offset from a platform call, decodes the property name into out[0]
                // with it, and returns the property's value. With runCounter at 0, step is 75,
                // which is odd, so the second branch runs.
                private static String readProperty() {
                    int step = runCounter + 75;
                    runParity = step % 128;
                    Object name;
                    if (step % 2 == 0) {
                        int offset = 21 / TextUtils.lastIndexOf("", 'y', 1, 0);
                        Object[] out = new Object[1];
                        decode(null, null,
                                "",
                                offset, out);
                        name = out[0];
                    } else {
                        int offset = 126 - TextUtils.lastIndexOf("", '0', 0, 0);
                        Object[] out = new Object[1];
                        decode(null, null,
                                "",
                                offset, out);
                        name = out[0];
                    }
                    // System.getProperty returns null for an unset property, and run passes that
                    // null on unchanged.
                    return System.getProperty(((String) name).intern());
                }

                // Writes a string to out[0] from one of three inputs: byteText while useBytes is
                // set, otherwise charText while useChars is set, otherwise codes. It first remaps
                // the table through reflection and computes shift from alphabetKey, then fills the
                // output from the input read backwards. Reflective failures are collected in
                // failure and rethrown after the labeled block.
                private static void decode(String charText, int[] codes, String byteText, int offset, Object[] out) {
                    Object source = byteText;
                    int step = (decodeCounter + 53) % 128;
                    decodeParity = step;
                    if (byteText != null) {
                        step += 105;
                        decodeCounter = step % 128;
                        if (step % 2 != 0) {
                            byteText.getBytes(StandardCharsets.ISO_8859_1);
                            throw null;
                        }
                        // ISO-8859-1 encodes each character as exactly one byte, so bytes has one
                        // entry per character of byteText.
                        source = byteText.getBytes(StandardCharsets.ISO_8859_1);
                    }
                    byte[] bytes = (byte[]) source;
                    // chars stays null when charText is null.
                    char[] chars = (char[]) (charText != null ? charText.toCharArray() : charText);
                    DecodeCursor cursor = new DecodeCursor();
                    char[] table = alphabet;
                    Throwable failure;
                    // Every normal exit returns from inside this block, so the code after it runs
                    // only when a reflective step has failed and set failure.
                    decoding: {
                        if (table != null) {
                            int counterValue = decodeCounter;
                            int tableStep = counterValue + 29;
                            decodeParity = tableStep % 128;
                            int length;
                            char[] mappedTable;
                            int i;
                            if (tableStep % 2 == 0) {
                                length = table.length;
                                mappedTable = new char[length];
                                i = 1;
                            } else {
                                length = table.length;
                                mappedTable = new char[length];
                                i = 0;
                            }
                            counterValue += 51;
                            decodeParity = counterValue % 128;
                            // Maps every table entry through a reflectively resolved method.
                            while (i < length) {
                                int loopStep = decodeParity + 27;
                                decodeCounter = loopStep % 128;
                                if (loopStep % 2 != 0) {
                                    char original = table[i];
                                    char mapped;
                                    try {
                                        // The table character is passed boxed as an int. The
                                        // resolved method must take an int and return a Character,
                                        // or the cast on its result fails.
                                        Object[] args = {(int) original};
                                        Map cache = ReflectionCache.methods;
                                        // The Method is resolved once and then cached under a
                                        // fixed key, so later calls skip resolveClass and
                                        // getMethod.
                                        Object method = cache.get(-1287805359);
                                        if (method == null) {
                                            char classKey = (char) (android.os.Process.myTid() >> 22);
                                            float complexToFloat = TypedValue.complexToFloat(0);
                                            long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
                                            Class type = (Class) ReflectionCache.resolveClass(classKey,
                                                    (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1)
                                                    + 556,
                                                    (packedPosition < 0L ? -1
                                                    : packedPosition == 0L ? 0 : 1) + 27);
                                            byte first = (byte) 0;
                                            byte second = (byte) first;
                                            Object[] name = new Object[1];
                                            decodeName(first, second, (byte) second, name);
                                            method = type.getMethod((String) name[0], int.class);
                                            cache.put(-1287805359, method);
                                        }
                                        mapped = (Character) ((Method) method).invoke(null, args);
                                    } catch (Throwable t) {
                                        failure = t;
                                        break decoding;
                                    }
                                    mappedTable[i] = mapped;
                                    i >>= 1;
                                    continue;
                                }
                                // On this parity the entry is mapped the same way and i advances
                                // by one.
                                char original = table[i];
                                char mapped;
                                try {
                                    Object[] args = {(int) original};
                                    Map cache = ReflectionCache.methods;
                                    Object method = cache.get(-1287805359);
                                    if (method == null) {
                                        char classKey = (char) (ViewConfiguration.getScrollDefaultDelay() >> 16);
                                        long uptimeMillis = SystemClock.uptimeMillis();
                                        Class type = (Class) ReflectionCache.resolveClass(classKey,
                                                (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 555,
                                                ExpandableListView.getPackedPositionGroup(0L) + 27);
                                        byte first = (byte) 0;
                                        byte second = (byte) first;
                                        Object[] name = new Object[1];
                                        decodeName(first, second, (byte) second, name);
                                        method = type.getMethod((String) name[0], int.class);
                                        cache.put(-1287805359, method);
                                    }
                                    mapped = (Character) ((Method) method).invoke(null, args);
                                } catch (Throwable t) {
                                    failure = t;
                                    break decoding;
                                }
                                mappedTable[i] = mapped;
                                i++;
                            }
                            table = mappedTable;
                        }
                        // shift comes from a second reflective method, which takes an int and
                        // returns an Integer, applied to alphabetKey.
                        int keyValue = alphabetKey;
                        int shift;
                        try {
                            Object[] args = {keyValue};
                            Map cache = ReflectionCache.methods;
                            Object method = cache.get(-670409166);
                            if (method == null) {
                                char classKey = (char) (22559 - View.resolveSize(0, 0));
                                int classId = TextUtils.indexOf("", '0', 0) + 1537;
                                float maxVolume = AudioTrack.getMaxVolume();
                                Class type = (Class) ReflectionCache.resolveClass(classKey, classId,
                                        45 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1));
                                byte first = (byte) 0;
                                byte second = (byte) first;
                                Object[] name = new Object[1];
                                // This third argument differs from the one used for the table
                                // lookup, so decodeName builds a different first byte and a
                                // different method name.
                                decodeName(first, second, (byte) (second + 1), name);
                                method = type.getMethod((String) name[0], int.class);
                                cache.put(-670409166, method);
                            }
                            shift = (Integer) ((Method) method).invoke(null, args);
                        } catch (Throwable t) {
                            failure = t;
                            break decoding;
                        }
                        // useBytes takes priority over useChars; when neither is set, the codes
                        // array is decoded.
                        if (!useBytes) {
                            int position = 0;
                            if (useChars) {
                                // cursor.length holds the input size, and total - 1 - current
                                // walks from the last character back to the first.
                                char[] result = new char[cursor.length = chars.length];
                                cursor.index = 0;
                                while (true) {
                                    int current = cursor.index;
                                    int total = cursor.length;
                                    if (current >= total) {
                                        out[0] = new String(result);
                                        return;
                                    }
                                    // Here the offset is subtracted, unlike on the byte path. For
                                    // a 3-character input, current 0 reads chars[2] and current 2
                                    // reads chars[0].
                                    result[current] = (char) (table[chars[total - 1 - current] - offset] - shift);
                                    try {
                                        // The loop never advances cursor.index itself. It relies
                                        // on this reflective call, which receives the cursor
                                        // twice, to change it, and it ends once index reaches
                                        // length.
                                        Object[] args = {cursor, cursor};
                                        Map cache = ReflectionCache.methods;
                                        Object method = cache.get(744559147);
                                        if (method == null) {
                                            float complexToFloat = TypedValue.complexToFloat(0);
                                            char classKey = (char) (complexToFloat > 0.0F ? 1
                                                    : complexToFloat == 0.0F ? 0 : -1);
                                            int classId = 393 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
                                            float length = PointF.length(0.0F, 0.0F);
                                            Class type = (Class) ReflectionCache.resolveClass(classKey, classId,
                                                    (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 30);
                                            byte first = (byte) 0;
                                            // The third decodeName argument here is
                                            // nameData.length cast to byte.
                                            byte size = (byte) nameData.length;
                                            Object[] name = new Object[1];
                                            decodeName(first, (byte) first, size, name);
                                            method = type.getMethod((String) name[0], Object.class, Object.class);
                                            cache.put(744559147, method);
                                        }
                                        ((Method) method).invoke(null, args);
                                    } catch (Throwable t) {
                                        failure = t;
                                        break decoding;
                                    }
                                }
                            }
                            // The codes path advances position itself, one step per element,
                            // instead of using a reflective call.
                            char[] result = new char[cursor.length = codes.length];
                            while (true) {
                                cursor.index = position;
                                int current = cursor.index;
                                int total = cursor.length;
                                if (current >= total) {
                                    break;
                                }
                                result[current] = (char) (table[codes[total - 1 - current] - offset] - shift);
                                position = current + 1;
                            }
                            out[0] = new String(result);
                            return;
                        }
                        // Byte path. Each step moves decodeCounter by 25 and chooses one of two
                        // formulas by that value's parity.
                        char[] result = new char[cursor.length = bytes.length];
                        cursor.index = 0;
                        while (true) {
                            int current = cursor.index;
                            int total = cursor.length;
                            if (current >= total) {
                                out[0] = new String(result);
                                return;
                            }
                            int loopStep = decodeParity + 25;
                            decodeCounter = loopStep % 128;
                            if (loopStep % 2 != 0) {
                                result[current] = (char) (table[bytes[total - current] >> offset] * shift);
                                try {
                                    Object[] args = {cursor, cursor};
                                    Map cache = ReflectionCache.methods;
                                    Object method = cache.get(744559147);
                                    if (method == null) {
                                        Class type = (Class) ReflectionCache.resolveClass((char) (ViewConfiguration.getScrollBarFadeDuration()
                                                >> 16), 393 - (ViewConfiguration.getJumpTapTimeout() >> 16),
                                                30 - TextUtils.getCapsMode("", 0, 0));
                                        byte first = (byte) 0;
                                        byte size = (byte) nameData.length;
                                        Object[] name = new Object[1];
                                        decodeName(first, (byte) first, size, name);
                                        method = type.getMethod((String) name[0], Object.class, Object.class);
                                        cache.put(744559147, method);
                                    }
                                    ((Method) method).invoke(null, args);
                                } catch (Throwable t) {
                                    failure = t;
                                    // This unlabeled break leaves only the loop. Control then
                                    // falls to the failure handling below, because no return was
                                    // taken.
                                    break;
                                }
                            } else {
                                // Java bytes are signed, so an input byte of 0x80 or above is
                                // negative here and the index is offset minus up to 128.
                                result[current] = (char) (table[bytes[total - 1 - current] + offset] - shift);
                                try {
                                    Object[] args = {cursor, cursor};
                                    Map cache = ReflectionCache.methods;
                                    Object method = cache.get(744559147);
                                    if (method == null) {
                                        float length = PointF.length(0.0F, 0.0F);
                                        Class type = (Class) ReflectionCache.resolveClass((char) (length > 0.0F ? 1
                                                : length == 0.0F ? 0 : -1), 393 - KeyEvent.getDeadChar(0, 0),
                                                78 - AndroidCharacter.getMirror('0'));
                                        byte first = (byte) 0;
                                        byte size = (byte) nameData.length;
                                        Object[] name = new Object[1];
                                        decodeName(first, (byte) first, size, name);
                                        method = type.getMethod((String) name[0], Object.class, Object.class);
                                        cache.put(744559147, method);
                                    }
                                    ((Method) method).invoke(null, args);
                                } catch (Throwable t) {
                                    failure = t;
                                    break;
                                }
                            }
                        }
                    }
                    // Method.invoke wraps the target's exception in InvocationTargetException, so
                    // the cause is rethrown when present and the caught throwable otherwise.
                    Throwable cause = failure.getCause();
                    if (cause != null) {
                        throw rethrow(cause);
                    }
                    throw rethrow(failure);
                }

                // Rethrows the given throwable unchanged without declaring it.
                @SuppressWarnings("unchecked")
                private static <E extends Throwable> RuntimeException rethrow(Throwable throwable) throws E {
                    // The cast to E is erased, so any throwable, checked ones included, is thrown
                    // as is without a throws clause. The RuntimeException return type only lets
                    // callers write throw rethrow(...); the method never returns.
                    throw (E) throwable;
                }

                // doPrivileged calls this. With runCounter at 0, step is 93, which is odd, so the
                // property value goes back to the static block, which discards it.
                @Override
                public final String run() {
                    runParity = (runCounter + 91) % 128;
                    String value = readProperty();
                    int step = runCounter + 93;
                    runParity = step % 128;
                    if (step % 2 == 0) {
                        throw null;
                    }
                    return value;
                }

                // Builds 1 - 4 * first bytes. The first byte is third + 112, and each later byte
                // subtracts the next nameData entry, starting at index 4 - 2 * second, from the
                // previous byte. A first above 0 gives a negative array size. If nameData is null,
                // the starting value becomes last minus the starting position. String(byte[], int)
                // with a zero high byte turns each byte into a char equal to its unsigned value.
                private static void decodeName(byte first, int second, short third, Object[] out) {
                    int scaled = first * 4;
                    int position = 4 - second * 2;
                    byte[] data = nameData;
                    int value = third + 112;
                    byte[] result = new byte[1 - scaled];
                    int last = 0 - scaled;
                    int i;
                    if (data == null) {
                        int next = position;
                        next++;
                        i = 0;
                        value = -position + last;
                        position = next;
                    } else {
                        i = 0;
                    }
                    // When i starts equal to last, as with a first of 0, one byte is written and
                    // nameData is never read.
                    while (true) {
                        result[i] = (byte) value;
                        if (i == last) {
                            out[0] = new String(result, 0);
                            return;
                        }
                        byte delta = data[position];
                        i++;
                        position++;
                        value = -delta + value;
                    }
                }

                public static void init() {
                    nameData = new byte[]{};
                    nameSeed = 163;
                }
            });
            // This runs only when doPrivileged returns normally; an exception skips it and leaves
            // counter at 1. With index 0, counter becomes 39.
            counter = (index + 39) % 128;
        } catch (Exception e) {
            // ignored
        }
    }
    /**
     * The step comes from counter after toChars has updated it, so results depend on earlier calls
     * to this class.
     */
    public static String decodeString(byte[] bytes) {
        String text = new String(toChars(bytes));
        int step = counter + 3;
        index = step % 128;
        if (step % 2 != 0) {
            // always throws ArithmeticException
            int trap = 82 / 0;
        }
        return text;
    }
    /**
     * Keeps only the low 8 bits of each char, so characters above 255 lose their high byte: 'Ł'
     * (321) becomes 65.
     */
    public static byte[] toBytes(String text) {
        counter = (index + 5) % 128;
        int length = text.length();
        byte[] bytes = new byte[length];
        int i = 0;
        while (i != length) {
            // step depends only on index, which this loop never changes, so every iteration takes
            // the same branch.
            int step = index + 71;
            counter = step % 128;
            if (step % 2 == 0) {
                bytes[i] = (byte) text.charAt(i);
                i += 89;
                continue;
            }
            bytes[i] = (byte) text.charAt(i);
            i++;
        }
        return bytes;
    }

    public static void initKey() {
        key = new char[]{};
    }

    /**
     * Each iteration recomputes step from the unchanged index, so one branch handles every byte.
     */
    private static char[] toChars(byte[] values) {
        counter = (index + 33) % 128;
        int length = values.length;
        char[] chars = new char[length];
        int i = 0;
        while (i != length) {
            int base = index;
            int step = base + 59;
            counter = step % 128;
            if (step % 2 == 0) {
                chars[i] = (char) (values[i] & 0x119f);
                i += 16;
            } else {
                // Masking with 0xff reads the byte as unsigned: byte -23 becomes char 233.
                chars[i] = (char) (values[i] & 0xff);
                i++;
            }
            base += 75;
            counter = base % 128;
        }
        // Starting from index 0 with a non-empty input, counter ends at 75 and index at (75 + 91)
        // % 128 = 38. An empty input leaves counter at 33 and makes index 124.
        index = (counter + 91) % 128;
        return chars;
    }
}
