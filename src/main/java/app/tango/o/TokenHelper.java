/*
 * Builds Payload objects through a static dispatch that either encodes one blockingGetToken or
 * wraps a collection. The selector in dispatch reduces to magic1 + magic2: fromCollection's
 * constants sum to 1 and route to fromCollectionImpl, while fromToken's sum to 0 and take the
 * token path. Both paths start a PayloadBuilder and add values through chained dispatch calls,
 * each returning the builder for the next call, then finish with a build call. They also step the
 * static counters sequence and state % 128.
 */
package app.tango.o;

import com.welrorel.protection.model.blockingGetToken;

import java.util.Collection;

public final class TokenHelper {
    /**
     * sequence starts at 1 and state at 0. Only the counter updates read them, and no payload
     * content depends on them.
     */
    private static int sequence = 1;
    private static int state;

    // The selector arithmetic picks the collection path; every other selector encodes a token.
    public static Object dispatch(Object[] args, int magic1, int magic2, int caller) {
        int notMagic2 = ~magic2;
        // Per bit, the weights 366, -366, -366, 367 and 367 total magic1_k + magic2_k for every
        // combination of bits, so this test is magic1 + magic2 == 1 and caller has no effect.
        if ((~(magic1 | notMagic2 | caller) | ~(magic2 | ~magic1)) * 366 + ((~(notMagic2 | caller) | magic1) * -366 + ((magic1 | magic2) * -366 + (magic2 * 367 + magic1 * 367))) == 1) {
            return TokenHelper.fromCollectionImpl(args);
        }
        blockingGetToken token = (blockingGetToken) args[0];
        int seq = sequence;
        int mix = seq & 0x49;
        // state = (sequence + 0x49) % 128, because xor plus the shifted shared bits is plain
        // addition.
        state = (((seq | 0x49) & ~mix) + (mix << 1)) % 128;
        PayloadBuilder builder = (PayloadBuilder) PayloadBuilder.dispatch(new Object[0], -1637905566, 1637905569, (int) System.currentTimeMillis());
        // token.getToken, then token.protection, are boxed and added with the same builder
        // operation; each call is keyed by the current builder's identity hash.
        builder = (PayloadBuilder) PayloadBuilder.dispatch(new Object[]{builder, Integer.valueOf(token.getToken)}, 1151800903, -1151800903, System.identityHashCode(builder));
        builder = (PayloadBuilder) PayloadBuilder.dispatch(new Object[]{builder, Integer.valueOf(token.protection)}, 1151800903, -1151800903, System.identityHashCode(builder));
        // The three token booleans go into a FlagSet.Builder under 1, 2 and 4, each value also
        // passed as caller. The built FlagSet's value field is then added as one more int.
        FlagSet.Builder flags = (FlagSet.Builder) FlagSet.dispatch(new Object[0], 46402878, -46402877, (int) System.currentTimeMillis());
        boolean flag = token.Protection;
        flags = (FlagSet.Builder) FlagSet.Builder.dispatch(new Object[]{flags, 1, flag}, -1653486525, 1653486526, 1);
        flag = token.BuildConfig;
        flags = (FlagSet.Builder) FlagSet.Builder.dispatch(new Object[]{flags, 2, flag}, -1653486525, 1653486526, 2);
        flag = token.ErrorHandler;
        flags = (FlagSet.Builder) FlagSet.Builder.dispatch(new Object[]{flags, 4, flag}, -1653486525, 1653486526, 4);
        builder = (PayloadBuilder) PayloadBuilder.dispatch(new Object[]{builder, Integer.valueOf(((FlagSet) FlagSet.Builder.dispatch(new Object[]{flags}, 310667944, -310667944, System.identityHashCode(flags))).value)}, 1151800903, -1151800903, System.identityHashCode(builder));
        // internalFailureToken, the String from blockingGetToken.BuildConfig() and
        // createDefaultErrorHandlerMap all pass through this same builder operation.
        builder = (PayloadBuilder) PayloadBuilder.dispatch(new Object[]{builder, token.internalFailureToken}, 2041345566, -2041345559, System.identityHashCode(builder));
        // The entries of token.handleToken go through an EntryListBuilder, and the EntryList it
        // builds is added to the payload.
        EntryListBuilder entries = (EntryListBuilder) EntryListBuilder.dispatch(new Object[0], 1152804874, -1152804865, (int) System.currentTimeMillis());
        entries = (EntryListBuilder) EntryListBuilder.dispatch(new Object[]{entries, token.handleToken.entrySet()}, -1610192128, 1610192133, System.identityHashCode(entries));
        builder = (PayloadBuilder) PayloadBuilder.dispatch(new Object[]{builder, (EntryList) EntryListBuilder.dispatch(new Object[]{entries}, 1500856694, -1500856688, System.identityHashCode(entries))}, -1360506497, 1360506503, System.identityHashCode(builder));
        // OptionalPayloadMapper.INSTANCE is passed to addErrorHandler.protection, and BuildConfig
        // on the result receives DefaultPayload.INSTANCE; the outcome is cast to Payload.
        builder = (PayloadBuilder) PayloadBuilder.dispatch(new Object[]{builder, (Payload) token.addErrorHandler.protection(OptionalPayloadMapper.INSTANCE).BuildConfig(DefaultPayload.INSTANCE)}, -1795783663, 1795783665, System.identityHashCode(builder));
        builder = (PayloadBuilder) PayloadBuilder.dispatch(new Object[]{builder, (String) token.blockingGetToken.BuildConfig()}, 2041345566, -2041345559, System.identityHashCode(builder));
        builder = (PayloadBuilder) PayloadBuilder.dispatch(new Object[]{builder, token.createDefaultErrorHandlerMap}, 2041345566, -2041345559, System.identityHashCode(builder));
        // A dispatch carrying only the builder returns the finished Payload.
        Payload payload = (Payload) PayloadBuilder.dispatch(new Object[]{builder}, -405572363, 405572364, System.identityHashCode(builder));
        int current = state;
        int mixLow = current & 0x2b;
        int mixHigh = current ^ 0x2b | mixLow;
        // sequence = (state + 0x2b) % 128; for example, state 10 gives 53.
        sequence = ((mixLow ^ mixHigh) + ((mixHigh & mixLow) << 1)) % 128;
        return payload;
    }

