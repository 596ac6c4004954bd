/*
 * Holds a set of int bit flags in a cluster object, with a nested Factory that ORs bits together
 * before building one. equals, hashCode, toString and the static getFactory all go through
 * dispatch, which computes a selector from three int arguments. Selector 1 makes a Factory, 2
 * compares, 3 reads the value, and any other value formats the value in hexadecimal. Factory has a
 * dispatch of its own that applies a flag when its selector is 1 and builds a cluster otherwise.
 * The static counters are shared by every instance and are rewritten on each call.
 */
package app.tango.security;

import androidx.fragment.app.D0_2;

public final class FlagCluster {
    // Opaque counters updated alongside the real work.
    private static int flowState;
    private static int flowIndex = 1;
    /**
     * The final flag bits, set only by the constructor and never changed.
     */
    public final int value;

    public static Factory getFactory() {
        return (Factory) dispatch(new Object[0], 46402878, -46402877, (int) System.currentTimeMillis());
    }

    /**
     * Returns the cluster's value boxed as an Integer, which hashCode then unboxes.
     */
    private static Object readValue(Object[] args) {
        FlagCluster cluster = (FlagCluster) args[0];
        int state = flowIndex;
        int i = state & 0x53;
        int i1 = (state | 0x53) & ~i;
        int i2 = i << 1;
        int i3 = (i1 ^ i2) + ((i1 & i2) << 1);
        int i4 = i3 % 128;
        flowState = i4;
        int i5 = i3 % 2;
        int i6 = cluster.value;
        if (i5 != 0) {
            int i7 = 8 / 0;
        }
        int i7 = (i4 ^ 0x1b | i4 & 0x1b) << 1;
        int i8 = -(~i4 & 0x1b | i4 & ~0x1b);
        flowIndex = (((i7 | i8) << 1) - (i7 ^ i8)) % 128;
        // The hash code is the raw flag value itself, so clusters with equal values hash alike.
        return i6;
    }

