/*
 * Holds one PreallocatedException, created once in the static initializer, and getInstance hands
 * out that same object through dispatch. Callers who throw it share one instance, and its stack
 * trace is the one captured during class initialization.
 */
package app.tango.o;

public final class PreallocatedException extends Exception {
    private static int flowCounter;
    private static final PreallocatedException INSTANCE;
    private static int flowState;

    static {
        flowState = 1;
        INSTANCE = new PreallocatedException();
        int counter = flowCounter;
        int i = counter & 0x7b;
        int i1 = (counter | 0x7b) & ~i;
        int i2 = i << 1;
        flowState = ((i1 ^ i2) + ((i1 & i2) << 1)) % 128;
    }

    private static Object instanceImpl(Object[] args) {
        int state = flowState;
        int i1 = (state ^ 0x23) + ((state & 0x23) << 1);
        int i2 = i1 % 128;
        flowCounter = i2;
        if (i1 % 2 != 0) {
            throw null;
        }
        PreallocatedException instance = INSTANCE;
        int i3 = (i2 & 0x5a) + (i2 | 0x5a) - 1;
        flowState = i3 % 128;
        if (i3 % 2 == 0) {
            int i4 = 48 / 0;
        }
        return instance;
    }

    /**
     * Ignores all its arguments, so the selector and timestamp passed by getInstance have no
     * effect.
     */
    public static Object dispatch(Object[] args, int i, int i1, int i2) {
        return instanceImpl(args);
    }

    public static PreallocatedException getInstance() {
        return (PreallocatedException) dispatch(new Object[0], 281941571, -281941571, (int) System.currentTimeMillis());
    }
}
