/*
 * Measures, for each key, how far the supplier's Long value moved between opening and closing a
 * Scope, and keeps the differences in a HashMap. Every public entry point goes through the static
 * dispatch. It picks one operation by selector: reading the supplier, returning the raw map,
 * wrapping it as unmodifiable, creating a Scope, or otherwise building a new cache on
 * DefaultValueSupplier. A Scope reads the supplier when it is constructed; on close it reads it
 * again and stores the current value minus the base under its key.
 */
package app.tango.internal;

import androidx.fragment.app.D0_2;
import com.welrorel.protection.functional.lambdacreateDefaultErrorHandlerMap6;
import com.welrorel.protection.model.access100;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Records, per key, how far the value of the supplier advanced while a
 * {@link Scope} for that key was open.
 * <p><pre> {@code
 * try (var scope = cache.open(key)) {
 *     // do something
 * } // The difference is stored when the scope is closed
 * }</pre></p>
 */
public final class TokenCache {
    /**
     * Static counters shared by all caches and scopes of this class; the dispatch helpers rewrite
     * them on each call.
     */
    private static int dispatchSeed;
    private static int dispatchCursor = 1;

    /**
     * Creates a cache that takes its values from the default supplier.
     */
    public static TokenCache create() {
        return (TokenCache) dispatch(new Object[]{}, -716315604, 716315604, (int) System.currentTimeMillis());
    }

    /**
     * Keyed by access100 equality; each close replaces the earlier difference for the same key
     * rather than adding to it.
     */
    private final HashMap<access100, Long> entries = new HashMap<>();
    /**
     * Source of the current Long value; Scope reads it once at construction and again on close.
     */
    private final lambdacreateDefaultErrorHandlerMap6<Long> keyFactory;

    private TokenCache(final lambdacreateDefaultErrorHandlerMap6<Long> keyFactory) {
        this.keyFactory = keyFactory;
    }

    /**
     * Opens a scope for the given key; closing it stores the value
     * elapsed since opening under that key.
     */
    public final Scope open(final access100 key) {
        // The Scope constructor reads the supplier right away, so the measured interval starts
        // when open returns.
        return (Scope) dispatch(new Object[]{this, key}, 334025213, -334025209, System.identityHashCode(this));
    }

    /**
     * Returns an unmodifiable view of the entries of this cache. The value
     * of each entry represents the difference from base-value.
     */
    public final Map<access100, Long> getEntries() {
        // The returned view shows entries stored by later closes, but any put or remove on it
        // throws UnsupportedOperationException.
        return (Map<access100, Long>) dispatch(new Object[]{this}, 700128751, -700128748, System.identityHashCode(this));
    }

    /**
     * A scope takes the supplier's value on opening, and stores the
     * difference to the current value for its key on closing.
     */
    public final class Scope implements AutoCloseable {
        private static int scopeSeed;
        private static int scopeCursor = 1;

        /**
         * Taken from the enclosing instance so that the static putEntry can reach this cache's map
         * and supplier through the scope.
         */
        private TokenCache owner = TokenCache.this;

        private final access100 key;

        /**
         * Supplier value at construction; for example, a base of 1000 and a value of 1250 read on
         * close store 250.
         */
        private final long baseValue;

        public Scope(final access100 key, byte marker) {
            this(key);
        }

        private Scope(final access100 key) {
            this.key = key;
            // Uses the same key pair as keyFactoryOf, so the base comes from this cache's own
            // supplier.
            this.baseValue = ((Long) ((lambdacreateDefaultErrorHandlerMap6) dispatch(new Object[]{TokenCache.this}, 451839175, -451839174, (int) System.currentTimeMillis())).BuildConfig()).longValue();
        }

        /**
         * Stores, for the key of the given scope, the value elapsed since
         * the scope was opened.
         */
        public static Object putEntry(Object[] args, int key, int index, int base) {
            Scope scope = (Scope) args[0];
            int cursor = scopeCursor;
            scopeSeed = ((cursor & 0x5f) + (cursor | 0x5f)) % 128;
            // Same key pair as entriesOf, so this is the cache's live HashMap rather than the
            // unmodifiable view.
            HashMap hashMap = (HashMap) dispatch(new Object[]{scope.owner}, 147196083, -147196081, (int) System.currentTimeMillis());
            access100 access = scope.key;
            // The supplier is read a second time here, at close, using the same key pair as the
            // constructor.
            lambdacreateDefaultErrorHandlerMap6 map = (lambdacreateDefaultErrorHandlerMap6) dispatch(new Object[]{scope.owner}, 451839175, -451839174, (int) System.currentTimeMillis());
            Long current = (Long) map.BuildConfig();
            long currentValue = current.longValue();
            // Stores current minus base and overwrites any earlier value for the key; if the
            // supplier went down, the stored entry is negative.
            hashMap.put(access, Long.valueOf(currentValue - scope.baseValue));
            int seed = scopeSeed;
            int low = seed & 0x77;
            scopeCursor = D0_2.G(low, ~-(-(seed ^ 0x77 | low)), 1, 128);
            return null;
        }

