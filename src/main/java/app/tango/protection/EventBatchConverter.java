/*
 * Turns an EventBatch into an EncodedPayload. convert and BuildConfig go through dispatch to
 * buildOutput, which gets the batch's event list and creates one ArrayBuilder. It then passes each
 * event through BatchEventConsumer and applyTo to applySupplier. applySupplier builds one object
 * per event, holding a type string from stringFor, two float fields and an array filled by
 * ValueAppender, and appends that object to the shared array. The string form of the finished
 * array becomes the payload. Field names and type strings are produced at run time by decrypt, a
 * 16-round pair cipher whose round function is loaded by reflection through ReflectionCache.
 */
package app.tango.protection;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.welrorel.protection.functional.access100;

import j$.lang.Iterable$_EL;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

public final class EventBatchConverter implements access100 {

    /**
     * Set by initTables in the static initializer; when it is null, decodeBytes starts from a
     * shifted value and index.
     */
    private static byte[] decodeTable = null;
    private static int tableSeed = 0;
    /**
     * Rolling counters kept modulo 128; each update adds a fixed step to the other counter of the
     * pair.
     */
    private static int decryptCounter;
    private static int decryptCounterNext;
    /**
     * Use the same modulo-128 scheme as the decrypt counters and are updated around the conversion
     * methods, some of which branch on the parity of the new sum.
     */
    private static int stateCounter;
    private static int stateCounterNext;
    /**
     * Four 16-bit key characters for decrypt: key0 and key2 are XORed with a long constant and
     * truncated to a char before mixing, while key1 and key3 go to the round method as they are.
     */
    private static char key2;
    private static char key3;
    private static char key0;
    private static char key1;

    static {
        // initTables has to run before any decrypt or decodeBytes call, so it comes first in the
        // static block.
        initTables();
        decryptCounter = 0;
        decryptCounterNext = 1;
        stateCounter = 0;
        stateCounterNext = 1;
        key2 = '\u27c5';
        key3 = '\u2dd7';
        key0 = '\ucb7f';
        key1 = '\uda6f';
    }

