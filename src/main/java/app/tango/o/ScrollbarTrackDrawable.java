/*
 * Holds an int value and an enabled flag given at construction, which getValue and isEnabled read
 * through dispatch with a selector pair. The static flowState and flowCounter are updated on every
 * read.
 */
package app.tango.o;

public final class ScrollbarTrackDrawable {
    private static int flowState = 1;
    private static int flowCounter;
    private int value;
    private boolean enabled;

    public ScrollbarTrackDrawable(final int value, final boolean enabled) {
        this.value = value;
        this.enabled = enabled;
    }

    public static Object dispatch(Object[] args, int i, int i1, int i2) {
        // The selector reduces to i + i1: 1 returns the flag, anything else the value.
        int i3 = ~i;
        int i4 = ~i2;
        Object result;
        if ((~(i3 | i2) | ~(i1 | i4)) * 333 + ((~(i3 | i4) | ~(i1 | i2)) * 333 + (i3 * -333 + (i1 * 334 + i * -665)))
                != 1) {
            // Any other sum, including getValue's 0, goes to valueImpl.
            result = valueImpl(args);
        } else {
            ScrollbarTrackDrawable track = (ScrollbarTrackDrawable) args[0];
            int counter = flowCounter;
            flowState = (counter + 105) % 128;
            boolean enabled = track.enabled;
            int i6 = counter & 0x55;
            int i7 = (counter | 0x55) & ~i6;
            int i8 = -(-(i6 << 1));
            flowState = (((i7 | i8) << 1) - (i7 ^ i8)) % 128;
            // Autoboxed to Boolean, which isEnabled unboxes.
            result = enabled;
        }
        return result;
    }

    public final int getValue() {
        // 1377288476 - 1377288476 = 0 selects valueImpl; its boxed Integer is unboxed here.
        return ((Integer) dispatch(new Object[]{this}, 1377288476, -1377288476, System.identityHashCode(this)))
                .intValue();
    }

    private static Object valueImpl(Object[] args) {
        ScrollbarTrackDrawable track = (ScrollbarTrackDrawable) args[0];
        int i = flowState + 27;
        flowCounter = i % 128;
        int i1 = i % 2;
        int value = track.value;
        if (i1 != 0) {
            throw null;
        }
        return value;
    }

    public final boolean isEnabled() {
        // 338266809 - 338266808 = 1 selects the flag branch.
        return (Boolean) dispatch(new Object[]{this}, 338266809, -338266808, System.identityHashCode(this));
    }
}
