/*
 * Walks an iterator of iterators as one flat sequence of elements. outer supplies the inner
 * iterators, and current holds the one being read. hasNext and next both skip empty inner
 * iterators, pulling from outer until one has an element, and remove forwards to current. Both
 * flatten overloads and the Iterator methods go through dispatch, which selects a step by its
 * keys. The Iterable overload first calls iterator() on its argument, then reaches the Iterator
 * path. Each step also updates the static stateA and stateB counters shared by all instances.
 */
package com.welrorel.protection.functional;

import androidx.fragment.app.D0_2;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * This class flattens iterators.
 *
 * @param <E> the element type.
 */
public final class FlatteningIterator<E> implements Iterator<E> {
    
    /**
     * Shared by every instance. Each step sets one counter from the other plus a constant, modulo
     * 128.
     */
    private static int stateB = 1;
    private static int stateA = 0;
    
    /**
     * The outer iterator.
     */
    private final Iterator<Iterator<E>> outer;

    /**
     * The current iterator.
     */
    private Iterator<E> current;

    /**
     * current stays null until hasNext or next first pulls an inner iterator from outer.
     */
    private FlatteningIterator(Iterator<Iterator<E>> outer) {
        this.outer = outer;
    }
    
    public static <E> Iterator<E>
            flatten(Iterator<Iterator<E>> outer) {
        return (Iterator<E>)dispatch(new Object[]{ outer }, 187913362, -187913362, (int)System.currentTimeMillis());
    }

    public static <E> Iterator<E> flatten(Iterable<Iterator<E>> outerIterable) {
        // ConcatIterable.iterator passes these same keys, so concatenation reaches the flattener
        // through this path.
        return (Iterator<E>)dispatch(new Object[]{ outerIterable }, 1619032199, -1619032197, (int)System.currentTimeMillis());
    }

    /**
     * Calls iterator() on the outer iterable once, so the resulting flattener reads a single pass
     * over it. It then forwards that iterator with the keys flatten(Iterator) passes.
     */
    private static Object startStep(Object[] obj)
    {
        Iterable outerIterable = (Iterable)obj[0];
        int state = stateA;
        int step = ((state | 27) << 1) - (state ^ 27);
        stateB = step % 128;
        Iterator outerIterator = outerIterable.iterator();
        Object flattened;
        if (step % 2 == 0)
        {
            flattened = dispatch(new Object[]{ outerIterator }, 187913362, -187913362, (int)System.currentTimeMillis());
            int trap = 76 / 0;
        }
        else
        {
            flattened = dispatch(new Object[]{ outerIterator }, 187913362, -187913362, (int)System.currentTimeMillis());
        }
        int endState = stateB;
        stateA = ((endState & ~25 | ~endState & 25) + ((endState & 25) << 1)) % 128;
        return flattened;
    }

    /**
     * Throws IllegalStateException while current is still null, meaning no inner iterator has been
     * pulled yet; otherwise it removes through current. hasNext may already have moved current on
     * to a later inner iterator. In that case a remove after hasNext targets the later one, not
     * the iterator that returned the last element.
     */
    private static Object removeStep(Object[] obj)
        {
            FlatteningIterator accessToken = (FlatteningIterator)obj[0];
            
            int state = stateA;
            int differing = state ^ 35;
            stateB = D0_2.G((state & 35 | differing) << 1, ~-differing, 1, 128);

            if (accessToken.current == null) {
                throw new IllegalStateException();
            }
            accessToken.current.remove();
            int afterState = stateB;
            int overlap = afterState & 61;
            int step = ((afterState ^ 61 | overlap) << 1) - ((afterState | 61) & ~overlap);
            stateA = step % 128;
            if (step % 2 != 0) {
                int trap = 51 / 0;
            }
            return null;
        }
    /**
     * Checks current first and returns true if it has an element. Otherwise it loops over outer,
     * storing each pulled iterator in current, and returns true at the first non-empty one.
     * Example: outer yields [], [x], []. The first call skips [] and stops at [x]. After next
     * returns x, the next call pulls the last [], and with outer exhausted it returns false.
     */
    private static Object hasNextStep(Object[] obj)
    {
        FlatteningIterator accessToken = (FlatteningIterator)obj[0];
        int state = stateA;
        int overlap = state & 59;
        int step = ((state ^ 59 | overlap) << 1) - (~overlap & (state | 59));
        stateB = step % 128;
        if (step % 2 == 0)
        {
            throw null;
        }
                            
        // Try the current inner iterator first.
        if (accessToken.current != null)
        {
            int innerOverlap = state & 29;
            int innerRest = (state | 29) & ~innerOverlap;
            int innerCarry = innerOverlap << 1;
            stateB = ((innerRest & innerCarry) + (innerRest | innerCarry)) % 128;
            if (accessToken.current.hasNext())
            {
                int foundState = stateA;
                int foundStep = (foundState ^ 71) + ((foundState & 71) << 1);
                stateB = foundStep % 128;
                if (foundStep % 2 == 0)
                {
                    throw null;
                }
                return true;             
            }
        }

        // Otherwise advance the outer iterator until an inner one has items.
        while (accessToken.outer.hasNext())
        {
            int loopState = stateB;
            int loopStep = ((loopState ^ 45 | loopState & 45) << 1) - ~-(~loopState & 45 | loopState & ~45) - 1;
            stateA = loopStep % 128;
            if (loopStep % 2 != 0)
            {
                (accessToken.current = (Iterator)accessToken.outer.next()).hasNext();
                throw null;
            }
            // Pulled inner iterators are never revisited. A null element from outer throws
            // NullPointerException at this hasNext call.
            if ((accessToken.current = (Iterator)accessToken.outer.next()).hasNext())
            {
                int foundState = stateA;
                stateB = (foundState + 57) % 128;
                int foundOverlap = foundState & 97;
                stateB = D0_2.G((foundState | 97) & ~foundOverlap, ~-(-(foundOverlap << 1)), 1, 128);
                return true;
            }
        }
        // On false, current keeps the last iterator pulled, or stays null if outer yielded
        // nothing, so a later remove goes to that iterator.
        stateA = (stateB + 119) % 128;
        return false;
    }

