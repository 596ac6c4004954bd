/*
 * Collects an Iterable's elements into a TreeSet, so they come out in natural order with
 * duplicates removed. toSortedSet wraps the iterable in an array and calls dispatch, which ignores
 * its integer arguments and goes straight to buildSortedSet. The static seedA and seedB counters
 * are rewritten as elements are added.
 */
package app.tango.internal;

import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

public final class SortedSetBuilder {
    private static int seedA = 1;
    private static int seedB;

    private static Object buildSortedSet(Object[] args) {
        Iterable iterable = (Iterable) args[0];
        final TreeSet set = new TreeSet<>();
        final Iterator iterator = iterable.iterator();
        seedA = (seedB + 55) % 128;
        while (iterator.hasNext()) {
            int seed = seedB;
            int combined = seed | 5;
            int temp = (combined << 1) - (~(seed & 5) & combined);
            seedA = temp % 128;
            if (temp % 2 == 0) {
                set.add((Comparable) iterator.next());
                throw null;
            }
            // Each element must be Comparable with those already in the set, or TreeSet.add throws
            // ClassCastException; an element equal to one already present is dropped.
            set.add((Comparable) iterator.next());
        }

        final int seed = seedA;
        final int temp2 = (seed ^ 65) + ((seed & 65) << 1);
        seedB = temp2 % 128;
        if (temp2 % 2 != 0) {
            throw null;
        }
        return set;
    }

    public static Object dispatch(Object[] args, int key, int index, int base) {
        return buildSortedSet(args);
    }

    public static <E extends Comparable<E>> Set<E> toSortedSet(Iterable<E> iterable) {
        return (Set) dispatch(new Object[]{iterable}, 2001446229, -2001446229, (int) System.currentTimeMillis());
    }
}
