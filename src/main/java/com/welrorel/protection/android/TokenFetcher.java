/*
 * Builds a string token from the accounts an AccountManager reports. Each Account becomes its name
 * and type, all of these are flattened into one Set, and the set goes through ByteConversion with
 * ByteConverters.DEFAULT and then BytesToText. createFetcher wraps a manager in a new instance,
 * and get runs provideToken, which dispatches to computeToken with the same instance. dispatch
 * picks the body by key + offset: 0 is provideToken, 1 createInstance, 2 listAccountFields and 3
 * computeToken. predicateSeed is never written here, so it stays 1 and every parity check below
 * passes.
 */
package com.welrorel.protection.android;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;

import app.tango.helpers.ByteConversion;
import app.tango.helpers.ByteConverters;
import app.tango.helpers.BytesToText;
import app.tango.helpers.IterableToSet;
import app.tango.helpers.NullDefaults;

import com.welrorel.protection.functional.IterableFlattening;
import com.welrorel.protection.functional.IterableMapping;
import com.welrorel.protection.functional.Provider;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

final class TokenFetcher implements Provider {
    // Counters behind the opaque branch conditions below.
    private static int predicateSeed = 1;
    private static int predicateState;
    /**
     * No token is cached, so getAccounts is queried again on every computeToken call.
     */
    private final AccountManager manager;

    /**
     * Only createInstance calls this constructor. A null manager is stored as is and fails later
     * in computeToken with NullPointerException.
     */
    private TokenFetcher(AccountManager manager) {
        this.manager = manager;
    }

    private static Object listAccountFields(Object[] args) {
        Account account = (Account) args[0];
        int seed = predicateSeed;
        int common = seed & 0x65;
        int mixed = seed ^ 0x65 | common;
        predicateState = (((common | mixed) << 1) - (mixed ^ common)) % 128;
        // Arrays.asList gives a fixed-size list of exactly two entries, name then type, each
        // paired with an empty-string fallback; add or remove on it throws
        // UnsupportedOperationException.
        List list = Arrays.asList(new String[]{(String) NullDefaults.dispatch(new Object[]{account.name, ""},
                1882588268, -1882588268, (int) System.currentTimeMillis()),
                (String) NullDefaults.dispatch(new Object[]{account.type, ""}, 1882588268, -1882588268,
                (int) System.currentTimeMillis())});
        int laterSeed = predicateSeed;
        // With seed 1, doubled is 170 and negated is −84, and sum adds them to 86; because it is
        // even, the division by zero is skipped.
        int doubled = (laterSeed ^ 0x55 | laterSeed & 0x55) << 1;
        int negated = -(~laterSeed & 0x55 | laterSeed & ~0x55);
        int sum = (doubled ^ negated) + ((negated & doubled) << 1);
        predicateState = sum % 128;
        if (sum % 2 != 0) {
            int crash = 40 / 0;
        }
        return list;
    }

    private static Object provideToken(Object[] args) {
        TokenFetcher fetcher = (TokenFetcher) args[0];
        int seed = predicateSeed;
        // With seed 1, sum is 1 + 0x79 = 122, so parity is 0 and the lower path returns the token.
        int sum = (seed & 0x79) + (seed | 0x79);
        predicateState = sum % 128;
        int parity = sum % 2;
        Object[] callArgs = new Object[1];
        if (parity != 0) {
            callArgs[0] = fetcher;
            String token = (String) dispatch(callArgs, 1137469744, -1137469741, System.identityHashCode(fetcher));
            throw null;
        }
        callArgs[0] = fetcher;
        // The key pair sums to 3, which runs computeToken on the same fetcher.
        return (String) dispatch(callArgs, 1137469744, -1137469741, System.identityHashCode(fetcher));
    }

    // Routes to a body by the key pair.
    public static Object dispatch(Object[] args, int key, int offset, int noise) {
        // For any noise the index reduces to key + offset: bit by bit, the two masked terms add to
        // 1 − key + offset, so the total is −964·(−1 − key + offset) + 965·offset − 963·key − 964.
        // Any index outside 1 to 3 runs provideToken.
        int inverted = ~offset;
        int index = (~(key | inverted) | ~(~noise | inverted)) * -964
                + ((~key | ~(inverted | noise)) * -964 + (offset * 965 + (key * -963 - 964)));
        return index != 1 ? index != 2 ? index != 3 ? provideToken(args) : computeToken(args)
                : listAccountFields(args) : createInstance(args);
    }