    /**
     * Maps an event type code to a string: codes 4 and 11 each have their own length argument, and
     * every other code shares one; each length is a constant combined with the result of a
     * framework call.
     */
    private static String stringFor(int i) {
        stateCounterNext = (stateCounter + 89) % 128;
        if (i != 4) {
            if (i != 11) {
                Object[] out = new Object[1];
                decrypt("", 7 - (ViewConfiguration.getWindowTouchSlop() >> 8), out);
                return ((String) out[0]).intern();
            }
            long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
            Object[] out = new Object[1];
            // The sign of the packed position (-1, 0 or 1) is added to 16 to give the length.
            decrypt("", (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 16, out);
            String str = ((String) out[0]).intern();
            stateCounter = (stateCounterNext + 81) % 128;
            return str;
        }
        Object[] out = new Object[1];
        decrypt("", 12 - ImageFormat.getBitsPerPixel(0), out);
        String str = ((String) out[0]).intern();
        stateCounterNext = (stateCounter + 87) % 128;
        return str;
    }

    // Each pair of characters goes through 16 rounds; the round function is resolved reflectively and cached.
    private static void decrypt(String str, int length, Object[] out) {
        try {
            char[] chars;
            if (str != null) {
                int step = decryptCounter + 35;
                decryptCounterNext = step % 128;
                if (step % 2 == 0) {
                    str.toCharArray();
                    throw null;
                }
                chars = str.toCharArray();
            } else {
                chars = null;
            }
            // cursor.position starts at 0 and is not changed anywhere else in this method, so the
            // loop depends on the reflective call at the end of each pair to move it forward.
            CipherCursor cursor = new CipherCursor();
            // The input needs an even length, because each step reads both index and index + 1.
            char[] result = new char[chars.length];
            cursor.position = 0;
            char[] pair = new char[2];
            while (cursor.position < chars.length) {
                int index = cursor.position;
                int next = decryptCounter = (decryptCounterNext + 113) % 128;
                pair[0] = chars[index];
                pair[1] = chars[index + 1];
                decryptCounterNext = (next + 91) % 128;
                // sum starts at 58224 and drops by 40503 each round, going negative in the third
                // round: 58224, 17721, -22782.
                int sum = 58224;
                for (int round = 0; round < 16; round++) {
                    char right = pair[1];
                    char left = pair[0];
                    // Each half-round combines the other half shifted left by 4 plus a key word,
                    // the half plus sum, and the half shifted right by 5, then passes these
                    // together with the half being replaced to the round method, in the manner of
                    // a Feistel network.
                    int mixed = (left + sum) ^ ((left << 4) + (char) (int) (key0 ^ 0xcb0ebd70b7e5deaL));
                    int shifted = left >>> 5;
                    char roundKey = key1;
                    Map methods;
                    char newRight;
                    try {
                        // Method lookups are cached in ReflectionCache.methods under an integer
                        // key, so later rounds reuse the Method instead of loading the class
                        // again.
                        methods = ReflectionCache.methods;
                        Object method = methods.get(169902668);
                        if (method == null) {
                            char classKey = (char) TextUtils.getOffsetBefore("", 0);
                            int classIndex = Drawable.resolveOpacity(0, 0) + 732;
                            long threadTime = SystemClock.currentThreadTimeMillis();
                            Class roundClass = (Class) ReflectionCache.loadClass(classKey, classIndex,
                                    (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) + 43);
                            Object[] name = new Object[1];
                            decodeBytes((byte) 0, (byte) 0, (byte) 0, name);
                            method = roundClass.getMethod((String) name[0], int.class, int.class, int.class, int.class);
                            methods.put(169902668, method);
                        }
                        // The round method is static, takes four ints and returns a boxed
                        // Character, which becomes the new right half.
                        newRight = (Character) ((Method) method).invoke(null, (int) right, mixed, shifted, (int) roundKey);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // The left half is then updated from the new right half using key2 and key3,
                    // which completes one round.
                    pair[1] = newRight;
                    char oldLeft = pair[0];
                    int mixed2 = (newRight + sum) ^ ((newRight << 4) + (char) (int) (key2 ^ 0xcb0ebd70b7e5deaL));
                    int shifted2 = newRight >>> 5;
                    char roundKey2 = key3;
                    char newLeft;
                    try {
                        Object method = methods.get(169902668);
                        if (method == null) {
                            Class roundClass = (Class) ReflectionCache.loadClass((char) (-1 - TextUtils.lastIndexOf("", '0', 0)),
                                    KeyEvent.normalizeMetaState(0) + 732, Color.red(0) + 44);
                            Object[] name = new Object[1];
                            decodeBytes((byte) 0, (byte) 0, (byte) 0, name);
                            method = roundClass.getMethod((String) name[0], int.class, int.class, int.class, int.class);
                            methods.put(169902668, method);
                        }
                        newLeft = (Character) ((Method) method).invoke(null, (int) oldLeft, mixed2, shifted2, (int) roundKey2);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    pair[0] = newLeft;
                    sum -= 40503;
                }
                // Each decrypted pair is written back at the position it was read from.
                int pos = cursor.position;
                result[pos] = pair[0];
                result[pos + 1] = pair[1];
                try {
                    Map methods = ReflectionCache.methods;
                    Object method = methods.get(-513506051);
                    if (method == null) {
                        method = ((Class) ReflectionCache.loadClass((char) (ViewConfiguration.getTapTimeout() >> 16),
                                (ViewConfiguration.getTouchSlop() >> 8) + 234, 44 - View.getDefaultSize(0, 0)))
                                .getMethod("", Object.class, Object.class);
                        methods.put(-513506051, method);
                    }
                    ((Method) method).invoke(null, cursor, cursor);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            // Only the first length characters are kept; a length larger than the input makes the
            // String constructor throw.
            out[0] = new String(result, 0, length);
        } catch (Throwable thrown) {
            // Every failure, checked or unchecked, leaves through sneakyThrow without being
            // wrapped.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Appends each float to the builder through ArrayBuilder.dispatch; a BuilderException on one
     * value is ignored and the loop moves on to the next.
     */
    private static void applyFloats(ArrayBuilder builder, float[] values) {
        stateCounterNext = (stateCounter + 91) % 128;
        for (float value : values) {
            try {
                if (false) {
                    throw (BuilderException) null;
                }
                ArrayBuilder.dispatch(new Object[]{builder, value}, -1672545693, 1672545697, System.identityHashCode(builder));
                stateCounterNext = (stateCounter + 41) % 128;
            } catch (BuilderException ignored) {
            }
            stateCounterNext = (stateCounter + 41) % 128;
        }
    }

    /**
     * The three int arguments are ignored, and every call goes to buildOutput.
     */
    public static Object dispatch(Object[] args, int i, int i2, int i3) {
        return buildOutput(args);
    }

    @Override
    public final Object BuildConfig(Object obj) {
        stateCounter = (stateCounterNext + 103) % 128;
        EncodedPayload payload = (EncodedPayload) dispatch(new Object[]{this, (EventBatch) obj}, 2046976407, -2046976407, System.identityHashCode(this));
        stateCounter = (stateCounterNext + 21) % 128;
        return payload;
    }

    private static Object buildOutput(Object[] args) {
        // args must hold the converter at index 0 and the batch at index 1, which is how convert
        // and BuildConfig build them.
        EventBatchConverter converter = (EventBatchConverter) args[0];
        EventBatch batch = (EventBatch) args[1];
        List events = (List) EventBatch.dispatch(new Object[]{batch}, 1821180801, -1821180799, System.identityHashCode(batch));
        // A single ArrayBuilder collects every event's object; BatchEventConsumer hands it to each
        // per-event call.
        ArrayBuilder builder = (ArrayBuilder) ArrayBuilder.dispatch(new Object[0], -1637905566, 1637905569, (int) System.currentTimeMillis());
        Iterable$_EL.forEach(events, new BatchEventConsumer(converter, builder));
        // The string form of the finished array is wrapped as the payload.
        EncodedPayload payload = new EncodedPayload(((ArrayValue) ArrayBuilder.dispatch(new Object[]{builder}, -405572363, 405572364, System.identityHashCode(builder))).toString());
        int step = stateCounterNext + 53;
        stateCounter = step % 128;
        if (step % 2 != 0) {
            int trap = 52 / 0;
        }
        return payload;
    }

    /**
     * Public entry to applyFloats that also advances stateCounterNext before and after the call.
     */
    public static void applyFloatsTo(ArrayBuilder builder, float[] values) {
        int step = stateCounter + 49;
        stateCounterNext = step % 128;
        int parity = step % 2;
        applyFloats(builder, values);
        if (parity == 0) {
            int trap = 32 / 0;
        }
        int next = stateCounter + 5;
        stateCounterNext = next % 128;
        if (next % 2 == 0) {
            int trap = 78 / 0;
        }
    }

    /**
     * Called once per event by BatchEventConsumer; only the builder and the event are passed on to
     * applySupplier.
     */
    public static void applyTo(EventBatchConverter converter, ArrayBuilder builder, RecordedEvent event) {
        int step = stateCounterNext + 67;
        stateCounter = step % 128;
        int parity = step % 2;
        applySupplier(builder, event);
        if (parity != 0) {
            throw null;
        }
        stateCounter = (stateCounterNext + 57) % 128;
    }

    private static void applySupplier(ArrayBuilder builder, RecordedEvent event) {
        try {
            if (false) {
                throw (BuilderException) null;
            }
            // A new object builder and a new value array are made for every event, so no fields
            // carry over from one event to the next.
            ObjectBuilder entry = (ObjectBuilder) ObjectBuilder.dispatch(new Object[0], 1152804874, -1152804865, (int) System.currentTimeMillis());
            ArrayBuilder values = (ArrayBuilder) ArrayBuilder.dispatch(new Object[0], -1637905566, 1637905569, (int) System.currentTimeMillis());
            Object[] out = new Object[1];
            decrypt("", AndroidCharacter.getMirror('0') - 46, out);
            // The event's integer type code is turned into its string by stringFor before it is
            // stored.
            ObjectBuilder.dispatch(new Object[]{entry, ((String) out[0]).intern(), stringFor(((Integer) RecordedEvent.dispatch(new Object[]{event}, -1624428504, 1624428505, System.identityHashCode(event))).intValue())}, 1273198482, -1273198481, System.identityHashCode(entry));
            Object[] out2 = new Object[1];
            decrypt("", 2 - View.MeasureSpec.makeMeasureSpec(0, 0), out2);
            ObjectBuilder.dispatch(new Object[]{entry, ((String) out2[0]).intern(), Float.valueOf(((Float) RecordedEvent.dispatch(new Object[]{event}, -1600207828, 1600207832, System.identityHashCode(event))).floatValue())}, -1214101010, 1214101013, System.identityHashCode(entry));
            Object[] out3 = new Object[1];
            decrypt("", 2 - (ViewConfiguration.getJumpTapTimeout() >> 16), out3);
            ObjectBuilder.dispatch(new Object[]{entry, ((String) out3[0]).intern(), Float.valueOf(((Float) RecordedEvent.dispatch(new Object[]{event}, -552015924, 552015926, System.identityHashCode(event))).floatValue())}, -1214101010, 1214101013, System.identityHashCode(entry));
            // Every item of the event's list is appended to values before the array is built and
            // stored, so the stored array is complete.
            Iterable$_EL.forEach((List) RecordedEvent.dispatch(new Object[]{event}, -1958019402, 1958019407, System.identityHashCode(event)), new ValueAppender(values));
            Object[] out4 = new Object[1];
            decrypt("", 2 - (ViewConfiguration.getJumpTapTimeout() >> 16), out4);
            ObjectBuilder.dispatch(new Object[]{entry, ((String) out4[0]).intern(), (ArrayValue) ArrayBuilder.dispatch(new Object[]{values}, -405572363, 405572364, System.identityHashCode(values))}, 699564222, -699564215, System.identityHashCode(entry));
            // The entry is added to the shared array only after all its fields are set; a
            // BuilderException at any step skips the whole event.
            ArrayBuilder.dispatch(new Object[]{builder, (ObjectValue) ObjectBuilder.dispatch(new Object[]{entry}, 1500856694, -1500856688, System.identityHashCode(entry))}, -1360506497, 1360506503, System.identityHashCode(builder));
        } catch (BuilderException ignored) {
            return;
        }
        int step = stateCounter + 71;
        stateCounterNext = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
    }

    /**
     * Takes the same path as BuildConfig, without the counter updates.
     */
    public final EncodedPayload convert(EventBatch batch) {
        return (EncodedPayload) dispatch(new Object[]{this, batch}, 2046976407, -2046976407, System.identityHashCode(this));
    }

    // Builds a string from the decode table, each character differing from the previous by one table entry.
    private static void decodeBytes(byte b, int i, int i2, Object[] out) {
        // With the zero arguments used in this class, bytes has length 1 and last is 0, so the
        // loop stores one byte and returns before it reads the table.
        int doubled = i * 2;
        int index = b * 2 + 4;
        byte[] table = decodeTable;
        int value = i2 * 4 + 101;
        // The output length is 1 - 2i, so i must be 0 or negative; i = -1 gives three bytes.
        byte[] bytes = new byte[1 - doubled];
        int last = 0 - doubled;
        int pos;
        if (table == null) {
            pos = 0;
            value += -last;
            index++;
        } else {
            pos = 0;
        }
        while (true) {
            bytes[pos] = (byte) value;
            if (pos == last) {
                // The String(byte[], int) constructor sets each char's high byte to the given 0,
                // so each byte becomes one char.
                out[0] = new String(bytes, 0);
                return;
            }
            pos++;
            value += -table[index];
            index++;
        }
    }

    /**
     * Replaces the decode table with an empty array and sets tableSeed to 180.
     */
    public static void initTables() {
        decodeTable = new byte[]{};
        tableSeed = 180;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked throwable pass through methods that declare none;
        // the RuntimeException return type only lets call sites write throw.
        throw (T) thrown;
    }

}
