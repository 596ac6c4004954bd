/*
 * Turns a setClipToOutline into an onLoadResource and builds new map entries, with both jobs
 * reached through the four-int ErrorHandler dispatcher. The single-argument overloads pack their
 * argument into an array and pass a fixed selector and check, plus a salt taken from the clock or
 * an identity hash. buildResource gets a Map from setClipToOutline.ErrorHandler and passes its
 * entry set, together with setAlpha.ErrorHandler, to handleToken.BuildConfig. It adds the
 * resulting Iterable to a fresh setClickable and asks that object for the resource. The static
 * BuildConfig and Protection counters are shared by buildResource and convertEntry and decide
 * which branch runs.
 */
package app.tango.o;

import java.util.Map;
import java.util.Set;

public final class setTop {
    private static int BuildConfig = 1;
    private static int Protection;

    private static Object buildResource(Object[] args) {
        setClipToOutline outline = (setClipToOutline) args[0];
        // i4 works out to BuildConfig + 0x65. For the initial BuildConfig of 1: i1 = 101, i2 =
        // 202, i3 = -100, and (202 & -100) + (-100 | 202) = 136 - 34 = 102. BuildConfig is never
        // written in this class, so i4 is always 102 and the even branch runs.
        int i = BuildConfig;
        int i1 = i | 0x65;
        int i2 = i1 << 1;
        int i3 = -(~(i & 0x65) & i1);
        int i4 = (i2 & i3) + (i3 | i2);
        Protection = i4 % 128;
        if (i4 % 2 == 0) {
            setClickable clickable = (setClickable) setClickable.ErrorHandler(new Object[0], 1152804874, -1152804865, (int) System.currentTimeMillis());
            Set entrySet = ((Map) setClipToOutline.ErrorHandler(new Object[]{outline}, 700128751, -700128748, System.identityHashCode(outline))).entrySet();
            setClickable clickable1 = (setClickable) setClickable.ErrorHandler(new Object[]{clickable, (Iterable) com.welrorel.protection.functional.handleToken.BuildConfig(new Object[]{setAlpha.ErrorHandler, entrySet}, 264248174, -264248172, (int) System.currentTimeMillis())}, 1934795524, -1934795522, System.identityHashCode(clickable));
            onLoadResource resource = (onLoadResource) setClickable.ErrorHandler(new Object[]{clickable1}, 1500856694, -1500856688, System.identityHashCode(clickable1));
            // The same pattern gives BuildConfig + 0x41 = 66, which is even, so the built resource
            // is returned.
            int i5 = BuildConfig;
            int i6 = i5 & 0x41;
            int i7 = (i5 | 0x41) & ~i6;
            int i8 = -(-(i6 << 1));
            int i9 = (i7 & i8) + (i8 | i7);
            Protection = i9 % 128;
            if (i9 % 2 != 0) {
                throw null;
            }
            return resource;
        }
        setClickable clickable = (setClickable) setClickable.ErrorHandler(new Object[0], 1152804874, -1152804865, (int) System.currentTimeMillis());
        Set entrySet = ((Map) setClipToOutline.ErrorHandler(new Object[]{outline}, 700128751, -700128748, System.identityHashCode(outline))).entrySet();
        setClickable clickable1 = (setClickable) setClickable.ErrorHandler(new Object[]{clickable, (Iterable) com.welrorel.protection.functional.handleToken.BuildConfig(new Object[]{setAlpha.ErrorHandler, entrySet}, 264248174, -264248172, (int) System.currentTimeMillis())}, 1934795524, -1934795522, System.identityHashCode(clickable));
        onLoadResource resource = (onLoadResource) setClickable.ErrorHandler(new Object[]{clickable1}, 1500856694, -1500856688, System.identityHashCode(clickable1));
        throw null;
    }

    // Routes to the entry conversion or the resource builder depending on the mixed selector arguments.
    public static Object ErrorHandler(Object[] args, int selector, int check, int salt) {
        // The expression reduces to selector + check whatever salt is: all zeros give 0, and
        // selector 1 with check 0 gives 1. The outline overload passes 1875077668 and -1875077667,
        // which sum to 1, so it reaches buildResource. The entry overloads pass opposite values
        // that sum to 0, so they reach convertEntry.
        int notSelector = ~selector;
        int notCheck = ~check;
        return (selector | notCheck) * 948 + (~(~salt | (notSelector | notCheck)) * -948 + ((~(notCheck | salt) | notSelector) * -948 + (check * 949 + selector * -947))) != 1
                ? convertEntry(args) : buildResource(args);
    }

    private static Object convertEntry(Object[] args) {
        Map.Entry entry = (Map.Entry) args[0];
        // i2 equals BuildConfig + 15, which is 16 for the initial value 1; that is even, so the
        // else branch builds the entry. setPressed.protection makes the new entry from the key's
        // accept field and the value cast to Long, so the key must be an access100 and the value a
        // Long or null.
        int i = BuildConfig;
        int i1 = i & 0xf;
        int i2 = ((i | 0xf) & ~i1) - ~(i1 << 1) - 1;
        Protection = i2 % 128;
        Map.Entry converted;
        if (i2 % 2 != 0) {
            converted = (Map.Entry) setPressed.protection(new Object[]{((com.welrorel.protection.model.access100) entry.getKey()).accept, (Long) entry.getValue()}, 1957799180, -1957799179, (int) System.currentTimeMillis());
            int i3 = 16 / 0;
        } else {
            converted = (Map.Entry) setPressed.protection(new Object[]{((com.welrorel.protection.model.access100) entry.getKey()).accept, (Long) entry.getValue()}, 1957799180, -1957799179, (int) System.currentTimeMillis());
        }
        return converted;
    }

    public static Map.Entry ErrorHandler(Map.Entry entry) {
        return (Map.Entry) ErrorHandler(new Object[]{entry}, 1350096820, -1350096820, (int) System.currentTimeMillis());
    }

    public static onLoadResource ErrorHandler(setClipToOutline outline) {
        return (onLoadResource) ErrorHandler(new Object[]{outline}, 1875077668, -1875077667, (int) System.currentTimeMillis());
    }

    /**
     * Does the same as the public entry overload: it uses the same argument array and the same
     * selector pair that sums to 0.
     */
    private static Map.Entry copyEntry(Map.Entry entry) {
        return (Map.Entry) ErrorHandler(new Object[]{entry}, 1350096820, -1350096820, (int) System.currentTimeMillis());
    }
}
