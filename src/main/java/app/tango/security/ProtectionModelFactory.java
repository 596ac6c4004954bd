/*
 * Builds a protection model from a ResourceData by reading two values under decoded names and
 * wrapping them in the model's two parts. decryptString produces the names: it decrypts the input
 * two chars at a time through sixteen rounds, and each round calls a function loaded by reflection
 * and cached in ReflectionCache.methods, with the four static key chars as round keys. initTables
 * and the key assignments in the static initializer finish before any decryption can run.
 * stateA/stateB and tokenA/tokenB are counters kept modulo 128.
 */
package app.tango.security;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.lang.reflect.Method;
import java.util.Map;

public final class ProtectionModelFactory {
    /**
     * Step table read by decodeName, set to an empty array by initTables.
     */
    private static byte[] keyBytes = null;
    /**
     * keyC and keyD feed the first half of each round, which updates c[1]; keyA and keyB feed the
     * second half, which updates c[0].
     */
    private static char keyA;
    private static char keyB;
    private static char keyC;
    private static char keyD;
    private static int seed;
    /**
     * Counters in 0..127; each update sets one from the other plus a constant, modulo 128.
     */
    private static int stateA = 0;
    private static int stateB = 1;

    private static int tokenA = 0;
    private static int tokenB = 1;

    static {
        // Runs before the keys are set and before any decryption, so decodeName never sees a null
        // table.
        initTables();
        keyA = '\u7f1f';
        keyB = '\ube16';
        keyC = '\u9a36';
        keyD = '\uf452';
    }

