/*
 * Concatenates several iterables into one. Both concat overloads end by building a ConcatIterable
 * around an iterable of sources. iterator() turns each source into its iterator through MAPPER and
 * flattens the results with FlatteningIterator. Every public method packs its arguments into an
 * Object array and calls dispatch, which derives a selector from three int keys, runs one private
 * step and returns its result as Object for the caller to cast. The steps also update the static
 * stateA and stateB counters, which all instances share.
 */
package com.welrorel.protection.functional;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * This class concatenates iterables.
 *
 * @param <E> the element type.
 */
public final class ConcatIterable<E> implements Iterable<E> {

    /**
     * Shared by every instance. The steps set one counter from the other plus a constant, reduced
     * modulo 128.
     */
    private static int stateB = 0;
    private static int stateA = 1;
    // Maps each source iterable to its iterator.
    private static final Mapper MAPPER =
            DefaultMapper.INSTANCE;

    /**
     * Held by reference, not copied. The varargs overload passes an Arrays.asList view, which
     * reads through to the caller's array.
     */
    private final Iterable<Iterable<E>> sources;

    static {
        int step = stateA + 43;
        stateB = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
    }

    private ConcatIterable(Iterable<Iterable<E>> sources) {
        this.sources = sources;
    }

    @SafeVarargs
    public static <T> Iterable<T> concat(Iterable<T>... sources) {
        // Varargs form. concatArray wraps the array as a list and forwards it with the same keys
        // the Iterable overload below passes, so both overloads construct the result the same way.
        return (Iterable<T>)dispatch(new Object[]{sources}, 1506557182, -1506557181,(int)System.currentTimeMillis());
    }
    private static Object concatArray(Object[] obj)
    {
      Iterable[] sources = (Iterable[])obj[0];
      int step = (stateA & 55) - ~-(-(stateA | 55)) - 1;
      stateB = step % 128;
      // Arrays.asList returns a fixed-size list backed by the array rather than a copy of it.
      List list = Arrays.asList(sources);
      Iterable concatenated;
      
      if ((step % 2) != 0)
      {
        concatenated = (Iterable)dispatch(new Object[]{list}, -208189814, 208189816, (int)System.currentTimeMillis());
        int trap = 43 / 0;
      }
      else
      {
        concatenated = (Iterable)dispatch(new Object[]{list}, -208189814, 208189816, (int)System.currentTimeMillis());
      }
      return concatenated;
    }
    private static Object iteratorStep(Object[] obj)
    {
      ConcatIterable accessToken = (ConcatIterable)(obj[0]);
      int state = stateB;
      int overlap = state & 107;
      int step = ((state | 107) & ~overlap) + (overlap << 1);
      stateA = step % 128;
      Iterable sources = accessToken.sources;
      // Hands MAPPER and the sources to Mappings, then passes that result to FlatteningIterator
      // with the keys flatten(Iterable) uses. DefaultMapper turns each source iterable into its
      // iterator, so every iterator() call builds a new flattening iterator over the sources as
      // they are at that moment.
      Iterator flattened = (Iterator)FlatteningIterator.dispatch(new Object[]{(Iterable)Mappings.dispatch(new Object[]{MAPPER, sources}, 264248174, -264248172, (int)System.currentTimeMillis())}, 1619032199, -1619032197, (int)System.currentTimeMillis());
      if (step % 2 == 0)
      {
        throw null;
      }
      
      int endState = stateB;
      stateA = (-2 - ~((endState & 66) + (endState | 66))) % 128;
      return flattened;
    }
    private static Object constructionStep(Object[] obj)
    {
      Iterable sources = (Iterable)obj[0];
      // The constructor is private, so in this class instances are only made by this step.
      ConcatIterable returnable = new ConcatIterable<>(sources);
      int state = stateA;
      stateB = (-2 - ~((state ^ 124) + ((state & 124) << 1))) % 128;
      return returnable;
    }
    public static <T> Iterable<T> concat(Iterable<Iterable<T>> sources) {
        return (Iterable<T>)dispatch(new Object[]{sources}, -208189814, 208189816, (int)System.currentTimeMillis());
    }

    /**
     * Callers in this class pass a fixed first and second key; the third comes from the clock or
     * from identityHashCode.
     */
    public static Object dispatch(Object[] obj, int action, int subaltern, int multilingual)
    {
    // The three keys select which step runs.
    int selectWord = (~(action | ~multilingual) | ~subaltern) * 305 + ((~(action | subaltern) | ~(action | multilingual)) * 305 + (subaltern * 306 + (action * 306 + 610)));

    Object element = null;
    switch (selectWord)
    {
      case 1:   element = concatArray(obj);
                break;
      case 2:   element = constructionStep(obj);
                break;
      default:  element = iteratorStep(obj);
                break;
    }
    return element;
    }      
        
    @Override
    public final Iterator<E> iterator() {
        // Passes this as the only argument so the chosen step can read sources.
        return (Iterator<E>)dispatch(new Object[]{this}, 607708214, -607708214, System.identityHashCode(this));
    }
}