    // Throws NoSuchElementException when no inner iterator has items left.
    private static Object nextStep(Object[] obj)
    {
        // Works without a prior hasNext call, because it does the same skipping on its own.
        FlatteningIterator accessToken = (FlatteningIterator)obj[0];
        int state = stateB;
        int overlap = state & 29;
        int step = ((state ^ 29 | overlap) << 1) - ~-(~overlap & (state | 29)) - 1;
        stateA = step % 128;
        if (step % 2 != 0)
        {
            throw null;
        }

        // Take from the current inner iterator while it has items.
        if (accessToken.current != null)
        {
            int innerOverlap = state & 43;
            int innerRest = (state | 43) & ~innerOverlap;
            int innerCarry = innerOverlap << 1;
            int innerStep = ((innerRest | innerCarry) << 1) - (innerRest ^ innerCarry);
            stateA = innerStep % 128;
            boolean available;
            if (innerStep % 2 != 0)
            {
                available = accessToken.current.hasNext();
                int trap = 92 / 0;
            }
            else
            {
                available = accessToken.current.hasNext();
            }
            // A non-empty current is always read before outer is touched, so elements come out in
            // the order of inner iterators, then in the order within each one.
            if (available)
            {
                int takeState = stateB;
                int takeStep = ((takeState | 17) << 1) - (takeState ^ 17);
                stateA = takeStep % 128;
                Object element;
                if (takeStep % 2 != 0)
                {
                    element = accessToken.current.next();
                    int trap = 8 / 0;
                }
                else
                {
                    element = accessToken.current.next();
                }
                int endState = stateB;
                int differing = endState & ~69 | ~endState & 69;
                int endCarry = -(-((endState & 69) << 1));
                stateA = ((differing ^ endCarry) + ((endCarry & differing) << 1)) % 128;
                return element;
            }
        }
        
        // Same skipping walk as hasNext, but it returns the first element of the first non-empty
        // inner iterator. Once outer is exhausted, every further call reaches the throw below.
        while (accessToken.outer.hasNext()) 
            {
                int loopState = stateA;
                int low = loopState ^ 75;
                int carry = -(-((loopState & 75) << 1));
                int loopStep = (low ^ carry) + ((carry & low) << 1);
                stateB = loopStep % 128;
                if (loopStep % 2 == 0)
                {
                    (accessToken.current = (Iterator)accessToken.outer.next()).hasNext();
                    throw null;
                }
            if ((accessToken.current = (Iterator)accessToken.outer.next()).hasNext())
                {
                    // current is kept, so the following next or remove continues with this inner
                    // iterator.
                    Object element = accessToken.current.next();
                    stateA = (stateB + 27) % 128;
                    return element;
                }
            }
            
        throw new NoSuchElementException();
    }
    
    public static Object dispatch(Object[] obj, int action, int subaltern, int multilingual)
  {
    // The three keys select which step runs.
    int notAction = ~action;
    int either = subaltern | multilingual;
    int selectWord = (notAction | either) * 465;
    selectWord += (subaltern | ~(multilingual | notAction)) * 930;
    selectWord += (~either | notAction) * -465;
    selectWord += subaltern * -929 + action * -464;
    
    Object element;
    switch (selectWord)
    {
      case 1:         element = hasNextStep(obj);
                      break;
      case 2:         element = startStep(obj);
                      break;
      case 3:         element = removeStep(obj);
                      break;
      case 4:         element = nextStep(obj);
                      break;
      // Builds a new instance from obj[0]. This is the only place in the class that calls the
      // constructor.
      default:        element = new FlatteningIterator(
                      (Iterator)obj[0]);
                      int low = stateB ^ 23;
                      int carry = -(-((stateB & 23) << 1));
                      stateA = (((low | carry) << 1) - (carry ^ low)) % 128;
                      break;
    }
    return element;
    }

    @Override
    public final boolean hasNext() {
        // Passes this so the step can read outer and update current.
        return (boolean)dispatch(new Object[]{ this }, 1091162408, -1091162407, System.identityHashCode(this));
    }

    @Override
    public final E next() {
        // Each call goes through dispatch with this as the only argument.
        return (E)dispatch(new Object[]{ this }, 789521903, -789521899, System.identityHashCode(this));
    }

    @Override
    public final void remove() {
        dispatch(new Object[]{ this }, -838644635, 838644638, System.identityHashCode(this));
    }
}
