/*
 * Gathers one snapshot of the device and of the running app and returns it as a CollectedInfo made
 * of a DeviceInfo and an AppInfo. The snapshot holds display size, a fixed map of build
 * properties, package and application metadata, hashes of files and permissions, identifiers and
 * the results of several reflective checks. createDeviceInfoCollector wires each check and value
 * source into a Supplier, and apply hands the request to collect, which calls those suppliers in a
 * fixed order. Each step runs inside a traced section that is ended on both the success and the
 * failure path. Many static helpers are reached through dispatch, which picks a case from the sum
 * of its first two integer keys. Keys, permission names and reflective method names come from four
 * run-time decoders that read static tables filled in the static initializer.
 */
package com.welrorel.protection.android;

import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.Build;
import android.os.Debug;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import androidx.fragment.app.D0_2;

import app.tango.internal.Charsets;
import app.tango.internal.Defaults;
import app.tango.internal.DigestEncoder;
import app.tango.internal.Hashes;
import app.tango.internal.HiddenClasses;
import app.tango.internal.LongKeyState;
import app.tango.internal.MapBuilder;
import app.tango.internal.PairCipherState;
import app.tango.internal.SetHasher;
import app.tango.internal.SupplementalData;
import app.tango.internal.TextEncoder;
import app.tango.internal.Tracer;

import com.welrorel.protection.functional.Checked;
import com.welrorel.protection.functional.Function1;
import com.welrorel.protection.functional.Function2;
import com.welrorel.protection.functional.Iterables;
import com.welrorel.protection.functional.Maybe;
import com.welrorel.protection.functional.Supplier;
import com.welrorel.protection.functional.Try;
import com.welrorel.protection.model.AppInfo;
import com.welrorel.protection.model.CollectedInfo;
import com.welrorel.protection.model.CollectionRequest;
import com.welrorel.protection.model.DataEntry;
import com.welrorel.protection.model.DeviceInfo;
import com.welrorel.protection.model.Metric;
import com.welrorel.protection.model.SignatureDigest;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.SocketException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

/**
 * Only createDeviceInfoCollector can build an instance, because the constructor is private. As a
 * Function1, apply casts its argument to CollectionRequest and returns the CollectedInfo from
 * collect, so passing any other type fails with a ClassCastException.
 */
final class DeviceInfoCollector implements Function1 {
    /**
     * Byte table and offset read by decodeKeyedString. Several check methods also index nameBytes
     * directly to compute that decoder's arguments. initNameBytes fills both during static
     * initialization.
     */
    private static byte[] nameBytes = null;
    private static int nameBytesOffset;
    /**
     * Byte table read by decodeRangeString. The reflective lookups in decodePairString and
     * decodeLookupKey read methodNameBytes[1] to compute their decoder arguments, so this table
     * must be set before the first lookup misses the cache.
     */
    private static byte[] methodNameBytes;
    private static int methodNameSeed = 0;
    /**
     * decodePairString reads pairTable as a grid whose row width comes from pairTableKey. Before
     * use, each character is mapped through a reflective call into a fresh array, so this static
     * array itself is never rewritten.
     */
    private static char[] pairTable;
    private static char pairTableKey;
    /**
     * decodeLookupKey reads longKey in two ways. It XORs longKey with a constant to seed
     * LongKeyState.prepare, and it passes the unmodified value to the per-character reflective
     * call.
     */
    private static long longKey;
    /**
     * Counters that the string decoders update. Each update takes a non-negative sum modulo 128,
     * so both values stay within 0 to 127.
     */
    private static int decodeCounter;
    private static int decodeCounterPeer;
    /**
     * Shared static counters that most wrappers and cases update before and after their work.
     * Every update is a non-negative sum taken modulo 128, so the values stay within 0 to 127. The
     * code reads their parity to choose between two branches.
     */
    private static int flowCounter;
    private static int flowCounterPeer;
    /**
     * Built once in the static initializer from sixteen Build fields, each stored as a String
     * under a decoded key. collect copies this map before adding the serial, so this shared map is
     * never changed after class initialization.
     */
    private static final Map<String, String> buildProperties;
    private final Context context;
    private final Resources resources;
    private final PackageManager packageManager;
    /**
     * Seven check suppliers, each yielding a Try of Boolean. collect reads every one once per
     * call. A failure in any of them sets AppInfo's flagged value, and a failed check reports
     * false in its own field.
     */
    private final Supplier<Try<Boolean, Exception>> contextValueCheck;
    private final Supplier<Try<Boolean, Exception>> contextModeCheck;
    private final Supplier<Try<Boolean, Exception>> processProbeCheck;
    private final Supplier<Try<Boolean, Exception>> contextFlagCheck;
    private final Supplier<Try<Boolean, Exception>> probeObjectCheck;
    private final Supplier<Try<Boolean, Exception>> contextStateCheck;
    private final Supplier<Try<Boolean, Exception>> contextSettingCheck;
    /**
     * Value sources that collect reads once per call. Their results go into DeviceInfo and AppInfo
     * without further changes.
     */
    private final Supplier<String> secureSettingSupplier;
    private final Supplier<String> accountInfoSupplier;
    private final Supplier<String> identifierSupplier;
    private final Supplier<String> serialSupplier;
    /**
     * Supplies the loaded-class count. The readLoadedClassCount path returns -1 when
     * Debug.getLoadedClassCount throws a RuntimeException.
     */
    private final Supplier<Integer> loadedClassCountSupplier;
    private final Supplier<DataEntry[]> entriesSupplier;
    /**
     * The same tracer is used for every section that collect opens, and it is also handed to each
     * check and supplier when they are built.
     */
    private final Tracer tracer;

