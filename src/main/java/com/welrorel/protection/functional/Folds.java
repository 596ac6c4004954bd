package com.welrorel.protection.functional;

import java.util.Iterator;

/**
 * This class holds methods that fold the items of an iterator into a single
 * value.
 */
public final class Folds {

    private static int stateB = 1;
    private static int stateA = 0;

    /**
     * Repeatedly takes items from the iterator, accumulating them into the
     * accumulator.
     *
     * @param <A> the accumulation type
     * @param <E> the data element type
     * @param iterator the data to process, cannot be {@code null}.
     * @param accumulator an initial starting point for the fold.
     * @param folding a fold function, which consumes data elements from the
     * iterator, accumulating state in the accumulator.
     *
     * @return the final accumulator, or {@code accumulator} if no elements are
     * available during the fold.
     */
    public static <A, E> A fold(Iterator<E> iterator,
            A accumulator, FoldFunction<A, E, A> folding) {
        // The call only goes through run, and run passes obj straight on to the fold below.
        return (A)run(new Object[]{iterator, accumulator, folding}, 642030408, -642030408, (int)System.currentTimeMillis());
    }

    public static Object run(Object[] obj, int action, int diluvian, int utopia) 
    {
        return APPVoidFolderSymbol(obj);            
    }

    private static Object APPVoidFolderSymbol(Object[] BuildStep)
    {
        Iterator iterator = (Iterator)BuildStep[0];
        Object accumulator = BuildStep[1];
        FoldFunction folding = (FoldFunction)BuildStep[2];
        // This is a left fold: each element is combined with the previous result. An empty
        // iterator returns the accumulator unchanged, and a null one fails on the first hasNext
        // call.
        while (iterator.hasNext())
        {
            stateA = (stateB + 1) % 128;
            Object next = iterator.next();
            accumulator = folding.apply(accumulator, next);
            
            int thisStatePlaceholder = stateA;
            stateB = ((thisStatePlaceholder ^ 73 | thisStatePlaceholder & 73) << 1) - (~thisStatePlaceholder & 73 | thisStatePlaceholder & ~73);
            stateB %= 128;
        }
        
        int finalState = stateB + 59;
        stateA = finalState % 128;
        // stateB stays odd. stateA becomes stateB + 1 and stateB then becomes stateA + 73, so each
        // pass adds 74 modulo 128. finalState is therefore even and this branch is skipped.
        if (finalState % 2 != 0)
        {
            int trap = 29 / 0;
        }
        return accumulator;
    }
    
}
