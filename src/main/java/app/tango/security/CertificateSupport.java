/*
 * Turns a CertificateSource into a BuiltValue. Each certificate is mapped through
 * CertificateConverter into an Iterable, and the mapped sequence is gathered into a collection
 * that is stored in a ValueBuilder under a decoded key string. The source's consumer sees that
 * builder before it is built. For one certificate, getIterable wraps a CertificateEncoder together
 * with CertificateEncodingException.class and chains EncodingStep and then OutputStep onto the
 * result. Key strings come from decodeString, which transforms a slice of encodedChars through
 * helper methods found by reflection and cached in ReflectionCache.methods. decodeName builds
 * those helpers' names from nameBytes.
 */
package app.tango.security;

import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import j$.util.Objects;

import java.lang.reflect.Method;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.util.Map;

public final class CertificateSupport {
    private static byte[] nameBytes = null;
    private static int nameBase;
    // Opaque counters updated alongside the real work.
    private static int decodeCounter;
    private static int decodeStep;
    private static int flowState;
    private static int flowIndex;
    private static char[] encodedChars;
    private static long decodeKey;

    static {
        // initNameTables must run before any decodeName call, because decodeName reads nameBytes;
        // running it first in the static block guarantees that.
        initNameTables();
        decodeCounter = 0;
        decodeStep = 1;
        flowState = 0;
        flowIndex = 1;
        encodedChars = new char[]{};
        // decodeKey is the same for every character and is passed to the second reflective helper
        // in decodeString.
        decodeKey = 1339024860396094575L;
    }

    public static BuiltValue buildResource(CertificateSource source) {
        Certificate[] certificates = source.certificates;
        // handleToken receives CertificateConverter.instance with the certificate array, and its
        // Iterable result is passed on to addErrorHandler; the last int argument of each call
        // varies with the current time.
        Iterable candidates = (Iterable) com.welrorel.protection.functional.addErrorHandler.ErrorHandler(
                new Object[]{(Iterable) com.welrorel.protection.functional.handleToken.BuildConfig(
                        new Object[]{
                                CertificateConverter.instance,
                                certificates
                        },
                        1389428971, -1389428970, (int) System.currentTimeMillis()
                )},
                -208189814, 208189816, (int) System.currentTimeMillis()
        );

        // A fresh ValueBuilder comes from ValueBuilder.dispatch called with no arguments.
        ValueBuilder builder = (ValueBuilder) ValueBuilder.dispatch(
                new Object[0],
                1152804874, -1152804865, (int) System.currentTimeMillis()
        );
        // TextUtils.indexOf returns the start index 0 for an empty needle, so length is 19.
        int length = 19 - TextUtils.indexOf("", "", 0);
        // offset is 0 whenever the scroll bar size is below 256.
        int offset = ViewConfiguration.getScrollBarSize() >> 8;
        // getPackedPositionGroup(0L) is 0, so key is 50907.
        char key = (char) (ExpandableListView.getPackedPositionGroup(0L) + 50907);
        Object[] out = new Object[1];
        decodeString(length, offset, key, out);
        // Interning makes every decoded copy of this key the same String instance.
        String s = ((String) out[0]).intern();
        // An empty collection builder is made first, then filled with the mapped certificates and
        // built into a BuiltCollection that is stored under key s.
        CollectionBuilder template = (CollectionBuilder) CollectionBuilder.dispatch(new Object[0], -1637905566, 1637905569, (int) System.currentTimeMillis());
        CollectionBuilder filled = (CollectionBuilder) CollectionBuilder.dispatch(new Object[]{template, candidates}, 317207321, -317207313, System.identityHashCode(template));
        ValueBuilder updated = (ValueBuilder) ValueBuilder.dispatch(new Object[]{builder, s,
                (BuiltCollection) CollectionBuilder.dispatch(new Object[]{filled}, -405572363, 405572364,
                        System.identityHashCode(filled))}, 699564222, -699564215, System.identityHashCode(builder));
        // The consumer receives the builder wrapped in a BuilderHolder before the final build, so
        // whatever it does with the builder happens before the result is built.
        source.consumer.accept(new BuilderHolder(updated));
        BuiltValue result = (BuiltValue) ValueBuilder.dispatch(new Object[]{updated}, 1500856694, -1500856688, System.identityHashCode(updated));
        int i2 = flowState + 47;
        flowIndex = i2 % 128;
        if (i2 % 2 == 0) {
            int i3 = 96 / 0;
        }
        return result;
    }

