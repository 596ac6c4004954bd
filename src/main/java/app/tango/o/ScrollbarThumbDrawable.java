/*
 * Holds a list of long-click listeners, a drag listener and a track drawable, all set once in the
 * constructor. Each of the three getters calls dispatch with its own selector pair, and dispatch
 * returns the matching field. flowState and flowCounter are static ints shared by every instance
 * and rewritten on each lookup.
 */
package app.tango.o;

import java.util.List;

public final class ScrollbarThumbDrawable {
    private static int flowState = 1;
    private static int flowCounter;
    private final List<LongClickListener> listeners;
    private final DragListener dragListener;
    private final ScrollbarTrackDrawable trackDrawable;

    /**
     * The list is stored by reference, so later changes the caller makes to it show through
     * listeners().
     */
    public ScrollbarThumbDrawable(final List<LongClickListener> listeners, final DragListener dragListener, final ScrollbarTrackDrawable trackDrawable) {
        this.listeners = listeners;
        this.dragListener = dragListener;
        this.trackDrawable = trackDrawable;
    }

    private static Object listenersImpl(Object[] args) {
        ScrollbarThumbDrawable thumb = (ScrollbarThumbDrawable) args[0];
        int counter = flowCounter;
        int i = counter & 0x35;
        int i1 = counter ^ 0x35 | i;
        int i2 = (i & i1) + (i1 | i);
        flowState = i2 % 128;
        int i3 = i2 % 2;
        List<LongClickListener> list = thumb.listeners;
        if (i3 == 0) {
            throw null;
        }
        return list;
    }

    private static Object dragListenerImpl(Object[] args) {
        ScrollbarThumbDrawable thumb = (ScrollbarThumbDrawable) args[0];
        int state = flowState;
        int i = (state ^ 0x71 | state & 0x71) << 1;
        int i1 = -(~state & 0x71 | state & ~0x71);
        int i2 = ((i ^ i1) + ((i1 & i) << 1)) % 128;
        flowCounter = i2;
        DragListener listener = thumb.dragListener;
        int i3 = i2 & ~0x61 | ~i2 & 0x61;
        int i4 = -(-((i2 & 0x61) << 1));
        int i5 = (i3 & i4) + (i3 | i4);
        flowState = i5 % 128;
        if (i5 % 2 == 0) {
            throw null;
        }
        return listener;
    }

    public static Object dispatch(Object[] args, int i, int i1, int i2) {
        // The selector reduces to i + i1: 0 returns the track, 1 the drag listener, 2 the list.
        int i3 = ~i1;
        int i4 = ~(i3 | i | i2);
        int i5 = ~(i | (i3 | ~i2)) * 476 + (i4 * 952 + ((~(~i | i1) | i4) * -476 + (i1 * -475 + i * 477)));
        Object result;
        if (i5 != 1) {
            if (i5 != 2) {
                // The selector-0 branch reads the track drawable inline instead of through a
                // helper like the other two branches.
                ScrollbarThumbDrawable thumb = (ScrollbarThumbDrawable) args[0];
                int state = flowState;
                flowCounter = (state + 9) % 128;
                result = thumb.trackDrawable;
                int i6 = state ^ 0x21;
                int i7 = (state & 0x21 | i6) << 1;
                int i8 = -i6;
                flowCounter = ((i7 ^ i8) + ((i7 & i8) << 1)) % 128;
            } else {
                result = listenersImpl(args);
            }
        } else {
            result = dragListenerImpl(args);
        }
        return result;
    }

    public final ScrollbarTrackDrawable trackDrawable() {
        // -1858723906 + 1858723906 = 0 selects the track branch.
        return (ScrollbarTrackDrawable) dispatch(new Object[]{this}, -1858723906, 1858723906,
                System.identityHashCode(this));
    }

    public final List<LongClickListener> listeners() {
        // 1821180801 - 1821180799 = 2 selects listenersImpl.
        return (List) dispatch(new Object[]{this}, 1821180801, -1821180799, System.identityHashCode(this));
    }

    public final DragListener dragListener() {
        // 2131685789 - 2131685788 = 1 selects dragListenerImpl.
        return (DragListener) dispatch(new Object[]{this}, 2131685789, -2131685788,
                System.identityHashCode(this));
    }
}
