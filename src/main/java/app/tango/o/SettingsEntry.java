/*
 * Holds an immutable settings record of id, secure flag, header map, handler and name. Its
 * factory, equals and hashCode all go through one static compute method. compute turns its two
 * constant arguments into a selector: 1 builds an entry, 2 computes the hash, and any other value
 * runs the equality check. Every path also rewrites two static counters, nextSlot and lastSlot, by
 * adding a constant and reducing % 128. No field value depends on these counters.
 */
package app.tango.o;

import androidx.fragment.app.D0_2;

import com.welrorel.protection.functional.isSubclassErrorHandlingOn;

import java.util.List;
import java.util.Map;

public final class SettingsEntry {
    public final int id;
    public final boolean secure;
    /**
     * Headers are compared with Map.equals and hashed with Map.hashCode, so equal mappings match
     * whatever the map implementation.
     */
    public final Map<String, List<String>> headers;
    /**
     * The handler is compared and hashed only through its own equals and hashCode.
     */
    public final isSubclassErrorHandlingOn<HandlerValue> handler;
    public final String name;
    /**
     * Shared by all instances; nextSlot starts at 1 and lastSlot at 0, and each update ends in %
     * 128.
     */
    private static int nextSlot = 1;
    private static int lastSlot;

    private SettingsEntry(int id, boolean secure, Map<String, List<String>> headers, isSubclassErrorHandlingOn<HandlerValue> handler, String name) {
        this.id = id;
        this.secure = secure;
        this.headers = headers;
        this.handler = handler;
        this.name = name;
    }

    /**
     * Reads the arguments in of()'s order: id as any Number narrowed with intValue, then secure as
     * Boolean, where a null throws NullPointerException on unboxing. headers, handler and name
     * follow, all stored as given.
     */
    private static Object construct(Object[] args) {
        String name = (String) args[4];
        isSubclassErrorHandlingOn handler = (isSubclassErrorHandlingOn) args[3];
        Map headers = (Map) args[2];
        boolean secure = (Boolean) args[1];
        int id = ((Number) args[0]).intValue();
        SettingsEntry entry = new SettingsEntry(id, secure, headers, handler, name);
        int last = lastSlot;
        int mix = last & 3;
        // Reduces to last + 3. (last ^ 3 | last & 3) is last | 3, ~-x is x - 1, and 2*(a | b) - (a
        // ^ b) equals a + b. For example, lastSlot 5 gives nextSlot 8.
        int mixed = ((last ^ 3 | mix) << 1) - ~-((last | 3) & ~mix) - 1;
        nextSlot = mixed % 128;
        if (mixed % 2 == 0) {
            int unused = 66 / 0;
        }
        return entry;
    }

