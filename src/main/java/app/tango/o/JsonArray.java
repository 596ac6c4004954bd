/*
 * Holds an ordered list of values that can be parsed from bracketed, comma-separated tokener
 * input, built from a Collection or a Java array, or appended one at a time, and written back out
 * as bracketed text. Parsing and array-building wrap or validate elements through JsonObject
 * before storing them in items. writeTo produces output, and toString calls it with no
 * indentation. Error messages are produced at runtime by decodeString, which runs character pairs
 * through a method found by reflection and cached in MethodCache.methods. The static counters are
 * shared by every instance and are changed on most calls.
 */
package app.tango.o;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public final class JsonArray implements Iterable<Object> {
    /**
     * Backing list owned by this instance; every constructor sets it once, and all reads and
     * writes go through it.
     */
    private final ArrayList<Object> items;
    /**
     * cursorA and cursorB are counters that decodeString updates modulo 128; they keep their
     * values between calls.
     */
    private static int cursorA = 0;
    private static int cursorB = 1;
    private static byte[] keyBytes;
    private static int keyOffset;
    /**
     * failureState and handleState are a second pair of shared counters, each kept in the range 0
     * to 127, that most instance methods advance as they run.
     */
    private static int failureState = 0;
    private static char keyCharA;
    private static char keyCharB;
    private static char keyCharC;
    private static char keyCharD;
    private static int handleState = 1;

    static {
        // initKeys runs before the key chars are assigned, so keyBytes is set before any decode
        // can read it.
        initKeys();
        keyCharB = '\u104c';
        keyCharC = '\uee44';
        keyCharA = '\u9779';
        keyCharD = '\uaa34';
    }

    /**
     * Public, so calling it again later resets keyBytes and keyOffset for every later decodeChars
     * call.
     */
    public static void initKeys() {
        keyBytes = new byte[]{};
        keyOffset = 60;
    }

    /**
     * Backs add and invoke: the buffer must hold the target array at index 0 and the value at
     * index 1. Validation runs before the append, so if testValidity throws, the list is left
     * unchanged.
     */
    private static Object addItem(Object[] buffer) {
        JsonArray array = (JsonArray) buffer[0];
        Object item = buffer[1];
        int next = handleState + 75;
        failureState = next % 128;
        if (next % 2 != 0) {
            JsonObject.testValidity(item);
            array.items.add(item);
            int i = 22 / 0;
        } else {
            JsonObject.testValidity(item);
            array.items.add(item);
        }
        int after = failureState + 125;
        handleState = after % 128;
        if (after % 2 == 0) {
            throw null;
        }
        return array;
    }

    // Builds a string from keyBytes, starting at the given offset and seed value.
    private static void decodeChars(short offset, short seed, byte length, Object[] out) {
        // The output is length * 2 + 1 bytes. The first byte is the seed-derived value, and each
        // later byte is the previous value minus the next source byte, read from an index that
        // starts just past offset + 4.
        int index = offset + 4;
        byte[] source = keyBytes;
        int value = seed * 2 + 101;
        int count = length * 2 + 1;
        byte[] result = new byte[count];
        int written;
        // With no source table, the starting value is negated and shifted by the output size
        // before the loop.
        if (source == null) {
            value = -value + count;
            written = 0;
        } else {
            written = 0;
        }
        while (true) {
            index++;
            result[written] = (byte) value;
            if (++written == count) {
                // The hibyte-0 String constructor turns each byte into a char with a zero high
                // byte, so every char is the unsigned byte value.
                out[0] = new String(result, 0);
                return;
            }
            value = -source[index] + value;
        }
    }

    // Decodes an encrypted string: each character pair goes through 16 rounds of a
    // reflectively resolved mixing function, keyed by the keyChar fields.
    private static void decodeString(String s, int length, Object[] out) {
        try {
            int next = cursorA + 55;
            cursorB = next % 128;
            if (next % 2 == 0) {
                throw null;
            }
            // The input is read two chars at a time; decoded has the same size as source, and only
            // the first length chars are returned.
            char[] source = s != null ? s.toCharArray() : null;
            DecodeCursor cursor = new DecodeCursor();
            char[] decoded = new char[source.length];
            cursor.position = 0;
            char[] pair = new char[2];
            while (cursor.position < source.length) {
                int step = cursorB + 37;
                cursorA = step % 128;
                if (step % 2 != 0) {
                    pair[1] = source[cursor.position];
                    pair[0] = source[cursor.position >> 1];
                } else {
                    pair[0] = source[cursor.position];
                    pair[1] = source[cursor.position + 1];
                }
                // Each pair gets 16 rounds. delta starts here and drops by 40503 after each round,
                // so every round mixes in a different constant.
                int delta = 58224;
                for (int round = 0; round < 16; round++) {
                    cursorA = (cursorB + 21) % 128;
                    char right = pair[1];
                    char left = pair[0];
                    // Left half of the round: the left char, plus delta, XORed with the left char
                    // shifted left by 4 plus a key-derived char; the new right char is computed
                    // from this, the left char shifted right by 5, and keyCharD.
                    int mixed = left + delta ^ (left << 4) + (char) (int) (keyCharA ^ 0xcb0ebd70b7e5deaL);
                    int shifted = left >>> 5;
                    char roundKey = keyCharD;
                    char rightValue;
                    try {
                        Object[] args = new Object[4];
                        args[3] = (int) roundKey;
                        args[2] = shifted;
                        args[1] = mixed;
                        args[0] = (int) right;
                        Map map = MethodCache.methods;
                        // The mixing method is looked up once by reflection under a fixed cache
                        // key, then reused from MethodCache.methods for every later round and
                        // call.
                        Object method = map.get(169902668);
                        if (method == null) {
                            Class owner = (Class) MethodCache.loadClass((char) (ViewConfiguration.getLongPressTimeout()
                                    >> 16), TextUtils.indexOf("", "") + 732, View.MeasureSpec.getMode(0) + 44);
                            byte offset = (byte) -1;
                            byte seed = (byte) (offset + 1);
                            Object[] name = new Object[1];
                            decodeChars(offset, seed, (byte) seed, name);
                            String methodName = (String) name[0];
                            Class[] parameterTypes = new Class[4];
                            Class<Integer> intType = int.class;
                            parameterTypes[0] = intType;
                            parameterTypes[1] = intType;
                            parameterTypes[2] = intType;
                            parameterTypes[3] = intType;
                            method = owner.getMethod(methodName, parameterTypes);
                            map.put(169902668, method);
                        }
                        // The call is static (null receiver) and must return a Character; a
                        // different return type would fail the cast.
                        rightValue = (Character) ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        // Method.invoke wraps exceptions thrown by the target, so the cause is
                        // rethrown to surface the real exception rather than the wrapper.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    pair[1] = rightValue;
                    char leftOld = pair[0];
                    // Second half of the round uses the freshly computed right char with keyCharB
                    // and keyCharC, so the two halves must be updated in this order.
                    int mixed2 = rightValue + delta ^ (rightValue << 4) + (char) (int) (keyCharB ^ 0xcb0ebd70b7e5deaL);
                    int shifted2 = rightValue >>> 5;
                    char roundKey2 = keyCharC;
                    char leftValue;
                    try {
                        Object[] args = new Object[4];
                        args[3] = (int) roundKey2;
                        args[2] = shifted2;
                        args[1] = mixed2;
                        args[0] = (int) leftOld;
                        Map map = MethodCache.methods;
                        Object method = map.get(169902668);
                        if (method == null) {
                            Class owner = (Class) MethodCache.loadClass((char) (Color.rgb(0, 0, 0) + 16777216),
                                    731 - TextUtils.indexOf("", '0'), Gravity.getAbsoluteGravity(0, 0) + 44);
                            byte offset = (byte) -1;
                            byte seed = (byte) (offset + 1);
                            Object[] name = new Object[1];
                            decodeChars(offset, seed, (byte) seed, name);
                            String methodName = (String) name[0];
                            Class[] parameterTypes = new Class[4];
                            Class<Integer> intType = int.class;
                            parameterTypes[0] = intType;
                            parameterTypes[1] = intType;
                            parameterTypes[2] = intType;
                            parameterTypes[3] = intType;
                            method = owner.getMethod(methodName, parameterTypes);
                            map.put(169902668, method);
                        }
                        leftValue = (Character) ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    pair[0] = leftValue;
                    delta -= 40503;
                    cursorA = (cursorB + 111) % 128;
                }
                int position = cursor.position;
                // After the rounds, both chars are stored at the current position and the
                // following one before the cursor is advanced.
                decoded[position] = pair[0];
                decoded[position + 1] = pair[1];
                // Advances the cursor to the next pair.
                try {
                    // The cursor is passed twice, and the reflected method updates cursor.position
                    // in place; the while condition depends on that change to end the loop.
                    Object[] args = {cursor, cursor};
                    Map map = MethodCache.methods;
                    Object method = map.get(-513506051);
                    if (method == null) {
                        float pointLength = PointF.length(0.0F, 0.0F);
                        method = ((Class) MethodCache.loadClass((char) (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1),
                                234 - (ViewConfiguration.getLongPressTimeout() >> 16),
                                (android.os.Process.getThreadPriority(0) + 20 >> 6) + 44))
                                .getMethod("", Object.class, Object.class);
                        map.put(-513506051, method);
                    }
                    ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            // Any Throwable, checked or not, leaves through rethrow without being wrapped.
            out[0] = new String(decoded, 0, length);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    private int size() {
        // Returns the live element count.
        failureState = (handleState + 55) % 128;
        int size = this.items.size();
        failureState = (handleState + 99) % 128;
        return size;
    }

    @Override // java.lang.Iterable
    public final Iterator<Object> iterator() {
        int i = failureState + 79;
        handleState = i % 128;
        if (i % 2 == 0) {
            this.items.iterator();
            throw null;
        }
        // The iterator comes straight from the backing list, so removing through it changes this
        // array.
        return this.items.iterator();
    }

    private String toJsonString() throws JsonException {
        StringWriter stringWriter = new StringWriter();
        StringBuffer buffer = stringWriter.getBuffer();
        // Locking the writer's own buffer keeps the write and the toString read in one critical
        // section; indentFactor 0 gives compact output with no newlines.
        synchronized (buffer) {
            return writeTo(stringWriter, 0, 0).toString();
        }
    }

    @Override // java.lang.Object
    public final String toString() {
        int i = failureState + 17;
        handleState = i % 128;
        String json;
        // Any serialization failure is caught and reported as a null return, never as an
        // exception.
        try {
            if (i % 2 == 0) {
                toJsonString();
                return null;
            }
            json = toJsonString();
        } catch (Exception unused) {
            return null;
        }
        int after = handleState + 83;
        failureState = after % 128;
        if (after % 2 != 0) {
            int zero = 27 / 0;
        }
        return json;
    }

    public final JsonArray add(Object obj) {
        // Returns this so calls can be chained, for example new JsonArray().add(1).add("a") gives
        // a two-element array.
        return (JsonArray) invoke(new Object[]{this, obj}, 252523732, -252523732, System.identityHashCode(this));
    }

    public static Object invoke(Object[] arr, int param, int param2, int identityCode) {
        // The three int arguments are ignored; the result depends only on the buffer contents.
        return addItem(arr);
    }

    /**
     * Writes '[', then the elements, then ']', and returns the same writer. With indentFactor 2,
     * indent 0 and items 1 and 2, it writes '[', a newline, indent 2, "1", ',', a newline, indent
     * 2, "2", a newline, indent 0, then ']'.
     */
    public final Writer writeTo(Writer writer, int indentFactor, int indent) throws JsonException {
        int next = handleState + 1;
        failureState = next % 128;
        try {
            int length;
            if (next % 2 != 0) {
                length = size();
                writer.write(101);
            } else {
                length = size();
                writer.write(91);
            }
            // A single element is written inline with no newline or indent, so an array holding 5
            // prints as [5] even when indentFactor is positive.
            if (length == 1) {
                failureState = (handleState + 61) % 128;
                try {
                    JsonObject.writeValue(writer, this.items.get(0), indentFactor, indent);
                } catch (Exception e) {
                    int messageLength = 43 - (ViewConfiguration.getFadingEdgeLength() >> 16);
                    Object[] objArr = new Object[1];
                    decodeString("", messageLength, objArr);
                    // The message is decoded at runtime, and the original exception is kept as the
                    // cause.
                    String message = ((String) objArr[0]).intern();
                    throw new JsonException(message, e);
                }
            } else if (length != 0) {
                failureState = (handleState + 77) % 128;
                int newIndent = indent + indentFactor;
                int index = 0;
                boolean needsComma = false;
                while (index < length) {
                    int step = handleState + 11;
                    failureState = step % 128;
                    if (step % 2 != 0) {
                        throw null;
                    }
                    // A comma goes before every element except the first; needsComma only turns
                    // true after a value is written.
                    if (needsComma) {
                        writer.write(44);
                    }
                    if (indentFactor > 0) {
                        failureState = (handleState + 59) % 128;
                        writer.write(10);
                    }
                    // Elements are indented one level deeper than the brackets, and nested values
                    // receive newIndent so their contents go deeper still.
                    JsonObject.indent(writer, newIndent);
                    try {
                        JsonObject.writeValue(writer, this.items.get(index), indentFactor, newIndent);
                        index++;
                        needsComma = true;
                    } catch (Exception e) {
                        StringBuilder builder = new StringBuilder();
                        int messageLength = View.getDefaultSize(0, 0) + 42;
                        Object[] objArr = new Object[1];
                        decodeString("", messageLength, objArr);
                        // The failing element's index is appended to the decoded message to show
                        // which position could not be written.
                        String message = builder.append(((String) objArr[0]).intern()).append(index).toString();
                        throw new JsonException(message, e);
                    }
                }
                if (indentFactor > 0) {
                    failureState = (handleState + 17) % 128;
                    writer.write(10);
                    handleState = (failureState + 35) % 128;
                }
                // The closing bracket goes back to the caller's indent level, under the opening
                // line.
                JsonObject.indent(writer, indent);
            }
            writer.write(93);
            return writer;
        } catch (IOException e) {
            // Writer I/O failures are turned into JsonException, so callers deal with a single
            // exception type.
            throw new JsonException(e);
        }
    }

    public JsonArray(JsonTokener jsonTokener) throws JsonException {
        this();
        // Input must start with '['; otherwise the tokener builds a syntax error carrying a
        // decoded message.
        if (jsonTokener.nextClean() != '[') {
            int length = ImageFormat.getBitsPerPixel(0) + 37;
            Object[] objArr = new Object[1];
            decodeString("", length, objArr);
            throw (JsonException) JsonTokener.dispatch(new Object[]{jsonTokener, ((String) objArr[0]).intern()}, -141988112,
                    141988112, System.identityHashCode(jsonTokener));
        }
        char first = jsonTokener.nextClean();
        // A '\0' right after '[' is treated as unterminated input and rejected.
        if (first == '\0') {
            int length = 21 - Gravity.getAbsoluteGravity(0, 0);
            Object[] objArr = new Object[1];
            decodeString("", length, objArr);
            throw (JsonException) JsonTokener.dispatch(new Object[]{jsonTokener, ((String) objArr[0]).intern()}, -141988112,
                    141988112, System.identityHashCode(jsonTokener));
        }
        // Immediately reading ']' means an empty array. Otherwise the first char is pushed back so
        // nextValue sees the whole value.
        if (first != ']') {
            jsonTokener.back();
            while (true) {
                // A comma where a value should be means the slot is empty. For example, [1,,2]
                // parses to 1, JsonObject.NULL, 2.
                if (jsonTokener.nextClean() == ',') {
                    jsonTokener.back();
                    this.items.add(JsonObject.NULL);
                } else {
                    jsonTokener.back();
                    this.items.add(jsonTokener.nextValue());
                }
                char separator = jsonTokener.nextClean();
                // A '\0' after a value leaves the loop and reaches the error below; only ']' ends
                // the array successfully.
                if (separator == '\0') {
                    break;
                }
                if (separator != ',') {
                    if (separator != ']') {
                        int length = ExpandableListView.getPackedPositionChild(0L) + 22;
                        Object[] objArr = new Object[1];
                        decodeString("", length, objArr);
                        throw (JsonException) JsonTokener.dispatch(new Object[]{jsonTokener, ((String) objArr[0]).intern()},
                                -141988112, 141988112, System.identityHashCode(jsonTokener));
                    }
                    return;
                }
                char following = jsonTokener.nextClean();
                if (following == '\0') {
                    float maxVolume = AudioTrack.getMaxVolume();
                    int length = 22 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
                    Object[] objArr = new Object[1];
                    decodeString("", length, objArr);
                    throw (JsonException) JsonTokener.dispatch(new Object[]{jsonTokener, ((String) objArr[0]).intern()},
                            -141988112, 141988112, System.identityHashCode(jsonTokener));
                }
                // A ']' after a comma also ends the array, so a trailing comma adds no element:
                // [1,] parses to a single 1.
                if (following == ']') {
                    return;
                }
                // Any other char is pushed back so the next loop pass reads it as the start of a
                // value or an empty slot.
                jsonTokener.back();
            }
            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
            int length = (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 20;
            Object[] objArr = new Object[1];
            decodeString("", length, objArr);
            throw (JsonException) JsonTokener.dispatch(new Object[]{jsonTokener, ((String) objArr[0]).intern()}, -141988112,
                    141988112, System.identityHashCode(jsonTokener));
        }
    }

    public JsonArray(Collection<?> collection) {
        // A null collection produces an empty array rather than an exception.
        if (collection == null) {
            this.items = new ArrayList<>();
            return;
        }
        // The list is presized to the collection size, and each element is wrapped first, so
        // nested collections and maps become their wrapped forms.
        this.items = new ArrayList<>(collection.size());
        Iterator<?> it = collection.iterator();
        while (it.hasNext()) {
            this.items.add(JsonObject.wrap(it.next()));
        }
    }

    public JsonArray(Object obj) throws JsonException {
        this();
        // java.lang.reflect.Array handles both object and primitive arrays, so an int[] of 1, 2
        // becomes two wrapped Integers. A null obj throws NullPointerException at getClass.
        if (obj.getClass().isArray()) {
            int length = Array.getLength(obj);
            this.items.ensureCapacity(length);
            for (int i = 0; i < length; i++) {
                // Elements go through invoke and addItem rather than a direct add, so each wrapped
                // value is validated before it is stored.
                invoke(new Object[]{this, JsonObject.wrap(Array.get(obj, i))}, 252523732, -252523732, System.identityHashCode(this));
            }
            return;
        }
        int length = 66 - (KeyEvent.getMaxKeyCode() >> 16);
        Object[] objArr = new Object[1];
        decodeString("", length, objArr);
        String message = ((String) objArr[0]).intern();
        // Any non-array argument is rejected with a decoded message.
        throw new JsonException(message);
    }

    public JsonArray() {
        this.items = new ArrayList<>();
    }

    /**
     * Because of generic erasure, the cast to T is unchecked, so checked throwables pass through
     * without being declared. Callers write throw rethrow(th) so the compiler sees the path end;
     * the return value is never produced.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