    /**
     * Decodes a name string, then passes the builder, that name and s to ValueBuilder.dispatch;
     * which slice of encodedChars is decoded depends on the parity of the counter sum.
     */
    private static void invokeNamed(ValueBuilder builder, String s) {
        int i = flowState + 55;
        flowIndex = i % 128;
        Object result;
        if (i % 2 == 0) {
            // Color.red extracts bits 16 to 23, which are 0 for the value 1, so length here is 0.
            int length = Color.red(1) * 57;
            float maxVolume = AudioTrack.getMaxVolume();
            int offset = 67 >> (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
            float complexToFloat = TypedValue.complexToFloat(0);
            char key = (char) ((complexToFloat > 1.0F ? 1 : complexToFloat == 1.0F ? 0 : -1) + 44847);
            Object[] out = new Object[1];
            decodeString(length, offset, key, out);
            result = ValueBuilder.dispatch(new Object[]{builder, ((String) out[0]).intern(), s}, 1273198482,
                    -1273198481, System.identityHashCode(builder));
        } else {
            // Color.red(0) is 0, so length is 12; offset is 19 when the maximum volume is
            // positive, and key is 44847 because complexToFloat(0) is 0.0.
            int length = 12 - Color.red(0);
            float maxVolume = AudioTrack.getMaxVolume();
            int offset = 20 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
            float complexToFloat = TypedValue.complexToFloat(0);
            char key = (char) ((complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 44847);
            Object[] out = new Object[1];
            decodeString(length, offset, key, out);
            result = ValueBuilder.dispatch(new Object[]{builder, ((String) out[0]).intern(), s}, 1273198482,
                    -1273198481, System.identityHashCode(builder));
        }
        ValueBuilder updated = (ValueBuilder) result;
        flowIndex = (flowState + 67) % 128;
    }

    /**
     * Updates the counters and delegates to invokeNamed; the builder and string are passed through
     * unchanged.
     */
    public static void callNamed(ValueBuilder builder, String s) {
        int i = flowIndex + 21;
        flowState = i % 128;
        int i1 = i % 2;
        invokeNamed(builder, s);
        if (i1 != 0) {
            throw null;
        }
        int i2 = flowState + 1;
        flowIndex = i2 % 128;
        if (i2 % 2 == 0) {
            throw null;
        }
    }

    private static Iterable getIterable(Certificate certificate) {
        // A null certificate fails here with NullPointerException before any wrapper objects are
        // built.
        Objects.requireNonNull(certificate);
        // The encoder for this certificate and the checked exception type it may raise go to the
        // Protection helper together, and the object that helper returns is turned into the flow
        // by calling BuildConfig.
        com.welrorel.protection.functional.lambdahandleToken5 memoized = (com.welrorel.protection.functional.lambdahandleToken5) ((com.welrorel.protection.functional.lambdacreateDefaultErrorHandlerMap6) com.welrorel.protection.functional.lambdaprotection1.Protection(
                new Object[]{
                        new CertificateEncoder(certificate),
                        CertificateEncodingException.class
                },
                552877009,
                -552877006,
                (int) System.currentTimeMillis()
        )).BuildConfig();

        // The steps run in the order they are chained, EncodingStep then OutputStep, and the
        // chained object is returned as the method's Iterable.
        com.welrorel.protection.functional.isSubclassErrorHandlingOn validFlow = ((com.welrorel.protection.functional.isSubclassErrorHandlingOn) com.welrorel.protection.functional.lambdahandleToken5.Protection(new Object[]{memoized}, -2025604832, 2025604834, System.identityHashCode(memoized))).protection(EncodingStep.instance).protection(OutputStep.instance);
        int i = flowState + 55;
        flowIndex = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return validFlow;
    }

    public static Iterable certificateIterable(Certificate certificate) {
        Object result = getCertificateIterable(new Object[]{certificate}, 952690538, -952690538, (int) System.currentTimeMillis());
        return (Iterable) result;
    }

    /**
     * CertificateConverter and certificateIterable both reach getIterable through this method;
     * only args[0] is read, and id, gen and flow have no effect on the result.
     */
    public static Object getCertificateIterable(Object[] args, int id, int gen, int flow) {
        Certificate certificate = (Certificate) args[0];
        flowState = (flowIndex + 5) % 128;
        Iterable result = getIterable(certificate);
        flowIndex = (flowState + 71) % 128;
        return result;
    }

    // Decodes length chars of encodedChars from offset, using helper methods looked up by reflection.
    private static void decodeString(int length, int offset, char key, Object[] out) {
        try {
            DecodeState state = new DecodeState();
            // The first pass stores one transformed long for each output character, and the second
            // pass narrows those longs to chars.
            long[] source = new long[length];
            state.index = 0;
            Throwable failure;
            while (true) {
                int index = state.index;
                if (index < length) {
                    decodeCounter = (decodeStep + 113) % 128;
                    // offset + length must not exceed encodedChars.length; an index error here is
                    // outside the inner try blocks and is rethrown by the outer catch.
                    char currentChar = encodedChars[offset + index];
                    Map map;
                    Long lower;
                    try {
                        Object[] args = {(int) currentChar};
                        map = ReflectionCache.methods;
                        // A method is resolved by reflection only on a cache miss and then stored
                        // under this int key, so later characters and later calls reuse it.
                        Object method = map.get(-392448378);
                        if (method == null) {
                            char classKey = (char) View.MeasureSpec.getMode(0);
                            float minVolume = AudioTrack.getMinVolume();
                            Class helper = (Class) ReflectionCache.loadClass(classKey,
                                    (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 393,
                                    (ViewConfiguration.getFadingEdgeLength() >> 16) + 30);
                            byte start = (byte) 0;
                            byte base = (byte) start;
                            Object[] name = new Object[1];
                            decodeName(start, base, (byte) base, name);
                            method = helper.getMethod((String) name[0], int.class);
                            map.put(-392448378, method);
                        }
                        // The first helper maps the character code to a Long; calling longValue
                        // makes a null result fail inside this try block.
                        lower = (Long) ((Method) method).invoke(null, args);
                        lower.longValue();
                    } catch (Throwable e) {
                        failure = e;
                        break;
                    }
                    long position = state.index;
                    long keyValue = CertificateSupport.decodeKey;
                    long mixed;
                    try {
                        // The second helper combines the first helper's Long with the character
                        // position, decodeKey and key, in that argument order.
                        Object[] args = new Object[4];
                        args[3] = (int) key;
                        args[2] = keyValue;
                        args[1] = position;
                        args[0] = lower;
                        Object method = map.get(902625936);
                        if (method == null) {
                            Class helper = (Class) ReflectionCache.loadClass((char) (ViewConfiguration.getMinimumFlingVelocity()
                                    >> 16), 1004 - TextUtils.lastIndexOf("", '0', 0),
                                    TextUtils.getOffsetBefore("", 0) + 34);
                            byte start = (byte) 0;
                            byte base = (byte) (start + 1);
                            Object[] name = new Object[1];
                            decodeName(start, base, (byte) (base - 1), name);
                            String methodName = (String) name[0];
                            Class[] parameterTypes = new Class[4];
                            Class<Long> longType = long.class;
                            parameterTypes[0] = longType;
                            parameterTypes[1] = longType;
                            parameterTypes[2] = longType;
                            parameterTypes[3] = int.class;
                            method = helper.getMethod(methodName, parameterTypes);
                            map.put(902625936, method);
                        }
                        mixed = (Long) ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        failure = e;
                        break;
                    }
                    source[index] = mixed;
                    try {
                        // state.index is not changed anywhere else in this loop, so the loop only
                        // advances if this helper, which receives the state object twice, updates
                        // the index.
                        Object[] args = {state, state};
                        Object method = map.get(-230890394);
                        if (method == null) {
                            method = ((Class) ReflectionCache.loadClass((char) (AndroidCharacter.getMirror('0') - 48),
                                    Color.red(0) + 203, View.combineMeasuredStates(0, 0) + 31))
                                    .getMethod("", Object.class, Object.class);
                            map.put(-230890394, method);
                        }
                        ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        failure = e;
                        break;
                    }
                    decodeCounter = (decodeStep + 51) % 128;
                    continue;
                }
                // The second pass restarts the shared index at 0 and uses the same cached helper
                // to step through the array.
                char[] arr = new char[length];
                state.index = 0;
                while (true) {
                    int pos = state.index;
                    if (pos >= length) {
                        out[0] = new String(arr);
                        return;
                    }
                    decodeStep = (decodeCounter + 75) % 128;
                    // Casting to char keeps the low 16 bits of the transformed long.
                    arr[pos] = (char) (int) source[pos];
                    try {
                        Object[] args = {state, state};
                        Map map = ReflectionCache.methods;
                        Object method = map.get(-230890394);
                        if (method == null) {
                            char classKey = (char) (-1 - TextUtils.lastIndexOf("", '0'));
                            int classOffset = 203 - TextUtils.indexOf("", "");
                            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                            method = ((Class) ReflectionCache.loadClass(classKey, classOffset,
                                    32 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1)))
                                    .getMethod("", Object.class, Object.class);
                            map.put(-230890394, method);
                        }
                        ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        failure = e;
                        break;
                    }
                }
                break;
            }
            // Method.invoke wraps a helper's own exception in InvocationTargetException, so the
            // cause is thrown when there is one and callers see the original exception.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            // rethrow throws any Throwable, checked or not, without this method declaring it.
            throw rethrow(thrown);
        }
    }

    // Rebuilds a method name from nameBytes.
    private static void decodeName(short start, short base, int count, Object[] out) {
        int index = start * 3 + 4;
        int length = count * 3;
        byte[] data = nameBytes;
        int value = 104 - base * 2;
        byte[] buffer = new byte[length + 1];
        int pos;
        if (data == null) {
            pos = 0;
            value += length;
            index++;
        } else {
            pos = 0;
        }
        while (true) {
            // The current sum is written before the end check, so when count is 0 the buffer holds
            // only the starting value and no table entry is read.
            buffer[pos] = (byte) value;
            if (pos == length) {
                // This String constructor sets each char's high byte from the second argument, so
                // with 0 every char equals its byte value taken as unsigned.
                out[0] = new String(buffer, 0);
                return;
            }
            byte delta = data[index];
            pos++;
            value += delta;
            index++;
        }
    }

    /**
     * Public as well as being called from the static initializer; it replaces nameBytes, which
     * decodeName reads on every call.
     */
    public static void initNameTables() {
        nameBytes = new byte[]{};
        nameBase = 104;
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