    // Selects the constructor, hashCode or equals path from the mixed arguments.
    public static Object compute(Object[] args, int magic1, int magic2, int caller) {
        int notCaller = ~caller;
        int notMagic1 = ~magic1;
        // Per bit, the 521, -1042, -520 and 522 weights total magic1_k + magic2_k for every bit
        // combination, so the selector is magic1 + magic2 and caller cancels out. of() (386624291
        // + -386624290 = 1) builds, hashCode() (407972216 + -407972214 = 2) hashes, and equals()
        // (sum 0) falls through to equalsImpl.
        int selector = (~(magic1 | notCaller | magic2) | (~(caller | notMagic1) | ~(~magic2 | notMagic1))) * 521
                + ((magic2 | caller) * 521 + ((~(notCaller | magic2) | magic1) * -1042 + (magic2 * -520 + magic1 * 522)));
        switch (selector) {
            case 1: {
                return SettingsEntry.construct(args);
            }
            // Hash path. The long chain below reduces to ((((31*id + s)*31 +
            // headers.hashCode())*31 + handler.hashCode())*31 + name.hashCode()), with s = 1 for a
            // secure entry, and wraps on int overflow.
            case 2: {
                int secureBit = 0;
                SettingsEntry entry = (SettingsEntry) args[0];
                int next = nextSlot;
                int mix7 = next & ~0x23 | ~next & 0x23;
                int mix8 = (next & 0x23) << 1;
                // mix9 is next + 0x23, because xor plus the shifted shared bits is addition;
                // lastSlot becomes (nextSlot + 35) % 128.
                int mix9 = ((mix7 ^ mix8) + ((mix8 & mix7) << 1)) % 128;
                lastSlot = mix9;
                int id = entry.id;
                int idTerm = id * 31;
                if (entry.secure) {
                    int mix11 = mix9 & 0x61;
                    int mix12 = (mix9 ^ 0x61 | mix11) << 1;
                    int mix13 = -((mix9 | 0x61) & ~mix11);
                    // Adds 0x61 to mix9: 2*(a | b) plus -(a ^ b) equals a + b.
                    nextSlot = ((mix12 ^ mix13) + ((mix12 & mix13) << 1)) % 128;
                    secureBit = 1;
                } else {
                    int mix11 = mix9 & 0x21;
                    int mix12 = -(-(mix9 | 0x21));
                    // (a & b) + (a | b) equals a + b, so a non-secure entry adds 0x21 instead.
                    nextSlot = ((mix11 & mix12) + (mix12 | mix11)) % 128;
                }
                // The identity hash feeds the bit masks below but cancels out. For every bit of
                // secureBit, idTerm and identity, the three masks weighted by 446 add up to
                // secureBit + idTerm. mix15 is -445 times that same sum, since 13795 = 445 * 31.
                // So mix15 + mix30 + mix43 + mix48 is exactly idTerm + secureBit.
                int identity = System.identityHashCode(entry);
                int mix11 = secureBit * -445;
                int mix12 = -(-(id * -13795));
                int mix13 = ~mix12 & mix11 | ~mix11 & mix12;
                int mix14 = (mix12 & mix11) << 1;
                int mix15 = (mix13 ^ mix14) + ((mix14 & mix13) << 1);
                int mix16 = ~secureBit;
                int mix17 = ~secureBit & (mix16 | secureBit);
                int mix18 = ~idTerm;
                int mix19 = ~mix17;
                int mix20 = ~mix18 & mix17 | mix18 & mix19;
                int mix21 = mix18 & mix17;
                int mix22 = ~(mix21 & mix20 | mix20 ^ mix21);
                int mix23 = ~idTerm;
                int mix24 = ~identity;
                int mix25 = mix23 & mix24;
                int mix26 = (mix24 | mix23) & ~mix25;
                int mix27 = ~(mix26 & mix25 | mix26 ^ mix25);
                int mix28 = mix22 ^ mix27;
                int mix29 = mix22 & mix27;
                int mix30 = (mix29 & mix28 | mix28 ^ mix29) * 446;
                int mix31 = mix15 & mix30;
                int mix32 = -(-(mix15 ^ mix30 | mix31));
                int mix33 = (mix31 ^ mix32) + ((mix32 & mix31) << 1);
                int mix34 = mix17 & idTerm;
                int mix35 = ~mix34 & (mix17 | idTerm);
                int mix36 = ~(mix34 & mix35 | mix35 ^ mix34);
                int mix37 = mix16 & mix23 | ~mix23 & secureBit;
                int mix38 = secureBit & mix23;
                int mix39 = mix38 & mix37 | mix37 ^ mix38;
                int mix40 = ~(mix39 & identity | (~identity & mix39 | ~mix39 & identity));
                int mix41 = mix36 ^ mix40;
                int mix42 = mix40 & mix36;
                int mix43 = -(-((mix42 & mix41 | mix41 ^ mix42) * 446));
                int mix44 = ((mix33 ^ mix43 | mix33 & mix43) << 1) - (mix43 & ~mix33 | ~mix43 & mix33);
                int mix45 = ~idTerm & (idTerm | mix23);
                int mix46 = ~mix45 & mix17 | mix45 & mix19;
                int mix47 = mix45 & mix17;
                int mix48 = ~(mix47 & mix46 | mix46 ^ mix47) * 446;
                int mix49 = (mix44 ^ mix48 | mix44 & mix48) << 1;
                int mix50 = -(mix48 & ~mix44 | ~mix48 & mix44);
                // mix51 = (idTerm + secureBit) * 31, because mix49 + mix50 is 2*(a | b) - (a ^ b)
                // = mix44 + mix48.
                int mix51 = ((mix49 & mix50) + (mix50 | mix49)) * 31;
                int mix52 = -(-entry.headers.hashCode());
                int mix53 = mix51 & mix52;
                int mix54 = (mix52 | mix51) & ~mix53;
                int mix55 = mix53 << 1;
                // Adds the headers hash and multiplies by 31. mix58 then adds the handler hash,
                // and mix59 multiplies by 31 again.
                int mix56 = ((mix54 ^ mix55) + ((mix54 & mix55) << 1)) * 31;
                int mix57 = -(-entry.handler.hashCode());
                int mix58 = (mix56 ^ mix57) + ((mix57 & mix56) << 1);
                int mix59 = mix58 * 31;
                int nameHash = entry.name.hashCode();
                // This second identity hash also cancels out. mix62 is -919 * (nameHash + mix59),
                // because 28489 = 919 * 31. The three 920-weighted masks add up to nameHash +
                // mix59 for every bit of nameHash, mix59 and identity2.
                int identity2 = System.identityHashCode(entry);
                int mix60 = nameHash * -919;
                int mix61 = -(-(mix58 * -28489));
                int mix62 = (mix60 ^ mix61) - ~((mix61 & mix60) << 1) - 1;
                int mix63 = ~nameHash;
                int mix64 = ~mix63;
                int mix65 = ~mix59;
                int mix66 = ~mix59 | mix59;
                int mix67 = mix65 & mix66;
                int mix68 = ~mix67 & mix63 | ~mix63 & mix67;
                int mix69 = mix63 & mix67;
                int mix70 = mix68 & mix69 | mix68 ^ mix69;
                int mix71 = mix70 & identity2;
                int mix72 = (mix70 | identity2) & ~mix71;
                int mix73 = ~identity2;
                int mix74 = ~(mix72 & mix71 | mix72 ^ mix71);
                int mix75 = mix67 & mix73 | mix67 ^ mix73;
                int mix76 = ~(mix75 & nameHash | mix75 ^ nameHash);
                int mix77 = -(-((mix76 & mix74 | mix74 ^ mix76) * 920));
                int mix78 = mix62 & mix77;
                int mix79 = ((mix62 | mix77) & ~mix78) - ~(mix78 << 1) - 1;
                int mix80 = ~mix59;
                int mix81 = mix66 & mix80;
                int mix82 = ~(mix63 & mix81 | (mix64 & mix81 | ~mix81 & mix63));
                int mix83 = ~nameHash;
                int mix84 = ~(mix83 ^ mix73 | mix83 & mix73);
                int mix85 = ~mix84 & mix82 | ~mix82 & mix84;
                int mix86 = mix82 & mix84;
                int mix87 = (mix86 & mix85 | mix85 ^ mix86) * 920;
                int mix88 = mix79 & mix87;
                int mix89 = ((mix79 ^ mix87 | mix88) << 1) - ((mix87 | mix79) & ~mix88);
                int mix90 = mix83 & mix65;
                int mix91 = mix90 | ~mix90 & (mix65 | mix83);
                int mix92 = ~identity2;
                int mix93 = ~mix92 & mix91 | ~mix91 & mix92;
                int mix94 = mix91 & mix92;
                int mix95 = mix94 & mix93 | mix93 ^ mix94;
                int mix96 = (mix95 | ~mix95) & ~mix95;
                int mix97 = mix83 ^ mix59;
                int mix98 = mix59 & mix83;
                int mix99 = mix98 & mix97 | mix97 ^ mix98;
                int mix100 = mix99 & identity2;
                int mix101 = ~((mix99 | identity2) & ~mix100 | mix100);
                int mix102 = mix96 ^ mix101;
                int mix103 = mix101 & mix96;
                int mix104 = mix103 & mix102 | mix102 ^ mix103;
                int mix105 = mix80 & nameHash;
                int mix106 = (nameHash | mix80) & ~mix105;
                int mix107 = mix105 & mix106 | mix106 ^ mix105;
                int mix108 = mix107 & mix73 | ~mix107 & identity2;
                int mix109 = identity2 & mix107;
                int mix110 = ~(mix109 & mix108 | mix108 ^ mix109);
                int mix111 = ~mix110 & mix104 | ~mix104 & mix110;
                int mix112 = mix110 & mix104;
                int mix113 = (mix112 & mix111 | mix111 ^ mix112) * 920;
                int nextAfter = nextSlot;
                int mix114 = nextAfter & 0x47;
                // Same form as in construct: lastSlot = (nextSlot + 0x47) % 128.
                lastSlot = (((nextAfter ^ 0x47 | mix114) << 1) - ~-((nextAfter | 0x47) & ~mix114) - 1)
                        % 128;
                // Returns mix59 + nameHash. For example, take id 1, secure, an empty header map
                // (hash 0), handler hash 5 and name hash 7: (31 + 1) * 31 = 992, then (992 + 0) *
                // 31 + 5 = 30757, then 30757 * 31 + 7 = 953474.
                return (mix89 ^ mix113) + ((mix113 & mix89) << 1);
            }
        }
        // Any selector other than 1 or 2 lands here, including 0 from equals().
        return SettingsEntry.equalsImpl(args);
    }

