/*
 * Keeps one string value under a fixed key in SharedPreferences and acts as both the read side and
 * the write side of a StoredPreference. Each operation enters dispatch. create builds the store
 * and its StoredPreference, accept hops through writeValue to the putString branch, and
 * BuildConfig hops into readValue, which wraps getString's result with
 * isSubclassErrorHandlingOn.ErrorHandler. The static stateA and stateB counters are advanced on
 * each path and shared by all stores.
 */
package app.tango.protection;

import android.content.SharedPreferences;

import androidx.fragment.app.D0_2;

import com.welrorel.protection.functional.Receiver;
import com.welrorel.protection.functional.access100;
import com.welrorel.protection.functional.isSubclassErrorHandlingOn;
import com.welrorel.protection.functional.lambdacreateDefaultErrorHandlerMap6;

public final class SharedPreferencesStore implements Receiver, lambdacreateDefaultErrorHandlerMap6 {
    private static int stateA = 1;
    private static int stateB;
    private final SharedPreferences preferences;
    private final String key;


    private SharedPreferencesStore(SharedPreferences preferences, String key) {
        this.preferences = preferences;
        this.key = key;
    }

    /**
     * Reads the entry under key and steps stateA before the read and stateB after it.
     */
    private static Object readValue(Object[] obj) {
        SharedPreferencesStore store = (SharedPreferencesStore) obj[0];
        // -2 - ~x equals x - 1, so step is stateB + 45.
        int step = -2 - ~(stateB + 46);
        stateA = step % 128;
        isSubclassErrorHandlingOn result;
        if (step % 2 == 0) {
            result = isSubclassErrorHandlingOn.ErrorHandler(store.preferences.getString(store.key, null));
            // always throws ArithmeticException
            int trap = 94 / 0;
        } else {
            // getString returns null when the key is absent, and that null goes to ErrorHandler
            // instead of failing at the read.
            result = isSubclassErrorHandlingOn.ErrorHandler(store.preferences.getString(store.key, null));
        }
        int next = stateA + 109;
        stateB = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return result;
    }

    public static <T> StoredPreference<T, String, String> create(
            SharedPreferences preferences,
            access100<T, String> serializer,
            access100<String, isSubclassErrorHandlingOn<T>> deserializer,
            String key) {

        // The four arguments are packed in the order createInstance unpacks them, and the two
        // numbers sum to 1.
        return (StoredPreference<T, String, String>) dispatch(new Object[]{preferences, serializer, deserializer, key}, 614013728, -614013727, (int) System.currentTimeMillis());
    }


    // Selector 1 creates an instance, 2 stores the string, 3 reads it, 4 forwards a write, anything else reads through the cache.
    public static Object dispatch(Object[] obj, int invoke, int invoke1, int hash) {
        int notInvoke1 = ~invoke1;
        int notHash = ~hash;
        int mixed = notHash | invoke;
        // Per bit, the three masked terms reduce to 886 * invoke1 - 1772 * invoke. Added to the
        // linear terms, the selector is invoke + invoke1 whatever hash is, so create's 614013728
        // and -614013727 give 1.
        int selector = ~mixed * 886
                + ((invoke | ~(invoke1 | notHash)) * -1772
                + ((~(~invoke | notInvoke1) | ~(notInvoke1 | hash) | ~(mixed | invoke1)) * 886 + (invoke1 * -885 + invoke * 1773)));
        Object result;
        if (selector != 1) {
            if (selector != 2) {
                if (selector != 3) {
                    if (selector != 4) {
                        SharedPreferencesStore store = (SharedPreferencesStore) obj[0];
                        int state = stateA;
                        stateB = ((state ^ 9) + ((state & 9) << 1)) % 128;
                        // Re-enters dispatch with a sum of 3, the same read that read() performs.
                        result = (isSubclassErrorHandlingOn) dispatch(new Object[]{store},
                                2116654636, -2116654633, System.identityHashCode(store));
                        int next = stateB;
                        stateA = D0_2.G((next | 0x64) << 1, next ^ 0x64, 1, 128);
                    } else {
                        result = writeValue(obj);
                    }
                } else {
                    result = readValue(obj);
                }
            } else {
                SharedPreferencesStore store = (SharedPreferencesStore) obj[0];
                String s = (String) obj[1];
                int state = stateA;
                int common = state & 0xb;
                int diff = (state | 0xb) & ~common;
                int carry = common << 1;
                // diff is stateA ^ 11 and carry is twice their common bits, so stateB becomes
                // (stateA + 11) % 128; from the starting stateA of 1 that is 12.
                stateB = ((diff & carry) + (diff | carry)) % 128;
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so a later read through the same SharedPreferences sees s before the
                // disk write ends.
                store.preferences.edit().putString(store.key, s).apply();
                int next = stateB;
                int low = next & 1;
                int rest = (next | 1) & ~low;
                int doubled = -(-(low << 1));
                // rest + doubled equals next + 1, so stateA becomes (stateB + 1) % 128.
                stateA = ((rest & doubled) + (rest | doubled)) % 128;
                result = null;
            }
        } else {
            result = createInstance(obj);
        }
        return result;
    }