    static {
        // The initialization order matters. The decoders read methodNameBytes, nameBytes,
        // pairTable, pairTableKey and longKey, so the three init calls must run before the first
        // decodeLookupKey or decodePairString call below.
        nameBytesOffset = 0;
        methodNameBytes = null;
        initMethodNameBytes();
        decodeCounter = 0;
        decodeCounterPeer = 1;
        initNameBytes();
        flowCounter = 0;
        flowCounterPeer = 1;
        initCipherKeys();
        // Each build property is stored under a decoded key.
        int i = ViewConfiguration.getFadingEdgeLength() >> 16;
        Object[] bootloaderKey = new Object[1];
        decodeLookupKey("", i, bootloaderKey);
        // Every entry is made the same way: the decoded key is interned and paired with the raw
        // Build value by MapBuilder.dispatch, called with the same key pair each time. Only the
        // final call, which assembles the map, uses a different key pair.
        Map.Entry bootloader = (Map.Entry) MapBuilder.dispatch(new Object[]{((String) bootloaderKey[0]).intern(), Build.BOOTLOADER},
                1957799180, -1957799179, (int) System.currentTimeMillis());
        int i1 = -1 - TextUtils.lastIndexOf("", '0', 0, 0);
        Object[] boardKey = new Object[1];
        decodeLookupKey("", i1, boardKey);
        Map.Entry board = (Map.Entry) MapBuilder.dispatch(new Object[]{((String) boardKey[0]).intern(), Build.BOARD},
                1957799180, -1957799179, (int) System.currentTimeMillis());
        // decodePairString takes an extra shift byte that decodeLookupKey does not. The decoder
        // subtracts that byte from characters that bypass the grid lookup, so this byte and the
        // length must be changed together with the encoded data.
        byte b = (byte) (View.getDefaultSize(0, 0) + 45);
        int i2 = 4 - TextUtils.indexOf("", '0', 0);
        Object[] brandKey = new Object[1];
        decodePairString(b, "", i2, brandKey);
        Map.Entry brand = (Map.Entry) MapBuilder.dispatch(new Object[]{((String) brandKey[0]).intern(), Build.BRAND},
                1957799180, -1957799179, (int) System.currentTimeMillis());
        int indexOf = TextUtils.indexOf("", "", 0, 0);
        Object[] deviceKey = new Object[1];
        decodeLookupKey("", indexOf, deviceKey);
        Map.Entry device = (Map.Entry) MapBuilder.dispatch(new Object[]{((String) deviceKey[0]).intern(), Build.DEVICE},
                1957799180, -1957799179, (int) System.currentTimeMillis());
        byte b1 = (byte) (105 - (ViewConfiguration.getDoubleTapTimeout() >> 16));
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        int i3 = 7 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
        Object[] displayKey = new Object[1];
        decodePairString(b1, "", i3, displayKey);
        Map.Entry display = (Map.Entry) MapBuilder.dispatch(new Object[]{((String) displayKey[0]).intern(), Build.DISPLAY},
                1957799180, -1957799179, (int) System.currentTimeMillis());
        int i4 = AndroidCharacter.getMirror('0') - 48;
        Object[] fingerprintKey = new Object[1];
        decodeLookupKey("", i4, fingerprintKey);
        Map.Entry fingerprint = (Map.Entry) MapBuilder.dispatch(new Object[]{((String) fingerprintKey[0]).intern(), Build.FINGERPRINT},
                1957799180, -1957799179, (int) System.currentTimeMillis());
        int indexOf1 = TextUtils.indexOf("", "");
        Object[] hardwareKey = new Object[1];
        decodeLookupKey("", indexOf1, hardwareKey);
        Map.Entry hardware = (Map.Entry) MapBuilder.dispatch(new Object[]{((String) hardwareKey[0]).intern(), Build.HARDWARE},
                1957799180, -1957799179, (int) System.currentTimeMillis());
        int i5 = ViewConfiguration.getJumpTapTimeout() >> 16;
        Object[] hostKey = new Object[1];
        decodeLookupKey("", i5, hostKey);
        Map.Entry host = (Map.Entry) MapBuilder.dispatch(new Object[]{((String) hostKey[0]).intern(), Build.HOST},
                1957799180, -1957799179, (int) System.currentTimeMillis());
        int i6 = ViewConfiguration.getKeyRepeatTimeout() >> 16;
        Object[] idKey = new Object[1];
        decodeLookupKey("", i6, idKey);
        Map.Entry id = (Map.Entry) MapBuilder.dispatch(new Object[]{((String) idKey[0]).intern(), Build.ID},
                1957799180, -1957799179, (int) System.currentTimeMillis());
        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        byte b2 = (byte) ((convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 52);
        int i7 = View.MeasureSpec.getSize(0) + 12;
        Object[] manufacturerKey = new Object[1];
        decodePairString(b2, "", i7, manufacturerKey);
        Map.Entry manufacturer = (Map.Entry) MapBuilder.dispatch(new Object[]{((String) manufacturerKey[0]).intern(),
                Build.MANUFACTURER}, 1957799180, -1957799179, (int) System.currentTimeMillis());
        byte b3 = (byte) ((KeyEvent.getMaxKeyCode() >> 16) + 71);
        int i8 = android.os.Process.getGidForName("") + 6;
        Object[] modelKey = new Object[1];
        decodePairString(b3, "", i8, modelKey);
        Map.Entry model = (Map.Entry) MapBuilder.dispatch(new Object[]{((String) modelKey[0]).intern(), Build.MODEL},
                1957799180, -1957799179, (int) System.currentTimeMillis());
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        int i9 = (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) - 1;
        Object[] productKey = new Object[1];
        decodeLookupKey("", i9, productKey);
        Map.Entry product = (Map.Entry) MapBuilder.dispatch(new Object[]{((String) productKey[0]).intern(), Build.PRODUCT},
                1957799180, -1957799179, (int) System.currentTimeMillis());
        int i10 = ViewConfiguration.getPressedStateDuration() >> 16;
        Object[] tagsKey = new Object[1];
        decodeLookupKey("", i10, tagsKey);
        Map.Entry tags = (Map.Entry) MapBuilder.dispatch(new Object[]{((String) tagsKey[0]).intern(), Build.TAGS},
                1957799180, -1957799179, (int) System.currentTimeMillis());
        int i11 = android.os.Process.getThreadPriority(0) + 20 >> 6;
        Object[] timeKey = new Object[1];
        decodeLookupKey("", i11, timeKey);
        // Build.TIME is a long, so it is converted to its decimal string. This keeps every value
        // in the map a String, matching the Map<String, String> type of buildProperties.
        Map.Entry time = (Map.Entry) MapBuilder.dispatch(new Object[]{((String) timeKey[0]).intern(),
                Long.toString(Build.TIME)}, 1957799180, -1957799179, (int) System.currentTimeMillis());
        byte b4 = (byte) (82 - (ViewConfiguration.getWindowTouchSlop() >> 8));
        int i12 = Drawable.resolveOpacity(0, 0) + 4;
        Object[] typeKey = new Object[1];
        decodePairString(b4, "", i12, typeKey);
        Map.Entry type = (Map.Entry) MapBuilder.dispatch(new Object[]{((String) typeKey[0]).intern(), Build.TYPE},
                1957799180, -1957799179, (int) System.currentTimeMillis());
        int i13 = -1 - TextUtils.indexOf("", '0', 0);
        Object[] userKey = new Object[1];
        decodeLookupKey("", i13, userKey);
        // Assembles all sixteen entries, the last of which (USER) is built inline, into the single
        // map stored in buildProperties. The entries are passed in the order bootloader, board,
        // brand, device, display, fingerprint, hardware, host, id, manufacturer, model, product,
        // tags, time, type, user.
        buildProperties = (Map) MapBuilder.dispatch(new Object[]{new Map.Entry[]{bootloader, board, brand, device, display,
                fingerprint, hardware, host, id, manufacturer, model, product, tags, time, type,
                (Map.Entry) MapBuilder.dispatch(new Object[]{((String) userKey[0]).intern(), Build.USER}, 1957799180,
                -1957799179, (int) System.currentTimeMillis())}}, -824498365, 824498365,
                (int) System.currentTimeMillis());
        // The last step of class initialization moves flowCounterPeer to (flowCounter + 81) % 128.
        // With flowCounter still 0 from its reset above, it becomes 81 before any other method
        // runs.
        flowCounterPeer = (flowCounter + 81) % 128;
    }

    /**
     * Stores each dependency as given, with no checks. A null argument only fails later, when
     * collect reads that field.
     */
    private DeviceInfoCollector(Context context, Resources resources, PackageManager packageManager,
            Supplier<Try<Boolean, Exception>> contextValueCheck,
            Supplier<Try<Boolean, Exception>> contextModeCheck,
            Supplier<Try<Boolean, Exception>> processProbeCheck,
            Supplier<Try<Boolean, Exception>> contextFlagCheck,
            Supplier<Try<Boolean, Exception>> probeObjectCheck,
            Supplier<Try<Boolean, Exception>> contextStateCheck,
            Supplier<Try<Boolean, Exception>> contextSettingCheck,
            Supplier<String> secureSettingSupplier,
            Supplier<String> accountInfoSupplier,
            Supplier<String> identifierSupplier,
            Supplier<String> serialSupplier,
            Supplier<Integer> loadedClassCountSupplier,
            Supplier<DataEntry[]> entriesSupplier,
            Tracer tracer) {
        // Each argument lands in the field of the same name. The seven checks share one type and
        // the four string sources share another, so the order here must match the order in
        // createDeviceInfoCollector.
        this.context = context;
        this.resources = resources;
        this.packageManager = packageManager;
        this.contextValueCheck = contextValueCheck;
        this.contextModeCheck = contextModeCheck;
        this.processProbeCheck = processProbeCheck;
        this.contextFlagCheck = contextFlagCheck;
        this.probeObjectCheck = probeObjectCheck;
        this.contextStateCheck = contextStateCheck;
        this.contextSettingCheck = contextSettingCheck;
        this.secureSettingSupplier = secureSettingSupplier;
        this.accountInfoSupplier = accountInfoSupplier;
        this.identifierSupplier = identifierSupplier;
        this.serialSupplier = serialSupplier;
        this.loadedClassCountSupplier = loadedClassCountSupplier;
        this.entriesSupplier = entriesSupplier;
        this.tracer = tracer;
    }

    /**
     * Routes through dispatch with -1716528343 + 1716528348 = 5, which reaches versionNameCase.
     * The result is the package's versionName wrapped with Maybe.ofNullable.
     */
    public static Maybe wrapPackageInfo(PackageInfo info) {
        flowCounter = (flowCounterPeer + 95) % 128;
        Maybe versionName = (Maybe) dispatch(new Object[]{info}, -1716528343, 1716528348,
                (int) System.currentTimeMillis());
        flowCounterPeer = (flowCounter + 1) % 128;
        return versionName;
    }

    /**
     * Delegates to buildSourceDirChain, which yields the text form of a hash derived from the
     * application's sourceDir, or an empty Maybe when a step has no value.
     */
    public static Maybe wrapApplicationInfo(ApplicationInfo info) {
        flowCounterPeer = (flowCounter + 113) % 128;
        Maybe hash = buildSourceDirChain(info);
        int i = flowCounterPeer + 89;
        flowCounter = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return hash;
    }

    /**
     * Runs checkProbeObject against the given probe instance. Any exception from the reflective
     * call reaches the caller unchecked through sneakyThrow, even though this method declares
     * none.
     */
    public static Boolean isProbeObjectDetected(Tracer tracer, Object probe) {
        try {
            int i = flowCounterPeer + 11;
            flowCounter = i % 128;
            int i1 = i % 2;
            Boolean detected = checkProbeObject(tracer, probe);
            if (i1 != 0) {
                int i2 = 97 / 0;
            }
            return detected;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns the PackageInfo from fetchPackageInfo. A PackageManager.NameNotFoundException for an
     * unknown package propagates unchanged through sneakyThrow.
     */
    public static PackageInfo getPackageInfoFor(DeviceInfoCollector collector, String packageName) {
        try {
            int i = flowCounterPeer + 17;
            flowCounter = i % 128;
            if (i % 2 != 0) {
                collector.fetchPackageInfo(packageName);
                throw null;
            }
            return collector.fetchPackageInfo(packageName);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Looks up ApplicationInfo with flags 0 through the collector's PackageManager. A missing
     * package surfaces as NameNotFoundException, rethrown by sneakyThrow without being declared.
     */
    public static ApplicationInfo getApplicationInfoFor(DeviceInfoCollector collector, String packageName) {
        try {
            int i = flowCounterPeer + 89;
            flowCounter = i % 128;
            int i1 = i % 2;
            ApplicationInfo info = collector.loadApplicationInfo(packageName);
            if (i1 != 0) {
                int i2 = 94 / 0;
            }
            flowCounterPeer = (flowCounter + 37) % 128;
            return info;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Routes to the handler selected by the key arguments.
    public static Object dispatch(Object[] args, int i, int i1, int i2) {
        // Any exception from a case, checked or not, is rethrown by sneakyThrow, so callers of
        // dispatch see the original exception type rather than a wrapper.
        try {
            int i3 = ~i1;
            int i4 = ~i2;
            int i5 = ~i;
            int i6 = ~(i | i1);
            Object o;
            // Checked bit by bit over all eight input combinations, this expression always equals
            // i + i1 in 32-bit arithmetic, and i2 never changes the result. For example,
            // versionCode passes -47728092 and 47728100, whose sum of 8 selects versionCodeCase.
            // Any sum outside 1 to 10 falls to contextModeCase, as with detectContextMode's
            // -986988414 + 986988414 = 0. The time-based fourth argument that callers pass
            // therefore does not affect the case chosen.
            switch (i6 * 370 + ((~(i2 | i3) | ~(i5 | i4) | i6) * -370
                    + ((~(i3 | i4) | ~(i5 | i2)) * -370 + (i1 * 371 + i * 371)))) {
                case 1:
                    o = lastUpdateTimeCase(args);
                    break;
                case 2:
                    {
                        // Case 2 receives a tracer and a context and calls checkContextValue
                        // directly. isContextValueDetected reaches it with -1624295452 +
                        // 1624295454 = 2.
                        Tracer tracer = (Tracer) args[0];
                        Context context = (Context) args[1];
                        flowCounter = (flowCounterPeer + 9) % 128;
                        o = checkContextValue(tracer, context);
                        flowCounterPeer = (flowCounter + 65) % 128;
                        break;
                    }
                case 3:
                    o = signaturesCase(args);
                    break;
                case 4:
                    o = entriesCase(args);
                    break;
                case 5:
                    o = versionNameCase(args);
                    break;
                case 6:
                    o = lastUpdateTimeRelayCase(args);
                    break;
                case 7:
                    o = publicSourceDirCase(args);
                    break;
                case 8:
                    o = versionCodeCase(args);
                    break;
                case 9:
                    {
                        // Case 9 forwards the same tracer and supplier to dispatch with 224253587
                        // + -224253583 = 4, which is entriesCase. As a result, tracedEntries (sum
                        // 9) and tracedEntriesDirect (sum 4) end in the same code.
                        Tracer tracer = (Tracer) args[0];
                        Supplier supplier = (Supplier) args[1];
                        flowCounterPeer = (flowCounter + 113) % 128;
                        o = (DataEntry[]) dispatch(new Object[]{tracer, supplier}, 224253587,
                                -224253583, (int) System.currentTimeMillis());
                        flowCounter = (flowCounterPeer + 39) % 128;
                        break;
                    }
                case 10:
                    o = bytesCase(args);
                    break;
                default:
                    o = contextModeCase(args);
                    break;
            }
            return o;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Case 1 boxes the package's lastUpdateTime into a Long. readLastUpdateTime reaches it
     * directly, and lastUpdateTime reaches it through lastUpdateTimeRelayCase.
     */
    private static Object lastUpdateTimeCase(Object[] args) {
        PackageInfo info = (PackageInfo) args[0];
        int i = flowCounterPeer + 115;
        flowCounter = i % 128;
        if (i % 2 != 0) {
            long lastUpdateTime = info.lastUpdateTime;
            throw null;
        }
        Long l = info.lastUpdateTime;
        flowCounter = (flowCounterPeer + 7) % 128;
        return l;
    }

    // Decodes a string hidden with a pair-substitution table.
    private static void decodePairString(byte b, String s, int i, Object[] out) {
        try {
            Object o;
            // A null s leaves source null. For any length above zero, the first read of source
            // then throws NullPointerException. A length of 0 skips every read.
            if (s != null) {
                decodeCounter = (decodeCounterPeer + 79) % 128;
                o = s.toCharArray();
            } else {
                o = s;
            }
            char[] source = (char[]) o;
            PairCipherState state = new PairCipherState();
            char[] table = pairTable;
            Throwable e;
            l1: {
                // Each table character is replaced by the char that a cached single-int reflective
                // method returns for it (cache key -462860383), and the results go into a new
                // array. The method name is decoded by decodeRangeString on the first miss only,
                // after which the Method comes from HiddenClasses.cache.
                if (table != null) {
                    int length = table.length;
                    char[] mapped = new char[length];
                    for (int i1 = 0; i1 < length; i1++) {
                        char c = table[i1];
                        char mappedChar;
                        try {
                            Object[] args = {(int) c};
                            Map cache = HiddenClasses.cache;
                            Object method = cache.get(-462860383);
                            if (method == null) {
                                Class owner = (Class) HiddenClasses.load((char) View.resolveSize(0, 0),
                                        (ViewConfiguration.getJumpTapTimeout() >> 16) + 2060,
                                        View.MeasureSpec.makeMeasureSpec(0, 0) + 45);
                                byte b1 = methodNameBytes[1];
                                byte b2 = (byte) (b1 - 1);
                                Object[] name = new Object[1];
                                decodeRangeString(b2, (byte) (b2 | 7), (byte) (b1 - 1), name);
                                method = owner.getMethod((String) name[0], int.class);
                                cache.put(-462860383, method);
                            }
                            mappedChar = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable e1) {
                            e = e1;
                            break l1;
                        }
                        mapped[i1] = mappedChar;
                    }
                    table = mapped;
                }
                // The key character goes through the same cached mapping as the table. Its mapped
                // value keyValue is the grid's row width, so every cell index below has the form
                // row * keyValue + column.
                char key = pairTableKey;
                char keyValue;
                try {
                    Object[] args = {(int) key};
                    Map cache = HiddenClasses.cache;
                    Object method = cache.get(-462860383);
                    if (method == null) {
                        char c = (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
                        int i1 = View.resolveSizeAndState(0, 0, 0) + 2060;
                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        Class owner = (Class) HiddenClasses.load(c, i1,
                                46 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1));
                        byte b1 = methodNameBytes[1];
                        byte b2 = (byte) (b1 - 1);
                        Object[] name = new Object[1];
                        decodeRangeString(b2, (byte) (b2 | 7), (byte) (b1 - 1), name);
                        method = owner.getMethod((String) name[0], int.class);
                        cache.put(-462860383, method);
                    }
                    keyValue = (Character) ((Method) method).invoke(null, args);
                } catch (Throwable e1) {
                    e = e1;
                    break l1;
                }
                // The output has exactly i characters. When i is odd, the last character is
                // handled alone by subtracting b, and pairs cover only the first i - 1 characters.
                // For i = 7, decoded[6] = source[6] - b, and the pairs are (0,1), (2,3) and (4,5).
                char[] decoded = new char[i];
                int i1;
                if (i % 2 != 0) {
                    i1 = i - 1;
                    decoded[i1] = (char) (source[i1] - b);
                } else {
                    i1 = i;
                }
                // The loop runs only when at least one full pair exists, so lengths 0 and 1 skip
                // the grid entirely.
                if (i1 > 1) {
                    int i2 = decodeCounterPeer + 9;
                    decodeCounter = i2 % 128;
                    int i3 = i2 % 2;
                    state.index = 0;
                    while (true) {
                        int i4 = state.index;
                        if (i4 >= i1) {
                            break;
                        }
                        decodeCounter = (decodeCounterPeer + 67) % 128;
                        char c = source[i4];
                        state.first = c;
                        char c1 = source[i4 + 1];
                        state.second = c1;
                        // Two equal characters in a pair bypass the grid. Both are simply shifted
                        // down by b, because a pair in one cell has no distinct second position to
                        // look up.
                        if (c == c1) {
                            decoded[i4] = (char) (c - b);
                            i4++;
                            decoded[i4] = (char) (c1 - b);
                        } else {
                            Map cache;
                            int intValue;
                            try {
                                // The 13-argument reflective call receives the shared state and
                                // keyValue in several positions. The fields it fills on state
                                // (rows and columns of both characters) are read by every branch
                                // below. Its returned int is compared with state.secondColumn to
                                // pick the branch.
                                Object[] args = new Object[13];
                                args[12] = state;
                                args[11] = (int) keyValue;
                                args[10] = state;
                                args[9] = state;
                                args[8] = (int) keyValue;
                                args[7] = state;
                                args[6] = state;
                                args[5] = (int) keyValue;
                                args[4] = state;
                                args[3] = state;
                                args[2] = (int) keyValue;
                                args[1] = state;
                                args[0] = state;
                                cache = HiddenClasses.cache;
                                Object method = cache.get(-629332271);
                                if (method == null) {
                                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                                    Class owner = (Class) HiddenClasses.load((char) ((elapsedCpuTime < 0L ? -1
                                            : elapsedCpuTime == 0L ? 0 : 1) - 1),
                                            ViewConfiguration.getWindowTouchSlop() >> 8,
                                            (ViewConfiguration.getLongPressTimeout() >> 16) + 39);
                                    Class[] types = new Class[13];
                                    types[0] = Object.class;
                                    types[1] = Object.class;
                                    Class<Integer> intType = int.class;
                                    types[2] = intType;
                                    types[3] = Object.class;
                                    types[4] = Object.class;
                                    types[5] = intType;
                                    types[6] = Object.class;
                                    types[7] = Object.class;
                                    types[8] = intType;
                                    types[9] = Object.class;
                                    types[10] = Object.class;
                                    types[11] = intType;
                                    types[12] = Object.class;
                                    method = owner.getMethod("", types);
                                    cache.put(-629332271, method);
                                }
                                intValue = (Integer) ((Method) method).invoke(null, args);
                            } catch (Throwable e1) {
                                e = e1;
                                break l1;
                            }
                            int secondColumn = state.secondColumn;
                            // When the returned value equals the second character's column, a
                            // second reflective call (cache key -599719500) supplies the table
                            // index for the first output character. The second output character
                            // comes from table[secondRow * keyValue + secondColumn].
                            if (intValue == secondColumn) {
                                decodeCounter = (decodeCounterPeer + 33) % 128;
                                int intValue1;
                                try {
                                    Object[] args = new Object[11];
                                    args[10] = state;
                                    args[9] = (int) keyValue;
                                    args[8] = state;
                                    args[7] = (int) keyValue;
                                    args[6] = (int) keyValue;
                                    args[5] = state;
                                    args[4] = state;
                                    args[3] = (int) keyValue;
                                    args[2] = (int) keyValue;
                                    args[1] = state;
                                    args[0] = state;
                                    Object method = cache.get(-599719500);
                                    if (method == null) {
                                        Class owner = (Class) HiddenClasses.load((char) TextUtils.getTrimmedLength(""),
                                                1622 - TextUtils.indexOf("", '0'),
                                                (ViewConfiguration.getDoubleTapTimeout() >> 16) + 32);
                                        byte b1 = methodNameBytes[1];
                                        byte b2 = (byte) (b1 - 1);
                                        Object[] name = new Object[1];
                                        decodeRangeString(b2, (byte) (b2 | 6), (byte) (b1 - 1), name);
                                        String s1 = (String) name[0];
                                        Class[] types = new Class[11];
                                        types[0] = Object.class;
                                        types[1] = Object.class;
                                        Class<Integer> intType = int.class;
                                        types[2] = intType;
                                        types[3] = intType;
                                        types[4] = Object.class;
                                        types[5] = Object.class;
                                        types[6] = intType;
                                        types[7] = intType;
                                        types[8] = Object.class;
                                        types[9] = intType;
                                        types[10] = Object.class;
                                        method = owner.getMethod(s1, types);
                                        cache.put(-599719500, method);
                                    }
                                    intValue1 = (Integer) ((Method) method).invoke(null, args);
                                } catch (Throwable e1) {
                                    e = e1;
                                    break l1;
                                }
                                int i5 = state.secondRow * keyValue + state.secondColumn;
                                int i6 = state.index;
                                decoded[i6] = table[intValue1];
                                decoded[i6 + 1] = table[i5];
                            } else {
                                int firstRow = state.firstRow;
                                int secondRow = state.secondRow;
                                // When both characters share a row, each column is replaced by a
                                // D0_2.o result built from that column and keyValue, and the new
                                // columns are written back into state before the two cells are
                                // read from that row.
                                if (firstRow == secondRow) {
                                    decodeCounter = (decodeCounterPeer + 27) % 128;
                                    int i5 = state.firstColumn = D0_2.o(state.firstColumn, keyValue, 1,
                                            keyValue);
                                    int i6 = state.secondColumn = D0_2.o(secondColumn, keyValue, 1,
                                            keyValue);
                                    int i7 = state.index;
                                    decoded[i7] = table[firstRow * keyValue + i5];
                                    decoded[i7 + 1] = table[secondRow * keyValue + i6];
                                } else {
                                    // Otherwise the two columns are swapped across the rows. With
                                    // keyValue 5, firstRow 1, firstColumn 2, secondRow 3 and
                                    // secondColumn 4, the outputs are table[1*5+4] = table[9] and
                                    // table[3*5+2] = table[17].
                                    int i5 = secondRow * keyValue + state.firstColumn;
                                    int i6 = state.index;
                                    decoded[i6] = table[firstRow * keyValue + secondColumn];
                                    decoded[i6 + 1] = table[i5];
                                }
                            }
                        }
                        // Each pass consumes two source characters, so state.index steps through
                        // 0, 2, 4 and so on until it reaches i1.
                        state.index += 2;
                    }
                }
                // The XOR runs over all i characters after the grid step. It covers the odd tail
                // character too, so every output character is masked the same way.
                for (int i2 = 0; i2 < i; i2++) {
                    decoded[i2] ^= 0x359a;
                }
                out[0] = new String(decoded);
                return;
            }
            // Reflective failures arrive wrapped, so the wrapped cause is thrown when present. The
            // caller therefore sees the exception that the invoked method raised, not
            // InvocationTargetException.
            Throwable cause = e.getCause();
            if (cause != null) {
                throw cause;
            }
            throw e;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // A probe result other than the sentinel it was given counts as detected.
    private static Boolean checkContextValue(Tracer tracer, Context context) throws Exception {
        try {
            flowCounter = (flowCounterPeer + 83) % 128;
            // The section obtained here is passed to Tracer.Section.dispatch exactly once, either
            // after the result is boxed or on the failure path below.
            Tracer.Section section = (Tracer.Section) Tracer.dispatch(new Object[]{tracer,
                    Metric.CONTEXT_VALUE}, 334025213, -334025209,
                    System.identityHashCode(tracer));
            Throwable e;
            l1: {
                boolean detected;
                try {
                    Object[] args = new Object[2];
                    args[1] = 957534961;
                    args[0] = context;
                    Map cache = HiddenClasses.cache;
                    Object method = cache.get(348118548);
                    if (method == null) {
                        char c = (char) TextUtils.getOffsetBefore("", 0);
                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        Class owner = (Class) HiddenClasses.load(c,
                                467 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1),
                                39 - Color.green(0));
                        byte b = (byte) nameBytesOffset;
                        byte b1 = (byte) nameBytes[35];
                        Object[] name = new Object[1];
                        decodeKeyedString(b, (byte) 32, b1, name);
                        // Calls a static method that takes (Context, int), found through a class
                        // from HiddenClasses.load and a name built by decodeKeyedString. The
                        // Method is cached under 348118548, so the name is decoded only on the
                        // first call.
                        method = owner.getMethod((String) name[0], Context.class, int.class);
                        cache.put(348118548, method);
                    }
                    // The check passes 957534961 and compares the returned int with that same
                    // value. A result of 957534961 gives false; any other int gives true.
                    detected = ((Integer) ((Method) method).invoke(null, args)).intValue() != 957534961;
                } catch (Throwable e1) {
                    try {
                        Throwable cause = e1.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e1;
                    } catch (Throwable e2) {
                        e = e2;
                        break l1;
                    }
                }
                Boolean b;
                try {
                    b = detected;
                } catch (Throwable e1) {
                    e = e1;
                    break l1;
                }
                Tracer.Section.dispatch(new Object[]{section}, 1909927499, -1909927499,
                        System.identityHashCode(section));
                flowCounterPeer = (flowCounter + 27) % 128;
                return b;
            }
            // If ending the section itself fails, that error is attached to the original one with
            // addSuppressed, so the first exception is the one that propagates.
            try {
                Tracer.Section.dispatch(new Object[]{section}, 1909927499, -1909927499,
                        System.identityHashCode(section));
            } catch (Throwable e1) {
                e.addSuppressed(e1);
            }
            throw e;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Decodes a string hidden with a long key.
    private static void decodeLookupKey(String s, int i, Object[] out) {
        try {
            int i1 = decodeCounterPeer + 89;
            decodeCounter = i1 % 128;
            if (i1 % 2 != 0) {
                throw null;
            }
            // A null s is passed through to LongKeyState.prepare as a null array, together with
            // the requested length i.
            char[] source = (char[]) (s != null ? s.toCharArray() : s);
            LongKeyState state = new LongKeyState();
            // prepare receives the key XORed with a fixed constant. Its output carries a
            // 4-character header ahead of the payload, so decoding starts at index 4 and the final
            // string drops those 4 characters.
            char[] decoded = LongKeyState.prepare(longKey ^ 0xec15287454680e60L, source, i);
            state.index = 4;
            while (true) {
                int i2 = state.index;
                if (i2 >= decoded.length) {
                    break;
                }
                int i3 = state.offset = i2 - 4;
                // Each payload character is first XORed with header character index % 4, so the
                // four header characters repeat as a mask across the payload. It is then passed,
                // with its payload offset (index - 4) and the raw longKey, to a cached three-long
                // reflective method that returns the decoded char.
                long l = decoded[i2] ^ decoded[i2 % 4];
                long l1 = i3;
                long key = longKey;
                Throwable e;
                l2: {
                    Map cache;
                    char charValue;
                    try {
                        Object[] args = new Object[3];
                        args[2] = key;
                        args[1] = l1;
                        args[0] = l;
                        cache = HiddenClasses.cache;
                        Object method = cache.get(-1094527690);
                        if (method == null) {
                            char c = (char) (51338 - TextUtils.getTrimmedLength(""));
                            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                            Class owner = (Class) HiddenClasses.load(c,
                                    1698 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1),
                                    (ViewConfiguration.getPressedStateDuration() >> 16) + 34);
                            byte b = methodNameBytes[1];
                            byte b1 = (byte) b;
                            Object[] name = new Object[1];
                            decodeRangeString((byte) (b - 1), b1, (byte) (b1 - 1), name);
                            String s1 = (String) name[0];
                            Class[] types = new Class[3];
                            Class<Long> longType = long.class;
                            types[0] = longType;
                            types[1] = longType;
                            types[2] = longType;
                            method = owner.getMethod(s1, types);
                            cache.put(-1094527690, method);
                        }
                        charValue = (Character) ((Method) method).invoke(null, args);
                    } catch (Throwable e1) {
                        e = e1;
                        break l2;
                    }
                    decoded[i2] = charValue;
                    try {
                        // The loop itself never changes state.index. Only this second reflective
                        // call, which receives state twice, can advance it, so the loop's progress
                        // and termination depend on that call.
                        Object[] args = {state, state};
                        Object method = cache.get(-1807982135);
                        if (method == null) {
                            float minVolume = AudioTrack.getMinVolume();
                            Class owner = (Class) HiddenClasses.load((char) ((minVolume > 0.0F ? 1
                                    : minVolume == 0.0F ? 0 : -1) + 12732),
                                    837 - (ViewConfiguration.getTouchSlop() >> 8), KeyEvent.normalizeMetaState(0) + 30);
                            byte b = (byte) (methodNameBytes[1] - 1);
                            byte b1 = (byte) b;
                            Object[] name = new Object[1];
                            decodeRangeString(b, b1, (byte) b1, name);
                            method = owner.getMethod((String) name[0], Object.class, Object.class);
                            cache.put(-1807982135, method);
                        }
                        ((Method) method).invoke(null, args);
                        continue;
                    } catch (Throwable e1) {
                        e = e1;
                    }
                }
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // The result is every character after the 4-character header, so a prepared array of
            // length 9 yields a 5-character string.
            String s1 = new String(decoded, 4, decoded.length - 4);
            int i2 = decodeCounter + 117;
            decodeCounterPeer = i2 % 128;
            if (i2 % 2 == 0) {
                int i3 = 76 / 0;
                out[0] = s1;
                return;
            }
            out[0] = s1;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Follows the same pattern as checkContextValue, using the method cached under 1053506003. It
     * passes (context, 957534961) and reports true only when the returned int differs from
     * 957534961.
     */
    private static Boolean checkContextState(Tracer tracer, Context context) throws Exception {
        try {
            flowCounter = (flowCounterPeer + 77) % 128;
            Tracer.Section section = (Tracer.Section) Tracer.dispatch(new Object[]{tracer,
                    Metric.CONTEXT_STATE}, 334025213, -334025209,
                    System.identityHashCode(tracer));
            Throwable e;
            l1: {
                int intValue;
                try {
                    Object[] args = new Object[2];
                    args[1] = 957534961;
                    args[0] = context;
                    Map cache = HiddenClasses.cache;
                    Object method = cache.get(1053506003);
                    if (method == null) {
                        Class owner = (Class) HiddenClasses.load((char) (ImageFormat.getBitsPerPixel(0) + 36398),
                                ExpandableListView.getPackedPositionChild(0L) + 934,
                                (ViewConfiguration.getTapTimeout() >> 16) + 39);
                        int i = nameBytesOffset;
                        byte b = (byte) nameBytes[38];
                        Object[] name = new Object[1];
                        decodeKeyedString((byte) i, b, (byte) -i, name);
                        method = owner.getMethod((String) name[0], Context.class, int.class);
                        cache.put(1053506003, method);
                    }
                    intValue = (Integer) ((Method) method).invoke(null, args);
                } catch (Throwable e1) {
                    try {
                        Throwable cause = e1.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e1;
                    } catch (Throwable e2) {
                        e = e2;
                        break l1;
                    }
                }
                boolean detected;
                // Of the two possible outcomes, only a result equal to the value that was passed
                // in gives false.
                if (intValue != 957534961) {
                    flowCounterPeer = (flowCounter + 99) % 128;
                    detected = true;
                } else {
                    flowCounterPeer = (flowCounter + 117) % 128;
                    detected = false;
                }
                Boolean b;
                try {
                    b = detected;
                } catch (Throwable e1) {
                    e = e1;
                    break l1;
                }
                Tracer.Section.dispatch(new Object[]{section}, 1909927499, -1909927499,
                        System.identityHashCode(section));
                return b;
            }
            try {
                Tracer.Section.dispatch(new Object[]{section}, 1909927499, -1909927499,
                        System.identityHashCode(section));
            } catch (Throwable e1) {
                e.addSuppressed(e1);
            }
            throw e;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Case 10 encodes the string with Charsets.DEFAULT. textBytes and textBytesDirect reach it
     * with 1783214082 + -1783214072 = 10. A null string throws NullPointerException.
     */
    private static Object bytesCase(Object[] args) {
        String s = (String) args[0];
        int i = flowCounter + 71;
        flowCounterPeer = i % 128;
        if (i % 2 == 0) {
            s.getBytes(Charsets.DEFAULT);
            throw null;
        }
        return s.getBytes(Charsets.DEFAULT);
    }

    /**
     * Builds the collector and every supplier it reads. The seven checks are each wrapped by
     * Checked.dispatch with Exception.class, and collect later reads each one as a Try. The probe
     * object is constructed once here, so every later probe check runs against that single
     * instance.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static Function1<CollectionRequest, CollectedInfo> createDeviceInfoCollector(Context context,
            ContentResolver resolver, Resources resources, PackageManager packageManager, AccountManager accountManager,
            Tracer tracer) {
        try {
            // Every check is built from the same tracer. All but the process and probe-object
            // checks also receive the context.
            Supplier contextValueCheck = (Supplier) Checked.dispatch(new Object[]{new ContextValueCheck(tracer,
                    context), Exception.class}, 1557059382, -1557059374, (int) System.currentTimeMillis());
            Supplier contextModeCheck = (Supplier) Checked.dispatch(new Object[]{new ContextModeCheck(tracer,
                    context), Exception.class}, 1557059382, -1557059374, (int) System.currentTimeMillis());
            Supplier processProbeCheck = (Supplier) Checked.dispatch(new Object[]{new ProcessProbeCheck(tracer),
                    Exception.class}, 1557059382, -1557059374, (int) System.currentTimeMillis());
            Supplier contextFlagCheck = (Supplier) Checked.dispatch(new Object[]{new ContextFlagCheck(tracer,
                    context), Exception.class}, 1557059382, -1557059374, (int) System.currentTimeMillis());
            Object probe;
            try {
                Object[] args = {context};
                Map cache = HiddenClasses.cache;
                Object constructor = cache.get(1347399494);
                if (constructor == null) {
                    // Loads a class with HiddenClasses.load and caches its Context constructor
                    // under 1347399494, so later collectors skip the lookup. If construction
                    // fails, the unwrapped cause is thrown out of this factory and no collector is
                    // returned.
                    constructor = ((Class) HiddenClasses.load((char) (View.resolveSize(0, 0) + 5574),
                            (android.os.Process.myTid() >> 22) + 527, Color.green(0) + 29))
                            .getDeclaredConstructor(Context.class);
                    cache.put(1347399494, constructor);
                }
                probe = ((Constructor) constructor).newInstance(args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            Supplier probeObjectCheck = (Supplier) Checked.dispatch(new Object[]{new ProbeObjectCheck(tracer,
                    probe), Exception.class}, 1557059382, -1557059374, (int) System.currentTimeMillis());
            Supplier contextStateCheck = (Supplier) Checked.dispatch(new Object[]{new ContextStateCheck(tracer,
                    context), Exception.class}, 1557059382, -1557059374, (int) System.currentTimeMillis());
            Supplier contextSettingCheck = (Supplier) Checked.dispatch(new Object[]{new ContextSettingCheck(tracer,
                    context), Exception.class}, 1557059382, -1557059374, (int) System.currentTimeMillis());
            // Builds the account source from AccountManager through AccountLookup.dispatch.
            // collect reads it, through AccountInfoSupplier, only when the decoded permission is
            // granted.
            Supplier accountLookup = (Supplier) AccountLookup.dispatch(new Object[]{accountManager},
                    1004039404, -1004039403, (int) System.currentTimeMillis());
            EntrySource entrySource = (EntrySource) EntrySource.dispatch(new Object[0],
                    -1464863372, 1464863374, (int) System.currentTimeMillis());
            IdentifierProvider identifierProvider = IdentifierProvider.getInstance();
            // Arguments must follow the constructor's parameter order. Several parameters share a
            // type, so swapping two checks or two string sources still compiles but stores each
            // result under the wrong field.
            DeviceInfoCollector collector = new DeviceInfoCollector(context, resources, packageManager,
                    contextValueCheck, contextModeCheck, processProbeCheck, contextFlagCheck,
                    probeObjectCheck, contextStateCheck, contextSettingCheck, new SecureSettingSupplier(tracer, resolver),
                    new AccountInfoSupplier(tracer, accountLookup), new IdentifierSupplier(tracer, identifierProvider),
                    new SerialSupplier(tracer, context), new LoadedClassCountSupplier(tracer),
                    new EntriesSupplier(tracer, entrySource), tracer);
            flowCounterPeer = (flowCounter + 63) % 128;
            return collector;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Decodes a secure-setting name, reads it with Settings.Secure.getString inside a traced
     * section, and hands the raw value and an alternative to Defaults.dispatch.
     */
    private static String readSecureSetting(Tracer tracer, ContentResolver resolver) {
        flowCounter = (flowCounterPeer + 81) % 128;
        Tracer.Section section = (Tracer.Section) Tracer.dispatch(new Object[]{tracer,
                Metric.SECURE_SETTING}, 334025213, -334025209,
                System.identityHashCode(tracer));
        String s;
        try {
            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
            byte b = (byte) ((packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 16);
            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
            int i = (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 9;
            Object[] settingName = new Object[1];
            decodePairString(b, "", i, settingName);
            s = (String) Defaults.dispatch(new Object[]{Settings.Secure.getString(resolver,
                    ((String) settingName[0]).intern()), ""}, 1882588268, -1882588268, (int) System.currentTimeMillis());
        } catch (Throwable e) {
            try {
                Tracer.Section.dispatch(new Object[]{section}, 1909927499, -1909927499,
                        System.identityHashCode(section));
            } catch (Throwable e1) {
                e.addSuppressed(e1);
            }
            throw e;
        }
        // The section ends after the value is read and before the method returns, and the failure
        // path ends it as well. Each call therefore ends the section once on either path.
        Tracer.Section.dispatch(new Object[]{section}, 1909927499, -1909927499,
                System.identityHashCode(section));
        int i = flowCounterPeer + 123;
        flowCounter = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return s;
    }

    /**
     * Starts from sourceDir wrapped by Maybe.ofNullable and turns it into a File with PathToFile.
     * It then passes the File through Maybe.dispatch with FileHashLookup, maps the result through
     * ApplicationSourceMapper (built from this ApplicationInfo and the same lookup), and converts
     * the bytes to text with BytesToText.
     */
    private static Maybe buildSourceDirChain(ApplicationInfo info) {
        FileHashLookup fileHashLookup = FileHashLookup.INSTANCE;
        Maybe sourceFile = Maybe.ofNullable(info.sourceDir)
                .map(PathToFile.INSTANCE);
        Maybe hash = ((Maybe) Maybe.dispatch(new Object[]{sourceFile,
                fileHashLookup}, -1967158466, 1967158468, System.identityHashCode(sourceFile)))
                .map(new ApplicationSourceMapper(info, fileHashLookup)).map(BytesToText.INSTANCE);
        flowCounter = (flowCounterPeer + 89) % 128;
        return hash;
    }

    /**
     * Routes through dispatch with -1425230572 + 1425230579 = 7, which is publicSourceDirCase,
     * using the given lookup.
     */
    private static Maybe applyAccessChain(ApplicationInfo info, Function1 lookup) {
        return (Maybe) dispatch(new Object[]{info, lookup},
                -1425230572, 1425230579, (int) System.currentTimeMillis());
    }

    /**
     * Case 3 wraps the package's signatures array with Maybe.ofNullable, so a PackageInfo fetched
     * without signatures gives an empty Maybe rather than a null array.
     */
    private static Object signaturesCase(Object[] args) {
        PackageInfo info = (PackageInfo) args[0];
        int i = flowCounter + 9;
        flowCounterPeer = i % 128;
        int i1 = i % 2;
        Signature[] signatures = info.signatures;
        if (i1 == 0) {
            Maybe.ofNullable(signatures);
            throw null;
        }
        return Maybe.ofNullable(signatures);
    }

    /**
     * Calls getApplicationInfo with flags 0. An unknown package name throws NameNotFoundException,
     * which collect passes into a Try through Checked.dispatch.
     */
    private ApplicationInfo loadApplicationInfo(String packageName) throws PackageManager.NameNotFoundException {
        flowCounterPeer = (flowCounter + 83) % 128;
        ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
        flowCounter = (flowCounterPeer + 45) % 128;
        return applicationInfo;
    }

    /**
     * Case 7 takes publicSourceDir rather than sourceDir, turns it into a File, and passes that
     * through Maybe.dispatch with the caller-supplied lookup. Only the lookup differs from the
     * sourceDir chain.
     */
    private static Object publicSourceDirCase(Object[] args) {
        ApplicationInfo info = (ApplicationInfo) args[0];
        Function1 lookup = (Function1) args[1];
        int i = flowCounter + 37;
        flowCounterPeer = i % 128;
        int i1 = i % 2;
        Maybe sourceDir = Maybe.ofNullable(info.publicSourceDir);
        Maybe hash;
        if (i1 == 0) {
            Maybe sourceFile = sourceDir.map(PathToFile.INSTANCE);
            hash = (Maybe) Maybe.dispatch(new Object[]{sourceFile,
                    lookup}, -1967158466, 1967158468, System.identityHashCode(sourceFile));
            int i2 = 82 / 0;
        } else {
            Maybe sourceFile = sourceDir.map(PathToFile.INSTANCE);
            hash = (Maybe) Maybe.dispatch(new Object[]{sourceFile,
                    lookup}, -1967158466, 1967158468, System.identityHashCode(sourceFile));
        }
        int i2 = flowCounter + 111;
        flowCounterPeer = i2 % 128;
        if (i2 % 2 == 0) {
            int i3 = 4 / 0;
        }
        return hash;
    }

    /**
     * Uses the same key pair as wrapPackageInfo (sum 5), so both return the versionName wrapped in
     * a Maybe.
     */
    private static Maybe wrapPackageInfoDirect(PackageInfo info) {
        return (Maybe) dispatch(new Object[]{info},
                -1716528343, 1716528348, (int) System.currentTimeMillis());
    }

    /**
     * Case 6 forwards the PackageInfo to dispatch with sum 1. lastUpdateTime (sum 6) and
     * readLastUpdateTime (sum 1) therefore both end in lastUpdateTimeCase.
     */
    private static Object lastUpdateTimeRelayCase(Object[] args) {
        PackageInfo info = (PackageInfo) args[0];
        int i = flowCounter + 77;
        flowCounterPeer = i % 128;
        int i1 = i % 2;
        Object[] relayArgs = new Object[1];
        Long l;
        if (i1 == 0) {
            relayArgs[0] = info;
            l = (Long) dispatch(relayArgs, 190539590, -190539589, (int) System.currentTimeMillis());
            int i2 = 45 / 0;
        } else {
            relayArgs[0] = info;
            l = (Long) dispatch(relayArgs, 190539590, -190539589, (int) System.currentTimeMillis());
        }
        int i2 = flowCounterPeer + 13;
        flowCounter = i2 % 128;
        if (i2 % 2 != 0) {
            throw null;
        }
        return l;
    }

    /**
     * Boxes the int versionCode field into an Integer. versionCodeCase and, through it,
     * VersionCodeMapper's path read the value here.
     */
    private static Integer readVersionCode(PackageInfo info) {
        int i = flowCounter + 63;
        flowCounterPeer = i % 128;
        int i1 = i % 2;
        Integer versionCode = info.versionCode;
        if (i1 == 0) {
            int i2 = 70 / 0;
        }
        int i2 = flowCounter + 53;
        flowCounterPeer = i2 % 128;
        if (i2 % 2 == 0) {
            int i3 = 43 / 0;
        }
        return versionCode;
    }

    /**
     * Routes through dispatch with 190539590 + -190539589 = 1, reaching lastUpdateTimeCase
     * directly.
     */
    private static Long readLastUpdateTime(PackageInfo info) {
        return (Long) dispatch(new Object[]{info}, 190539590, -190539589, (int) System.currentTimeMillis());
    }

    /**
     * Boxes the firstInstallTime field into a Long, read as it was when the PackageInfo was
     * fetched.
     */
    private static Long readFirstInstallTime(PackageInfo info) {
        int i = flowCounterPeer + 15;
        flowCounter = i % 128;
        if (i % 2 != 0) {
            long firstInstallTime = info.firstInstallTime;
            throw null;
        }
        Long l = info.firstInstallTime;
        int i1 = flowCounter + 47;
        flowCounterPeer = i1 % 128;
        if (i1 % 2 == 0) {
            int i2 = 82 / 0;
        }
        return l;
    }

    /**
     * The key pair sums to 0, which matches no case, so dispatch falls through to its default,
     * contextModeCase.
     */
    private static Boolean detectContextMode(Tracer tracer, Context context) throws Exception {
        return (Boolean) dispatch(new Object[]{tracer, context}, -986988414, 986988414,
                (int) System.currentTimeMillis());
    }

    private static String getRequestedPermissionsHash(PackageInfo info) {
        int i = flowCounterPeer + 27;
        flowCounter = i % 128;
        if (i % 2 != 0) {
            String[] requestedPermissions = info.requestedPermissions;
            throw null;
        }
        // A null permission list gives an empty string, while an empty list is still hashed. The
        // two cases therefore produce different results.
        if (info.requestedPermissions != null) {
            // The TreeSet sorts the names and drops duplicates before hashing, so the hash does
            // not depend on order or repetition. For example, [B, A, A] and [A, B] both hash the
            // set {A, B}.
            TreeSet permissions = new TreeSet<>(Arrays.asList(info.requestedPermissions));
            String s = (String) TextEncoder.dispatch(new Object[]{(byte[]) SetHasher.dispatch(new Object[]{Hashes.DEFAULT_HASH,
                    permissions}, -132274881, 132274881, (int) System.currentTimeMillis())}, 338736344, -338736343,
                    (int) System.currentTimeMillis());
            flowCounter = (flowCounterPeer + 35) % 128;
            return s;
        }
        return "";
    }

    /**
     * Hands SignatureDigestMapper and the raw array to Iterables.dispatch, which produces the
     * Iterable that collect stores through SignaturesToIterable.
     */
    private static Iterable getSignatureIterable(Signature[] signatures) {
        int i = flowCounter + 91;
        flowCounterPeer = i % 128;
        int i1 = i % 2;
        Object[] args = new Object[2];
        if (i1 == 0) {
            args[0] = SignatureDigestMapper.INSTANCE;
            args[1] = signatures;
            Iterable iterable = (Iterable) Iterables.dispatch(args, 1389428971,
                    -1389428970, (int) System.currentTimeMillis());
            throw null;
        }
        args[0] = SignatureDigestMapper.INSTANCE;
        args[1] = signatures;
        return (Iterable) Iterables.dispatch(args, 1389428971, -1389428970,
                (int) System.currentTimeMillis());
    }

    /**
     * Hashes each signature's raw bytes with Hashes.SIGNATURE_HASH and encodes the digest with
     * DigestEncoder before wrapping it. Two signatures with identical bytes therefore give equal
     * digests.
     */
    private static SignatureDigest computeSignatureDigest(Signature signature) {
        SignatureDigest digest = new SignatureDigest(DigestEncoder.encode(Hashes.SIGNATURE_HASH.digest(signature.toByteArray())));
        flowCounter = (flowCounterPeer + 83) % 128;
        return digest;
    }

    /**
     * Uses the sum-3 key pair, reaching signaturesCase, and returns the signatures array as a
     * Maybe.
     */
    private static Maybe wrapPackageInfoChain(PackageInfo info) {
        return (Maybe) dispatch(new Object[]{info}, 427275226,
                -427275223, (int) System.currentTimeMillis());
    }

    @SuppressLint("PackageManagerGetSignatures")
    private CollectedInfo collect(CollectionRequest request) {
        try {
            flowCounterPeer = (flowCounter + 83) % 128;
            // Each value in collect is read inside its own traced section. Every section is ended
            // on success, and on failure before the exception propagates; an error from ending a
            // section is attached to the original one with addSuppressed.
            Tracer displayTracer = this.tracer;
            Tracer.Section displaySection = (Tracer.Section) Tracer.dispatch(new Object[]{displayTracer,
                    Metric.DISPLAY_METRICS}, 334025213, -334025209,
                    System.identityHashCode(displayTracer));
            DisplayMetrics displayMetrics;
            try {
                displayMetrics = resources.getDisplayMetrics();
            } catch (Throwable e) {
                try {
                    Tracer.Section.dispatch(new Object[]{displaySection}, 1909927499, -1909927499,
                            System.identityHashCode(displaySection));
                } catch (Throwable e1) {
                    e.addSuppressed(e1);
                }
                throw e;
            }
            Tracer.Section.dispatch(new Object[]{displaySection}, 1909927499, -1909927499,
                    System.identityHashCode(displaySection));
            // The identifier is read before the first permission check and goes unchanged into
            // DeviceInfo.
            String identifier = identifierSupplier.get();
            Context context = this.context;
            byte b = (byte) (96 - KeyEvent.keyCodeFromString(""));
            int i = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 31;
            Object[] permission = new Object[1];
            decodePairString(b, "",
                    i, permission);
            Maybe account;
            // checkCallingOrSelfPermission returns PackageManager.PERMISSION_DENIED (-1) when the
            // permission is missing, so any other value means granted. The account supplier runs
            // only in that case; otherwise account is an empty Maybe.
            if (context.checkCallingOrSelfPermission(((String) permission[0]).intern()) != -1) {
                account = Maybe.of((String) accountInfoSupplier.get());
            } else {
                account = Maybe.empty();
                flowCounter = (flowCounterPeer + 49) % 128;
            }
            Tracer packageNameTracer = this.tracer;
            Tracer.Section packageNameSection = (Tracer.Section) Tracer.dispatch(new Object[]{packageNameTracer,
                    Metric.PACKAGE_NAME}, 334025213, -334025209,
                    System.identityHashCode(packageNameTracer));
            String packageName;
            try {
                packageName = this.context.getPackageName();
            } catch (Throwable e) {
                try {
                    Tracer.Section.dispatch(new Object[]{packageNameSection}, 1909927499, -1909927499,
                            System.identityHashCode(packageNameSection));
                } catch (Throwable e1) {
                    e.addSuppressed(e1);
                }
                throw e;
            }
            Tracer.Section.dispatch(new Object[]{packageNameSection}, 1909927499, -1909927499,
                    System.identityHashCode(packageNameSection));
            Tracer packageInfoTracer = this.tracer;
            Tracer.Section packageInfoSection = (Tracer.Section) Tracer.dispatch(new Object[]{packageInfoTracer,
                    Metric.PACKAGE_INFO}, 334025213, -334025209,
                    System.identityHashCode(packageInfoTracer));
            Maybe packageInfo;
            try {
                // Starts a Try from the package name and flatMaps it through PackageInfoLoader,
                // wrapped by Checked.dispatch for NameNotFoundException. Try.dispatch then turns
                // the Try into the Maybe that the following steps read.
                Try packageInfoTry = Try.success(packageName)
                        .flatMap((Function1) Checked.dispatch(new Object[]{new PackageInfoLoader(this),
                        PackageManager.NameNotFoundException.class}, 219923653, -219923648,
                        (int) System.currentTimeMillis()));
                packageInfo = (Maybe) Try.dispatch(new Object[]{packageInfoTry},
                        -2025604832, 2025604834, System.identityHashCode(packageInfoTry));
            } catch (Throwable e) {
                try {
                    Tracer.Section.dispatch(new Object[]{packageInfoSection}, 1909927499, -1909927499,
                            System.identityHashCode(packageInfoSection));
                } catch (Throwable e1) {
                    e.addSuppressed(e1);
                }
                throw e;
            }
            Tracer.Section.dispatch(new Object[]{packageInfoSection}, 1909927499, -1909927499,
                    System.identityHashCode(packageInfoSection));
            Tracer signaturesTracer = this.tracer;
            Tracer.Section signaturesSection = (Tracer.Section) Tracer.dispatch(new Object[]{signaturesTracer,
                    Metric.PACKAGE_SIGNATURES}, 334025213, -334025209,
                    System.identityHashCode(signaturesTracer));
            Maybe signatureIterable;
            try {
                // Signatures come from packageInfo through SignaturesLookup and then
                // SignaturesToIterable. An empty packageInfo leaves signatureIterable empty as
                // well.
                signatureIterable = ((Maybe) Maybe.dispatch(new Object[]{packageInfo,
                        SignaturesLookup.INSTANCE}, -1967158466, 1967158468, System.identityHashCode(packageInfo)))
                        .map(SignaturesToIterable.INSTANCE);
            } catch (Throwable e) {
                try {
                    Tracer.Section.dispatch(new Object[]{signaturesSection}, 1909927499, -1909927499,
                            System.identityHashCode(signaturesSection));
                } catch (Throwable e1) {
                    e.addSuppressed(e1);
                }
                throw e;
            }
            Tracer.Section.dispatch(new Object[]{signaturesSection}, 1909927499, -1909927499,
                    System.identityHashCode(signaturesSection));
            flowCounterPeer = (flowCounter + 69) % 128;
            Tracer versionTracer = this.tracer;
            Tracer.Section versionSection = (Tracer.Section) Tracer.dispatch(new Object[]{versionTracer,
                    Metric.PACKAGE_VERSION}, 334025213, -334025209,
                    System.identityHashCode(versionTracer));
            Maybe versionCode;
            try {
                // Reads the version code by mapping packageInfo through VersionCodeMapper inside
                // the PACKAGE_VERSION section.
                versionCode = packageInfo.map(VersionCodeMapper.INSTANCE);
            } catch (Throwable e) {
                try {
                    Tracer.Section.dispatch(new Object[]{versionSection}, 1909927499, -1909927499,
                            System.identityHashCode(versionSection));
                } catch (Throwable e1) {
                    e.addSuppressed(e1);
                }
                throw e;
            }
            Tracer.Section.dispatch(new Object[]{versionSection}, 1909927499, -1909927499,
                    System.identityHashCode(versionSection));
            // These four values are derived from the same packageInfo without a section of their
            // own, so their time is not measured separately.
            Maybe firstInstallTime = packageInfo.map(FirstInstallTimeMapper.INSTANCE);
            Maybe lastUpdateTime = packageInfo.map(LastUpdateTimeMapper.INSTANCE);
            Maybe permissionsHash = packageInfo.map(PermissionsHashMapper.INSTANCE);
            Maybe versionName = (Maybe) Maybe.dispatch(new Object[]{packageInfo,
                    VersionNameLookup.INSTANCE}, -1967158466, 1967158468, System.identityHashCode(packageInfo));
            Tracer applicationInfoTracer = this.tracer;
            Tracer.Section applicationInfoSection = (Tracer.Section) Tracer.dispatch(new Object[]{applicationInfoTracer,
                    Metric.APPLICATION_INFO}, 334025213, -334025209,
                    System.identityHashCode(applicationInfoTracer));
            Try applicationInfoTry;
            try {
                // The ApplicationInfo Try is built in this section, but it is only turned into a
                // Maybe and hashed in the APPLICATION_SOURCE section below. The time for hashing
                // the source file is therefore counted there.
                applicationInfoTry = Try.success(packageName)
                        .flatMap((Function1) Checked.dispatch(new Object[]{new ApplicationInfoLoader(this),
                        PackageManager.NameNotFoundException.class}, 219923653, -219923648,
                        (int) System.currentTimeMillis()));
            } catch (Throwable e) {
                try {
                    Tracer.Section.dispatch(new Object[]{applicationInfoSection}, 1909927499, -1909927499,
                            System.identityHashCode(applicationInfoSection));
                } catch (Throwable e1) {
                    e.addSuppressed(e1);
                }
                throw e;
            }
            Tracer.Section.dispatch(new Object[]{applicationInfoSection}, 1909927499, -1909927499,
                    System.identityHashCode(applicationInfoSection));
            Tracer applicationSourceTracer = this.tracer;
            Tracer.Section applicationSourceSection = (Tracer.Section) Tracer.dispatch(new Object[]{applicationSourceTracer,
                    Metric.APPLICATION_SOURCE}, 334025213, -334025209,
                    System.identityHashCode(applicationSourceTracer));
            Maybe sourceDirHash;
            try {
                Maybe applicationInfo = (Maybe) Try.dispatch(new Object[]{applicationInfoTry},
                        -2025604832, 2025604834, System.identityHashCode(applicationInfoTry));
                // SourceDirHashLookup is applied to the ApplicationInfo through Maybe.dispatch. A
                // missing application therefore leaves sourceDirHash empty instead of throwing.
                sourceDirHash = (Maybe) Maybe.dispatch(new Object[]{applicationInfo,
                        SourceDirHashLookup.INSTANCE}, -1967158466, 1967158468, System.identityHashCode(applicationInfo));
            } catch (Throwable e) {
                try {
                    Tracer.Section.dispatch(new Object[]{applicationSourceSection}, 1909927499, -1909927499,
                            System.identityHashCode(applicationSourceSection));
                } catch (Throwable e1) {
                    e.addSuppressed(e1);
                }
                throw e;
            }
            Tracer.Section.dispatch(new Object[]{applicationSourceSection}, 1909927499, -1909927499,
                    System.identityHashCode(applicationSourceSection));
            int i1 = flowCounterPeer + 85;
            flowCounter = i1 % 128;
            Tracer.Section installerSection;
            Throwable e;
            l1: {
                if (i1 % 2 == 0) {
                    Tracer installerTracer = this.tracer;
                    installerSection = (Tracer.Section) Tracer.dispatch(new Object[]{installerTracer,
                            Metric.INSTALLER}, 334025213, -334025209,
                            System.identityHashCode(installerTracer));
                    Maybe installerHash;
                    try {
                        // The installer package name is turned into bytes, hashed with
                        // Hashes.DEFAULT_HASH and converted to text. A null installer name leaves
                        // installerHash empty.
                        installerHash = Maybe.ofNullable(packageManager.getInstallerPackageName(packageName))
                                .map(TextToBytes.INSTANCE)
                                .map(Hashes.DEFAULT_HASH)
                                .map(BytesToText.INSTANCE);
                    } catch (Throwable e1) {
                        e = e1;
                        break l1;
                    }
                    Tracer.Section.dispatch(new Object[]{installerSection}, 1909927499, -1909927499,
                            System.identityHashCode(installerSection));
                    // The shared static map is copied before the serial is added under a decoded
                    // key. Each CollectedInfo therefore gets its own map, and buildProperties
                    // stays unchanged between calls.
                    Map propertiesSource = buildProperties;
                    HashMap properties = new HashMap<>(propertiesSource);
                    byte b1 = (byte) (112 - TextUtils.indexOf("", '0', 0));
                    int i2 = ExpandableListView.getPackedPositionGroup(0L) + 6;
                    Object[] serialKey = new Object[1];
                    decodePairString(b1, "", i2, serialKey);
                    properties.put(((String) serialKey[0]).intern(), (String) serialSupplier.get());
                    // The checks run once per collect call in this order: probe object, mode,
                    // process probe, flag, value, state, setting. Reordering these lines changes
                    // which check runs first.
                    Try<Boolean, Exception> probeObject = probeObjectCheck.get();
                    Try<Boolean, Exception> contextMode = contextModeCheck.get();
                    Try<Boolean, Exception> processProbe = processProbeCheck.get();
                    Try<Boolean, Exception> contextFlag = contextFlagCheck.get();
                    Try<Boolean, Exception> contextValue = contextValueCheck.get();
                    Try<Boolean, Exception> contextState = contextStateCheck.get();
                    Try<Boolean, Exception> contextSetting = contextSettingCheck.get();
                    // Yields -1 when Debug.getLoadedClassCount threw a RuntimeException, as
                    // readLoadedClassCount shows.
                    int loadedClasses = loadedClassCountSupplier.get().intValue();
                    DataEntry[] entries = entriesSupplier.get();
                    Tracer networkTracer = this.tracer;
                    Tracer.Section networkSection = (Tracer.Section) Tracer.dispatch(new Object[]{networkTracer,
                            Metric.NETWORK}, 334025213, -334025209,
                            System.identityHashCode(networkTracer));
                    Maybe networkInfo;
                    try {
                        // NetworkInfoSupplier is wrapped by Checked.dispatch for SocketException,
                        // and its Try is converted by Try.dispatch into the networkInfo Maybe.
                        Try networkTry = (Try) ((Supplier) Checked.dispatch(new Object[]{NetworkInfoSupplier.INSTANCE,
                                SocketException.class}, 552877009, -552877006, (int) System.currentTimeMillis()))
                                .get();
                        networkInfo = (Maybe) Try.dispatch(new Object[]{networkTry},
                                -2025604832, 2025604834, System.identityHashCode(networkTry));
                    } catch (Throwable e1) {
                        Throwable e2 = e1;
                        try {
                            Tracer.Section.dispatch(new Object[]{networkSection}, 1909927499, -1909927499,
                                    System.identityHashCode(networkSection));
                        } catch (Throwable e3) {
                            e2.addSuppressed(e3);
                        }
                        throw e2;
                    }
                    Tracer.Section.dispatch(new Object[]{networkSection}, 1909927499, -1909927499,
                            System.identityHashCode(networkSection));
                    flowCounter = (flowCounterPeer + 105) % 128;
                    String secureSetting = secureSettingSupplier.get();
                    // Three more checks come from the request itself. appCheck and deviceCheck
                    // affect flagged, while deviceExtraCheck only supplies its value to
                    // DeviceInfo.
                    Try<Boolean, Exception> appCheck = request.externalChecks.appCheck.get();
                    Try<Boolean, Exception> deviceCheck = request.externalChecks.deviceCheck.get();
                    Try<Boolean, Exception> deviceExtraCheck = request.externalChecks.deviceExtraCheck.get();
                    boolean flagged;
                    // flagged is true when any of nine Try results failed: deviceCheck,
                    // probeObject, appCheck and the six other context and process checks. It
                    // tracks failures, not detections. For example, nine successful checks that
                    // all return true still leave flagged false.
                    if (!deviceCheck.isFailure()) {
                        int i3 = flowCounter + 95;
                        flowCounterPeer = i3 % 128;
                        if (i3 % 2 == 0) {
                            probeObject.isFailure();
                            throw null;
                        }
                        if (!probeObject.isFailure()) {
                            int i4 = flowCounter + 65;
                            flowCounterPeer = i4 % 128;
                            if (i4 % 2 == 0) {
                                appCheck.isFailure();
                                throw null;
                            }
                            if (!appCheck.isFailure() && !contextValue.isFailure() && !contextMode.isFailure()
                                    && !contextFlag.isFailure() && !contextState.isFailure() && !processProbe.isFailure()
                                    && !contextSetting.isFailure()) {
                                flagged = false;
                            } else {
                                flagged = true;
                            }
                        } else {
                            flagged = true;
                        }
                    } else {
                        flagged = true;
                    }
                    int widthPixels = displayMetrics.widthPixels;
                    int heightPixels = displayMetrics.heightPixels;
                    // getOrElse(FALSE) makes a failed check report false in its own field. The
                    // failure itself is visible only through flagged.
                    Boolean fallback = Boolean.FALSE;
                    boolean deviceCheckResult = deviceCheck.getOrElse(fallback).booleanValue();
                    boolean deviceExtraCheckResult = deviceExtraCheck.getOrElse(fallback).booleanValue();
                    boolean contextSettingResult = contextSetting.getOrElse(fallback).booleanValue();
                    // DeviceInfo receives the screen size, the deviceCheck, deviceExtraCheck and
                    // contextSetting results, network info, the secure setting, the copied
                    // properties, the account and the identifier.
                    DeviceInfo deviceInfo = new DeviceInfo(widthPixels,
                            heightPixels, deviceCheckResult, deviceExtraCheckResult, contextSettingResult, networkInfo,
                            secureSetting, properties, account, identifier);
                    boolean probeObjectResult = probeObject.getOrElse(fallback).booleanValue();
                    boolean appCheckResult = appCheck.getOrElse(fallback).booleanValue();
                    boolean contextModeResult = contextMode.getOrElse(fallback).booleanValue();
                    boolean processProbeResult = processProbe.getOrElse(fallback).booleanValue();
                    boolean contextFlagResult = contextFlag.getOrElse(fallback).booleanValue();
                    boolean contextValueResult = contextValue.getOrElse(fallback).booleanValue();
                    boolean contextStateResult = contextState.getOrElse(fallback).booleanValue();
                    // The default Locale and Locale.ROOT are both given to Defaults.dispatch,
                    // whose result is stored in AppInfo.
                    Locale locale = (Locale) Defaults.dispatch(new Object[]{Locale.getDefault(), Locale.ROOT},
                            1882588268, -1882588268, (int) System.currentTimeMillis());
                    Maybe<SupplementalData> supplementalData = request.supplementalData;
                    // AppInfo is built positionally from seven check results, flagged and the
                    // package and application values. Keep the argument order aligned with
                    // AppInfo's constructor.
                    AppInfo appInfo = new AppInfo(probeObjectResult,
                            appCheckResult, contextModeResult, processProbeResult, contextFlagResult, contextValueResult,
                            contextStateResult, flagged, signatureIterable, installerHash, loadedClasses, versionCode,
                            entries, permissionsHash, versionName, firstInstallTime, lastUpdateTime, sourceDirHash,
                            locale, supplementalData);
                    return new CollectedInfo(deviceInfo, appInfo);
                }
                Tracer installerTracer = this.tracer;
                installerSection = (Tracer.Section) Tracer.dispatch(new Object[]{installerTracer,
                        Metric.INSTALLER}, 334025213, -334025209,
                        System.identityHashCode(installerTracer));
                try {
                    Maybe.ofNullable(packageManager.getInstallerPackageName(packageName))
                            .map(TextToBytes.INSTANCE)
                            .map(Hashes.DEFAULT_HASH)
                            .map(BytesToText.INSTANCE);
                } catch (Throwable e1) {
                    e = e1;
                    break l1;
                }
                Tracer.Section.dispatch(new Object[]{installerSection}, 1909927499, -1909927499,
                        System.identityHashCode(installerSection));
                throw null;
            }
            // Failure path for the installer section: the section is ended, and any error from
            // ending it is attached to the original exception before that exception is rethrown.
            try {
                Tracer.Section.dispatch(new Object[]{installerSection}, 1909927499, -1909927499,
                        System.identityHashCode(installerSection));
            } catch (Throwable e1) {
                e.addSuppressed(e1);
            }
            throw e;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Unlike the other checks, this one calls an instance method on the probe object rather than a
     * static method. It is cached under 896185553 and passed the single int 957534961.
     */
    private static Boolean checkProbeObject(Tracer tracer, Object probe) throws Exception {
        try {
            int i = flowCounterPeer + 55;
            flowCounter = i % 128;
            Tracer.Section section;
            Throwable e;
            if (i % 2 != 0) {
                section = (Tracer.Section) Tracer.dispatch(new Object[]{tracer,
                        Metric.PROBE_OBJECT}, 334025213, -334025209,
                        System.identityHashCode(tracer));
                l1: {
                    try {
                        Object[] args = {957534961};
                        Map cache = HiddenClasses.cache;
                        Object method = cache.get(896185553);
                        if (method == null) {
                            Class owner = (Class) HiddenClasses.load((char) (5574
                                    - (ViewConfiguration.getTouchSlop() >> 8)), KeyEvent.normalizeMetaState(0) + 527,
                                    (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 29);
                            byte[] bytes = nameBytes;
                            byte b = (byte) bytes[38];
                            byte b1 = (byte) bytes[9];
                            Object[] name = new Object[1];
                            decodeKeyedString(b, (byte) (b | 0x2e), b1, name);
                            method = owner.getMethod((String) name[0], int.class);
                            cache.put(896185553, method);
                        }
                        ((Integer) ((Method) method).invoke(probe, args)).intValue();
                    } catch (Throwable e1) {
                        try {
                            Throwable cause = e1.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e1;
                        } catch (Throwable e2) {
                            e = e2;
                            break l1;
                        }
                    }
                    try {
                        throw null;
                    } catch (Throwable e1) {
                        e = e1;
                    }
                }
            } else {
                section = (Tracer.Section) Tracer.dispatch(new Object[]{tracer,
                        Metric.PROBE_OBJECT}, 334025213, -334025209,
                        System.identityHashCode(tracer));
                l2: {
                    int intValue;
                    try {
                        Object[] args = {957534961};
                        Map cache = HiddenClasses.cache;
                        Object method = cache.get(896185553);
                        if (method == null) {
                            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                            char c = (char) (5574 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1));
                            int i1 = (ViewConfiguration.getPressedStateDuration() >> 16) + 527;
                            float minVolume = AudioTrack.getMinVolume();
                            Class owner = (Class) HiddenClasses.load(c, i1,
                                    (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 29);
                            byte[] bytes = nameBytes;
                            byte b = (byte) bytes[38];
                            byte b1 = (byte) bytes[9];
                            Object[] name = new Object[1];
                            decodeKeyedString(b, (byte) (b | 0x2e), b1, name);
                            method = owner.getMethod((String) name[0], int.class);
                            cache.put(896185553, method);
                        }
                        intValue = (Integer) ((Method) method).invoke(probe, args);
                    } catch (Throwable e1) {
                        try {
                            Throwable cause = e1.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e1;
                        } catch (Throwable e2) {
                            e = e2;
                            break l2;
                        }
                    }
                    boolean detected;
                    // A returned int equal to 957534961 gives false, and any other value gives
                    // true.
                    if (intValue != 957534961) {
                        detected = true;
                    } else {
                        flowCounterPeer = (flowCounter + 111) % 128;
                        detected = false;
                    }
                    Boolean b;
                    try {
                        b = detected;
                    } catch (Throwable e1) {
                        e = e1;
                        break l2;
                    }
                    Tracer.Section.dispatch(new Object[]{section}, 1909927499, -1909927499,
                            System.identityHashCode(section));
                    int i1 = flowCounter + 77;
                    flowCounterPeer = i1 % 128;
                    if (i1 % 2 == 0) {
                        throw null;
                    }
                    return b;
                }
            }
            Throwable e1 = null;
            try {
                e1 = e;
                Tracer.Section.dispatch(new Object[]{section}, 1909927499, -1909927499,
                        System.identityHashCode(section));
            } catch (Throwable e2) {
                e1.addSuppressed(e2);
            }
            throw e1;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Requests signatures and requested permissions.
    private PackageInfo fetchPackageInfo(String packageName) throws PackageManager.NameNotFoundException {
        flowCounter = (flowCounterPeer + 35) % 128;
        // The flags 4160 are 64 plus 4096, the two PackageManager flags named in the comment
        // above. Signatures and requestedPermissions are therefore both filled for collect's later
        // steps.
        PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 4160);
        int i = flowCounterPeer + 101;
        flowCounter = i % 128;
        if (i % 2 != 0) {
            int i1 = 56 / 0;
        }
        return packageInfo;
    }

    /**
     * Returns the Iterable of SignatureDigest values that getSignatureIterable builds from the
     * given array.
     */
    public static Iterable signatureIterable(Signature[] signatures) {
        int i = flowCounter + 51;
        flowCounterPeer = i % 128;
        if (i % 2 == 0) {
            getSignatureIterable(signatures);
            throw null;
        }
        return getSignatureIterable(signatures);
    }

    /**
     * Delegates to readFirstInstallTime and returns the boxed install time.
     */
    public static Long firstInstallTime(PackageInfo info) {
        flowCounter = (flowCounterPeer + 67) % 128;
        Long l = readFirstInstallTime(info);
        int i = flowCounter + 57;
        flowCounterPeer = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return l;
    }

    /**
     * Follows the same static (Context, int) pattern, using the method cached under 412783682. Its
     * name is decoded from nameBytes[11] and nameBytesOffset.
     */
    private static Boolean checkContextSetting(Tracer tracer, Context context) throws Exception {
        try {
            Tracer.Section section = (Tracer.Section) Tracer.dispatch(new Object[]{tracer,
                    Metric.CONTEXT_SETTING}, 334025213, -334025209,
                    System.identityHashCode(tracer));
            Throwable e;
            l1: {
                int intValue;
                try {
                    Object[] args = new Object[2];
                    args[1] = 957534961;
                    args[0] = context;
                    Map cache = HiddenClasses.cache;
                    Object method = cache.get(412783682);
                    if (method == null) {
                        Class owner = (Class) HiddenClasses.load((char) Gravity.getAbsoluteGravity(0, 0),
                                423 - (android.os.Process.myPid() >> 22), 43 - Color.alpha(0));
                        byte b = (byte) -nameBytes[11];
                        byte b1 = (byte) (nameBytesOffset | 8);
                        Object[] name = new Object[1];
                        decodeKeyedString(b, b1, (byte) (b1 | 0x12), name);
                        method = owner.getMethod((String) name[0], Context.class, int.class);
                        cache.put(412783682, method);
                    }
                    intValue = (Integer) ((Method) method).invoke(null, args);
                } catch (Throwable e1) {
                    try {
                        Throwable cause = e1.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e1;
                    } catch (Throwable e2) {
                        e = e2;
                        break l1;
                    }
                }
                boolean detected;
                if (intValue != 957534961) {
                    int i = flowCounter + 71;
                    int i1 = i % 128;
                    flowCounterPeer = i1;
                    detected = i % 2 != 0;
                    i1 += 113;
                    flowCounter = i1 % 128;
                } else {
                    // A returned int equal to the value passed in always gives false.
                    detected = false;
                }
                Boolean b;
                try {
                    b = detected;
                } catch (Throwable e1) {
                    e = e1;
                    break l1;
                }
                Tracer.Section.dispatch(new Object[]{section}, 1909927499, -1909927499,
                        System.identityHashCode(section));
                return b;
            }
            try {
                Tracer.Section.dispatch(new Object[]{section}, 1909927499, -1909927499,
                        System.identityHashCode(section));
            } catch (Throwable e1) {
                e.addSuppressed(e1);
            }
            throw e;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The key pair sums to 8, so dispatch reaches versionCodeCase, which returns the boxed
     * versionCode.
     */
    public static Integer versionCode(PackageInfo info) {
        return (Integer) dispatch(new Object[]{info}, -47728092, 47728100, (int) System.currentTimeMillis());
    }

    /**
     * Returns the digest from computeSignatureDigest for a single signature.
     */
    public static SignatureDigest signatureDigest(Signature signature) {
        int i = flowCounter + 45;
        flowCounterPeer = i % 128;
        int i1 = i % 2;
        SignatureDigest digest = computeSignatureDigest(signature);
        if (i1 == 0) {
            int i2 = 56 / 0;
        }
        return digest;
    }

    /**
     * Delegates to readSecureSetting, which decodes the setting name and reads it inside a traced
     * section.
     */
    public static String secureSetting(Tracer tracer, ContentResolver resolver) {
        int i = flowCounter + 73;
        flowCounterPeer = i % 128;
        if (i % 2 == 0) {
            readSecureSetting(tracer, resolver);
            throw null;
        }
        String s = readSecureSetting(tracer, resolver);
        flowCounter = (flowCounterPeer + 119) % 128;
        return s;
    }

    /**
     * Same route as applyAccessChain: the sum of 7 reaches publicSourceDirCase with the caller's
     * lookup.
     */
    public static Maybe publicSourceDirHash(ApplicationInfo info, Function1 lookup) {
        flowCounter = (flowCounterPeer + 109) % 128;
        Maybe hash = (Maybe) dispatch(new Object[]{info,
                lookup}, -1425230572, 1425230579, (int) System.currentTimeMillis());
        flowCounterPeer = (flowCounter + 123) % 128;
        return hash;
    }

    /**
     * Both branches pass the sum-3 key pair, reaching signaturesCase.
     */
    public static Maybe packageSignatures(PackageInfo info) {
        int i = flowCounterPeer + 109;
        flowCounter = i % 128;
        int i1 = i % 2;
        Object[] args = new Object[1];
        if (i1 != 0) {
            args[0] = info;
            Maybe signatures = (Maybe) dispatch(args,
                    427275226, -427275223, (int) System.currentTimeMillis());
            throw null;
        }
        args[0] = info;
        return (Maybe) dispatch(args, 427275226, -427275223,
                (int) System.currentTimeMillis());
    }

    /**
     * Delegates to getRequestedPermissionsHash. A package with no requested permissions yields an
     * empty string.
     */
    public static String permissionsHash(PackageInfo info) {
        int i = flowCounterPeer + 9;
        flowCounter = i % 128;
        if (i % 2 != 0) {
            getRequestedPermissionsHash(info);
            throw null;
        }
        return getRequestedPermissionsHash(info);
    }

    /**
     * The key pair sums to 6, reaching lastUpdateTimeRelayCase, which forwards to case 1 for the
     * actual field read.
     */
    public static Long lastUpdateTime(PackageInfo info) {
        return (Long) dispatch(new Object[]{info}, 1625292351, -1625292345, (int) System.currentTimeMillis());
    }

    @Override
    @SuppressLint("PackageManagerGetSignatures")
    public final Object apply(Object o) {
        int i = flowCounterPeer + 63;
        flowCounter = i % 128;
        int i1 = i % 2;
        CollectedInfo info = collect((CollectionRequest) o);
        if (i1 != 0) {
            int i2 = 86 / 0;
        }
        flowCounterPeer = (flowCounter + 5) % 128;
        return info;
    }

    /**
     * Case 5 wraps versionName with Maybe.ofNullable, so a package without a version name gives an
     * empty Maybe.
     */
    private static Object versionNameCase(Object[] args) {
        PackageInfo info = (PackageInfo) args[0];
        flowCounterPeer = (flowCounter + 81) % 128;
        Maybe versionName = Maybe.ofNullable(info.versionName);
        int i = flowCounter + 109;
        flowCounterPeer = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return versionName;
    }

    /**
     * Runs the supplier inside a TRACED_VALUE section and casts its result to String. An exception
     * from the supplier ends the section and is then rethrown.
     */
    private static String readTracedValue(Tracer tracer, Supplier supplier) {
        flowCounterPeer = (flowCounter + 5) % 128;
        Tracer.Section section = (Tracer.Section) Tracer.dispatch(new Object[]{tracer,
                Metric.TRACED_VALUE}, 334025213, -334025209,
                System.identityHashCode(tracer));
        String s;
        try {
            s = (String) supplier.get();
        } catch (Throwable e) {
            try {
                Tracer.Section.dispatch(new Object[]{section}, 1909927499, -1909927499,
                        System.identityHashCode(section));
            } catch (Throwable e1) {
                e.addSuppressed(e1);
            }
            throw e;
        }
        Tracer.Section.dispatch(new Object[]{section}, 1909927499, -1909927499,
                System.identityHashCode(section));
        int i = flowCounterPeer + 5;
        flowCounter = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return s;
    }

    private static String readSerialNumber(Tracer tracer, Context context) {
        try {
            flowCounterPeer = (flowCounter + 117) % 128;
            Tracer.Section section = (Tracer.Section) Tracer.dispatch(new Object[]{tracer,
                    Metric.SERIAL}, 334025213, -334025209,
                    System.identityHashCode(tracer));
            Throwable e;
            l1: {
                l2: {
                    String s;
                    try {
                        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                        int i = 1 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1);
                        Object[] permission = new Object[1];
                        decodeLookupKey("",
                                i, permission);
                        // The permission name is decoded at run time. Build.getSerial exists only
                        // from API level 26, so it is tried only when that permission is granted
                        // and SDK_INT is at least 26. In every other case Build.SERIAL is read.
                        if (context.checkCallingOrSelfPermission(((String) permission[0]).intern()) != -1
                                && Build.VERSION.SDK_INT >= 26) {
                            break l2;
                        }
                        s = (String) Defaults.dispatch(new Object[]{Build.SERIAL, ""}, 1882588268, -1882588268,
                                (int) System.currentTimeMillis());
                    } catch (Throwable e1) {
                        e = e1;
                        break l1;
                    }
                    Tracer.Section.dispatch(new Object[]{section}, 1909927499, -1909927499,
                            System.identityHashCode(section));
                    return s;
                }
                int i = flowCounterPeer + 101;
                flowCounter = i % 128;
                int i1 = i % 2;
                String s;
                l3: {
                    l4: {
                        try {
                            try {
                                if (i1 == 0) {
                                    s = (String) Defaults.dispatch(new Object[]{Build.getSerial(), ""},
                                            1882588268, -1882588268, (int) System.currentTimeMillis());
                                    break l3;
                                }
                                String serial = (String) Defaults.dispatch(new Object[]{Build.getSerial(), ""},
                                        1882588268, -1882588268, (int) System.currentTimeMillis());
                                break l4;
                            } catch (SecurityException e1) {}
                        } catch (Throwable e1) {
                            e = e1;
                            break l1;
                        }
                        Tracer.Section.dispatch(new Object[]{section}, 1909927499, -1909927499,
                                System.identityHashCode(section));
                        return "";
                    }
                    Tracer.Section.dispatch(new Object[]{section}, 1909927499, -1909927499,
                            System.identityHashCode(section));
                    throw null;
                }
                Tracer.Section.dispatch(new Object[]{section}, 1909927499, -1909927499,
                        System.identityHashCode(section));
                return s;
            }
            try {
                Tracer.Section.dispatch(new Object[]{section}, 1909927499, -1909927499,
                        System.identityHashCode(section));
            } catch (Throwable e1) {
                e.addSuppressed(e1);
            }
            throw e;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Calls a static single-int method cached under 1362529782 with 957534961 and reports true
     * when the returned int differs from that value.
     */
    private static Boolean checkProcessProbe(Tracer tracer) throws Exception {
        try {
            int i = flowCounterPeer + 67;
            flowCounter = i % 128;
            int i1 = i % 2;
            Object[] traceArgs = new Object[2];
            Tracer.Section section;
            Throwable e;
            l1: {
                if (i1 == 0) {
                    traceArgs[0] = tracer;
                    traceArgs[1] = Metric.PROCESS_PROBE;
                    section = (Tracer.Section) Tracer.dispatch(traceArgs, 334025213, -334025209,
                            System.identityHashCode(tracer));
                    int intValue;
                    try {
                        Object[] args = {957534961};
                        Map cache = HiddenClasses.cache;
                        Object method = cache.get(1362529782);
                        if (method == null) {
                            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                            Class owner = (Class) HiddenClasses.load((char) ((globalActionKeyTimeout < 0L ? -1
                                    : globalActionKeyTimeout == 0L ? 0 : 1) - 1), AndroidCharacter.getMirror('0') + 418,
                                    39 - (ViewConfiguration.getScrollDefaultDelay() >> 16));
                            int i2 = nameBytesOffset;
                            byte b = (byte) nameBytes[38];
                            Object[] name = new Object[1];
                            decodeKeyedString((byte) i2, b, (byte) -i2, name);
                            method = owner.getMethod((String) name[0], int.class);
                            cache.put(1362529782, method);
                        }
                        intValue = (Integer) ((Method) method).invoke(null, args);
                    } catch (Throwable e1) {
                        try {
                            Throwable cause = e1.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e1;
                        } catch (Throwable e2) {
                            e = e2;
                            break l1;
                        }
                    }
                    boolean detected;
                    if (intValue != 957534961) {
                        detected = true;
                    } else {
                        flowCounterPeer = (flowCounter + 99) % 128;
                        detected = false;
                    }
                    Boolean b;
                    try {
                        b = detected;
                    } catch (Throwable e1) {
                        e = e1;
                        break l1;
                    }
                    Tracer.Section.dispatch(new Object[]{section}, 1909927499, -1909927499,
                            System.identityHashCode(section));
                    return b;
                }
                traceArgs[0] = tracer;
                traceArgs[1] = Metric.PROCESS_PROBE;
                section = (Tracer.Section) Tracer.dispatch(traceArgs, 334025213, -334025209,
                        System.identityHashCode(tracer));
                try {
                    Object[] args = {957534961};
                    Map cache = HiddenClasses.cache;
                    Object method = cache.get(1362529782);
                    if (method == null) {
                        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                        Class owner = (Class) HiddenClasses.load((char) (convertQuartSecToDecDegrees > 0.0 ? 1
                                : convertQuartSecToDecDegrees == 0.0 ? 0 : -1),
                                466 - (ViewConfiguration.getEdgeSlop() >> 16),
                                38 - TextUtils.lastIndexOf("", '0', 0, 0));
                        int i2 = nameBytesOffset;
                        byte b = (byte) nameBytes[38];
                        Object[] name = new Object[1];
                        decodeKeyedString((byte) i2, b, (byte) -i2, name);
                        method = owner.getMethod((String) name[0], int.class);
                        cache.put(1362529782, method);
                    }
                    ((Integer) ((Method) method).invoke(null, args)).intValue();
                } catch (Throwable e1) {
                    try {
                        Throwable cause = e1.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e1;
                    } catch (Throwable e2) {
                        e = e2;
                        break l1;
                    }
                }
                try {
                    throw null;
                } catch (Throwable e1) {
                    e = e1;
                }
            }
            try {
                Tracer.Section.dispatch(new Object[]{section}, 1909927499, -1909927499,
                        System.identityHashCode(section));
            } catch (Throwable e1) {
                e.addSuppressed(e1);
            }
            throw e;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Delegates to checkContextFlag. Its exceptions reach the caller unchecked through
     * sneakyThrow.
     */
    public static Boolean isContextFlagDetected(Tracer tracer, Context context) {
        try {
            flowCounterPeer = (flowCounter + 15) % 128;
            Boolean detected = checkContextFlag(tracer, context);
            flowCounter = (flowCounterPeer + 113) % 128;
            return detected;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * FileHasher is wrapped by Checked.dispatch for IOException and applied to Hashes.DEFAULT_HASH
     * and the file. Try.dispatch then converts the result, so a read failure leads to a Maybe
     * rather than an exception.
     */
    private static Maybe computeFileHash(File file) {
        int i = flowCounter + 7;
        flowCounterPeer = i % 128;
        Maybe hash;
        if (i % 2 == 0) {
            Try hashTry = (Try) ((Function2) Checked.dispatch(new Object[]{FileHasher.INSTANCE,
                    IOException.class}, 560365025, -560365025, (int) System.currentTimeMillis()))
                    .apply(Hashes.DEFAULT_HASH, file);
            hash = (Maybe) Try.dispatch(new Object[]{hashTry},
                    -2025604832, 2025604834, System.identityHashCode(hashTry));
            int i1 = 21 / 0;
        } else {
            Try hashTry = (Try) ((Function2) Checked.dispatch(new Object[]{FileHasher.INSTANCE,
                    IOException.class}, 560365025, -560365025, (int) System.currentTimeMillis()))
                    .apply(Hashes.DEFAULT_HASH, file);
            hash = (Maybe) Try.dispatch(new Object[]{hashTry},
                    -2025604832, 2025604834, System.identityHashCode(hashTry));
        }
        return hash;
    }

    /**
     * Case 4 runs the supplier inside an ENTRIES section. An exception from the supplier ends the
     * section and is then rethrown.
     */
    private static Object entriesCase(Object[] args) {
        Tracer tracer = (Tracer) args[0];
        Supplier supplier = (Supplier) args[1];
        flowCounter = (flowCounterPeer + 81) % 128;
        Tracer.Section section = (Tracer.Section) Tracer.dispatch(new Object[]{tracer,
                Metric.ENTRIES}, 334025213, -334025209, System.identityHashCode(tracer));
        DataEntry[] entries;
        try {
            entries = (DataEntry[]) supplier.get();
        } catch (Throwable e) {
            try {
                Tracer.Section.dispatch(new Object[]{section}, 1909927499, -1909927499,
                        System.identityHashCode(section));
            } catch (Throwable e1) {
                e.addSuppressed(e1);
            }
            throw e;
        }
        Tracer.Section.dispatch(new Object[]{section}, 1909927499, -1909927499,
                System.identityHashCode(section));
        flowCounterPeer = (flowCounter + 67) % 128;
        return entries;
    }

    /**
     * Delegates to checkProcessProbe with the tracer alone, since that check needs no context.
     */
    public static Boolean isProcessProbeDetected(Tracer tracer) {
        try {
            int i = flowCounter + 61;
            flowCounterPeer = i % 128;
            if (i % 2 == 0) {
                checkProcessProbe(tracer);
                throw null;
            }
            Boolean detected = checkProcessProbe(tracer);
            flowCounter = (flowCounterPeer + 85) % 128;
            return detected;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The key pair sums to 0, so dispatch falls to its default, contextModeCase.
     */
    public static Boolean isContextModeDetected(Tracer tracer, Context context) {
        int i = flowCounter + 113;
        flowCounterPeer = i % 128;
        if (i % 2 == 0) {
            Boolean detected = (Boolean) dispatch(new Object[]{tracer, context}, -986988414, 986988414,
                    (int) System.currentTimeMillis());
            throw null;
        }
        Boolean detected = (Boolean) dispatch(new Object[]{tracer, context}, -986988414, 986988414,
                (int) System.currentTimeMillis());
        int i1 = flowCounter + 123;
        flowCounterPeer = i1 % 128;
        if (i1 % 2 == 0) {
            throw null;
        }
        return detected;
    }

    /**
     * Follows the same pattern as readTracedValue, but records under the TRACED_STRING metric.
     */
    private static String readTracedString(Tracer tracer, Supplier supplier) {
        flowCounter = (flowCounterPeer + 117) % 128;
        Tracer.Section section = (Tracer.Section) Tracer.dispatch(new Object[]{tracer,
                Metric.TRACED_STRING}, 334025213, -334025209,
                System.identityHashCode(tracer));
        String s;
        try {
            s = (String) supplier.get();
        } catch (Throwable e) {
            try {
                Tracer.Section.dispatch(new Object[]{section}, 1909927499, -1909927499,
                        System.identityHashCode(section));
            } catch (Throwable e1) {
                e.addSuppressed(e1);
            }
            throw e;
        }
        Tracer.Section.dispatch(new Object[]{section}, 1909927499, -1909927499,
                System.identityHashCode(section));
        flowCounterPeer = (flowCounter + 55) % 128;
        return s;
    }

    /**
     * Reads Debug.getLoadedClassCount in a LOADED_CLASSES section. A RuntimeException from that
     * call is caught and turned into a count of -1, while any other Throwable ends the section and
     * propagates.
     */
    private static Integer readLoadedClassCount(Tracer tracer) {
        try {
            int i = flowCounter + 7;
            flowCounterPeer = i % 128;
            int i1 = i % 2;
            Object[] traceArgs = new Object[2];
            Tracer.Section section;
            Throwable e;
            l1: {
                l2: {
                    RuntimeException e1;
                    if (i1 != 0) {
                        traceArgs[0] = tracer;
                        traceArgs[1] = Metric.LOADED_CLASSES;
                        section = (Tracer.Section) Tracer.dispatch(traceArgs, 334025213,
                                -334025209, System.identityHashCode(tracer));
                        Integer count;
                        try {
                            try {
                                count = Debug.getLoadedClassCount();
                            } catch (RuntimeException e2) {
                                e1 = e2;
                                break l2;
                            }
                        } catch (Throwable e2) {
                            e = e2;
                            break l1;
                        }
                        Tracer.Section.dispatch(new Object[]{section}, 1909927499, -1909927499,
                                System.identityHashCode(section));
                        return count;
                    }
                    traceArgs[0] = tracer;
                    traceArgs[1] = Metric.LOADED_CLASSES;
                    section = (Tracer.Section) Tracer.dispatch(traceArgs, 334025213, -334025209,
                            System.identityHashCode(tracer));
                    try {
                        try {
                            Debug.getLoadedClassCount();
                        } catch (RuntimeException e2) {
                            e1 = e2;
                            break l2;
                        }
                    } catch (Throwable e2) {
                        e = e2;
                        break l1;
                    }
                    Tracer.Section.dispatch(new Object[]{section}, 1909927499, -1909927499,
                            System.identityHashCode(section));
                    throw null;
                }
                Integer count;
                try {
                    count = -1;
                } catch (Throwable e1) {
                    e = e1;
                    break l1;
                }
                Tracer.Section.dispatch(new Object[]{section}, 1909927499, -1909927499,
                        System.identityHashCode(section));
                return count;
            }
            try {
                Tracer.Section.dispatch(new Object[]{section}, 1909927499, -1909927499,
                        System.identityHashCode(section));
            } catch (Throwable e1) {
                e.addSuppressed(e1);
            }
            throw e;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Calls a static (Context, int) method cached under -2118938750 with 957534961 and reports
     * true when the returned int differs from that value.
     */
    private static Boolean checkContextFlag(Tracer tracer, Context context) throws Exception {
        try {
            int i = flowCounter + 57;
            flowCounterPeer = i % 128;
            Tracer.Section section;
            Throwable e;
            l1: {
                if (i % 2 != 0) {
                    section = (Tracer.Section) Tracer.dispatch(new Object[]{tracer,
                            Metric.CONTEXT_FLAG}, 334025213, -334025209,
                            System.identityHashCode(tracer));
                    int intValue;
                    try {
                        Object[] args = new Object[2];
                        args[1] = 957534961;
                        args[0] = context;
                        Map cache = HiddenClasses.cache;
                        Object method = cache.get(-2118938750);
                        if (method == null) {
                            Class owner = (Class) HiddenClasses.load((char) (ViewConfiguration.getTouchSlop() >> 8),
                                    (ViewConfiguration.getPressedStateDuration() >> 16) + 355,
                                    (ViewConfiguration.getJumpTapTimeout() >> 16) + 38);
                            byte[] bytes = nameBytes;
                            byte b = (byte) bytes[38];
                            byte b1 = (byte) bytes[9];
                            Object[] name = new Object[1];
                            decodeKeyedString(b, (byte) (b | 0x2e), b1, name);
                            method = owner.getMethod((String) name[0], Context.class, int.class);
                            cache.put(-2118938750, method);
                        }
                        intValue = (Integer) ((Method) method).invoke(null, args);
                    } catch (Throwable e1) {
                        try {
                            Throwable cause = e1.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e1;
                        } catch (Throwable e2) {
                            e = e2;
                            break l1;
                        }
                    }
                    boolean detected;
                    if (intValue != 957534961) {
                        flowCounter = (flowCounterPeer + 71) % 128;
                        detected = true;
                    } else {
                        detected = false;
                    }
                    Boolean b;
                    try {
                        b = detected;
                    } catch (Throwable e1) {
                        e = e1;
                        break l1;
                    }
                    Tracer.Section.dispatch(new Object[]{section}, 1909927499, -1909927499,
                            System.identityHashCode(section));
                    return b;
                }
                section = (Tracer.Section) Tracer.dispatch(new Object[]{tracer,
                        Metric.CONTEXT_FLAG}, 334025213, -334025209,
                        System.identityHashCode(tracer));
                try {
                    Object[] args = new Object[2];
                    args[1] = 957534961;
                    args[0] = context;
                    Map cache = HiddenClasses.cache;
                    Object method = cache.get(-2118938750);
                    if (method == null) {
                        Class owner = (Class) HiddenClasses.load((char) (-1 - TextUtils.indexOf("", '0')),
                                (ViewConfiguration.getDoubleTapTimeout() >> 16) + 355,
                                38 - TextUtils.getTrimmedLength(""));
                        byte[] bytes = nameBytes;
                        byte b = (byte) bytes[38];
                        byte b1 = (byte) bytes[9];
                        Object[] name = new Object[1];
                        decodeKeyedString(b, (byte) (b | 0x2e), b1, name);
                        method = owner.getMethod((String) name[0], Context.class, int.class);
                        cache.put(-2118938750, method);
                    }
                    ((Integer) ((Method) method).invoke(null, args)).intValue();
                } catch (Throwable e1) {
                    try {
                        Throwable cause = e1.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e1;
                    } catch (Throwable e2) {
                        e = e2;
                        break l1;
                    }
                }
                try {
                    throw null;
                } catch (Throwable e1) {
                    e = e1;
                }
            }
            try {
                Tracer.Section.dispatch(new Object[]{section}, 1909927499, -1909927499,
                        System.identityHashCode(section));
            } catch (Throwable e1) {
                e.addSuppressed(e1);
            }
            throw e;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Delegates to readTracedString, which runs the supplier inside a TRACED_STRING section.
     */
    public static String tracedString(Tracer tracer, Supplier supplier) {
        flowCounter = (flowCounterPeer + 31) % 128;
        String s = readTracedString(tracer, supplier);
        int i = flowCounter + 75;
        flowCounterPeer = i % 128;
        if (i % 2 == 0) {
            int i1 = 29 / 0;
        }
        return s;
    }

    /**
     * Delegates to readLoadedClassCount, so a RuntimeException inside Debug becomes -1.
     */
    public static Integer loadedClassCount(Tracer tracer) {
        int i = flowCounter + 9;
        flowCounterPeer = i % 128;
        if (i % 2 == 0) {
            readLoadedClassCount(tracer);
            throw null;
        }
        return readLoadedClassCount(tracer);
    }

    /**
     * Case 8 returns the boxed versionCode from readVersionCode.
     */
    private static Object versionCodeCase(Object[] args) {
        PackageInfo info = (PackageInfo) args[0];
        int i = flowCounterPeer + 123;
        flowCounter = i % 128;
        if (i % 2 != 0) {
            readVersionCode(info);
            throw null;
        }
        Integer versionCode = readVersionCode(info);
        flowCounter = (flowCounterPeer + 35) % 128;
        return versionCode;
    }

    /**
     * The key pair sums to 9, and case 9 forwards to case 4, entriesCase.
     */
    public static DataEntry[] tracedEntries(Tracer tracer, Supplier supplier) {
        return (DataEntry[]) dispatch(new Object[]{tracer, supplier}, -938765360, 938765369,
                (int) System.currentTimeMillis());
    }

    /**
     * Delegates to checkContextSetting. A result equal to the value passed in comes back false.
     */
    public static Boolean isContextSettingDetected(Tracer tracer, Context context) {
        try {
            int i = flowCounter + 97;
            flowCounterPeer = i % 128;
            int i1 = i % 2;
            Boolean detected = checkContextSetting(tracer, context);
            if (i1 == 0) {
                int i2 = 34 / 0;
            }
            return detected;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The key pair sums to 2, so dispatch calls checkContextValue.
     */
    public static Boolean isContextValueDetected(Tracer tracer, Context context) {
        return (Boolean) dispatch(new Object[]{tracer, context}, -1624295452, 1624295454,
                (int) System.currentTimeMillis());
    }

    /**
     * Encodes the string through dispatch case 10 (1783214082 + -1783214072), which uses
     * Charsets.DEFAULT.
     */
    public static byte[] textBytes(String s) {
        int i = flowCounter + 125;
        flowCounterPeer = i % 128;
        int i1 = i % 2;
        Object[] args = new Object[1];
        byte[] bytes;
        if (i1 == 0) {
            args[0] = s;
            bytes = (byte[]) dispatch(args, 1783214082, -1783214072, (int) System.currentTimeMillis());
            int i2 = 35 / 0;
        } else {
            args[0] = s;
            bytes = (byte[]) dispatch(args, 1783214082, -1783214072, (int) System.currentTimeMillis());
        }
        int i2 = flowCounterPeer + 89;
        flowCounter = i2 % 128;
        if (i2 % 2 != 0) {
            int i3 = 9 / 0;
        }
        return bytes;
    }

    /**
     * Delegates to readSerialNumber, which chooses between Build.getSerial and Build.SERIAL based
     * on the permission and the SDK level.
     */
    public static String serialNumber(Tracer tracer, Context context) {
        flowCounter = (flowCounterPeer + 111) % 128;
        String s = readSerialNumber(tracer, context);
        flowCounter = (flowCounterPeer + 29) % 128;
        return s;
    }

    /**
     * Delegates to readTracedValue, which runs the supplier inside a TRACED_VALUE section.
     */
    public static String tracedValue(Tracer tracer, Supplier supplier) {
        int i = flowCounterPeer + 7;
        flowCounter = i % 128;
        int i1 = i % 2;
        String s = readTracedValue(tracer, supplier);
        if (i1 != 0) {
            int i2 = 98 / 0;
        }
        return s;
    }

    /**
     * This is the default case of dispatch. It calls a static (Context, int) method cached under
     * -125961740 with 957534961 and reads the returned int.
     */
    private static Object contextModeCase(Object[] args) {
        try {
            Tracer tracer = (Tracer) args[0];
            Context context = (Context) args[1];
            flowCounter = (flowCounterPeer + 113) % 128;
            Tracer.Section section = (Tracer.Section) Tracer.dispatch(new Object[]{tracer,
                    Metric.CONTEXT_MODE}, 334025213, -334025209,
                    System.identityHashCode(tracer));
            Throwable e;
            l1: {
                int intValue;
                try {
                    Object[] probeArgs = new Object[2];
                    probeArgs[1] = 957534961;
                    probeArgs[0] = context;
                    Map cache = HiddenClasses.cache;
                    Object method = cache.get(-125961740);
                    if (method == null) {
                        char c = (char) (ViewConfiguration.getWindowTouchSlop() >> 8);
                        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                        Class owner = (Class) HiddenClasses.load(c,
                                467 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1),
                                39 - TextUtils.indexOf("", "", 0));
                        int i = nameBytesOffset;
                        byte b = (byte) nameBytes[38];
                        Object[] name = new Object[1];
                        decodeKeyedString((byte) i, b, (byte) -i, name);
                        method = owner.getMethod((String) name[0], Context.class, int.class);
                        cache.put(-125961740, method);
                    }
                    intValue = (Integer) ((Method) method).invoke(null, probeArgs);
                } catch (Throwable e1) {
                    try {
                        Throwable cause = e1.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e1;
                    } catch (Throwable e2) {
                        e = e2;
                        break l1;
                    }
                }
                boolean detected;
                if (intValue != 957534961) {
                    int i = flowCounter + 51;
                    flowCounterPeer = i % 128;
                    if (i % 2 != 0) {
                        detected = true;
                    } else {
                        detected = false;
                    }
                } else {
                    // A returned int equal to 957534961 always gives false.
                    detected = false;
                }
                Boolean b;
                try {
                    b = detected;
                } catch (Throwable e1) {
                    e = e1;
                    break l1;
                }
                Tracer.Section.dispatch(new Object[]{section}, 1909927499, -1909927499,
                        System.identityHashCode(section));
                return b;
            }
            try {
                Tracer.Section.dispatch(new Object[]{section}, 1909927499, -1909927499,
                        System.identityHashCode(section));
            } catch (Throwable e1) {
                e.addSuppressed(e1);
            }
            throw e;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Sets the grid, key character and long key that decodePairString and decodeLookupKey read.
     * The static initializer calls it before the first decode.
     */
    public static void initCipherKeys() {
        pairTable = new char[]{};
        pairTableKey = '\ua199';
        longKey = 7692859398463700506L;
    }

    /**
     * Delegates to checkContextState. Exceptions pass through unchecked by way of sneakyThrow.
     */
    public static Boolean isContextStateDetected(Tracer tracer, Context context) {
        try {
            int i = flowCounterPeer + 71;
            flowCounter = i % 128;
            int i1 = i % 2;
            Boolean detected = checkContextState(tracer, context);
            if (i1 != 0) {
                int i2 = 26 / 0;
            }
            int i2 = flowCounterPeer + 49;
            flowCounter = i2 % 128;
            if (i2 % 2 != 0) {
                throw null;
            }
            return detected;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Delegates to computeFileHash, which hashes the file with Hashes.DEFAULT_HASH.
     */
    public static Maybe fileHash(File file) {
        flowCounterPeer = (flowCounter + 67) % 128;
        Maybe hash = computeFileHash(file);
        flowCounter = (flowCounterPeer + 27) % 128;
        return hash;
    }

    /**
     * Uses the same sum-10 route as textBytes and returns the string's bytes in Charsets.DEFAULT.
     */
    private static byte[] textBytesDirect(String s) {
        return (byte[]) dispatch(new Object[]{s}, 1783214082, -1783214072, (int) System.currentTimeMillis());
    }

    /**
     * The key pair sums to 4, reaching entriesCase directly without passing through case 9.
     */
    private static DataEntry[] tracedEntriesDirect(Tracer tracer, Supplier supplier) {
        return (DataEntry[]) dispatch(new Object[]{tracer, supplier}, 224253587, -224253583,
                (int) System.currentTimeMillis());
    }

    // Builds a method name from the name byte table.
    private static void decodeKeyedString(short s, byte b, byte b1, Object[] out) {
        byte[] bytes = nameBytes;
        // The output holds 11 - s bytes and must hold at least one, because with s of 11 the first
        // store into the empty array fails. The first byte is 112 - b. Each later byte adds the
        // next table byte plus 9 to the previous one, starting at index b1 + 5. With s of 8, three
        // bytes are built, reading nameBytes[b1 + 5] and nameBytes[b1 + 6].
        int i = 11 - s;
        int i1 = b1 + 4;
        int i2 = 112 - b;
        byte[] decoded = new byte[i];
        int i3;
        if (bytes == null) {
            i2 = i + i1 + 9;
            i3 = 0;
        } else {
            i3 = 0;
        }
        while (true) {
            int i4 = i3 + 1;
            decoded[i3] = (byte) i2;
            i1++;
            if (i4 == i) {
                // The second String argument is the high byte, 0 here, so each char is the byte's
                // value read from 0 to 255.
                out[0] = new String(decoded, 0);
                return;
            }
            i2 = i2 + bytes[i1] + 9;
            i3 = i4;
        }
    }

    // Builds a method name from the method name byte table.
    private static void decodeRangeString(byte b, short s, int i, Object[] out) {
        // The output holds 1 - 3i bytes, so i must be 0 or negative. The first byte is 106 - s,
        // and each later byte subtracts the next table byte, reading from index 4b + 4 upward.
        // With i of -2, seven bytes are built from methodNameBytes[4b + 4] through
        // methodNameBytes[4b + 9].
        int i1 = i * 3;
        int i2 = b * 4 + 4;
        byte[] bytes = methodNameBytes;
        int i3 = 106 - s;
        byte[] decoded = new byte[1 - i1];
        int i4 = 0 - i1;
        int i5 = -1;
        if (bytes == null) {
            i3 = -i3 + i4;
            i2++;
            i5 = -1;
        }
        while (true) {
            i5++;
            decoded[i5] = (byte) i3;
            if (i5 == i4) {
                out[0] = new String(decoded, 0);
                return;
            }
            i3 = -bytes[i2] + i3;
            i2++;
        }
    }

    /**
     * Fills the table and offset read by decodeKeyedString. It runs in the static initializer
     * after initMethodNameBytes and before initCipherKeys.
     */
    public static void initNameBytes() {
        nameBytes = new byte[]{};
        nameBytesOffset = 1;
    }

    /**
     * Fills the table read by decodeRangeString, and must run before the first reflective lookup
     * that decodes a method name.
     */
    public static void initMethodNameBytes() {
        methodNameBytes = new byte[]{};
        methodNameSeed = 85;
    }

    /**
     * T is inferred as RuntimeException at each call site, and the cast is unchecked after
     * erasure, so any Throwable, checked or not, is thrown as is. The method never returns. Its
     * RuntimeException return type lets callers write "throw sneakyThrow(t)" so the compiler
     * treats that line as ending the path.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
