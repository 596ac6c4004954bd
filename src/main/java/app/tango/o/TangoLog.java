/*
 * Writes log lines through android.util.Log, tagging each one as class:method:line of the first
 * stack frame outside this class. The public methods pack their arguments into an Object array and
 * call dispatch, whose selector is derived from the keys and picks a case. The println case gets
 * its tag by calling dispatch again with the keys tag() uses. logByParity logs at priority 5
 * (WARN) or 3 (DEBUG) depending on the parity of a value derived from state. The static token and
 * state are rewritten by arithmetic on every call.
 */
package app.tango.o;

import android.util.Log;

import androidx.fragment.app.D0_2;

/** Logs messages tagged with the calling class, method and line number. */
public final class TangoLog {

    /**
     * Shared by every call; each operation reads one of token and state and writes the other,
     * reduced with % 128.
     */
    private static int token = 1;
    private static int state = 0;

    // Runs the operation selected by the three keys.
    public static Object dispatch(Object[] args, int key1, int key2, int arg) {
        int notKey2 = ~key2;
        // A weighted sum of bitwise terms over key1, key2 and arg; the result picks the case, and
        // any other value falls to default.
        int selector = (~(~key1 | arg) | notKey2) * 301
                + ((~(notKey2 | arg) | ~(~arg | key1)) * -301
                + (~(key1 | key2 | arg) * -301 + (key2 * 302 + key1 * -300)));
        Object result = null;
        switch (selector) {
            case 1:
                result = logByParity(args);
                break;
            // args[0] is the Log priority and args[1] the text; the text is printed with
            // Log.println under the caller-location tag.
            case 2: {
                final int code = ((Number) args[0]).intValue();
                final String body = (String) args[1];
                state = (TangoLog.token + 67) % 128;
                android.util.Log.println(code, (String) TangoLog.dispatch(new Object[]{
                }, (-1638600324), (1638600327), (int) ((System.currentTimeMillis()))), body);
                int current = token;
                int both = current & 0x4b;
                state = D0_2.G((current | 0x4b) & ~both, ~-(-(both << 1)), 1, 128);
                break;
            }
            case 3:
                result = callerLocation(args);
                break;
            // Uses args[0] as the message and logs it at priority 5 (WARN), with the same keys and
            // arg as log(int, String).
            default: {
                final String message = (String) args[0];
                int shifted = state + 106;
                token = (~shifted + (shifted << 1)) % 128;
                dispatch(new Object[]{5, message}, -676309900, 676309902, 5);
                int current = state;
                int both = current & 0x2f;
                int xor = (current | 0x2f) & ~both;
                int carry = -(-(both << 1));
                token = ((xor ^ carry) + ((xor & carry) << 1)) % 128;
                break;
            }
        }
        return result;
    }

    public static void logSelected(String lemma) {
        dispatch(new Object[]{
                lemma
        }, (-1476202159), (1476202159), (int) ((System.currentTimeMillis())));
    }

    /**
     * Logs args[0] at priority 5 when sum is even and at 3 when it is odd; sum mixes state with
     * 0x6b.
     */
    private static Object logByParity(Object[] sarcinam) {
        final String deseram = (String) sarcinam[0];
        int current = state;
        int xor = current & ~0x6b | ~current & 0x6b;
        int carry = (current & 0x6b) << 1;
        int sum = (xor ^ carry) + ((carry & xor) << 1);
        token = sum % 128;
        if (sum % 2 == 0) {
            log(5, deseram);
        } else {
            log(3, deseram);
        }
        int after = state;
        int both = after & 0x35;
        int next = ((after | 0x35) & ~both) + (both << 1);
        token = next % 128;
        if (next % 2 == 0) {
            int trap = 27 / 0;
        }
        return null;
    }

    /**
     * Returns the caller-location string that is used as the log tag.
     */
    private static String tag() {
        return (String) dispatch(new Object[]{
        }, (-1638600324), (1638600327), (int) ((System.currentTimeMillis())));
    }

    private static Object callerLocation(Object[] args) {
        try {
            throw new Exception();
        } catch (Exception e) {
            StackTraceElement[] stackTrace = e.getStackTrace();
            int length = stackTrace.length;
            int index = 0;
            while (index < length) {
                int current = token;
                int both = current & 0x49;
                int next = ((current | 0x49) & ~both) - ~-(-(both << 1)) - 1;
                state = next % 128;
                if (next % 2 != 0) {
                    stackTrace[index].getClassName().equals(TangoLog.class.getName());
                    throw null;
                }
                StackTraceElement traditum = stackTrace[index];
                // Frames of this class itself (callerLocation, dispatch, log) are skipped so the
                // tag names the outside caller.
                if (!traditum.getClassName().equals(TangoLog.class.getName())) {
                    final String perseus = traditum.getClassName() + ':' + traditum.getMethodName() + ':' + traditum.getLineNumber();
                    int stateNow = state;
                    int common = stateNow & 0x2d;
                    token = (common + (stateNow ^ 0x2d | common)) % 128;
                    return perseus;
                }
                // Advances the index by one.
                int flipped = index ^ 0xffffffee;
                int doubled = (index & ~0x11 | flipped) << 1;
                int negated = -flipped;
                int partial = ((doubled | negated) << 1) - (doubled ^ negated);
                int xor = partial & ~0x13 | ~partial & 0x13;
                int carry = (partial & 0x13) << 1;
                index = ((xor & carry) << 1) + (xor ^ carry);
                int tokenNow = token;
                state = D0_2.o(tokenNow ^ 0x62, (tokenNow & 0x62) << 1, 1, 128);
            }
            int current = token;
            int sum = ((current | 0x6c) << 1) - (current ^ 0x6c);
            int next = ~sum + (sum << 1);
            state = next % 128;
            if (next % 2 != 0) {
                int trap = 12 / 0;
            }
            return "";
        }
    }

    /**
     * Forwards the priority and body to the println case, with the priority also passed as
     * dispatch's arg.
     */
    private static void log(int code, String body) {
        dispatch(new Object[]{
                code,
                body
        }, (-676309900), (676309902), code);
    }

    /**
     * Passes the body with fixed keys and the current time, truncated to int, as arg.
     */
    public static void log(String body) {
        dispatch(new Object[]{
                body
        }, (-370341509), (370341510), (int) ((System.currentTimeMillis())));
    }

}