    /**
     * Compares args[0] with args[1]. The same reference gives TRUE, and null or a different
     * runtime class gives FALSE. Otherwise fields are checked in the order id, secure, headers,
     * handler, name. An id, secure or handler mismatch returns FALSE, and once the rest match,
     * name equality decides.
     */
    private static Object equalsImpl(Object[] args) {
        SettingsEntry settingsEntry = (SettingsEntry) args[0];
        boolean result = true;
        Object object = args[1];
        int next = nextSlot;
        int mix = next & 0x79;
        int last = D0_2.G(mix, ~-(-(next ^ 0x79 | mix)), 1, 128);
        lastSlot = last;
        if (settingsEntry == object) {
            // Identity match: nextSlot = (lastSlot + 97) % 128.
            nextSlot = (last + 97) % 128;
            return Boolean.TRUE;
        }
        if (object != null) {
            int mix2 = last & 0x69;
            // mix3 is last + 0x69, since (a & b) + (a | b) = a + b.
            int mix3 = mix2 + (last ^ 0x69 | mix2);
            nextSlot = mix3 % 128;
            if (mix3 % 2 == 0) {
                settingsEntry.getClass();
                object.getClass();
                throw null;
            }
            // Uses getClass equality, not instanceof; because the class is final, only
            // SettingsEntry instances pass.
            if (settingsEntry.getClass() == object.getClass()) {
                SettingsEntry other = (SettingsEntry) object;
                if (settingsEntry.id != other.id) {
                    int lastNow = lastSlot;
                    int mix4 = lastNow & 0x61;
                    nextSlot = D0_2.G(mix4, ~-(-(lastNow ^ 0x61 | mix4)), 1, 128);
                    return Boolean.FALSE;
                }
                if (settingsEntry.secure != other.secure) {
                    int lastNow = lastSlot;
                    int mix4 = lastNow ^ 0x47;
                    int mix5 = (lastNow & 0x47 | mix4) << 1;
                    int mix6 = -mix4;
                    int mix7 = (mix5 & mix6) + (mix5 | mix6);
                    // mix7 is lastSlot + 0x47 by the 2*(a | b) - (a ^ b) identity.
                    nextSlot = mix7 % 128;
                    if (mix7 % 2 == 0) {
                        int unused = 79 / 0;
                        return Boolean.FALSE;
                    }
                    return Boolean.FALSE;
                }
                // headers, handler and name are dereferenced on this entry, so a null in any of
                // them throws NullPointerException.
                if (!settingsEntry.headers.equals(other.headers)) {
                    int nextNow = nextSlot;
                    int mix4 = (nextNow ^ 0x15 | nextNow & 0x15) << 1;
                    int mix5 = -(~nextNow & 0x15 | nextNow & ~0x15);
                    int mix6 = (mix4 & mix5) + (mix5 | mix4);
                    // lastSlot = (nextSlot + 21) % 128, and nextSlot then gets that value plus 19.
                    int mix7 = mix6 % 128;
                    lastSlot = mix7;
                    if (mix6 % 2 == 0) {
                        result = false;
                    }
                    mix7 += 19;
                    nextSlot = mix7 % 128;
                    if (mix7 % 2 == 0) {
                        int unused = 24 / 0;
                        return result;
                    }
                    return result;
                }
                if (settingsEntry.handler.equals(other.handler)) {
                    boolean equals = settingsEntry.name.equals(other.name);
                    int nextNow = nextSlot;
                    int mix4 = ((nextNow | 0x63) << 1)
                            - ~-(~nextNow & 0x63 | nextNow & ~0x63) - 1;
                    // lastSlot = (nextSlot + 0x63) % 128 by the same sum identity.
                    lastSlot = mix4 % 128;
                    if (mix4 % 2 != 0) {
                        throw null;
                    }
                    return equals;
                }
                // Handler mismatch: lastSlot = (nextSlot + 27) % 128, and the result is FALSE.
                int nextPlus = nextSlot + 27;
                lastSlot = nextPlus % 128;
                if (nextPlus % 2 != 0) {
                    int unused = 68 / 0;
                    return Boolean.FALSE;
                }
                return Boolean.FALSE;
            }
        }
        // Reached for null or a different class; lastSlot = (nextSlot + 0x61) % 128.
        int nextNow = nextSlot;
        int mix2 = (nextNow ^ 0x61 | nextNow & 0x61) << 1;
        int mix3 = -(~nextNow & 0x61 | nextNow & ~0x61);
        int mix4 = ((mix2 | mix3) << 1) - (mix3 ^ mix2);
        lastSlot = mix4 % 128;
        if (mix4 % 2 != 0) {
            int unused = 82 / 0;
            return Boolean.FALSE;
        }
        return Boolean.FALSE;
    }

    @Override
    public final boolean equals(Object object) {
        // The selector sum 1389632035 + -1389632035 = 0 reaches equalsImpl, and the Boolean it
        // returns is unboxed.
        return (Boolean) SettingsEntry.compute(new Object[]{this, object}, 1389632035, -1389632035, System.identityHashCode(this));
    }

    @Override
    public final int hashCode() {
        // The sum 2 selects the hash path, and the Integer it returns is unboxed.
        return ((Integer) SettingsEntry.compute(new Object[]{this}, 407972216, -407972214, System.identityHashCode(this))).intValue();
    }

    public static SettingsEntry of(int id, boolean secure, Map<String, List<String>> headers, isSubclassErrorHandlingOn<HandlerValue> handler, String name) {
        // id and secure are autoboxed to meet construct's Number and Boolean casts. The sum 1
        // selects construct; passing id as caller does not affect that choice.
        return (SettingsEntry) SettingsEntry.compute(new Object[]{id, secure, headers, handler, name}, 386624291, -386624290, id);
    }
}
