/*
 * Collects key/value pairs of several value types into a list and copies them into an EntryBundle
 * when the bundle is built. Every public method, and the static create, packs its arguments into
 * an Object array and calls dispatch. Dispatch picks a private static handler from the sum of its
 * first two int arguments. Each handler casts the array back, appends entries made by
 * EntryFactory, and returns the same builder so calls can be chained. The bulk methods send each
 * pair back through dispatch, so they share the single-entry handlers.
 */
package app.tango.internal;

import androidx.fragment.app.D0_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class EntryBuilder {
    /**
     * Entries are kept in the order they were added. Repeated keys stay as separate entries, and
     * build hands them to the bundle in this order.
     */
    private final List<Map.Entry<String, Object>> entries = new ArrayList();
    /**
     * These static counters are shared by every builder instance. The handlers rewrite one from
     * the other on every call, and no entry or bundle is computed from them.
     */
    private static int flag = 1;
    private static int slot;

    /**
     * The constructor is private, so instances come only from create, which reaches it through
     * case 9 of dispatch.
     */
    private EntryBuilder() {
    }

    /**
     * Handler for withFloat, with args of builder, key and Float. NaN and both infinities are
     * rejected with the exception built by InvalidValueException.dispatch before anything is
     * appended, so a rejected value leaves the list unchanged. A finite value such as 1.5f becomes
     * one entry. A null Float fails at isNaN.
     */
    private static Object addFloatEntry(Object[] args) {
        try {
            Object obj = args[0];
            EntryBuilder setVar = (EntryBuilder) obj;
            String key = (String) args[1];
            Float value = (Float) args[2];
            int next = slot + 81;
            flag = next % 128;
            if (next % 2 == 0) {
                value.isNaN();
                throw null;
            }
            if (value.isNaN() || value.isInfinite()) {
                throw (InvalidValueException) InvalidValueException.dispatch(new Object[0], 281941571, -281941571, (int) System.currentTimeMillis());
            }
            setVar.entries.add((Map.Entry) EntryFactory.dispatch(new Object[]{key, value}, 1957799180, -1957799179, (int) System.currentTimeMillis()));
            next = flag + 25;
            slot = next % 128;
            if (next % 2 != 0) {
                throw null;
            }
            return setVar;
        } catch (Throwable throwable) {
            // Rethrows the caught throwable unchanged, including the checked
            // InvalidValueException, without wrapping it.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Routes each call by v1 + v2, computed with int wraparound, and v3 never changes the target.
     * For example, withString passes 1273198482 and -1273198481, which sum to 1 and select
     * addStringEntry. withLong passes -1217818781 and 1217818781, which sum to 0 and fall to the
     * default, addLongEntry. Any sum outside 1..9 also goes to addLongEntry.
     */
    public static Object dispatch(Object[] args, int v1, int v2, int v3) {
        int notV1 = ~v1;
        int notV2 = ~v2;
        // Work through each bit with a, b and c taken from v1, v2 and v3. The weighted terms give
        // 0 when a and b are both clear, 1 when exactly one is set, and 2 when both are set,
        // whatever c is. For example, a=1, b=0 gives 591 - 1182 + 592 = 1, so the whole expression
        // equals v1 + v2.
        switch ((v3 | notV1 | notV2) * 591
                + ((~(v1 | v2) | ~(notV1 | notV2 | ~v3)) * -591 + (~(notV1 | v2) * -1182 + (v2 * -590 + v1 * 592)))) {
            case 1: return addStringEntry(args);
            case 2: return addAllEntries(args);
            case 3: return addFloatEntry(args);
            case 4: return addIntegerEntry(args);
            case 5: return addStringEntries(args);
            case 6: return buildResource(args);
            case 7: return addPageEntry(args);
            case 8: return addBooleanEntry(args);
            // Reached from create; args is not read, and the new builder starts with an empty
            // list.
            case 9: {
                EntryBuilder setVar = new EntryBuilder();
                EntryBuilder.slot = (EntryBuilder.flag + 39) % 128;
                return setVar;
            }
            default: return addLongEntry(args);
        }
    }

    /**
     * Handler for withLongs, with args of builder and an Iterable of String-to-Long entries. Each
     * entry goes back through dispatch with a sum of 0, which reaches addLongEntry, in iteration
     * order. The builder each call returns is carried into the next. An empty iterable adds
     * nothing. A value that is not a Long fails its cast partway, and the entries before it stay
     * added.
     */
    private static Object addAllEntries(Object[] args) {
        Object obj = args[0];
        EntryBuilder setVar = (EntryBuilder) obj;
        Iterable iterable = (Iterable) args[1];
        int next = flag + 109;
        slot = next % 128;
        if (next % 2 != 0) {
            iterable.iterator();
            throw null;
        }
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            int loopNext = flag + 15;
            slot = loopNext % 128;
            if (loopNext % 2 != 0) {
                Map.Entry entry = (Map.Entry) it.next();
                setVar = (EntryBuilder) dispatch(new Object[]{setVar, (String) entry.getKey(), (Long) entry.getValue()}, -1217818781, 1217818781, System.identityHashCode(setVar));
                throw null;
            }
            Map.Entry entry = (Map.Entry) it.next();
            setVar = (EntryBuilder) dispatch(new Object[]{setVar, (String) entry.getKey(), (Long) entry.getValue()}, -1217818781, 1217818781, System.identityHashCode(setVar));
            flag = (slot + 31) % 128;
        }
        slot = (flag + 41) % 128;
        return setVar;
    }

    /**
     * Handler for withBoolean. It appends one EntryFactory entry for the key and value and returns
     * the same builder.
     */
    private static Object addBooleanEntry(Object[] args) {
        Object obj = args[0];
        EntryBuilder setVar = (EntryBuilder) obj;
        String key = (String) args[1];
        Boolean value = (Boolean) args[2];
        int next = slot + 27;
        flag = next % 128;
        if (next % 2 == 0) {
            setVar.entries.add((Map.Entry) EntryFactory.dispatch(new Object[]{key, value}, 1957799180, -1957799179, (int) System.currentTimeMillis()));
            int i = 32 / 0;
        } else {
            setVar.entries.add((Map.Entry) EntryFactory.dispatch(new Object[]{key, value}, 1957799180, -1957799179, (int) System.currentTimeMillis()));
        }
        return setVar;
    }

    /**
     * Handler for withStrings. It works like addAllEntries, but each pair is dispatched with a sum
     * of 1, so it goes through addStringEntry. Pairs are added in iteration order, and an empty
     * iterable adds none.
     */
    private static Object addStringEntries(Object[] args) {
        Object obj = args[0];
        EntryBuilder setVar = (EntryBuilder) obj;
        Iterable iterable = (Iterable) args[1];
        flag = (slot + 61) % 128;
        Iterator it = iterable.iterator();
        int current = flag;
        slot = D0_2.o(current & 0x62, current | 0x62, 1, 128);
        while (it.hasNext()) {
            int i = flag;
            slot = D0_2.G((i | 0x77) << 1, (i ^ 0x77) - 1, 1, 128);
            Map.Entry entry = (Map.Entry) it.next();
            setVar = (EntryBuilder) dispatch(new Object[]{setVar, (String) entry.getKey(), (String) entry.getValue()}, 1273198482, -1273198481, System.identityHashCode(setVar));
            slot = (flag + 69) % 128;
        }
        int next = slot + 23;
        flag = next % 128;
        if (next % 2 == 0) {
            int i = 71 / 0;
        }
        return setVar;
    }

    /**
     * Handler for withString and for each pair that withStrings forwards. It wraps the key and
     * value in one entry, appends it, and returns the builder for chaining.
     */
    private static Object addStringEntry(Object[] args) {
        Object obj = args[0];
        EntryBuilder setVar = (EntryBuilder) obj;
        String key = (String) args[1];
        obj = args[2];
        String value = (String) obj;
        int next = slot + 33;
        flag = next % 128;
        if (next % 2 == 0) {
            setVar.entries.add((Map.Entry) EntryFactory.dispatch(new Object[]{key, value}, 1957799180, -1957799179, (int) System.currentTimeMillis()));
            throw null;
        }
        setVar.entries.add((Map.Entry) EntryFactory.dispatch(new Object[]{key, value}, 1957799180, -1957799179, (int) System.currentTimeMillis()));
        return setVar;
    }

    /**
     * Handler for build. It copies every stored entry, in insertion order, into a new EntryBundle
     * with put. The list is only read, so build can be called again after more entries are added,
     * and each call yields a separate bundle. An EntryBundleException from put is wrapped in a
     * RuntimeException, so build declares no checked exception.
     */
    private static Object buildResource(Object[] args) {
        Object obj = args[0];
        EntryBuilder setVar = (EntryBuilder) obj;
        EntryBundle res = new EntryBundle();
        try {
            Iterator<Map.Entry<String, Object>> it = setVar.entries.iterator();
            slot = (flag + 79) % 128;
            while (it.hasNext()) {
                flag = (slot + 29) % 128;
                Map.Entry<String, Object> entry = it.next();
                res.put(entry.getKey(), entry.getValue());
                int i = slot;
                flag = D0_2.o(i & 0x3e, i | 0x3e, 1, 128);
            }
            int next = slot + 37;
            flag = next % 128;
            if (next % 2 == 0) {
                throw null;
            }
            return res;
        } catch (EntryBundleException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Handler for withPage. It appends one entry holding the PageValue as given and returns the
     * builder.
     */
    private static Object addPageEntry(Object[] args) {
        Object obj = args[0];
        EntryBuilder setVar = (EntryBuilder) obj;
        String key = (String) args[1];
        PageValue value = (PageValue) args[2];
        int next = flag + 51;
        slot = next % 128;
        if (next % 2 != 0) {
            setVar.entries.add((Map.Entry) EntryFactory.dispatch(new Object[]{key, value}, 1957799180, -1957799179, (int) System.currentTimeMillis()));
            throw null;
        }
        setVar.entries.add((Map.Entry) EntryFactory.dispatch(new Object[]{key, value}, 1957799180, -1957799179, (int) System.currentTimeMillis()));
        slot = (flag + 97) % 128;
        return setVar;
    }

    /**
     * Handler reached from withLong, from each pair that withLongs forwards, and from any dispatch
     * sum without its own case.
     */
    private static Object addLongEntry(Object[] args) {
        Object obj = args[0];
        EntryBuilder setVar = (EntryBuilder) obj;
        String key = (String) args[1];
        Long value = (Long) args[2];
        flag = (slot + 67) % 128;
        setVar.entries.add((Map.Entry) EntryFactory.dispatch(new Object[]{key, value}, 1957799180, -1957799179, (int) System.currentTimeMillis()));
        int next = flag + 31;
        slot = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return setVar;
    }

    /**
     * Handler for withInteger. It appends one entry and returns the builder.
     */
    private static Object addIntegerEntry(Object[] args) {
        Object obj = args[0];
        EntryBuilder setVar = (EntryBuilder) obj;
        String key = (String) args[1];
        Integer value = (Integer) args[2];
        int next = slot + 101;
        flag = next % 128;
        if (next % 2 == 0) {
            setVar.entries.add((Map.Entry) EntryFactory.dispatch(new Object[]{key, value}, 1957799180, -1957799179, (int) System.currentTimeMillis()));
            throw null;
        }
        setVar.entries.add((Map.Entry) EntryFactory.dispatch(new Object[]{key, value}, 1957799180, -1957799179, (int) System.currentTimeMillis()));
        return setVar;
    }

    public final EntryBuilder withString(String key, String value) {
        return (EntryBuilder) dispatch(new Object[]{this, key, value}, 1273198482, -1273198481, System.identityHashCode(this));
    }

    /**
     * A dispatch sum of 6 selects buildResource.
     */
    public final EntryBundle build() {
        return (EntryBundle) dispatch(new Object[]{this}, 1500856694, -1500856688, System.identityHashCode(this));
    }

    public final EntryBuilder withPage(String key, PageValue value) {
        return (EntryBuilder) dispatch(new Object[]{this, key, value}, 699564222, -699564215, System.identityHashCode(this));
    }

    public final EntryBuilder withLongs(Iterable<Map.Entry<String, Long>> from) {
        return (EntryBuilder) dispatch(new Object[]{this, from}, 1934795524, -1934795522, System.identityHashCode(this));
    }

    /**
     * A dispatch sum of 9 selects the case that constructs a new, empty builder.
     */
    public static EntryBuilder create() {
        return (EntryBuilder) dispatch(new Object[0], 1152804874, -1152804865, (int) System.currentTimeMillis());
    }

    public final EntryBuilder withBoolean(String key, Boolean value) {
        return (EntryBuilder) dispatch(new Object[]{this, key, value}, 671414013, -671414005, System.identityHashCode(this));
    }

    /**
     * This method is private; callers add Long values through withLongs, which reaches the same
     * handler.
     */
    private EntryBuilder withLong(String key, Long value) {
        return (EntryBuilder) dispatch(new Object[]{this, key, value}, -1217818781, 1217818781, System.identityHashCode(this));
    }

    public final EntryBuilder withStrings(Iterable<Map.Entry<String, String>> from) {
        return (EntryBuilder) dispatch(new Object[]{this, from}, -1610192128, 1610192133, System.identityHashCode(this));
    }

    public final EntryBuilder withInteger(String key, Integer value) {
        return (EntryBuilder) dispatch(new Object[]{this, key, value}, 1402885135, -1402885131, System.identityHashCode(this));
    }

    /**
     * Only NaN or infinite values throw. Any other value, finite or not, is appended and the
     * builder is returned.
     */
    public final EntryBuilder withFloat(String key, Float value) throws InvalidValueException {
        return (EntryBuilder) dispatch(new Object[]{this, key, value}, -1214101010, 1214101013, System.identityHashCode(this));
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