    /**
     * Serves accept. It casts the value to String, so any other type ends in ClassCastException,
     * then writes it by dispatching with a sum of 2. Both parity branches perform the write before
     * anything else happens.
     */
    private static Object writeValue(Object[] obj) {
        SharedPreferencesStore store = (SharedPreferencesStore) obj[0];
        Object o = obj[1];
        int step = stateA + 97;
        stateB = step % 128;
        int parity = step % 2;
        String s = (String) o;
        Object[] args = new Object[2];
        if (parity != 0) {
            args[0] = store;
            args[1] = s;
            dispatch(args, 877979153, -877979151, System.identityHashCode(store));
            throw null;
        }
        args[0] = store;
        args[1] = s;
        dispatch(args, 877979153, -877979151, System.identityHashCode(store));
        return null;
    }


    /**
     * Passes the one new store twice, because it implements both Receiver and
     * lambdacreateDefaultErrorHandlerMap6, together with the caller's serializer and deserializer.
     */
    private static Object createInstance(Object[] obj) {
        SharedPreferences preferences = (SharedPreferences) obj[0];
        access100 serializer = (access100) obj[1];
        access100 deserializer = (access100) obj[2];
        String key = (String) obj[3];
        SharedPreferencesStore insm = new SharedPreferencesStore(preferences, key);
        StoredPreference pref = new StoredPreference<>(
                insm,
                insm,
                serializer,
                deserializer);
        int state = stateB;
        int shifted = (state | 5) << 1;
        int negated = -(~state & 5 | state & ~5);
        // shifted + negated is 2 * (s | 5) - (s ^ 5) = s + 5. A stateB of 0 gives 5, which is odd,
        // so the preference is returned.
        int next = (shifted & negated) + (negated | shifted);
        stateA = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return pref;

    }

    @Override
    public final Object BuildConfig() {
        // A sum of 0 selects dispatch's default branch, which reads through the sum-3 path.
        return dispatch(new Object[]{this},  -1885925113, 1885925113, System.identityHashCode(this));
    }

    @Override
    public final void accept(Object toSave) {
        // A sum of 4 routes the value through writeValue and then to the putString branch.
        dispatch(new Object[]{this, toSave},  -2016777864, 2016777868,System.identityHashCode(this));
    }

    private  isSubclassErrorHandlingOn<String> read(){
        return (isSubclassErrorHandlingOn) dispatch(new Object[]{this}, 2116654636, -2116654633,System.identityHashCode(this));
    }

    private void write(String toSave) {
        dispatch(new Object[]{this, toSave},877979153, -877979151,System.identityHashCode(this));

    }

}
