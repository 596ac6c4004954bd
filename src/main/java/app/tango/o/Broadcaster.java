/*
 * Keeps a value that can go stale, together with the receivers waiting for it, in one atomically
 * swapped state object. That state either carries a value, whose validity is tested against a
 * number read from the id supplier, or carries a list of waiting receivers. subscribe hands a
 * valid value over at once. Otherwise it queues the receiver by compare-and-set and, when that
 * swap replaced a stale value, runs the notifier. Dispatch.run loads a fresh value from the
 * source, swaps it in and hands it to each receiver from the replaced list.
 */
package app.tango.o;

import androidx.fragment.app.D0_2;

import com.welrorel.protection.functional.Receiver;
import com.welrorel.protection.functional.lambdacreateDefaultErrorHandlerMap6;
import com.welrorel.protection.model.isSubclassErrorHandlingOn;
import com.welrorel.protection.model.setContentView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

public final class Broadcaster<T> implements Receiver, lambdacreateDefaultErrorHandlerMap6 {
    // Control-flow counters; they only steer the guarded branches below.
    private static int internalU32InclusiveEndOverride = 1;
    private static int logTagRequest;
    private final lambdacreateDefaultErrorHandlerMap6<Long> idSupplier;
    private final Runnable notifier;
    /**
     * Starts as an empty receiver list, so the first subscriber is queued rather than served, and
     * no refresh is started for it by subscribe.
     */
    private final AtomicReference<setContentView<isSubclassErrorHandlingOn<T>, List<Receiver<isSubclassErrorHandlingOn<T>>>>> state;

    public Broadcaster(lambdacreateDefaultErrorHandlerMap6<isSubclassErrorHandlingOn<T>> source, Executor executor, lambdacreateDefaultErrorHandlerMap6<Long> idSupplier) {
        this.state = new AtomicReference<>((setContentView) setContentView.getToken(new Object[]{Collections.emptyList()}, -1949236901, 1949236905, (int) System.currentTimeMillis()));
        this.idSupplier = idSupplier;
        // The notifier wraps this instance, the executor and the source; subscribe runs it only
        // after its own swap replaced a stale value.
        this.notifier = new DispatchScheduler(this, executor, source);
    }

    public static void schedule(Broadcaster broadcaster, Executor executor, lambdacreateDefaultErrorHandlerMap6 source) {
        broadcaster.schedule(executor, source);
    }

    private void schedule(Executor executor, lambdacreateDefaultErrorHandlerMap6 source) {
        // Loading and delivery happen on whatever thread the executor uses, not inside this call.
        executor.execute(new Dispatch(source, (byte) 0));
        int i = internalU32InclusiveEndOverride;
        logTagRequest = D0_2.G(i & 0x43, ~(i | 0x43), 1, 128);
    }

    public final Broadcaster<T> self() {
        int i = internalU32InclusiveEndOverride + 123;
        logTagRequest = i % 128;
        if (i % 2 != 0) {
            this.notifier.run();
            int unused = 12 / 0;
        } else {
            this.notifier.run();
        }
        return this;
    }

    @Override
    public final void accept(Object receiver) {
        logTagRequest = (internalU32InclusiveEndOverride + 99) % 128;
        // The argument is cast to Receiver, so any other object type fails here with a
        // ClassCastException.
        subscribe((Receiver) receiver);
        int i = logTagRequest + 21;
        internalU32InclusiveEndOverride = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
    }

    @Override
    public final Object BuildConfig() {
        internalU32InclusiveEndOverride = (logTagRequest + 57) % 128;
        // Same result as getValue; this is the supplier-style entry point.
        isSubclassErrorHandlingOn value = getValue();
        logTagRequest = (internalU32InclusiveEndOverride + 51) % 128;
        return value;
    }

