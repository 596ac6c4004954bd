/*
 * Adapts an Iterator by applying a Transform to each element at the moment next() returns it. wrap
 * builds an instance. hasNext, next and remove each pack this into a one-element array and call
 * dispatch, whose switch runs the operation named by the code pair. Each case casts args to what
 * its caller supplies. Nothing is read from the source until next is called, and each next call
 * reads exactly one source element.
 */
package com.welrorel.protection.functional;

import androidx.fragment.app.D0_2;

import java.util.Iterator;

public final class MappedIterator<F, T> implements Iterator<T> {

    // Obfuscation counters; they do not change the results.
    private static int guard;
    private static int phase = 1;
    private final Transform<F, T> mapper;
    private final Iterator<F> source;

    private MappedIterator(Iterator<F> it, Transform<F, T> access) {
        this.mapper = access;
        this.source = it;
    }

    // Routes to the operation encoded by the chatId/partnerOrderId pair.
    public static Object dispatch(Object[] args, int chatId, int partnerOrderId, int seed) {
        int notChat = ~chatId;
        int notOrder = ~partnerOrderId;
        // Going by the casts, case 1 builds an instance from an Iterator and a Transform, case 2
        // removes, case 3 advances and maps, and the default reports hasNext.
        int selector = (seed | notChat | notOrder) * 591 + ((~(chatId | partnerOrderId) | ~(notChat | notOrder | ~seed)) * -591 + (~(notChat | partnerOrderId) * -1182 + (partnerOrderId * -590 + chatId * 592)));
        switch (selector) {
            case 1:
                Iterator it = (Iterator) args[0];
                Transform access = (Transform) args[1];
                MappedIterator token = new MappedIterator<>(it, access);
                int ph = phase;
                guard = D0_2.G((ph | 0x61) << 1, ~-(ph ^ 0x61), 1, 128);
                return token;
            case 2:
                MappedIterator removing = (MappedIterator) args[0];
                int g = guard;
                phase = ((g & 0x3f) + (g | 0x3f)) % 128;
                // Removal is delegated to the source, so it removes the source element last
                // returned and follows that iterator's rules. A source without removal support
                // throws UnsupportedOperationException.
                removing.source.remove();
                phase = (-2 - ~(guard + 106)) % 128;
                return null;
            case 3:
                MappedIterator advancing = (MappedIterator) args[0];
                int before = guard;
                int lowAnd = before & 0x21;
                int lowOr = before | 0x21;
                phase = (((lowAnd | lowOr) << 1) - (lowOr ^ lowAnd)) % 128;
                // The mapper receives the raw source element. If the source is exhausted, its next
                // call signals that before the mapper runs.
                Object apply = advancing.mapper.apply(advancing.source.next());
                int after = guard;
                int afterAnd = after & 0x73;
                phase = D0_2.G(afterAnd, ~-(-(after ^ 0x73 | afterAnd)), 1, 128);
                return apply;
            default:
                MappedIterator checking = (MappedIterator) args[0];
                int current = phase;
                int doubled = (current ^ 0x53 | current & 0x53) << 1;
                int negated = -(~current & 0x53 | current & ~0x53);
                guard = ((doubled ^ negated) + ((negated & doubled) << 1)) % 128;
                // The answer comes straight from the source, so mapping never skips or adds
                // elements: the count matches the source one for one.
                boolean hasNext = checking.source.hasNext();
                int settled = guard;
                phase = ((settled & ~0x73 | ~settled & 0x73) + ((settled & 0x73) << 1)) % 128;
                return Boolean.valueOf(hasNext);
        }
    }

    public static <F, T> Iterator<T> wrap(Iterator<F> it, Transform<F, T> access) {
        return (Iterator) dispatch(new Object[]{it, access}, -1376825526, 1376825527, (int) System.currentTimeMillis());
    }

    @Override
    public final boolean hasNext() {
        return ((Boolean) dispatch(new Object[]{this}, 887129287, -887129287, System.identityHashCode(this))).booleanValue();
    }

    @Override
    public final T next() {
        return (T) dispatch(new Object[]{this}, -694339795, 694339798, System.identityHashCode(this));
    }

    @Override
    public final void remove() {
        dispatch(new Object[]{this}, 971985118, -971985116, System.identityHashCode(this));
    }
}
