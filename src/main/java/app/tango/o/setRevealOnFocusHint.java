/*
 * Turns a setSubclassErrorHandlingOn value and a byte array into a
 * com.welrorel.protection.model.ErrorHandler whose text comes from nested
 * setAllowClickWhenDisabled builders. Calls enter through getToken or Protection, which pack their
 * arguments into an Object array. That array goes with three ints to the static ErrorHandler
 * dispatcher. The dispatcher evaluates an integer expression over the ints and sends the array
 * either to ErrorHandler(Object[]) or to protection(Object[]). The two static counters are shared
 * across calls and updated modulo 128.
 */
package app.tango.o;

public final class setRevealOnFocusHint implements com.welrorel.protection.functional.BuildConfig {

    /**
     * Returns the building result when the combined expression differs from 1 and the
     * protection(Object[]) result when it equals 1; deadTokens passes through unchanged.
     */
    public static Object ErrorHandler(Object[] deadTokens, int i, int i2, int i3) {
        int i4 = ~i3;
        int i5 = ~i;
        int i6 = ~i2;
        int i7 = i5 | i6;
        int i8 = i4 | i6;
        return (~(i | i2 | i3) | (~(i8 | i) | ~(i7 | i3))) * 192
                + ((~i8 | ~i7) * -384 + ((~(i5 | i2) | i4) * -192 + (i2 * 193 + i * 193))) != 1 ? ErrorHandler(deadTokens)
                : protection(deadTokens);
    }

    /**
     * Set by the constructor and read only in the last builder step, where setTop.ErrorHandler
     * converts it.
     */
    private final setClipToOutline BuildConfig;
    private static int protection = 1;
    private static int getToken = 0;

    public setRevealOnFocusHint(setClipToOutline setcliptooutline) {
        this.BuildConfig = setcliptooutline;
    }

    private static Object protection(Object[] deadTokens) {
        setRevealOnFocusHint setrevealonfocushint = (setRevealOnFocusHint) deadTokens[0];
        Object obj = deadTokens[1];
        Object obj2 = deadTokens[2];
        int getToken = setRevealOnFocusHint.getToken;
        // (x ^ 0x6d) + ((x & 0x6d) << 1) equals x + 0x6d, because a sum splits into xor plus the
        // carried and-bits; with getToken 0 this stores 109.
        setRevealOnFocusHint.protection = ((getToken ^ 0x6d) + ((getToken & 0x6d) << 1)) % 128;
        // Re-enters the dispatcher with the instance, value and bytes cast to their expected
        // types, so a wrongly typed argument fails here with ClassCastException.
        com.welrorel.protection.model.ErrorHandler errorhandler = (com.welrorel.protection.model.ErrorHandler) ErrorHandler(new Object[]{setrevealonfocushint,
                (com.welrorel.protection.model.setSubclassErrorHandlingOn) obj, (byte[]) obj2}, 118332674, -118332674,
                System.identityHashCode(setrevealonfocushint));
        int protection = setRevealOnFocusHint.protection;
        // This is p ^ 0x7d plus the carry bits, which equals p + 0x7d.
        int i = (protection & ~0x7d | ~protection & 0x7d) + ((protection & 0x7d) << 1);
        setRevealOnFocusHint.getToken = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return errorhandler;
    }

