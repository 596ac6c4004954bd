/*
 * Captures the current call stack as a StackFrameInfo array, passing each class, file and method
 * name through NullDefaults with an empty-string fallback. Every entry point goes through
 * dispatch, whose index reduces to key + offset: 0 runs collectFrames, 1 runs collectValues on the
 * Provider get path, and 2 runs createInstance for getInstance. The static predicateSeed and
 * predicateState are shared by all three bodies and feed the parity checks that guard each return.
 */
package com.welrorel.protection.android;

import androidx.fragment.app.D0_2;

import app.tango.helpers.NullDefaults;

import com.welrorel.protection.functional.Provider;
import com.welrorel.protection.model.StackFrameInfo;

import java.util.ArrayList;

public final class StackTraceCollector implements Provider<StackFrameInfo[]> {
    // Counters behind the opaque branch conditions below.
    private static int predicateSeed = 1;
    private static int predicateState;

    private StackTraceCollector() {
    }

    private static Object collectValues(Object[] args) {
        StackTraceCollector collector = (StackTraceCollector) args[0];
        int seed = predicateSeed;
        int common = seed & 0x65;
        int mixed = (seed | 0x65) & ~common;
        int doubled = -(-(common << 1));
        // predicateState becomes (predicateSeed + 0x65) % 128, which is 102 from the starting seed
        // 1; collectFrames reads this value first.
        predicateState = (((mixed | doubled) << 1) - (mixed ^ doubled)) % 128;
        // The key pair sums to 0, so dispatch runs collectFrames.
        StackFrameInfo[] frames = (StackFrameInfo[]) dispatch(new Object[0], -78220809, 78220809,
                (int) System.currentTimeMillis());
        int laterSeed = predicateSeed;
        // sum is laterSeed + 0x79. collectFrames has just rewritten the seed and keeps it odd (37
        // on the first call), so sum is even (158) and the division below is skipped.
        int sum = (laterSeed ^ 0x79) + ((laterSeed & 0x79) << 1);
        predicateState = sum % 128;
        if (sum % 2 != 0) {
            int crash = 43 / 0;
        }
        return frames;
    }

    // Routes to a body by the key pair.
    public static Object dispatch(Object[] args, int key, int offset, int noise) {
        // For any noise the index reduces to key + offset: bit by bit, the masked terms weigh 302
        // times (offset − key), and the linear terms add −301·offset + 303·key. Any index other
        // than 1 or 2 falls to collectFrames.
        int inverted = ~key;
        int index = (~(key | ~offset) | ~(offset | noise)) * 302
                + (~(inverted | offset | noise) * -604 + ((~(~noise | inverted | offset) | ~(key | offset | noise)) * -302 + (offset * -301 + key * 303)));
        return index != 1 ? index != 2 ? collectFrames(args) : createInstance(args) : collectValues(args);
    }

    /**
     * This makes the same call as collectValues, with key + offset equal to 0, and returns
     * collectFrames' array directly.
     */
    private static StackFrameInfo[] getStackValues() {
        return (StackFrameInfo[]) dispatch(new Object[0], -78220809, 78220809,
                (int) System.currentTimeMillis());
    }

    private static Object createInstance(Object[] args) {
        StackTraceCollector collector = new StackTraceCollector();
        int seed = predicateSeed;
        int flipped = seed & ~0x63 | ~seed & 0x63;
        int doubled = -(-((seed & 0x63) << 1));
        // sum is predicateSeed + 0x63, which is 100 for seed 1 and even for any odd seed, so the
        // new collector is returned.
        int sum = (flipped & doubled) + (doubled | flipped);
        predicateState = sum % 128;
        if (sum % 2 != 0) {
            throw null;
        }
        return collector;
    }

    @Override
    public final Object get() {
        // The key pair sums to 1, which reaches collectValues with this instance in args[0].
        return dispatch(new Object[]{this}, -985632693, 985632694, System.identityHashCode(this));
    }

    private static Object collectFrames(Object[] args) {
        ArrayList list = new ArrayList<>();
        // The trace is taken inside collectFrames, so its first entries are this class's own
        // methods and the dispatch chain that led here. The array is paired with an empty-array
        // fallback.
        StackTraceElement[] elements = (StackTraceElement[]) NullDefaults.dispatch(new Object[]{new Exception()
                .getStackTrace(), new StackTraceElement[0]}, 1882588268, -1882588268, (int) System.currentTimeMillis());
        int length = elements.length;
        int state = StackTraceCollector.predicateState;
        int common = state & 0x3f;
        // predicateSeed becomes (predicateState + 63) % 128; from 102 this gives 37. While the
        // seed is odd, every other write to predicateState is even, and the loop's write is
        // replaced at the end of the call, so the seed stays odd.
        predicateSeed = (common + (state ^ 0x3f | common)) % 128;
        int index = 0;
        while (index < length) {
            StackTraceElement element = elements[index];
            // Each name getter's result is paired with an empty-string fallback. getLineNumber is
            // taken as is, so negative values for unknown or native frames pass through.
            String className = (String) NullDefaults.dispatch(new Object[]{element.getClassName(), ""}, 1882588268,
                    -1882588268, (int) System.currentTimeMillis());
            String fileName = (String) NullDefaults.dispatch(new Object[]{element.getFileName(), ""}, 1882588268,
                    -1882588268, (int) System.currentTimeMillis());
            String methodName = (String) NullDefaults.dispatch(new Object[]{element.getMethodName(), ""}, 1882588268,
                    -1882588268, (int) System.currentTimeMillis());
            int lineNumber = element.getLineNumber();
            list.add(new StackFrameInfo(className, fileName, methodName, lineNumber));
            int low = index & 1;
            // (index & 1) + (index | 1) equals index + 1, so the loop visits every element once.
            index = low + (index ^ 1 | low);
            int seed = predicateSeed;
            // The value stored here is overwritten after the loop, before anything reads
            // predicateState again.
            StackTraceCollector.predicateState = D0_2.G(seed & ~0x2b | ~seed & 0x2b, ~((seed & 0x2b) << 1), 1, 128);
        }
        // The frames keep the stack trace's order, and an empty trace gives an empty array.
        StackFrameInfo[] frames = (StackFrameInfo[]) list.toArray(new StackFrameInfo[0]);
        int seed = predicateSeed;
        // next is predicateSeed + 61, which is even for the odd seed (37 gives 98), so the throw
        // is skipped.
        int next = ((seed | 0x3e) << 1) - (seed ^ 0x3e) - 1;
        StackTraceCollector.predicateState = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return frames;
    }

    /**
     * The key pair sums to 2, which selects createInstance, so each call builds a new collector.
     */
    public static StackTraceCollector getInstance() {
        return (StackTraceCollector) dispatch(new Object[0], -1464863372, 1464863374,
                (int) System.currentTimeMillis());
    }
}
