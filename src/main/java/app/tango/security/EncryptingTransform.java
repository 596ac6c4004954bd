/*
 * Wraps a function that maps a payload to ResourceData, and turns that data's text form into an
 * encrypted, encoded token. wrap builds the instance, and BuildConfig goes through call to
 * createTokenMap. createTokenMap runs the inner function, encrypts the text in mix with a fresh
 * random IV, encodes the bytes with ByteEncoding and puts a decoded prefix in front. The key
 * material is static, set once in the static initializer and shared by every instance, while each
 * instance owns its inner function and SecureRandom.
 */
package app.tango.security;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import java.lang.reflect.Method;
import java.security.SecureRandom;
import java.util.Map;

public final class EncryptingTransform<T> implements com.welrorel.protection.functional.access100 {
    /**
     * Runs first on every payload; the toString() of the ResourceData it returns is the plaintext
     * that gets encrypted.
     */
    private final com.welrorel.protection.functional.access100<T, ResourceData> transform;
    /**
     * Supplies a new 24-byte IV on every encodeBytes call, so the same text gives different output
     * each time.
     */
    private final SecureRandom random = new SecureRandom();
    /**
     * Stream-cipher key for mix, set once in the static initializer from a decoded string that
     * BytesDecoder turns into bytes.
     */
    private static final byte[] cipherKey;
    /**
     * decryptString XORs this, together with a fixed constant, into every value it produces, so it
     * must be set before the first decryptString call.
     */
    private static long keyMask;
    /**
     * Step table read by decodeName; initTables sets it to an empty array.
     */
    private static byte[] keyBytes = null;
    private static int seed;

    /**
     * These and tokenA/tokenB below are counters kept in 0..127: each update sets one from the
     * other plus a constant, modulo 128.
     */
    private static int stateA = 0;
    private static int stateB = 1;

    private static int tokenA = 0;
    private static int tokenB = 1;
    static {
        // Both init calls must come before decryptString, because decodeName reads keyBytes and
        // every decoded value is XORed with keyMask.
        initTables();
        initKeyMask();
        // getCapsMode with no requested modes returns 0, so decodeKey is 41399.
        int decodeKey = 41399 - TextUtils.getCapsMode("", 0, 0);
        Object[] out = new Object[1];
        decryptString("", decodeKey, out);
        String key = ((String) out[0]).intern();

        // The decoded key string goes through BytesDecoder inside the library call, and the
        // resulting array is assigned once to the final cipherKey.
        cipherKey = (byte[]) com.welrorel.protection.functional.setSubclassErrorHandlingOn.protection(new Object[]{BytesDecoder.INSTANCE, key}, -1067216119, 1067216119, (int) System.currentTimeMillis());

        tokenA = (tokenB + 51) % 128;
    }

    private EncryptingTransform(com.welrorel.protection.functional.access100<T, ResourceData> transform) {
        this.transform = transform;
    }

    /**
     * args[0] is the EncryptingTransform whose inner function and SecureRandom are used, and
     * args[1] is the payload for that function. The token text is the decoded prefix followed
     * directly by the encoded ciphertext.
     */
    private static Object createTokenMap(Object[] args) {
        EncryptingTransform sec = (EncryptingTransform) args[0];
        Object payload = args[1];
        StringBuilder builder = new StringBuilder();
        // getTrimmedLength of an empty string is 0, so the decode key here is 4337.
        int i = TextUtils.getTrimmedLength("") + 4337;
        Object[] prefix = new Object[1];
        decryptString("", i, prefix);

        // If the inner function returns null, toString() below throws NullPointerException before
        // any encryption happens.
        ResourceData resource = (ResourceData) sec.transform.BuildConfig(payload);
        String text = resource.toString();
        String encoded = ByteEncoding.encode(sec.encodeBytes(text));

        com.welrorel.protection.model.createDefaultErrorHandlerMap map = new com.welrorel.protection.model.createDefaultErrorHandlerMap<>(builder.append(((String) prefix[0]).intern()).append(encoded).toString());
        int next = tokenB + 69;
        tokenA = next % 128;

        if (next % 2 != 0) {
            throw null;
        }

        return map;
    }

    /**
     * Draws a new 24-byte IV and passes it to mix with the text's bytes in Charsets.DEFAULT; the
     * result is 40 bytes longer than those bytes, e.g. 10 text bytes give 50 output bytes.
     */
    private byte[] encodeBytes(String data) {
        tokenB = ((tokenA + 71) % 128);

        byte[] iv = new byte[24];
        random.nextBytes(iv);
        byte[] encodedData = mix(data.getBytes(Charsets.DEFAULT), iv);

        tokenA = ((tokenB + 49) % 128);

        return encodedData;
    }