    /**
     * Checks identity first, then a null argument, then an exact class match and equal value; a
     * null or different-class argument falls through to the identity-hash check.
     */
    private static Object compare(Object[] args) {
        boolean falseValue = false;
        FlagCluster cluster = (FlagCluster) args[0];
        Object other = args[1];
        int i = flowState;
        int i1 = i & 0x31;
        int i2 = i ^ 0x31 | i1;
        int i3 = ((i1 ^ i2) + ((i1 & i2) << 1)) % 128;
        flowIndex = i3;
        if (cluster == other) {
            int i4 = i3 & 0x31;
            int i5 = ((i3 ^ 0x31 | i4) << 1) - ~-(~i4 & (i3 | 0x31)) - 1;
            int i6 = i5 % 128;
            flowState = i6;
            boolean same = i5 % 2 == 0 ? true : falseValue;
            flowIndex = ((i6 ^ 0x47) + ((i6 & 0x47) << 1)) % 128;
            return same;
        }
        if (other != null) {
            int i4 = i & 0x65;
            int i5 = (i | 0x65) & ~i4;
            int i6 = -(-(i4 << 1));
            flowIndex = (((i5 | i6) << 1) - (i5 ^ i6)) % 128;
            // Comparing getClass() values demands an exact class match, which for this final class
            // means another FlagCluster.
            if (cluster.getClass() == other.getClass()) {
                FlagCluster otherCluster = (FlagCluster) other;
                if (cluster.value == otherCluster.value) {
                    int i7 = flowState + 83;
                    flowIndex = i7 % 128;
                    return !(i7 % 2 == 0 ? true : falseValue);
                }
                int i7 = flowState;
                int i8 = i7 & 0x79;
                int i9 = i7 | 0x79;
                flowIndex = ((i8 & i9) + (i9 | i8)) % 128;
                // Clusters of the same class with different values compare unequal.
                return Boolean.FALSE;
            }
        }
        // Integrity check on the identity hash; it throws when the check fails.
        int identityHashCode = System.identityHashCode(cluster);
        int i4 = 0xe3f7740e & identityHashCode;
        int i5 = (0xe3f7740e | identityHashCode) & ~i4;
        int i6 = ~(i5 & i4 | i5 ^ i4);
        int i7 = ~i6 & 0x14088320 | 0xebf77cdf & i6;
        int i8 = i6 & 0x14088320;
        int i9 = 1790101795 - ~((i8 & i7 | i7 ^ i8) * -283);
        int i10 = ~(identityHashCode & 0xf7fff72e | 0xf7fff72e ^ identityHashCode) * 283;
        int i11 = (i9 | i10) << 1;
        int i12 = -(i10 ^ i9);
        int i13 = (i11 & i12) + (i12 | i11);
        int identityHashCode1 = System.identityHashCode(cluster);
        int i14 = ~identityHashCode1;
        int i15 = ~(0x8badbfef | i14);
        int i16 = i15 & 0x8800036d;
        int i17 = (i15 | 0x8800036d) & ~i16;
        int i18 = i17 & i16 | i17 ^ i16;
        int i19 = ~identityHashCode1;
        int i20 = 0x7556d492 & i19 | identityHashCode1 & 0x8aa92b6d;
        int i21 = identityHashCode1 & 0x7556d492;
        int i22 = i21 & i20 | i20 ^ i21;
        int i23 = (i22 | ~i22) & ~i22;
        int i24 = i18 & i23;
        int i25 = ((i23 | i18) & ~i24 | i24) * -68;
        int i26 = 0x5c096a1a & i25;
        int i27 = i25 ^ 0x5c096a1a | i26;
        int i28 = (i26 & i27) + (i27 | i26);
        int i29 = 0x890497ef ^ i14;
        int i30 = i14 & 0x890497ef;
        int i31 = -(-(~(i30 & i29 | i29 ^ i30 | 0x7556d492) * -68));
        int i32 = i28 & i31;
        int i33 = i32 - ~(i31 ^ i28 | i32) - 1;
        int i34 = 0x8aa92b6d ^ i19 | 0x8aa92b6d & i19;
        int i35 = (i34 | ~i34) & ~i34;
        int i36 = 0x890497ef & i35;
        int i37 = -(-(((0x890497ef | i35) & ~i36 | i36) * 68));
        int i38 = i33 & i37;
        if (i13 <= ((i37 | i33) & ~i38) - ~(i38 << 1) - 1) {
            throw null;
        }
        return Boolean.FALSE;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        return ((Boolean) dispatch(new Object[]{this, obj}, -882099690, 882099692, System.identityHashCode(this))).booleanValue();
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return ((Integer) dispatch(new Object[]{this}, -1226047524, 1226047527, System.identityHashCode(this))).intValue();
    }

    @Override // java.lang.Object
    public final String toString() {
        return (String) dispatch(new Object[]{this}, 619230691, -619230691, System.identityHashCode(this));
    }

    private FlagCluster(int value) {
        this.value = value;
    }

    /**
     * The marker byte is ignored; this constructor only forwards the value to the private one.
     */
    public FlagCluster(int value, byte marker) {
        this(value);
    }

    /**
     * Mutable builder that accumulates flag bits, starting from 0, until toCluster copies them.
     */
    public static final class Factory {
        private static int flowState = 1;
        private static int flowIndex;
        private int flags;

        public final Factory withFlag(int i, boolean z) {
            // The bit mask itself is passed as the third selector argument.
            return (Factory) dispatch(new Object[]{this, Integer.valueOf(i), Boolean.valueOf(z)}, -1653486525, 1653486526, i);
        }

        public final FlagCluster toCluster() {
            return (FlagCluster) dispatch(new Object[]{this}, 310667944, -310667944, System.identityHashCode(this));
        }

