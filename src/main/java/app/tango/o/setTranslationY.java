/*
 * Reads named values from an onLoadResource and combines them into an accept object, looking up
 * each entry by a name that decodeString rebuilds at runtime. decodeString slices a static char
 * table and maps and chains its characters through static methods found by reflection and cached
 * in setClipBounds.Receiver. It then rotates, reverses and shifts the result, and buildName
 * supplies the names of those reflective methods from a byte delta table. The static block must
 * run initNameData before any decode, and the branchCounter and branchSeed fields carry state from
 * one decode to the next. Failures from reflective calls are unwrapped and rethrown unchecked
 * through rethrow.
 */
package app.tango.o;

import android.graphics.Color;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import java.lang.reflect.Method;
import java.util.Map;

public final class setTranslationY {
    private static byte[] nameData = null;
    private static int nameBase = 0;
    /**
     * decodeString updates branchCounter and branchSeed in turn as it runs, so their parity
     * carries over from one call to the next and decides some branches.
     */
    private static int branchCounter;
    private static int branchSeed;
    private static int Protection;
    private static int ErrorHandler;
    /**
     * The character table that decodeString slices by offset and length; it is set in the static
     * block.
     */
    private static char[] getToken;

    static {
        // initNameData runs before the other fields are set, so buildName has its delta table
        // before any decode asks for a method name.
        initNameData();
        branchCounter = 0;
        branchSeed = 1;
        Protection = 0;
        ErrorHandler = 1;
        getToken = new char[]{};
    }