    /**
     * Turns each char of value into a long through a step method loaded by reflection, masks that
     * long with keyMask, and in a second pass builds the result from the low 16 bits of each long.
     * The shared StringDecodeState x carries the key and the current index, and both loops end
     * only when the reflectively called advance method moves x.index past the end.
     */
    private static void decryptString(String value, int key, Object[] out) {
        try {
            Object source;
            if (value != null) {
                source = value.toCharArray();
                stateA = (stateB + 59) % 128;
            } else {
                source = value;
            }

            char[] p = (char[]) source;
            StringDecodeState x = new StringDecodeState();
            x.key = key;
            int length = p.length;
            long[] p2 = new long[length];
            x.index = 0;

            stateA = (stateB + 85) % 128;

            Throwable error;
            while (true) {
                int i = x.index;
                if (i >= p.length) {
                    char[] chars = new char[length];
                    x.index = 0;
                    while (true) {
                        int j = x.index;
                        if (j >= p.length) {
                            out[0] = new String(chars);
                            return;
                        }
                        stateB = (stateA + 107) % 128;
                        chars[j] = (char) (int) p2[j];
                        try {
                            Object[] advanceArgs = {x, x};
                            // Loaded Method objects are cached in ReflectionCache.methods under
                            // fixed int keys, so the class load and name decoding happen only on
                            // the first miss.
                            Map methods = ReflectionCache.methods;
                            Object advance = methods.get(-1656296973);
                            if (advance == null) {
                                Class clazz = (Class) ReflectionCache.loadClass((char) (52350 - TextUtils.indexOf("", "")),
                                        Color.green(0) + 1328, Drawable.resolveOpacity(0, 0) + 35);
                                byte first = (byte) 0;
                                byte second = (byte) first;
                                Object[] name = new Object[1];
                                decodeName(first, second, (byte) second, name);
                                // getMethod finds public methods only; the advance method takes
                                // the state object in both parameters.
                                advance = clazz.getMethod((String) name[0], Object.class, Object.class);
                                methods.put(-1656296973, advance);
                            }
                            ((Method) advance).invoke(null, advanceArgs);
                        } catch (Throwable e) {
                            error = e;
                            break;
                        }
                        stateA = (stateB + 35) % 128;
                    }
                    break;
                }

                stateB = (stateA + 65) % 128;
                char q = p[i];
                Map methods;
                long longValue;
                try {
                    Object[] stepArgs = new Object[3];
                    stepArgs[2] = x;
                    stepArgs[1] = x;
                    stepArgs[0] = (int) q;
                    methods = ReflectionCache.methods;
                    Object step = methods.get(1370118019);
                    if (step == null) {
                        char typeSeed = (char) View.getDefaultSize(0, 0);
                        int nameSeed = 1005 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        Class clazz = (Class) ReflectionCache.loadClass(typeSeed, nameSeed,
                                (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 33);
                        byte first = (byte) 1;
                        byte second = (byte) (first - 1);
                        Object[] name = new Object[1];
                        decodeName(first, second, (byte) second, name);
                        step = clazz.getMethod((String) name[0], int.class, Object.class, Object.class);
                        methods.put(1370118019, step);
                    }
                    // The step method receives the char code and the state twice, and its boxed
                    // Long result is unboxed here.
                    longValue = (Long) ((Method) step).invoke(null, stepArgs);
                } catch (Throwable e) {
                    error = e;
                    break;
                }

                // keyMask ^ the constant is the same for every char, so each stored long differs
                // from the step result by one fixed XOR.
                p2[i] = longValue ^ (keyMask ^ 0x6ce50dbd5e958285L);

                try {
                    Object[] advanceArgs = {x, x};
                    Object advance = methods.get(-1656296973);
                    if (advance == null) {
                        char typeSeed = (char) (52350 - TextUtils.getTrimmedLength(""));
                        int nameSeed = 1328 - TextUtils.indexOf("", "", 0, 0);
                        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                        Class clazz = (Class) ReflectionCache.loadClass(typeSeed, nameSeed,
                                36 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1));
                        byte first = (byte) 0;
                        byte second = (byte) first;
                        Object[] name = new Object[1];
                        decodeName(first, second, (byte) second, name);
                        advance = clazz.getMethod((String) name[0], Object.class, Object.class);
                        methods.put(-1656296973, advance);
                    }
                    ((Method) advance).invoke(null, advanceArgs);
                    // The next char is read only after the index has been advanced; any exception
                    // breaks out to the handling below.
                    continue;
                } catch (Throwable e) {
                    error = e;
                }
                break;
            }
            // Method.invoke wraps a thrown exception in InvocationTargetException, so the cause is
            // rethrown when there is one, and otherwise the exception itself.
            Throwable cause = error.getCause();
            if (cause != null) {
                throw cause;
            }
            throw error;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * The three int arguments are not read; the result depends only on args.
     */
    public static Object call(Object[] args, int first, int second, int hash) {
        return createTokenMap(args);
    }

    @Override
    public final Object BuildConfig(Object payload) {
        tokenA = ((tokenB + 25) % 128);
        // Passes this instance and the payload to call; the returned map holds the prefixed token
        // text.
        com.welrorel.protection.model.createDefaultErrorHandlerMap map = (com.welrorel.protection.model.createDefaultErrorHandlerMap) call(new Object[]{this, payload}, -1680216419, 1680216419, System.identityHashCode(this));
        int i = (tokenA + 57);
        tokenB = (i % 128);

        if ((i % 2) == 0) {
            throw null;
        }

        return map;
    }

    /**
     * The only way to build an instance: it takes the payload-to-ResourceData function and returns
     * the wrapper as a function from payload to token map.
     */
    public static <T> com.welrorel.protection.functional.access100<T, com.welrorel.protection.model.createDefaultErrorHandlerMap<T>> wrap(com.welrorel.protection.functional.access100<T, ResourceData> transform) {
        EncryptingTransform sec = new EncryptingTransform<>(transform);
        tokenA = ((tokenB + 81) % 128);
        return sec;
    }

    // Output layout: iv, then the authentication tag at iv.length, then the ciphertext from offset 40.
    private static byte[] mix(byte[] data, byte[] iv) {
        StreamCipherEngine engine = new StreamCipherEngine();

        KeyBytes cipherKeyBytes = new KeyBytes(cipherKey);

        // The engine is keyed with the shared cipherKey and this call's IV, so its state differs
        // for every IV.
        StreamCipherCalls.call(new Object[]{engine, new KeyWithIv(cipherKeyBytes, iv)}, -411234769, 411234770, System.identityHashCode(engine));

        byte[] key = new byte[32];
        // The engine first processes this zero-filled 32-byte buffer in place, and the output
        // becomes the MAC key; the data below is then processed from the engine state after those
        // 32 bytes.
        StreamCipherCalls.call(new Object[]{engine, key, key.length, key, 0}, -1436638188, 1436638188, key.length);

        int ivLength = iv.length;

        // 40 is the 24 IV bytes plus a 16-byte tag slot; e.g. 10 data bytes give a 50-byte array
        // with ciphertext in 40..49.
        byte[] encryptedData = new byte[(8 * 5) + data.length];
        StreamCipherCalls.call(new Object[]{engine, data, data.length, encryptedData, 40}, -1436638188, 1436638188, data.length);

        MacEngine mac = new MacEngine();

        KeyBytes macKey = new KeyBytes(key);

        mac.init(macKey);

        // The MAC covers only the ciphertext, not the IV.
        mac.update(encryptedData, 40, data.length);

        // The tag starts at iv.length, so it must fit in the bytes before offset 40 or it would
        // overlap the ciphertext.
        mac.doFinal(encryptedData, iv.length);

        // The IV is copied in last, into bytes 0..23, so the output carries what is needed to
        // rebuild the engine state.
        System.arraycopy(iv, 0, encryptedData, 0, iv.length);

        int next = tokenA + 33;
        tokenB = next % 128;

        if ((next % 2) == 0) {
            throw null;
        }

        return encryptedData;
    }

    public static void initKeyMask() {
        keyMask = -3591775789347530688L;
    }

    /**
     * Typed counterpart of BuildConfig: it takes the same call path but does not update the
     * counters.
     */
    private com.welrorel.protection.model.createDefaultErrorHandlerMap<T> apply(T payload) {
        return (com.welrorel.protection.model.createDefaultErrorHandlerMap) call(new Object[]{this, payload}, -1680216419, 1680216419, System.identityHashCode(this));
    }

    /**
     * Builds a string of lengthSeed*4 + 1 bytes; the first byte is valueSeed + 120, and each later
     * byte subtracts the next keyBytes entry, starting at index indexSeed*3 + 4. With all seeds 0,
     * last is 0, so one byte is written and the method returns before it reads the table.
     */
    private static void decodeName(short valueSeed, short indexSeed, int lengthSeed, Object[] out) {
        int last = lengthSeed * 4;
        int value = valueSeed + 120;
        byte[] table = keyBytes;
        int index = indexSeed * 3 + 4;
        byte[] bytes = new byte[last + 1];
        int pos = -1;

        if (table == null) {
            int next = index;
            next++;
            value += -index;
            index = next;
            pos = -1;
        }

        while (true) {
            pos++;
            bytes[pos] = (byte) value;

            if (pos == last) {
                // The hibyte constructor with 0 maps each byte to the char with the same unsigned
                // value, 0..255.
                String str = new String(bytes, 0);
                out[0] = str;
                return;
            }

            byte step = table[index];
            index++;
            value += -step;
        }
    }

    /**
     * Runs first in the static initializer so that decodeName sees a non-null table.
     */
    public static void initTables() {
        keyBytes = new byte[]{};

        seed = 252;
    }

    /**
     * Throws th unchanged; because T is erased, checked throwables get past the compiler, and the
     * return type lets callers write throw rethrow(th).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