    private com.welrorel.protection.model.ErrorHandler Protection(com.welrorel.protection.model.setSubclassErrorHandlingOn setsubclasserrorhandlingon, byte[] bArr) {
        return (com.welrorel.protection.model.ErrorHandler) ErrorHandler(new Object[]{this, setsubclasserrorhandlingon, bArr}, 118332674, -118332674, System.identityHashCode(this));
    }
    private static Object ErrorHandler(Object[] deadTokens) {
        setRevealOnFocusHint setrevealonfocushint = (setRevealOnFocusHint) deadTokens[0];
        com.welrorel.protection.model.setSubclassErrorHandlingOn setsubclasserrorhandlingon = (com.welrorel.protection.model.setSubclassErrorHandlingOn) deadTokens[1];
        byte[] bArr = (byte[]) deadTokens[2];
        // Each setAllowClickWhenDisabled.Protection call takes the previous builder as its first
        // element and returns the next, so the order of these steps sets the order of the added
        // parts; the call with an empty array starts a fresh builder.
        setAllowClickWhenDisabled root = (setAllowClickWhenDisabled) setAllowClickWhenDisabled.Protection(new Object[0], -1637905566, 1637905569, (int) System.currentTimeMillis());
        setAllowClickWhenDisabled rootWithData = (setAllowClickWhenDisabled) setAllowClickWhenDisabled.Protection(new Object[]{root, (String) setNextFocusUpId.ErrorHandler(new Object[]{bArr}, 338736344, -338736343, (int) System.currentTimeMillis())}, 2041345566, -2041345559, System.identityHashCode(root));
        setAllowClickWhenDisabled nested = (setAllowClickWhenDisabled) setAllowClickWhenDisabled.Protection(new Object[0], -1637905566, 1637905569, (int) System.currentTimeMillis());
        // A second builder collects the value's Protection and protection fields, each converted
        // first, and is finished into an onPageStarted before being added to the outer one.
        setAllowClickWhenDisabled nestedFirst = (setAllowClickWhenDisabled) setAllowClickWhenDisabled.Protection(new Object[]{nested, (onPageStarted) setFocusedByDefault.BuildConfig(new Object[]{setsubclasserrorhandlingon.Protection}, 1783087104, -1783087104, (int) System.currentTimeMillis())}, -1795783663, 1795783665, System.identityHashCode(nested));
        setAllowClickWhenDisabled nestedSecond = (setAllowClickWhenDisabled) setAllowClickWhenDisabled.Protection(new Object[]{nestedFirst, (onPageStarted) setScrollX.ErrorHandler(new Object[]{setsubclasserrorhandlingon.protection}, -971554227, 971554227, (int) System.currentTimeMillis())}, -1795783663, 1795783665, System.identityHashCode(nestedFirst));
        setAllowClickWhenDisabled rootWithNested = (setAllowClickWhenDisabled) setAllowClickWhenDisabled.Protection(new Object[]{rootWithData, (onPageStarted) setAllowClickWhenDisabled.Protection(new Object[]{nestedSecond}, -405572363, 405572364, System.identityHashCode(nestedSecond))}, -1795783663, 1795783665, System.identityHashCode(rootWithData));
        setAllowClickWhenDisabled rootComplete = (setAllowClickWhenDisabled) setAllowClickWhenDisabled.Protection(new Object[]{rootWithNested, (onLoadResource) setTop.ErrorHandler(new Object[]{setrevealonfocushint.BuildConfig}, 1875077668, -1875077667, (int) System.currentTimeMillis())}, -1360506497, 1360506503, System.identityHashCode(rootWithNested));
        // The finished outer builder's toString text is what the returned model object is
        // constructed from.
        String obj = ((onPageStarted) setAllowClickWhenDisabled.Protection(new Object[]{rootComplete}, -405572363, 405572364, System.identityHashCode(rootComplete))).toString();
        com.welrorel.protection.model.ErrorHandler errorhandler = new com.welrorel.protection.model.ErrorHandler(obj);
        int getToken = setRevealOnFocusHint.getToken;
        int i = getToken ^ 0x15;
        // 2*(g | 0x15) - (g ^ 0x15) equals g + 0x15.
        int i1 = ((getToken & 0x15 | i) << 1) - i;
        protection = i1 % 128;
        if (i1 % 2 == 0) {
            int i2 = 92 / 0;
        }
        return errorhandler;
    }


    /**
     * Entry point of the implemented interface; obj and obj2 are cast later to
     * setSubclassErrorHandlingOn and byte[].
     */
    @Override // com.welrorel.protection.functional.BuildConfig
    public final Object getToken(Object obj, Object obj2) {
        return ErrorHandler(new Object[]{this, obj, obj2}, -1418581770, 1418581771, System.identityHashCode(this));
    }
}
