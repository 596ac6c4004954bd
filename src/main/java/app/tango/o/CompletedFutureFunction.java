/*
 * Function that wraps its argument in an already completed CompletableFuture, shared through the
 * single INSTANCE field.
 */
package app.tango.o;

import java.util.concurrent.CompletableFuture;

final class CompletedFutureFunction implements com.welrorel.protection.functional.access100 {

    public static final CompletedFutureFunction INSTANCE = new CompletedFutureFunction();

    @Override
    public final Object BuildConfig(Object obj) {
        return CompletableFuture.completedFuture(obj);
    }

    public CompletedFutureFunction() {
    }
}