    /**
     * Hands the stored value to the receiver when it is still valid; otherwise queues the
     * receiver and, if a stale value was stored, starts a refresh.
     */
    public final void subscribe(Receiver<isSubclassErrorHandlingOn<T>> receiver) {
        int i = internalU32InclusiveEndOverride + 63;
        logTagRequest = i % 128;
        if (i % 2 != 0) {
            int unused = 86 / 0;
        }
        while (true) {
            // Each pass re-reads the state, so a swap made by another thread since the previous
            // pass is taken into account.
            setContentView current = this.state.get();
            setContentView next;
            boolean needsRefresh;
            // This branch is taken when the state carries a value, read from protection; the other
            // branch reads the receiver list from ErrorHandler.
            if ((Boolean) setContentView.getToken(new Object[]{current}, -1787118266, 1787118267, System.identityHashCode(current))) {
                int i2 = internalU32InclusiveEndOverride;
                logTagRequest = D0_2.G(i2 ^ 0x7d, ~((i2 & 0x7d) << 1), 1, 128);
                isSubclassErrorHandlingOn value = (isSubclassErrorHandlingOn) current.protection.getToken();
                // The test uses a fresh number from the id supplier on every call; a passing value
                // is delivered directly and the state is left untouched.
                if ((Boolean) isSubclassErrorHandlingOn.getToken(new Object[]{value, ((Long) this.idSupplier.BuildConfig()).longValue()}, 1332273003, -1332272998, System.identityHashCode(value))) {
                    int i3 = internalU32InclusiveEndOverride;
                    logTagRequest = D0_2.G((i3 | 1) << 1, ~-(i3 ^ 1), 1, 128);
                    receiver.accept(value);
                    int i4 = logTagRequest + 107;
                    internalU32InclusiveEndOverride = i4 % 128;
                    if (i4 % 2 == 0) {
                        int unused = 79 / 0;
                    }
                    return;
                }
                // A stale value is replaced by a list holding only this receiver, and the flag is
                // set so the notifier runs once the swap succeeds.
                next = (setContentView) setContentView.getToken(new Object[]{Collections.singletonList(receiver)}, -1949236901, 1949236905, (int) System.currentTimeMillis());
                logTagRequest = (internalU32InclusiveEndOverride + 99) % 128;
                needsRefresh = true;
            } else {
                List receivers = (List) current.ErrorHandler.getToken();
                // The receiver list is copied with room for one more, never changed in place, so
                // threads still holding the old state see it unchanged; two waiting receivers give
                // a new list of three.
                ArrayList list = new ArrayList(receivers.size() + 1);
                list.addAll(receivers);
                list.add(receiver);
                next = (setContentView) setContentView.getToken(new Object[]{list}, -1949236901, 1949236905, (int) System.currentTimeMillis());
                int i3 = logTagRequest;
                internalU32InclusiveEndOverride = D0_2.o(i3 ^ 0x7a, (i3 & 0x7a) << 1, 1, 128);
                needsRefresh = false;
            }
            AtomicReference reference = this.state;
            // compareAndSet fails if another thread swapped the state; it is retried only while
            // the reference still equals current, otherwise the outer loop rebuilds next from the
            // newer state so this receiver is not lost.
            do {
                if (reference.compareAndSet(current, next)) {
                    int i5 = (logTagRequest + 53) % 128;
                    internalU32InclusiveEndOverride = i5;
                    // Only the thread whose swap replaced a stale value runs the notifier; later
                    // subscribers find a list and just append, so concurrent callers on a stale
                    // value start one refresh.
                    if (needsRefresh) {
                        int i6 = i5 + 43;
                        logTagRequest = i6 % 128;
                        if (i6 % 2 != 0) {
                            this.notifier.run();
                            throw null;
                        }
                        this.notifier.run();
                    }
                    int i7 = logTagRequest + 89;
                    internalU32InclusiveEndOverride = i7 % 128;
                    if (i7 % 2 == 0) {
                        throw null;
                    }
                    return;
                }
            } while (reference.get() == current);
        }
    }

    public final isSubclassErrorHandlingOn<T> getValue() {
        // Subscribes a capturing receiver and reads back what was handed to it, reusing the same
        // validity and queueing rules as any other receiver.
        ValueCapture capture = new ValueCapture<>();
        subscribe(capture);
        isSubclassErrorHandlingOn value = (isSubclassErrorHandlingOn) capture.BuildConfig();
        int i = logTagRequest + 47;
        internalU32InclusiveEndOverride = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return value;
    }

    /**
     * Runnable submitted by schedule; it reaches the outer instance's private fields through the
     * static accessors stateOf and idSupplierOf.
     */
    public final class Dispatch implements Runnable {
        private static int internalU8InclusiveStartOverride = 1;
        private static int dispatchState;
        private Broadcaster Broadcaster;
        private final lambdacreateDefaultErrorHandlerMap6<isSubclassErrorHandlingOn<T>> source;

