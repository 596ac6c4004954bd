/*
 * Runs a ThrowingSupplier and sorts its failures: InternalFailureException and
 * NetworkFailureException are rethrown as they are, any other ProtectionException becomes an
 * InternalFailureException with the same reason and details, and anything else escapes unchanged
 * through sneakyThrow. call is the typed entry point, and dispatch ignores its int arguments. The
 * static predicateSeed and predicateState are shared by every call.
 */
package com.welrorel.protection.android;

import com.welrorel.protection.functional.ThrowingSupplier;
import com.welrorel.protection.model.InternalFailureException;
import com.welrorel.protection.model.NetworkFailureException;
import com.welrorel.protection.model.ProtectionException;

final class ProtectedCall {
    // Counters behind the opaque branch conditions below.
    private static int predicateSeed = 1;
    private static int predicateState;

    // Every key pair leads to the same body.
    public static Object dispatch(Object[] args, int key, int offset, int noise) {
        return invoke(args);
    }

    private static Object invoke(Object[] args) {
        try {
            ThrowingSupplier supplier = (ThrowingSupplier) args[0];
            int seed = ProtectedCall.predicateSeed;
            int common = seed & 0x6f;
            int mixed = -(-(seed ^ 0x6f | common));
            // predicateState works out to (predicateSeed + 0x6f) % 128, because an XOR plus the
            // shifted AND is plain addition; with the starting seed 1 it is 112.
            ProtectedCall.predicateState = ((common ^ mixed) + ((mixed & common) << 1)) % 128;
            Object result;
            try {
                // This never runs. It lets the try block count as able to throw these checked
                // exceptions, which Java requires before the catch clause below may name them.
                if (false) {
                    throw (InternalFailureException) null;
                }
                if (false) {
                    throw (NetworkFailureException) null;
                }
                result = ThrowingSupplier.dispatch(new Object[]{supplier}, -931507945,
                        931507946, System.identityHashCode(supplier));
            } catch (InternalFailureException | NetworkFailureException e) {
                throw e;
            } catch (ProtectionException e) {
                // Any other protection failure is reported as an internal failure.
                throw new InternalFailureException(e, e.reason, e.details);
            }
            int state = ProtectedCall.predicateState;
            // next is predicateState + 3 (112 gives 115), so the seed moves by 114 mod 128 and
            // keeps its parity; starting odd, next % 2 is never 0 and the throw is not reached.
            int next = (state ^ 3) - ~-(-((state & 3) << 1)) - 1;
            ProtectedCall.predicateSeed = next % 128;
            if (next % 2 == 0) {
                throw null;
            }
            return result;
        } catch (Throwable undeclared) {
            // Any Throwable, including the checked ones rethrown above, leaves unchanged;
            // sneakyThrow never returns, and the throw keyword only satisfies the compiler.
            throw sneakyThrow(undeclared);
        }
    }

    public static <T> T call(ThrowingSupplier<T, ProtectionException> supplier)
            throws NetworkFailureException, InternalFailureException {
        // The cast to T is unchecked, so a result of the wrong type surfaces as ClassCastException
        // only where the caller uses it.
        return (T) dispatch(new Object[]{supplier}, -744937521, 744937521, (int) System.currentTimeMillis());
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