    // Decodes a string from the shared character table using the given key; the result is stored in result[0].
    private static void decodeString(boolean reverse, int[] key, String data, Object[] result) {
        try {
            Object input = data;
            // Null data leaves bytes null, which skips the per-character chaining step below.
            if (data != null) {
                branchSeed = (branchCounter + 19) % 128;
                input = data.getBytes("");
            }
            byte[] bytes = (byte[]) input;
            setHorizontalScrollBarEnabled cursor = new setHorizontalScrollBarEnabled();
            // key[0] is the start offset into the table, key[1] the output length, key[2] a value
            // subtracted from each char, and key[3] a left rotation count. offset + length must
            // stay within the table or arraycopy throws.
            int offset = key[0];
            int length = key[1];
            int shift = key[2];
            int rotation = key[3];
            char[] table = setTranslationY.getToken;
            Throwable failure;
            decode: {
                // Every table char is first passed through a static int-to-Character method found
                // by reflection. The Method is cached in setClipBounds.Receiver under a fixed
                // integer key, so later calls skip the lookup.
                if (table != null) {
                    int tableLength = table.length;
                    char[] mapped = new char[tableLength];
                    for (int index = 0; index < tableLength; index++) {
                        char current = table[index];
                        char charValue;
                        try {
                            Object[] callArgs = {(int) current};
                            Map cache = setClipBounds.Receiver;
                            Object method = cache.get(-1673136124);
                            if (method == null) {
                                char c1 = (char) ((ViewConfiguration.getScrollDefaultDelay() >> 16) + 7846);
                                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                                method = ((Class) setClipBounds.Protection(c1,
                                        (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 38,
                                        47 - (ViewConfiguration.getDoubleTapTimeout() >> 16))).getMethod("", int.class);
                                cache.put(-1673136124, method);
                            }
                            charValue = (Character) ((Method) method).invoke(null, callArgs);
                        } catch (Throwable e1) {
                            // Any reflective failure leaves the labelled block and is unwrapped
                            // and rethrown after it.
                            failure = e1;
                            break decode;
                        }
                        mapped[index] = charValue;
                    }
                    table = mapped;
                }
                char[] chars = new char[length];
                System.arraycopy(table, offset, chars, 0, length);
                if (bytes != null) {
                    char[] mixed = new char[length];
                    cursor.Protection = 0;
                    char previous = '\0';
                    while (true) {
                        int position = cursor.Protection;
                        if (position >= length) {
                            chars = mixed;
                            break;
                        }
                        int step = branchSeed + 53;
                        branchCounter = step % 128;
                        // The flag byte at each position chooses which of the two methods handles
                        // it. The parity of branchSeed + 53 flips which flag value selects the
                        // first method.
                        if (step % 2 != 0 ? bytes[position] == 0 : bytes[position] == 1) {
                            char current = chars[position];
                            char charValue;
                            try {
                                Object[] callArgs = new Object[2];
                                // Both methods take the current char and the previously produced
                                // char, so each output depends on the one before it; the first
                                // position uses '\0'.
                                callArgs[1] = (int) previous;
                                callArgs[0] = (int) current;
                                Map cache = setClipBounds.Receiver;
                                Object method = cache.get(932019198);
                                if (method == null) {
                                    Class owner = (Class) setClipBounds.Protection((char) Color.argb(0, 0, 0, 0),
                                            732 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                                            43 - TextUtils.lastIndexOf("", '0', 0, 0));
                                    byte b = (byte) 0;
                                    byte b1 = (byte) (b - 1);
                                    Object[] name = new Object[1];
                                    buildName(b, b1, (byte) (b1 & 0x34), name);
                                    String methodName = (String) name[0];
                                    Class[] parameterTypes = new Class[2];
                                    parameterTypes[1] = parameterTypes[0] = int.class;
                                    method = owner.getMethod(methodName, parameterTypes);
                                    cache.put(932019198, method);
                                }
                                charValue = (Character) ((Method) method).invoke(null, callArgs);
                            } catch (Throwable e1) {
                                failure = e1;
                                break decode;
                            }
                            mixed[position] = charValue;
                        } else {
                            char current = chars[position];
                            char charValue;
                            try {
                                Object[] callArgs = new Object[2];
                                callArgs[1] = (int) previous;
                                callArgs[0] = (int) current;
                                Map cache = setClipBounds.Receiver;
                                Object method = cache.get(-1154339869);
                                if (method == null) {
                                    double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                                    Class owner = (Class) setClipBounds.Protection((char) (convertQuartSecToDecDegrees
                                            > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1),
                                            972 - Color.red(0), TextUtils.indexOf("", "", 0, 0) + 33);
                                    byte b = (byte) 0;
                                    byte b1 = (byte) (b - 1);
                                    Object[] name = new Object[1];
                                    buildName(b, b1, (byte) (b1 + 1), name);
                                    String methodName = (String) name[0];
                                    Class[] parameterTypes = new Class[2];
                                    parameterTypes[1] = parameterTypes[0] = int.class;
                                    method = owner.getMethod(methodName, parameterTypes);
                                    cache.put(-1154339869, method);
                                }
                                charValue = (Character) ((Method) method).invoke(null, callArgs);
                            } catch (Throwable e1) {
                                failure = e1;
                                break decode;
                            }
                            mixed[position] = charValue;
                            branchSeed = (branchCounter + 23) % 128;
                        }
                        // The produced value, not the input char, becomes previous for the next
                        // position.
                        previous = mixed[cursor.Protection];
                        try {
                            // The loop ends only when cursor.Protection reaches length, and this
                            // reflective call, given the cursor twice, is the only step inside the
                            // loop that can change it.
                            Object[] callArgs = {cursor, cursor};
                            Map cache = setClipBounds.Receiver;
                            Object method = cache.get(1388631767);
                            if (method == null) {
                                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                                long elapsedRealtime = SystemClock.elapsedRealtime();
                                Class owner = (Class) setClipBounds.Protection((char) ((elapsedCpuTime < 0L ? -1
                                        : elapsedCpuTime == 0L ? 0 : 1) - 1),
                                        2423 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1),
                                        33 - TextUtils.getOffsetBefore("", 0));
                                byte b = (byte) 0;
                                byte b1 = (byte) (b - 1);
                                Object[] name = new Object[1];
                                buildName(b, b1, (byte) (b1 & 0x37), name);
                                method = owner.getMethod((String) name[0], Object.class, Object.class);
                                cache.put(1388631767, method);
                            }
                            ((Method) method).invoke(null, callArgs);
                        } catch (Throwable e1) {
                            failure = e1;
                            break decode;
                        }
                    }
                }
                // Rotates left by rotation places. For length 5 and rotation 2, split is 3, so
                // copy[0..1] goes to chars[3..4] and copy[2..4] goes to chars[0..2], turning abcde
                // into cdeab.
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    int split = length - rotation;
                    System.arraycopy(copy, 0, chars, split, rotation);
                    System.arraycopy(copy, rotation, chars, 0, split);
                }
                // On the even path each position takes its mirror, chars[length - position - 1],
                // so abcde becomes edcba.
                if (reverse) {
                    char[] reversed = new char[length];
                    restart: while (true) {
                        cursor.Protection = 0;
                        while (true) {
                            int position = cursor.Protection;
                            if (position < length) {
                                int step = branchSeed + 47;
                                branchCounter = step % 128;
                                if (step % 2 != 0) {
                                    int quotient = length / position;
                                    reversed[position] = chars[0];
                                    break;
                                }
                                reversed[position] = chars[length - position - 1];
                                cursor.Protection = position + 1;
                                continue;
                            }
                            chars = reversed;
                            break restart;
                        }
                    }
                }
                // The subtraction runs after rotation and reversal, so it acts on final positions,
                // and it reads key[2] directly for every char.
                if (shift > 0) {
                    int step = branchCounter + 3;
                    branchSeed = step % 128;
                    int parity = step % 2;
                    int next = 0;
                    while (true) {
                        cursor.Protection = next;
                        int position = cursor.Protection;
                        if (position >= length) {
                            break;
                        }
                        chars[position] -= key[2];
                        next = position + 1;
                    }
                }
                result[0] = new String(chars);
                return;
            }
            // Method.invoke wraps exceptions from the target in InvocationTargetException, so the
            // underlying cause is thrown when there is one.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared) {
            // rethrow lets the checked Throwable leave this method without a throws clause.
            throw rethrow(undeclared);
        }
    }

    public static com.welrorel.protection.model.accept getToken(onLoadResource resource) throws setTextClassifier {
        // Protection is set to 0 in the static block and never written afterwards, so i is 85 and
        // the else branch runs; both branches do the same work.
        int i = Protection + 85;
        ErrorHandler = i % 128;
        com.welrorel.protection.functional.isSubclassErrorHandlingOn errorHandling;
        resolve: {
            if (i % 2 == 0) {
                int[] key = {};
                Object[] decoded = new Object[1];
                decodeString(true, key, "", decoded);
                // If the resource lacks the decoded name, the default from
                // isSubclassErrorHandlingOn.Protection() is used. Otherwise the string stored
                // under that name is wrapped in an internalFailureToken.
                if (!resource.Protection(((String) decoded[0]).intern())) {
                    errorHandling = com.welrorel.protection.functional.isSubclassErrorHandlingOn.Protection();
                    break resolve;
                }
            } else {
                int[] key = {};
                Object[] decoded = new Object[1];
                decodeString(true, key, "", decoded);
                if (!resource.Protection(((String) decoded[0]).intern())) {
                    errorHandling = com.welrorel.protection.functional.isSubclassErrorHandlingOn.Protection();
                    break resolve;
                }
            }
            int[] key = {};
            Object[] decoded = new Object[1];
            decodeString(true, key, "", decoded);
            String value = (String) onLoadResource.ErrorHandler(new Object[]{resource, ((String) decoded[0]).intern()},
                    -1246424168, 1246424171, System.identityHashCode(resource));
            errorHandling = com.welrorel.protection.functional.isSubclassErrorHandlingOn.protection(new com.welrorel.protection.model.internalFailureToken(value));
        }
        // Two more decoded names give the value string and the integer token. These are combined
        // with the chosen error handling into the result.
        int[] key = {};
        Object[] decoded = new Object[1];
        decodeString(false, key, "", decoded);
        String value = (String) onLoadResource.ErrorHandler(new Object[]{resource, ((String) decoded[0]).intern()}, -1246424168,
                1246424171, System.identityHashCode(resource));
        int[] key1 = {};
        Object[] decoded1 = new Object[1];
        decodeString(true, key1, "", decoded1);
        int token = resource.getToken(((String) decoded1[0]).intern());
        com.welrorel.protection.model.accept result = new com.welrorel.protection.model.accept(value, token, errorHandling);
        // i1 is 0 + 37 = 37, which is odd, so the result is returned.
        int i1 = Protection + 37;
        ErrorHandler = i1 % 128;
        if (i1 % 2 == 0) {
            throw null;
        }
        return result;
    }

    // Builds a method name from the shared name data; the result is stored in result[0].
    private static void buildName(short count, int start, short base, Object[] result) {
        // The output is size = 1 - count * 4 bytes long. Its first byte is base + 67, and each
        // later byte adds the next delta from nameData, read from index start + 5 onward. With
        // count 0, which every caller passes, size is 1 and the loop stops before reading
        // nameData.
        int position = start + 4;
        int size = 1 - count * 4;
        byte[] data = nameData;
        int value = base + 67;
        byte[] name = new byte[size];
        int index;
        // When nameData is null, the first byte becomes position + size instead of base + 67.
        if (data == null) {
            index = 0;
            value = position + size;
        } else {
            index = 0;
        }
        while (true) {
            position++;
            int next = index + 1;
            name[index] = (byte) value;
            if (next == size) {
                // The String(byte[], int) constructor turns each byte into a char with a zero high
                // byte, so no charset is involved.
                result[0] = new String(name, 0);
                return;
            }
            byte delta = data[position];
            index = next;
            value = delta + value;
        }
    }

    /**
     * Called from the static initializer before the other static fields are given their values.
     */
    public static void initNameData() {
        nameData = new byte[]{};
        nameBase = 40;
    }

    /**
     * The cast to T is unchecked and erased, so the original Throwable is thrown unchanged. The
     * RuntimeException return type only lets callers write throw rethrow(...) so the compiler sees
     * the path end.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
