/*
 * Builds an onPageStarted from a lambdacreateDefaultErrorHandlerMap6 by chaining calls to the
 * setAllowClickWhenDisabled.Protection dispatcher. The typed ErrorHandler wraps the map in an
 * array and goes through getToken, which forwards to buildStarted whatever its integer arguments
 * are. buildStarted reads the map's protection, Protection and getToken members into two builders
 * and nests the inner result in the outer one. It falls back to an empty onPageStarted if a
 * setTextClassifier is thrown. The static protection counter picks branches and is only read in
 * this class, while ErrorHandler is only written.
 */
package app.tango.o;

final class setTransitionAlpha {
    private static int ErrorHandler;
    private static int protection = 1;

    public static onPageStarted ErrorHandler(com.welrorel.protection.model.lambdacreateDefaultErrorHandlerMap6 map) {
        return (onPageStarted) getToken(new Object[]{map}, -52038017, 52038017, (int) System.currentTimeMillis());
    }

    private static Object buildStarted(Object[] args) {
        com.welrorel.protection.model.lambdacreateDefaultErrorHandlerMap6 map = (com.welrorel.protection.model.lambdacreateDefaultErrorHandlerMap6) args[0];
        // i is protection + 69: (1 & 0x46) + (1 | 0x46) = 71, ~71 = -72, and -2 + 72 = 70. Because
        // protection stays 1, i1 is always 0 and the first branch runs.
        int protection = setTransitionAlpha.protection;
        int i = -2 - ~((protection & 0x46) + (protection | 0x46));
        ErrorHandler = i % 128;
        int i1 = i % 2;
        onPageStarted started;
        build: {
            try {
                if (i1 == 0) {
                    // A fresh builder takes the string from map.protection. A second fresh builder
                    // takes map.Protection and is built into an onPageStarted, and that nested
                    // result is added to the first builder. Then map.getToken is added as an
                    // Integer and the whole thing is built. Each builder call receives its builder
                    // as the first array element and passes that builder's identity hash as the
                    // salt.
                    setAllowClickWhenDisabled disabled = (setAllowClickWhenDisabled) setAllowClickWhenDisabled.Protection(new Object[0], -1637905566, 1637905569, (int) System.currentTimeMillis());
                    setAllowClickWhenDisabled disabled1 = (setAllowClickWhenDisabled) setAllowClickWhenDisabled.Protection(new Object[]{disabled, (String) map.protection.BuildConfig()}, 2041345566, -2041345559, System.identityHashCode(disabled));
                    setAllowClickWhenDisabled disabled2 = (setAllowClickWhenDisabled) setAllowClickWhenDisabled.Protection(new Object[0], -1637905566, 1637905569, (int) System.currentTimeMillis());
                    setAllowClickWhenDisabled disabled3 = (setAllowClickWhenDisabled) setAllowClickWhenDisabled.Protection(new Object[]{disabled2, map.Protection}, 317207321, -317207313, System.identityHashCode(disabled2));
                    setAllowClickWhenDisabled disabled4 = (setAllowClickWhenDisabled) setAllowClickWhenDisabled.Protection(new Object[]{disabled, (onPageStarted) setAllowClickWhenDisabled.Protection(new Object[]{disabled3}, -405572363, 405572364, System.identityHashCode(disabled3))}, -1795783663, 1795783665, System.identityHashCode(disabled));
                    setAllowClickWhenDisabled disabled5 = (setAllowClickWhenDisabled) setAllowClickWhenDisabled.Protection(new Object[]{disabled4, Integer.valueOf(map.getToken)}, 1151800903, -1151800903, System.identityHashCode(disabled4));
                    started = (onPageStarted) setAllowClickWhenDisabled.Protection(new Object[]{disabled5}, -405572363, 405572364, System.identityHashCode(disabled5));
                    break build;
                }
                setAllowClickWhenDisabled disabled = (setAllowClickWhenDisabled) setAllowClickWhenDisabled.Protection(new Object[0], -1637905566, 1637905569, (int) System.currentTimeMillis());
                setAllowClickWhenDisabled disabled1 = (setAllowClickWhenDisabled) setAllowClickWhenDisabled.Protection(new Object[]{disabled, (String) map.protection.BuildConfig()}, 2041345566, -2041345559, System.identityHashCode(disabled));
                setAllowClickWhenDisabled disabled2 = (setAllowClickWhenDisabled) setAllowClickWhenDisabled.Protection(new Object[0], -1637905566, 1637905569, (int) System.currentTimeMillis());
                setAllowClickWhenDisabled disabled3 = (setAllowClickWhenDisabled) setAllowClickWhenDisabled.Protection(new Object[]{disabled2, map.Protection}, 317207321, -317207313, System.identityHashCode(disabled2));
                setAllowClickWhenDisabled disabled4 = (setAllowClickWhenDisabled) setAllowClickWhenDisabled.Protection(new Object[]{disabled, (onPageStarted) setAllowClickWhenDisabled.Protection(new Object[]{disabled3}, -405572363, 405572364, System.identityHashCode(disabled3))}, -1795783663, 1795783665, System.identityHashCode(disabled));
                setAllowClickWhenDisabled disabled5 = (setAllowClickWhenDisabled) setAllowClickWhenDisabled.Protection(new Object[]{disabled4, Integer.valueOf(map.getToken)}, 1151800903, -1151800903, System.identityHashCode(disabled4));
                onPageStarted started1 = (onPageStarted) setAllowClickWhenDisabled.Protection(new Object[]{disabled5}, -405572363, 405572364, System.identityHashCode(disabled5));
            } catch (setTextClassifier classifier) {
                return new onPageStarted();
            }
            throw null;
        }
        // i3 works out to protection + 37: (1 | 36) << 1 = 74, and 74 - 36 = 38. That is even, so
        // the built value is returned.
        int protection1 = setTransitionAlpha.protection;
        int i2 = protection1 ^ 0x25;
        int i3 = ((protection1 & 0x25 | i2) << 1) - i2;
        ErrorHandler = i3 % 128;
        if (i3 % 2 != 0) {
            throw null;
        }
        return started;
    }

    /**
     * Ignores selector, check and salt and always builds from args[0], which must be a
     * lambdacreateDefaultErrorHandlerMap6.
     */
    public static Object getToken(Object[] args, int selector, int check, int salt) {
        return buildStarted(args);
    }

    public setTransitionAlpha() {
    }
}
