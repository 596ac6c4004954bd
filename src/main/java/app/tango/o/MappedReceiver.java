/*
 * Adapts a Receiver of S into a Receiver of T: each accepted value is run through mapper and then
 * passed to target. BuildConfig also supplies a value built from source and inverse. Every public
 * method packs its arguments into an array and calls dispatch, which routes by the sum of its
 * first two int arguments to acceptImpl, resolveImpl or getImpl. flowState and flowCounter are
 * static ints shared by all instances; each call updates them, and their parity picks the branch
 * taken inside the implementations.
 */
package app.tango.o;

public final class MappedReceiver<T, S, D> implements com.welrorel.protection.functional.Receiver<T>,
        com.welrorel.protection.functional.lambdacreateDefaultErrorHandlerMap6 {
    private static int flowState = 1;
    private static int flowCounter;
    /**
     * Read on each resolve; its result is passed together with inverse to the static
     * isSubclassErrorHandlingOn.BuildConfig.
     */
    private final com.welrorel.protection.functional.lambdacreateDefaultErrorHandlerMap6<com.welrorel.protection.functional.isSubclassErrorHandlingOn<D>> source;
    private final com.welrorel.protection.functional.Receiver<S> target;
    /**
     * Converts each T to an S before target sees it.
     */
    private final com.welrorel.protection.functional.access100<T, S> mapper;
    private final com.welrorel.protection.functional.access100<D, com.welrorel.protection.functional.isSubclassErrorHandlingOn<T>> inverse;

    public MappedReceiver(com.welrorel.protection.functional.lambdacreateDefaultErrorHandlerMap6<com.welrorel.protection.functional.isSubclassErrorHandlingOn<D>> source, com.welrorel.protection.functional.Receiver<S> target, com.welrorel.protection.functional.access100<T, S> mapper, com.welrorel.protection.functional.access100<D, com.welrorel.protection.functional.isSubclassErrorHandlingOn<T>> inverse) {
        this.source = source;
        this.target = target;
        this.mapper = mapper;
        this.inverse = inverse;
    }

    /**
     * Reached from BuildConfig through selector 2; it computes nothing itself and calls dispatch
     * again with -1753746713 + 1753746714 = 1, which runs resolveImpl.
     */
    private static Object getImpl(Object[] args) {
        MappedReceiver receiver = (MappedReceiver) args[0];
        int i = flowCounter + 98;
        int i1 = ~i + (i << 1);
        flowState = i1 % 128;
        int i2 = i1 % 2;
        Object[] resolveArgs = new Object[1];
        if (i2 == 0) {
            resolveArgs[0] = receiver;
            com.welrorel.protection.functional.isSubclassErrorHandlingOn result = (com.welrorel.protection.functional.isSubclassErrorHandlingOn) dispatch(resolveArgs,
                    -1753746713, 1753746714, System.identityHashCode(receiver));
            throw null;
        }
        resolveArgs[0] = receiver;
        return (com.welrorel.protection.functional.isSubclassErrorHandlingOn) dispatch(resolveArgs, -1753746713, 1753746714,
                System.identityHashCode(receiver));
    }

    /**
     * Takes the same selector-1 route as getImpl, starting from this.
     */
    private com.welrorel.protection.functional.isSubclassErrorHandlingOn<T> resolve() {
        return (com.welrorel.protection.functional.isSubclassErrorHandlingOn) dispatch(new Object[]{this}, -1753746713,
                1753746714, System.identityHashCode(this));
    }

    /**
     * Fetches the current value from source and hands it with inverse to
     * isSubclassErrorHandlingOn.BuildConfig under selector -1967158466 + 1967158468 = 2, returning
     * that result as is.
     */
    private static Object resolveImpl(Object[] args) {
        MappedReceiver receiver = (MappedReceiver) args[0];
        int counter = flowCounter;
        int i = counter & 0x31;
        int i1 = (counter ^ 0x31 | i) << 1;
        int i2 = -((counter | 0x31) & ~i);
        int i3 = (i1 ^ i2) + ((i2 & i1) << 1);
        flowState = i3 % 128;
        if (i3 % 2 == 0) {
            com.welrorel.protection.functional.isSubclassErrorHandlingOn value = (com.welrorel.protection.functional.isSubclassErrorHandlingOn) receiver.source.BuildConfig();
            com.welrorel.protection.functional.isSubclassErrorHandlingOn mapped = (com.welrorel.protection.functional.isSubclassErrorHandlingOn) com.welrorel.protection.functional.isSubclassErrorHandlingOn.BuildConfig(new Object[]{value,
                    receiver.inverse}, -1967158466, 1967158468, System.identityHashCode(value));
            throw null;
        }
        com.welrorel.protection.functional.isSubclassErrorHandlingOn value = (com.welrorel.protection.functional.isSubclassErrorHandlingOn) receiver.source.BuildConfig();
        return (com.welrorel.protection.functional.isSubclassErrorHandlingOn) com.welrorel.protection.functional.isSubclassErrorHandlingOn.BuildConfig(new Object[]{value,
                receiver.inverse}, -1967158466, 1967158468, System.identityHashCode(value));
    }

    public static Object dispatch(Object[] args, int i, int i1, int i2) {
        // The selector reduces to i + i1: 0 accepts, 1 resolves, 2 reads.
        int i3 = ~i1;
        int i4 = ~i;
        int i5 = ~(i4 | ~i2 | i1) * 501
                + (~(i3 | i4) * 1002 + ((~(i3 | i) | ~(i4 | i1 | i2)) * 501 + (i1 * -500 + i * -500)));
        // Any sum other than 1 or 2 goes to acceptImpl.
        return i5 != 1 ? i5 != 2 ? acceptImpl(args) : getImpl(args) : resolveImpl(args);
    }

    @Override
    public final void accept(T t) {
        // 1321455822 + (-1321455822) = 0 selects acceptImpl; the identity hash passed as the last
        // argument drops out of the selector.
        dispatch(new Object[]{this, t}, 1321455822, -1321455822, System.identityHashCode(this));
    }

    /**
     * Maps args[1] with mapper and forwards the result to target; it returns null because accept
     * has no result.
     */
    private static Object acceptImpl(Object[] args) {
        MappedReceiver receiver = (MappedReceiver) args[0];
        Object value = args[1];
        int counter = flowCounter;
        int i = (counter & 0x3b) + (counter | 0x3b);
        flowState = i % 128;
        if (i % 2 == 0) {
            receiver.target.accept(receiver.mapper.BuildConfig(value));
            throw null;
        }
        receiver.target.accept(receiver.mapper.BuildConfig(value));
        int state = flowState;
        int i1 = (state ^ 0x46) + ((state & 0x46) << 1) - 1;
        flowCounter = i1 % 128;
        if (i1 % 2 != 0) {
            throw null;
        }
        return null;
    }

    @Override
    public final Object BuildConfig() {
        // -989219849 + 989219851 = 2 selects getImpl, which in turn reaches resolveImpl.
        return dispatch(new Object[]{this}, -989219849, 989219851, System.identityHashCode(this));
    }
}