    /**
     * Reads two values from resource through ResourceData.call, each under a name decrypted to a
     * computed length; the first value becomes lambdaprotection2 and the second becomes
     * lambdaprotection3, and together they form the returned model.
     */
    public static com.welrorel.protection.model.protection createProtection(ResourceData resource) throws ProtectionException {
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        // The sign of the timeout (-1, 0 or 1) plus 6 sets how many decrypted chars are kept, so a
        // positive timeout gives 7.
        int length = (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 6;
        Object[] names = new Object[1];
        decryptString("", length, names);
        String clientCertificateResource = (String) ResourceData.call(new Object[]{resource, ((String) names[0]).intern()}, -1246424168, 1246424171, System.identityHashCode(resource));
        com.welrorel.protection.model.lambdaprotection2 front = new com.welrorel.protection.model.lambdaprotection2(clientCertificateResource);
        // Shifting the fling velocity right by 16 gives 0 for any value below 65536, and the
        // length is then 8.
        int length2 = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 8;
        Object[] names2 = new Object[1];
        decryptString("", length2, names2);
        String resourceUrl = (String) ResourceData.call(new Object[]{resource, ((String) names2[0]).intern()}, -1246424168, 1246424171, System.identityHashCode(resource));
        com.welrorel.protection.model.lambdaprotection3 back = new com.welrorel.protection.model.lambdaprotection3(resourceUrl);
        com.welrorel.protection.model.protection result = new com.welrorel.protection.model.protection(front, back);
        tokenB = (tokenA + 67) % 128;
        return result;
    }

    // Decrypts character pairs with 16 rounds each and stores the first `length` chars in token[0].
    private static void decryptString(String value, int length, Object[] token) {
        try {
            int tempLength = stateB;
            stateA = (tempLength + 55) % 128;
            Object chars;
            if (value != null) {
                tempLength += 71;
                stateA = tempLength % 128;
                chars = value.toCharArray();
                stateA = (stateB + 121) % 128;
            } else {
                chars = value;
            }

            // value must be non-null with an even length, because each block reads src[pos] and
            // src[pos + 1]; an odd length throws ArrayIndexOutOfBoundsException on the last block.
            char[] src = (char[]) chars;
            // Holds the current block position; the outer loop ends only when the advance method
            // loaded by reflection moves index to or past src.length.
            BlockCipherState ownerDocument = new BlockCipherState();
            char[] dst = new char[src.length];
            ownerDocument.index = 0;
            char[] c = new char[2];

            blocks:
            while (true) {
                int pos = ownerDocument.index;
                if (pos >= src.length) {
                    break;
                }
                c[0] = src[pos];
                c[1] = src[pos + 1];

                // 58224 equals 16 × 40503 modulo 65536, so after 16 rounds that each subtract
                // 40503, the low 16 bits of sum are zero again.
                int sum = 58224;
                int i = 0;
                Throwable error;
                while (true) {
                    if (i < 16) {
                        char y = c[1];
                        char sumA = c[0];
                        // By Java precedence this is (sumA + sum) ^ ((sumA << 4) + key), where the
                        // (char) cast keeps only the low 16 bits of keyC XOR the long constant.
                        int t1 = sumA + sum ^ (sumA << 4) + (char) (int) (keyC ^ 0xcb0ebd70b7e5deaL);
                        int shifted1 = sumA >>> 5;
                        char token1 = keyD;
                        Map jvalue;
                        char invoke;
                        try {
                            Object[] args = new Object[4];
                            args[3] = (int) token1;
                            args[2] = shifted1;
                            args[1] = t1;
                            args[0] = (int) y;
                            jvalue = ReflectionCache.methods;
                            // The round function takes four ints and returns a Character; it is
                            // looked up once and cached under a fixed key, so later rounds skip
                            // the class load.
                            Object mMethod = jvalue.get(169902668);
                            if (mMethod == null) {
                                Class clazz = (Class) ReflectionCache.loadClass((char) (android.os.Process.getThreadPriority(0)
                                        + 20 >> 6), 732 - (KeyEvent.getMaxKeyCode() >> 16),
                                        44 - TextUtils.getCapsMode("", 0, 0));
                                byte first = (byte) 0;
                                byte second = (byte) first;
                                Object[] strMethodName = new Object[1];
                                decodeName(first, second, (byte) second, strMethodName);
                                String methodName = (String) strMethodName[0];
                                Class[] paramTypes = new Class[4];
                                Class<Integer> intType = int.class;
                                paramTypes[0] = intType;
                                paramTypes[1] = intType;
                                paramTypes[2] = intType;
                                paramTypes[3] = intType;
                                mMethod = clazz.getMethod(methodName, paramTypes);
                                jvalue.put(169902668, mMethod);
                            }
                            invoke = (Character) ((Method) mMethod).invoke(null, args);
                        } catch (Throwable e) {
                            error = e;
                            break;
                        }
                        // The first half replaces c[1], and the second half reads this new value,
                        // so the two updates must stay in this order.
                        c[1] = invoke;

                        char c2 = c[0];
                        int t2 = invoke + sum ^ (invoke << 4) + (char) (int) (keyA ^ 0xcb0ebd70b7e5deaL);
                        int shifted2 = invoke >>> 5;
                        char token2 = keyB;
                        char invoke2;
                        try {
                            Object[] args = new Object[4];
                            args[3] = (int) token2;
                            args[2] = shifted2;
                            args[1] = t2;
                            args[0] = (int) c2;
                            Object method2 = jvalue.get(169902668);
                            if (method2 == null) {
                                char typeSeed = (char) (ViewConfiguration.getTouchSlop() >> 8);
                                int nameSeed = 732 - View.MeasureSpec.makeMeasureSpec(0, 0);
                                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                                Class clazz2 = (Class) ReflectionCache.loadClass(typeSeed, nameSeed,
                                        (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1)
                                        + 43);
                                byte first = (byte) 0;
                                byte second = (byte) first;
                                Object[] strMethodName2 = new Object[1];
                                decodeName(first, second, (byte) second, strMethodName2);
                                String methodName = (String) strMethodName2[0];
                                Class[] paramTypes = new Class[4];
                                Class<Integer> intType = int.class;
                                paramTypes[0] = intType;
                                paramTypes[1] = intType;
                                paramTypes[2] = intType;
                                paramTypes[3] = intType;
                                method2 = clazz2.getMethod(methodName, paramTypes);
                                jvalue.put(169902668, method2);
                            }
                            invoke2 = (Character) ((Method) method2).invoke(null, args);
                        } catch (Throwable e) {
                            error = e;
                            break;
                        }
                        c[0] = invoke2;
                        // sum drops only after both halves, so the first round uses 58224.
                        sum -= 40503;
                        i++;
                        continue;
                    }

                    int index = ownerDocument.index;
                    // Both decrypted chars go back to the same positions they were read from.
                    dst[index] = c[0];
                    dst[index + 1] = c[1];
                    try {
                        Object[] objArgs = {ownerDocument, ownerDocument};
                        Map jvalue = ReflectionCache.methods;
                        Object mMethod2 = jvalue.get(-513506051);
                        if (mMethod2 == null) {
                            char typeSeed = (char) (ViewConfiguration.getPressedStateDuration() >> 16);
                            int nameSeed = 234 - View.MeasureSpec.makeMeasureSpec(0, 0);
                            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                            mMethod2 = ((Class) ReflectionCache.loadClass(typeSeed, nameSeed,
                                    45 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1)))
                                    .getMethod("", Object.class, Object.class);
                            jvalue.put(-513506051, mMethod2);
                        }
                        ((Method) mMethod2).invoke(null, objArgs);
                        continue blocks;
                    } catch (Throwable e) {
                        error = e;
                    }
                    break;
                }
                // Exceptions from reflection are unwrapped to their cause when one exists, so the
                // called method's own exception is the one that surfaces.
                Throwable cause = error.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw error;
            }
            // Only the first length chars are kept; a length above the input length makes the
            // String constructor throw.
            token[0] = new String(dst, 0, length);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Builds a string of 1 - lengthSeed*3 bytes; the first is 101 - valueSeed*3, and each later
     * byte subtracts the next keyBytes entry, starting at index 4 - indexSeed*3. With all seeds 0
     * the array holds one byte and the method returns before it reads the table.
     */
    private static void decodeName(int valueSeed, short lengthSeed, byte indexSeed, Object[] out) {
        int value = 101 - valueSeed * 3;
        int index = 4 - indexSeed * 3;
        int scaled = lengthSeed * 3;
        byte[] holder = keyBytes;
        byte[] array = new byte[1 - scaled];
        int last = 0 - scaled;
        int pos = -1;
        if (holder == null) {
            int next = index;
            next++;
            value = index + -last;
            index = next;
        }
        while (true) {
            pos++;
            array[pos] = (byte) value;
            if (pos == last) {
                out[0] = new String(array, 0);
                return;
            }
            byte step = holder[index];
            index++;
            value += -step;
        }
    }

    /**
     * Must run before decodeName, which reads keyBytes.
     */
    public static void initTables() {
        keyBytes = new byte[]{};
        seed = 133;
    }

    /**
     * Throws th unchanged; the erased T lets checked throwables leave without a throws clause, and
     * callers can write throw rethrow(th).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
