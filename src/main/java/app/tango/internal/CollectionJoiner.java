/*
 * Builds either a joined string or an ArrayList copy from an Iterable. Both go through one static
 * dispatch method that takes an argument array and three integers. join and toList wrap their
 * arguments in an Object array and pass a fixed key pair plus the current time cut to int. The
 * integers decide whether dispatch copies the iterable or hands the array to joinWithSeparator.
 * The static seedA and seedB counters are shared by every call and are rewritten as elements are
 * processed.
 */
package app.tango.internal;

import androidx.fragment.app.D0_2;
import com.welrorel.protection.functional.access100;

import java.util.ArrayList;
import java.util.Iterator;

public final class CollectionJoiner {
    /**
     * Static counters shared by every call of both join and toList; each step rewrites them, so
     * their values carry from one call into the next.
     */
    private static int seedA;
    private static int seedB = 1;

    /**
     * The operation's inputs arrive in args, and the branch is chosen from key, index and base
     * together; callers here pass the current time as base.
     */
    public static Object dispatch(Object[] args, int key, int index, int base) {
        int notKey = ~key;

        Object result;
        // Any selector other than 1 copies the iterable into a list.
        if ((~(notKey | ~index) | ~(index | ~base)) * 420
                + ((index | notKey) * -420 + (~(index | base) * 420 + (index * 421 + key * -419))) != 1) {
            // The copy keeps iteration order and duplicates because each element is appended with
            // ArrayList.add; an empty iterable yields an empty list.
            final Iterable source = (Iterable) args[0];
            ArrayList list = new ArrayList<>();
            result = list;
            Iterator iterator = source.iterator();
            final int seed = seedA;
            final int low = seed & 0x2d;
            seedB = D0_2.G(low, ~-(-(seed ^ 0x2d | low)), 1, 128);
            while (iterator.hasNext()) {
                final int cursor = seedB;
                seedA = ((cursor ^ 0x33) + ((cursor & 0x33) << 1)) % 128;
                list.add(iterator.next());
                final int nextCursor = seedB;
                final int nextLow = nextCursor & 0x6d;
                seedA = (nextLow + (nextCursor ^ 0x6d | nextLow)) % 128;
            }
            final int cursor = seedB;
            final int flipped = cursor ^ 0x7b;
            seedA = (((cursor & 0x7b | flipped) << 1) - flipped) % 128;
            // Returns the new list itself, so later changes to source do not show up in it.
            return result;
        }
        // On this path args must hold separator, transform and iterable in that order, as join
        // builds them.
        result = joinWithSeparator(args);
        return result;
    }

    /**
     * Appends the transform's result for the first element, then the separator plus the
     * transformed value for each following element, so the separator appears only between
     * elements. For example, with separator ", " and mapped values a, b, c the result is "a, b,
     * c". An empty iterable gives an empty string, and each transformed value is cast to
     * CharSequence before it is appended.
     */
    private static Object joinWithSeparator(Object[] args) {
        CharSequence separator = (CharSequence) args[0];
        access100 transform = (access100) args[1];
        Iterable iterable = (Iterable) args[2];
        final StringBuilder stringBuilder = new StringBuilder();
        final Iterator iterator = iterable.iterator();

        // The first element is taken outside the loop so that no separator is written before it.
        if (iterator.hasNext()) {
            int seed = seedA;
            final int doubled = (seed ^ 0x17 | seed & 0x17) << 1;
            final int negated = -(~seed & 0x17 | seed & ~0x17);
            final int flag = (doubled & negated) + (negated | doubled);
            seedB = flag % 128;
            if (flag % 2 == 0) {
                stringBuilder.append((CharSequence) transform.BuildConfig(iterator.next()));
                throw null;
            }
            stringBuilder.append((CharSequence) transform.BuildConfig(iterator.next()));

            while (iterator.hasNext()) {
                seed = seedB;
                final int low = seed & 0x59;
                final int mixed = -(-(seed ^ 0x59 | low));
                final int flag2 = (low ^ mixed) + ((mixed & low) << 1);

                seedA = flag2 % 128;
                if (flag2 % 2 != 0) {
                    stringBuilder.append(separator).append((CharSequence) transform.BuildConfig(iterator.next()));
                    throw null;
                }
                stringBuilder.append(separator);
                stringBuilder.append((CharSequence) transform.BuildConfig(iterator.next()));
                seedB = (seedA + 83) % 128;
            }
        }

        String result = stringBuilder.toString();
        int tail = seedB + 51;
        seedA = tail % 128;
        if (tail % 2 != 0) {
            throw null;
        }

        return result;
    }

    public static <T> String join(CharSequence s, access100<T, ? extends CharSequence> transform, Iterable<T> iterable) {
        // Packs the arguments in the order joinWithSeparator reads them: separator, transform,
        // iterable.
        return (String) dispatch(new Object[]{s, transform, iterable}, -2070920140, 2070920141, (int) System.currentTimeMillis());
    }

    public static <T> ArrayList<T> toList(Iterable<T> iterable) {
        // A one-element array is enough because the copy branch reads only args[0].
        return (ArrayList) dispatch(new Object[]{iterable}, -838957771, 838957771, (int) System.currentTimeMillis());
    }
}
