/*
 * Converts one com.welrorel.protection.model.values, or an array of them, into an onPageStarted
 * through chains of setAllowClickWhenDisabled builder calls. The entry points pack the argument
 * into a one-element Object array and hand it to the getToken dispatcher. The dispatcher's integer
 * expression over its three int arguments picks either the single-value branch or
 * protection(Object[]) for arrays. Two static counters are updated modulo 128 along the way.
 */
package app.tango.o;

import androidx.fragment.app.D0_2;

final class setRight {
    private static int getToken = 1;
    private static int ErrorHandler = 0;

    public setRight() {
    }

    private static onPageStarted ErrorHandler(com.welrorel.protection.model.values valuesVar) {
        return (onPageStarted) getToken(new Object[]{valuesVar}, 1494571672, -1494571672, (int) System.currentTimeMillis());
    }

    public static onPageStarted protection(com.welrorel.protection.model.values valuesVar) {
        return (onPageStarted) getToken(new Object[]{valuesVar}, 1494571672, -1494571672, (int) System.currentTimeMillis());
    }

    public static onPageStarted ErrorHandler(com.welrorel.protection.model.values[] valuesVarArr) {
        return (onPageStarted) getToken(new Object[]{valuesVarArr}, 272744532, -272744531, (int) System.currentTimeMillis());
    }

    /**
     * When the expression differs from 1, the first element is treated as one values object; when
     * it equals 1, the array branch runs.
     */
    public static Object getToken(Object[] objArr, int i, int i2, int i3) {
        int i4 = ~i;
        Object o;
        if ((~(i4 | ~i2) | ~(i2 | ~i3)) * 420 + ((i2 | i4) * -420 + (~(i2 | i3) * 420 + (i2 * 421 + i * -419))) != 1) {
            com.welrorel.protection.model.values valuesVar = (com.welrorel.protection.model.values) objArr[0];
            int i5 = ErrorHandler;
            getToken = D0_2.G(i5 & ~0x63 | ~i5 & 0x63, ~((i5 & 0x63) << 1), 1, 128);
            // Fields are added in a fixed order: getToken, BuildConfig, the int Protection boxed
            // with Integer.valueOf, then ErrorHandler; the boxed int goes through a different code
            // pair than the other fields.
            setAllowClickWhenDisabled root = (setAllowClickWhenDisabled) setAllowClickWhenDisabled.Protection(new Object[0],
                    -1637905566, 1637905569, (int) System.currentTimeMillis());
            setAllowClickWhenDisabled withFirst = (setAllowClickWhenDisabled) setAllowClickWhenDisabled.Protection(new Object[]{root,
                    valuesVar.getToken}, 2041345566, -2041345559, System.identityHashCode(root));
            setAllowClickWhenDisabled withSecond = (setAllowClickWhenDisabled) setAllowClickWhenDisabled.Protection(new Object[]{withFirst,
                    valuesVar.BuildConfig}, 2041345566, -2041345559, System.identityHashCode(withFirst));
            setAllowClickWhenDisabled withNumber = (setAllowClickWhenDisabled) setAllowClickWhenDisabled.Protection(new Object[]{withSecond,
                    Integer.valueOf(valuesVar.Protection)}, 1151800903, -1151800903, System.identityHashCode(withSecond));
            setAllowClickWhenDisabled withLast = (setAllowClickWhenDisabled) setAllowClickWhenDisabled.Protection(new Object[]{withNumber,
                    valuesVar.ErrorHandler}, 2041345566, -2041345559, System.identityHashCode(withNumber));
            // The finishing call turns the last builder into the returned onPageStarted.
            o = (onPageStarted) setAllowClickWhenDisabled.Protection(new Object[]{withLast}, -405572363, 405572364,
                    System.identityHashCode(withLast));
            int i6 = ErrorHandler;
            // (i6 & 0x11) + (i6 | 0x11) equals i6 + 0x11; with ErrorHandler 0 this stores 17.
            getToken = ((i6 & 0x11) + (i6 | 0x11)) % 128;
        } else {
            o = protection(objArr);
        }
        return o;
    }

    private static Object protection(Object[] objArr) {
        // The array goes with setAnimationMatrix.getToken to handleToken.BuildConfig, whose result
        // is used as an Iterable and added in one builder step.
        com.welrorel.protection.model.values[] valuesVarArr = (com.welrorel.protection.model.values[]) objArr[0];
        int getToken = setRight.getToken;
        ErrorHandler = ((getToken & 0x1d) + (getToken | 0x1d)) % 128;
        setAllowClickWhenDisabled root = (setAllowClickWhenDisabled) setAllowClickWhenDisabled.Protection(new Object[0],
                -1637905566, 1637905569, (int) System.currentTimeMillis());
        setAllowClickWhenDisabled withItems = (setAllowClickWhenDisabled) setAllowClickWhenDisabled.Protection(new Object[]{root,
                (Iterable) com.welrorel.protection.functional.handleToken.BuildConfig(new Object[]{setAnimationMatrix.getToken,
                valuesVarArr}, 1389428971, -1389428970, (int) System.currentTimeMillis())}, -155338801, 155338810,
                System.identityHashCode(root));
        onPageStarted started = (onPageStarted) setAllowClickWhenDisabled.Protection(new Object[]{withItems},
                -405572363, 405572364, System.identityHashCode(withItems));
        int getToken1 = setRight.getToken;
        int i = getToken1 & 0x4d;
        int i1 = -(-(getToken1 ^ 0x4d | i));
        // These steps reduce to (g & 0x4d) + (g | 0x4d), which equals g + 0x4d; with g 1 the
        // stored value is 78.
        int i2 = (i ^ i1) + ((i1 & i) << 1);
        ErrorHandler = i2 % 128;
        if (i2 % 2 != 0) {
            throw null;
        }
        return started;
    }
}