        @Override
        public final void close() {
            // Each call stores a new difference that is still measured from the same base, so
            // closing twice overwrites the first result.
            putEntry(new Object[]{this}, 1909927499, -1909927499, System.identityHashCode(this));
        }
    }

    public static HashMap entriesOf(TokenCache cache) {
        return (HashMap) dispatch(new Object[]{cache}, 147196083, -147196081, (int) System.currentTimeMillis());
    }

    private static Object readKeyFactory(Object[] args) {
        TokenCache tokenCache = (TokenCache) args[0];
        int seed = dispatchCursor;
        int doubled = (seed | 0x49) << 1;
        int negated = -(~seed & 0x49 | seed & ~0x49);
        final int cursor = ((doubled | negated) << 1) - (negated ^ doubled);
        dispatchSeed = cursor % 128;
        int parity = cursor % 2;
        lambdacreateDefaultErrorHandlerMap6<Long> map = tokenCache.keyFactory;
        if (parity != 0) {
            throw null;
        }
        return map;
    }

    private static Object createInstance(Object[] args) {
        // Used when the selector is outside 1 to 4, which create relies on; it ignores args and
        // binds the new cache to DefaultValueSupplier.INSTANCE.
        TokenCache tokenCache = new TokenCache(DefaultValueSupplier.INSTANCE);
        int seed = dispatchCursor;
        final int cursor = (seed & ~0x77 | ~seed & 0x77) - ~((seed & 0x77) << 1) - 1;
        dispatchSeed = cursor % 128;
        if (cursor % 2 != 0) {
            throw null;
        }
        return tokenCache;
    }

    private static Object returnEntries(Object[] args) {
        TokenCache tokenCache = (TokenCache) args[0];
        int seed = dispatchSeed;
        int flipped = seed & ~0x53 | ~seed & 0x53;
        int carry = -(-((seed & 0x53) << 1));
        final int cursor = (flipped ^ carry) + ((carry & flipped) << 1);
        dispatchCursor = cursor % 128;
        int parity = cursor % 2;
        // The live map itself, so callers of entriesOf can change the cache's contents directly.
        HashMap<access100, Long> hashMap = tokenCache.entries;
        if (parity == 0) {
            int trap = 84 / 0;
        }
        return hashMap;
    }

    private static Object entriesUnmodifiable(Object[] args) {
        TokenCache tokenCache = (TokenCache) args[0];
        int seed = dispatchSeed;
        int flipped = seed ^ 0x2d;
        int doubled = (seed & 0x2d | flipped) << 1;
        int negated = -flipped;
        dispatchCursor = ((doubled & negated) + (doubled | negated)) % 128;

        // A view over entries, not a copy, so it keeps following later puts.
        Map map = Collections.unmodifiableMap(tokenCache.entries);

        int cursor = dispatchCursor;

        int next = ((cursor | 0x1d) << 1) - (cursor ^ 0x1d);
        dispatchSeed = next % 128;
        if (next % 2 != 0) {
            throw null;
        }

        return map;
    }

    /**
     * The layout of args depends on the operation: case 4 needs the owner cache and then the key,
     * cases 1 to 3 read only the cache in args[0], and the default ignores args.
     */
    public static Object dispatch(Object[] args, int first, int second, int salt) {
        int notFirst = ~first;
        int notSalt = ~salt;
        int notSecond = ~second;
        int notEither = notFirst | notSecond;
        // The selector depends only on the first two arguments.
        int selector = (~(first | notSecond | salt) | (~(second | notFirst | salt) | ~(notEither | notSalt))) * 867
                + ((~notEither | ~(notFirst | salt) | ~(notSecond | salt)) * -1734
                + ((~(notFirst | notSalt) | ~(notSecond | notSalt)) * -867 + (second * 868 + first * 868)));
        Object result;
        switch (selector) {
            case 1:
                result = readKeyFactory(args);
                break;
            case 2:
                result = returnEntries(args);
                break;
            case 3:
                result = entriesUnmodifiable(args);
                break;
            case 4: {
                TokenCache owner = (TokenCache) args[0];
                // Creates the inner Scope with owner as its outer instance, so close writes into
                // that cache's map.
                Scope scope = owner.new Scope((access100) args[1], (byte) 0);
                int cursor = dispatchCursor;
                dispatchSeed = ((cursor & 0x1f) + (cursor | 0x1f)) % 128;
                result = scope;
                break;
            }
            default:
                result = createInstance(args);
                break;
        }
        return result;
    }

    public static lambdacreateDefaultErrorHandlerMap6 keyFactoryOf(TokenCache cache) {
        return (lambdacreateDefaultErrorHandlerMap6) dispatch(new Object[]{cache}, 451839175, -451839174, (int) System.currentTimeMillis());
    }
}
