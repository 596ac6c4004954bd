/*
 * Iterates over a source endlessly. When the current iterator runs out, hasNext and next replace
 * it with a fresh source.iterator() and carry on, so the sequence repeats for as long as the
 * source is not empty. Each public method passes its arguments to dispatch, which uses its keys to
 * choose the construction, hasNext, next or remove step. Each step also updates the static stateA
 * and stateB counters shared by all instances. The source must allow repeated iteration, because
 * every cycle calls iterator() on it again.
 */
package com.welrorel.protection.functional;

import androidx.fragment.app.D0_2;

import java.util.Iterator;

/**
 * This class implements a cycling iterator, which, when exhausted will reset
 * the iterator to the initial sequence.
 *
 * @param <E> the element type.
 */
public final class CyclingIterator<E> implements Iterator<E> {

    /**
     * Shared by every instance. Each step sets one counter from the other plus a constant, modulo
     * 128.
     */
    private static int stateB = 0;
    private static int stateA = 1;

    /**
     * The iterator currently in use over the source.
     */
    private Iterator<E> current;

    /**
     * The items to cycle through, never {@code null}.
     */
    private final Iterable<E> source;

    private CyclingIterator(Iterable<E> source) {
        this.source = source;
        // The first iterator is taken at construction, so a null source throws
        // NullPointerException here rather than on first use.
        this.current = source.iterator();
    }

    public static <E> Iterator<E> cycle(Iterable<E> source) {
        // Wraps source in a new CyclingIterator through dispatch and the construction step.
        return (Iterator<E>)dispatch(new Object[]{ source }, -905271017, 905271018, (int)System.currentTimeMillis());
    }

    /**
     * Forwards to current.remove(), so an element is removed from the source only if the source's
     * iterator supports removal. If hasNext has just replaced current with a fresh iterator,
     * remove acts on that fresh iterator, which has returned nothing yet. It does not act on the
     * iterator that produced the last element.
     */
    private static Object removeStep(Object[] obj)
    {
      CyclingIterator accessToken = (CyclingIterator)obj[0];
      
      int step = stateA + 27;
      stateB = step % 128;

      if (step % 2 != 0)
      {
        accessToken.current.remove();
        int trap = 41 / 0;
      }
      else
      {
        accessToken.current.remove();
      }

      int state = stateA;
      int mixed = state | 109;
      stateB = D0_2.G(mixed << 1, ~-(~(state & 109) & mixed), 1, 128);
      return null;
    }
    
    /**
     * Returns false only when a freshly made source iterator has no elements, that is, when the
     * source is empty at that moment. Example: for source [a, b] after a and b were returned,
     * current is exhausted, so it is replaced, the new iterator has a, and the step returns true.
     */
    private static Object hasNextStep(Object[] obj)
    {
        CyclingIterator accessToken = (CyclingIterator)obj[0];
        int state = stateA;
        int step = (state ^ 69) - ~-(-((state & 69) << 1)) - 1;
        stateB = step % 128;
        boolean exhausted;
        if (step % 2 != 0)
        {
          exhausted = !accessToken.current.hasNext();
          int trap = 29 / 0;
        }
        else
        {
          exhausted = !accessToken.current.hasNext();
        }
        // The reset happens here as a side effect of hasNext, so a following next reads from the
        // start of the source.
        if (exhausted)
        {
          int resetState = stateA;
          int resetStep = (resetState ^ 15) + ((resetState & 15) << 1);
          stateB = resetStep % 128;
          if (resetStep % 2 != 0)
          {
            accessToken.current = accessToken.source.iterator();
            int trap = 79 / 0;
          }
          else
          {
            accessToken.current = accessToken.source.iterator();
          }
        }
        boolean temp = accessToken.current.hasNext();
        int endState = stateB;
        int low = endState ^ 33;
        int carry = (endState & 33) << 1;
        stateA = (((low | carry) << 1) - (carry ^ low)) % 128;
        return temp;
    }
    
    private static Object constructionStep(Object[] obj)
    {
      Iterable access = (Iterable)obj[0];
      CyclingIterator accessToken = new CyclingIterator<>(access);
      int state = stateB;
      int step = ((state | 121) << 1) - (state ^ 121);
      stateA = step % 128;
      if (step % 2 == 0)
      {
        throw null;
      }
      
      return accessToken;
    }
    /**
     * Resets current first if it is exhausted, then calls next on it. For source [a, b], repeated
     * calls give a, b, a, b, ... with no hasNext needed in between. On an empty source the fresh
     * iterator's next is still called, and whatever it throws propagates.
     */
    private static Object nextStep(Object[] obj)
    {
        CyclingIterator accessToken = (CyclingIterator)obj[0];
        int state = stateB;
        int step = (state & ~39 | ~state & 39) + ((state & 39) << 1);
        stateA = step % 128;
        if (step % 2 == 0)
        {
          accessToken.current.hasNext();
          throw null;
        }
        if (!accessToken.current.hasNext())
        {
          accessToken.current = accessToken.source.iterator();
          int resetState = stateB;
          int resetOverlap = resetState & 33;
          stateA = (((resetState ^ 33 | resetOverlap) << 1) - ((resetState | 33) & ~resetOverlap)) % 128;
        }
        Object element = accessToken.current.next();
        int endState = stateA;
        int endOverlap = endState & 13;
        int combined = endState ^ 13 | endOverlap;
        int endStep = (endOverlap & combined) + (combined | endOverlap);
        stateB = endStep % 128;
        if (endStep % 2 != 0)
        {
          throw null;
        }
        
        return element;
    }
    /**
     * Four steps can be chosen; any selector other than 1, 2 or 3 runs the hasNext step.
     */
    public static Object dispatch(Object[] obj, int action, int subaltern, int multilingual)
  {
    // The three keys select which step runs.
    int notAction = ~action;
    int notSubaltern = ~subaltern;
    int notEither = notAction | notSubaltern;
    int notMultilingual = ~multilingual;
    int selectWord = (~(action | (notSubaltern | notMultilingual)) | ~(notAction | multilingual)) * 765;
    selectWord += (~notEither | ~(notAction | notMultilingual)) * 1530;
    selectWord += (~(subaltern | notAction | multilingual) | ~(notEither | notMultilingual) | ~(notSubaltern | action | multilingual)) * 765;
    selectWord += subaltern * -764 + action * -1529;
    
    Object element;
    switch (selectWord)
    {
      case 1: element = constructionStep(obj); break;
      case 2: element = removeStep(obj); break;
      case 3: element = nextStep(obj); break;
      default: element = hasNextStep(obj); break;
    }
    return element;
  }
    @Override
    public final boolean hasNext() {
        // Passes this so the step can read and replace current.
        return (boolean)dispatch(new Object[]{ this }, -1412230971, 1412230971, System.identityHashCode(this));
    }

    @Override
    public final E next() {
        return (E)dispatch(new Object[]{ this }, -574165913, 574165916, System.identityHashCode(this));
    }

    @Override
    public final void remove() {
        dispatch(new Object[]{ this }, 1215782464, -1215782462, System.identityHashCode(this));
    }
}