        private static Object buildCluster(Object[] args) {
            Factory factory = (Factory) args[0];
            // The int flags are copied into the new cluster, so later withFlag calls on this
            // factory leave clusters already built unchanged.
            FlagCluster cluster = new FlagCluster(factory.flags, (byte) 0);
            int i = flowState;
            int i1 = (i ^ 0x11) + ((i & 0x11) << 1);
            flowIndex = i1 % 128;
            if (i1 % 2 != 0) {
                throw null;
            }
            return cluster;
        }

        // ORs the given bits into flags when the boolean is set.
        private static Object applyFlag(Object[] args) {
            // When the boolean is false the flags are left as they are and only the counters
            // change.
            Factory factory = (Factory) args[0];
            int intValue = ((Number) args[1]).intValue();
            boolean booleanValue = ((Boolean) args[2]).booleanValue();
            int i = flowIndex;
            int i1 = D0_2.G((i | 0x3e) << 1, i ^ 0x3e, 1, 128);
            flowState = i1;
            if (booleanValue) {
                int i2 = i1 + 53;
                flowIndex = i2 % 128;
                if (i2 % 2 != 0) {
                    int current = factory.flags;
                    // (a & b) | (a ^ b) equals a | b, so for example flags 0b0101 with mask 0b0011
                    // become 0b0111.
                    factory.flags = current & intValue | current ^ intValue;
                    int i3 = 82 / 0;
                } else {
                    int current = factory.flags;
                    int i3 = current ^ intValue;
                    int i4 = current & intValue;
                    // (a & b) & (a ^ b) is always 0, so this also reduces to current | intValue,
                    // the same result as the other branch.
                    factory.flags = i4 & i3 | i3 ^ i4;
                }
            }
            int i2 = i1 & 0x29;
            int i3 = -(-(i1 | 0x29));
            int i4 = (i2 & i3) + (i2 | i3);
            flowIndex = i4 % 128;
            if (i4 % 2 != 0) {
                throw null;
            }
            return factory;
        }

        private Factory() {
        }

        // Picks the operation from the selector arguments.
        public static Object dispatch(Object[] args, int first, int second, int third) {
            int i3 = ~first;
            int i4 = ~second;
            int i5 = ~(first | second);
            // Only a selector of exactly 1 applies a flag; every other value builds a cluster from
            // the current flags.
            return (~(first | i4) | ~(second | i3)) * 722 + ((~(third | second) | (~(first | third) | i5)) * -1444
                    + ((~third | ~(i3 | i4) | i5) * 1444 + (second * -721 + first * -721))) != 1 ? buildCluster(args) : applyFlag(args);
        }

        public Factory(byte marker) {
            this();
        }
    }

    // Picks the operation from the selector arguments.
    public static Object dispatch(Object[] args, int first, int second, int third) {
        int i3 = ~first;
        int i4 = ~second;
        // The selector depends on all three arguments, including the third, which callers take
        // from identity hashes, the current time or the flag mask.
        int i5 = (first | i4) * 948 + (~(~third | (i3 | i4)) * -948 + ((~(i4 | third) | i3) * -948 + (second * 949 + first * -947)));
        Object result;
        if (i5 != 1) {
            if (i5 != 2) {
                if (i5 != 3) {
                    FlagCluster cluster = (FlagCluster) args[0];
                    int state = flowIndex;
                    flowState = (((state | 0x21) << 1) - (state ^ 0x21)) % 128;
                    // Integer.toHexString prints the value as unsigned lowercase hex, for example
                    // 10 becomes a and -1 becomes ffffffff.
                    result = Integer.toHexString(cluster.value);
                    int i6 = flowState;
                    int i7 = i6 & 0xb;
                    int i8 = -(-(i6 ^ 0xb | i7));
                    flowIndex = (((i7 | i8) << 1) - (i8 ^ i7)) % 128;
                } else {
                    result = readValue(args);
                }
            } else {
                result = compare(args);
            }
        } else {
            // A new Factory begins with no flags set.
            result = new Factory((byte) 0);
            flowState = (flowIndex + 33) % 128;
        }
        return result;
    }
}