    public static Provider<String> createFetcher(AccountManager manager) {
        // Sum 1 selects createInstance, so every call returns a new fetcher for the given manager.
        return (Provider) dispatch(new Object[]{manager}, 1004039404, -1004039403, (int) System.currentTimeMillis());
    }

    private static Iterable toAccountFields(Account account) {
        // Sum 2 selects listAccountFields; getAccountsIterable below makes the identical call.
        return (Iterable) dispatch(new Object[]{account}, -526129472, 526129474, (int) System.currentTimeMillis());
    }

    public static Iterable getAccountsIterable(Account account) {
        return (Iterable) dispatch(new Object[]{account}, -526129472, 526129474, (int) System.currentTimeMillis());
    }

    private static Object computeToken(Object[] args) {
        TokenFetcher fetcher = (TokenFetcher) args[0];
        int seed = predicateSeed;
        // sum is predicateSeed + 0x46 − 1, which is 70 for seed 1, so the else branch with the
        // empty-array fallback runs.
        int sum = (seed & 0x46) + (seed | 0x46) - 1;
        predicateState = sum % 128;
        Object result;
        if (sum % 2 != 0) {
            Account[] accounts = (Account[]) NullDefaults.dispatch(new Object[]{fetcher.manager.getAccounts(),
                    new Account[1]}, 1882588268, -1882588268, (int) System.currentTimeMillis());
            Set set = (Set) IterableToSet.dispatch(new Object[]{(Iterable) IterableFlattening.dispatch(new Object[]{(Iterable) IterableMapping.dispatch(new Object[]{AccountIterableMapper.INSTANCE,
                    accounts}, 1389428971, -1389428970, (int) System.currentTimeMillis())}, -208189814, 208189816,
                    (int) System.currentTimeMillis())}, 2001446229, -2001446229, (int) System.currentTimeMillis());
            result = BytesToText.dispatch(new Object[]{(byte[]) ByteConversion.dispatch(new Object[]{ByteConverters.DEFAULT,
                    set}, -132274881, 132274881, (int) System.currentTimeMillis())}, 338736344, -338736343,
                    (int) System.currentTimeMillis());
        } else {
            Account[] accounts = (Account[]) NullDefaults.dispatch(new Object[]{fetcher.manager.getAccounts(),
                    new Account[0]}, 1882588268, -1882588268, (int) System.currentTimeMillis());
            // Each account maps through AccountIterableMapper to its name and type; the lists are
            // flattened into a Set, so a string shared by two accounts, such as a common type,
            // appears once.
            Set set = (Set) IterableToSet.dispatch(new Object[]{(Iterable) IterableFlattening.dispatch(new Object[]{(Iterable) IterableMapping.dispatch(new Object[]{AccountIterableMapper.INSTANCE,
                    accounts}, 1389428971, -1389428970, (int) System.currentTimeMillis())}, -208189814, 208189816,
                    (int) System.currentTimeMillis())}, 2001446229, -2001446229, (int) System.currentTimeMillis());
            // ByteConversion with ByteConverters.DEFAULT turns the Set into a byte[], and
            // BytesToText turns that into the String result.
            result = BytesToText.dispatch(new Object[]{(byte[]) ByteConversion.dispatch(new Object[]{ByteConverters.DEFAULT,
                    set}, -132274881, 132274881, (int) System.currentTimeMillis())}, 338736344, -338736343,
                    (int) System.currentTimeMillis());
        }
        String token = (String) result;
        // next is 1 + 85 = 86, which is even, so the token is returned.
        int next = predicateSeed + 85;
        predicateState = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return token;
    }

    private static Object createInstance(Object[] args) {
        AccountManager accountManager = (AccountManager) args[0];
        TokenFetcher fetcher = new TokenFetcher(accountManager);
        // next is 1 + 59 = 60, which is even, so the division by zero is skipped and the fetcher
        // is returned.
        int next = predicateSeed + 59;
        predicateState = next % 128;
        if (next % 2 != 0) {
            int crash = 52 / 0;
        }
        return fetcher;
    }

    @Override
    @SuppressLint("MissingPermission")
    public final Object get() {
        // Sum 0 reaches provideToken, which then dispatches to computeToken. @SuppressLint only
        // silences the lint permission check and grants nothing at runtime.
        return dispatch(new Object[]{this}, 1369385317, -1369385317, System.identityHashCode(this));
    }

    @SuppressLint("MissingPermission")
    private String fetchToken() {
        // Sum 3 goes straight to computeToken, bypassing provideToken's parity check.
        return (String) dispatch(new Object[]{this}, 1137469744, -1137469741, System.identityHashCode(this));
    }
}