        private Dispatch(lambdacreateDefaultErrorHandlerMap6<isSubclassErrorHandlingOn<T>> source) {
            this.Broadcaster = Broadcaster.this;
            this.source = source;
        }

        public Dispatch(lambdacreateDefaultErrorHandlerMap6 source, byte b) {
            this(source);
        }

        public static Boolean test(Broadcaster.Dispatch dispatch, isSubclassErrorHandlingOn value) {
            return dispatch.test(value);
        }

        /**
         * Applies the same validity test as subscribe, with a new number taken from the outer
         * instance's id supplier.
         */
        private Boolean test(isSubclassErrorHandlingOn<T> value) {
            dispatchState = (internalU8InclusiveStartOverride + 75) % 128;
            boolean valid = ((Boolean) isSubclassErrorHandlingOn.getToken(new Object[]{value, ((Long) idSupplierOf(this.Broadcaster).BuildConfig()).longValue()}, 1332273003, -1332272998, System.identityHashCode(value))).booleanValue();
            int i = internalU8InclusiveStartOverride + 103;
            dispatchState = i % 128;
            if (i % 2 != 0) {
                throw null;
            }
            return Boolean.valueOf(valid);
        }

        /**
         * Unless the stored value is still valid, loads a new one, stores it and hands it to
         * every receiver that was waiting.
         */
        @Override
        public final void run() {
            // The current state's value is mapped through the validity check; if that mapping
            // yields nothing, the FALSE default below applies and a new value is loaded.
            com.welrorel.protection.functional.isSubclassErrorHandlingOn validity = ((setContentView) stateOf(this.Broadcaster).get()).protection.protection(new ValidityCheck(this));
            if (!(Boolean) com.welrorel.protection.functional.isSubclassErrorHandlingOn.BuildConfig(new Object[]{validity, Boolean.FALSE}, 1571141316, -1571141315, System.identityHashCode(validity))) {
                int i = dispatchState;
                internalU8InclusiveStartOverride = (i + 21) % 128;
                isSubclassErrorHandlingOn value = this.source.BuildConfig();
                // getAndSet installs the new value and returns the replaced state in one step, so
                // every receiver queued before the swap is in the returned list and every later
                // subscriber finds the new value.
                com.welrorel.protection.functional.isSubclassErrorHandlingOn pending = ((setContentView) stateOf(this.Broadcaster).getAndSet((setContentView) setContentView.getToken(new Object[]{value}, -2043622740, 2043622742, (int) System.currentTimeMillis()))).ErrorHandler;
                // If the replaced state held a value rather than a list, the empty-list default
                // leaves no receiver to call.
                Iterator it = ((List) com.welrorel.protection.functional.isSubclassErrorHandlingOn.BuildConfig(new Object[]{pending, Collections.emptyList()}, 1571141316, -1571141315, System.identityHashCode(pending))).iterator();
                internalU8InclusiveStartOverride = (dispatchState + 41) % 128;
                // Receivers are called on the thread running this Dispatch, in the order they were
                // appended.
                while (it.hasNext()) {
                    internalU8InclusiveStartOverride = (dispatchState + 47) % 128;
                    ((Receiver) it.next()).accept(value);
                    dispatchState = (internalU8InclusiveStartOverride + 67) % 128;
                }
            }
            int i2 = dispatchState;
            internalU8InclusiveStartOverride = D0_2.G((i2 | 0x5d) << 1, ~-(i2 ^ 0x5d), 1, 128);
        }
    }

    /**
     * Lets Dispatch read the private id supplier of a given instance.
     */
    public static lambdacreateDefaultErrorHandlerMap6 idSupplierOf(Broadcaster broadcaster) {
        int i = logTagRequest + 51;
        internalU32InclusiveEndOverride = i % 128;
        lambdacreateDefaultErrorHandlerMap6 idSupplier = broadcaster.idSupplier;
        if (i % 2 == 0) {
            int unused = 94 / 0;
        }
        return idSupplier;
    }

    /**
     * Lets Dispatch read and swap the private state of a given instance.
     */
    public static AtomicReference stateOf(Broadcaster broadcaster) {
        int i = (internalU32InclusiveEndOverride + 3) % 128;
        logTagRequest = i;
        AtomicReference reference = broadcaster.state;
        internalU32InclusiveEndOverride = (i + 55) % 128;
        return reference;
    }
}