    /**
     * Passes ItemMapper.INSTANCE and the collection to handleToken.BuildConfig. The resulting
     * Iterable is the builder's only input before build.
     */
    private static Object fromCollectionImpl(Object[] args) {
        Collection collection = (Collection) args[0];
        int current = state;
        int mixLow = current & 0x1b;
        int mixShifted = (current ^ 0x1b | mixLow) << 1;
        int mixNegated = -((current | 0x1b) & ~mixLow);
        // Reduces to sequence = (state + 0x1b) % 128, since ((x | y) << 1) - (x ^ y) is x + y.
        sequence = (((mixShifted | mixNegated) << 1) - (mixNegated ^ mixShifted)) % 128;
        PayloadBuilder builder = (PayloadBuilder) PayloadBuilder.dispatch(new Object[0], -1637905566, 1637905569, (int) System.currentTimeMillis());
        builder = (PayloadBuilder) PayloadBuilder.dispatch(new Object[]{builder, (Iterable) com.welrorel.protection.functional.handleToken.BuildConfig(new Object[]{ItemMapper.INSTANCE, collection}, 264248174, -264248172, (int) System.currentTimeMillis())}, -155338801, 155338810, System.identityHashCode(builder));
        Payload payload = (Payload) PayloadBuilder.dispatch(new Object[]{builder}, -405572363, 405572364, System.identityHashCode(builder));
        int after = state;
        // (a & 9) - ~(a | 9) - 1 equals (a & 9) + (a | 9), which is a + 9.
        int mixed = (after & 9) - ~(after | 9) - 1;
        sequence = mixed % 128;
        if (mixed % 2 == 0) {
            throw null;
        }
        return payload;
    }

    public static Payload fromToken(blockingGetToken token) {
        // -971554227 + 971554227 = 0, so the token path runs; the truncated time passed as caller
        // is ignored by the selector.
        return (Payload) TokenHelper.dispatch(new Object[]{token}, -971554227, 971554227, (int) System.currentTimeMillis());
    }

    public static Payload fromCollection(Collection collection) {
        // The constants sum to 1, which selects fromCollectionImpl.
        return (Payload) TokenHelper.dispatch(new Object[]{collection}, 527694128, -527694127, (int) System.currentTimeMillis());
    }

    /**
     * Makes the same call as fromCollection.
     */
    private static Payload fromCollectionInternal(Collection collection) {
        return (Payload) TokenHelper.dispatch(new Object[]{collection}, 527694128, -527694127, (int) System.currentTimeMillis());
    }
}
