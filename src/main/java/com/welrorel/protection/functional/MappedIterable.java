/*
 * Presents an Iterable whose iterators yield each source element passed through a Transform,
 * computed lazily as iteration advances. map and mapAll pack their arguments for dispatch. The
 * varargs array is turned into a list with Arrays.asList and sent back through dispatch with map's
 * code pair, ending in create, which builds the wrapper. iterator() passes the instance itself,
 * and the branch that casts args[0] to MappedIterable asks MappedIterator.dispatch for a mapping
 * iterator over a fresh source iterator.
 */
package com.welrorel.protection.functional;

import androidx.fragment.app.D0_2;

import java.util.Arrays;
import java.util.Iterator;

public final class MappedIterable<F, T> implements Iterable<T> {

    // Obfuscation counters; they do not change the results.
    private static int guard;
    private static int phase = 1;
    private final Iterable<F> source;
    private final Transform<F, T> mapper;

    private MappedIterable(Iterable<F> iterable, Transform<F, T> access) {
        this.source = iterable;
        this.mapper = access;
    }

    // Routes to the operation encoded by the header/things pair.
    public static Object dispatch(Object[] args, int header, int things, int element) {
        int notHeader = ~header;
        int notThings = ~things;
        int mixedMask = ~element | notHeader;
        // Going by the casts, case 1 takes a Transform and an Object[] (mapAll), case 2 a
        // Transform and an Iterable (map), and the default takes a MappedIterable (iterator).
        int selector = (~(header | notThings) | ~(things | mixedMask)) * 241 + ((header | things) * -482 + ((~mixedMask | ~(notHeader | notThings)) * -241 + (things * 242 + header * 483)));
        Object apply;
        switch (selector) {
            case 1:
                Transform access = (Transform) args[0];
                Object[] items = (Object[]) args[1];
                int g = guard;
                int both = g & 0x31;
                phase = D0_2.G(both, ~-(-(g ^ 0x31 | both)), 1, 128);
                // Arrays.asList gives a fixed-size view backed by items, so later writes to the
                // array show up in the mapped results.
                apply = (Iterable) dispatch(new Object[]{access, Arrays.asList(items)}, 264248174, -264248172, (int) System.currentTimeMillis());
                int ph = phase;
                int common = ph & 0x47;
                guard = (common + (ph ^ 0x47 | common)) % 128;
                break;
            case 2:
                apply = create(args);
                break;
            default:
                MappedIterable token = (MappedIterable) args[0];
                int bumped = phase + 106;
                guard = (~bumped + (bumped << 1)) % 128;
                // A new source iterator is created on every call, so separate iterator() calls
                // each start from the beginning of the source.
                apply = (Iterator) MappedIterator.dispatch(new Object[]{token.source.iterator(), token.mapper}, -1376825526, 1376825527, (int) System.currentTimeMillis());
                System.identityHashCode(token);
                System.identityHashCode(token);
                break;
        }
        return apply;
    }

    public static <F, T> Iterable<T> map(Transform<F, T> access, Iterable<F> iterable) {
        return (Iterable) dispatch(new Object[]{access, iterable}, 264248174, -264248172, (int) System.currentTimeMillis());
    }

    /**
     * Stores the given Iterable and Transform as they are, so the mapped view reflects later
     * changes to the source.
     */
    private static Object create(Object[] args) {
        Transform access = (Transform) args[0];
        Iterable iterable = (Iterable) args[1];
        MappedIterable token = new MappedIterable<>(iterable, access);
        int i = phase;
        int flipped = i & ~0x1d | ~i & 0x1d;
        int carry = -(-((i & 0x1d) << 1));
        int sum = (flipped & carry) + (carry | flipped);
        guard = sum % 128;
        if (sum % 2 != 0) {
            throw null;
        }
        return token;
    }

    @SafeVarargs
    public static <F, T> Iterable<T> mapAll(Transform<F, T> access, F... items) {
        return (Iterable) dispatch(new Object[]{access, items}, 1389428971, -1389428970, (int) System.currentTimeMillis());
    }

    @Override
    public final Iterator<T> iterator() {
        return (Iterator) dispatch(new Object[]{this}, 1088900805, -1088900805, System.identityHashCode(this));
    }
}
