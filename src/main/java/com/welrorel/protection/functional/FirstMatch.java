/*
 * Finds the first element of an Iterable or Iterator for which a Transform predicate returns true,
 * wrapping it with Maybe.of, or returns Maybe.empty() when no element matches. Each entry point
 * packs its arguments into an Object array and passes it to dispatch with a fixed code pair and
 * the clock. The casts show the routing: searchIterable reads token[0] as an Iterable, as
 * findFirst packs it, and search reads args[0] as an Iterator. searchIterable creates the iterator
 * and calls dispatch again with the same code pair as findFirstIn, so both routes end in the loop
 * in search. The static guard and state fields are shared by all calls.
 */
package com.welrorel.protection.functional;

import androidx.fragment.app.D0_2;

import java.util.Iterator;

public final class FirstMatch {

    // Obfuscation counters; they only steer between equivalent branches.
    private static int guard = 0;
    private static int state = 1;

    // Routes to the iterable or the iterator search, depending on the code pair.
    public static Object dispatch(Object[] token, int harness, int header, int certificate) {
        // The selector is built from harness, header and certificate, and callers pass the clock
        // as certificate. Any result other than 1 goes to searchIterable, and exactly 1 goes to
        // search.
        int notHeader = ~header;
        int cleared = ~(notHeader | certificate);
        return (harness | cleared) * 245 + (cleared * -245 + ((~(~certificate | notHeader) | ~(notHeader | harness)) * -245 + (header * 246 + harness * -244))) != 1
                ? searchIterable(token) : search(token);
    }

    /**
     * Walks the iterator once, testing each element in order, and returns Maybe.of for the first
     * element whose Boolean result is true. Elements after the match are not consumed. args[0]
     * must be an Iterator and args[1] a Transform, or the casts fail. A null Boolean from the
     * predicate fails on unboxing.
     */
    private static Object search(Object[] args) {
        Iterator it = (Iterator) args[0];
        Transform predicate = (Transform) args[1];
        while (it.hasNext()) {
            int p = guard;
            // mixed only chooses which branch runs. In both branches next is called once per pass
            // and the element is tested by the same predicate.
            int sum = (p ^ 0x74) + ((p & 0x74) << 1);
            int mixed = ~sum + (sum << 1);
            state = mixed % 128;
            Object element;
            Maybe found;
            int current;
            if (mixed % 2 == 0) {
                element = it.next();
                boolean matches = (Boolean) predicate.apply(element);
                int trap = 95 / 0;
                if (matches) {
                    found = Maybe.of(element);
                    current = state;
                    // Before returning a match, guard is reset from state, so the next search
                    // starts from updated shared counters.
                    guard = ((current & ~0x3f | ~current & 0x3f) + ((current & 0x3f) << 1)) % 128;
                    return found;
                }
            } else {
                element = it.next();
                if ((Boolean) predicate.apply(element)) {
                    found = Maybe.of(element);
                    current = state;
                    guard = ((current & ~0x3f | ~current & 0x3f) + ((current & 0x3f) << 1)) % 128;
                    return found;
                }
            }
            // The element did not match, so the counters move on and the loop checks hasNext
            // again.
            int p2 = guard;
            int both = p2 & 0x51;
            state = D0_2.G(both, ~(p2 ^ 0x51 | both), 1, 128);
        }
        // This point is reached only once hasNext returns false: every element failed the
        // predicate, or the iterator was empty from the start.
        Maybe none = Maybe.empty();
        int p4 = state;
        int shared = p4 & 0x19;
        int either = -(-(p4 | 0x19));
        int settled = ((shared | either) << 1) - (either ^ shared);
        guard = settled % 128;
        if (settled % 2 != 0) {
            throw null;
        }
        return none;
    }

    /**
     * Takes an Iterator directly and uses the same code pair that searchIterable forwards with, so
     * it goes straight to the loop in search.
     */
    private static <T> Maybe<T> findFirstIn(Iterator<T> it, Transform<? super T, Boolean> predicate) {
        return (Maybe) dispatch(new Object[]{it, predicate}, 713451385, -713451384, (int) System.currentTimeMillis());
    }

    /**
     * For the list [1, 4, 6] and an is-even predicate, the search stops at 4 and returns
     * Maybe.of(4), and 6 is never read. An empty Iterable gives Maybe.empty().
     */
    public static <T> Maybe<T> findFirst(Iterable<T> iterable, Transform<? super T, Boolean> predicate) {
        return (Maybe) dispatch(new Object[]{iterable, predicate}, 1733107390, -1733107390, (int) System.currentTimeMillis());
    }

    /**
     * Calls iterable.iterator() exactly once, then forwards that iterator and the predicate
     * through dispatch with findFirstIn's code pair. It returns the Maybe that search produces.
     */
    private static Object searchIterable(Object[] token) {
        Iterable iterable = (Iterable) token[0];
        Transform predicate = (Transform) token[1];
        // Opaque comparison built from the clock; both branches search the same way.
        int now = (int) System.currentTimeMillis();
        int notNow = ~now;
        int masked = ~(notNow ^ 0xeaf5ab9a | notNow & 0xeaf5ab9a);
        int flipped = ~masked & 0x5005020 | 0xfaffafdf & masked;
        int overlap = masked & 0x5005020;
        int scaled = -~-(-((overlap & flipped | flipped ^ overlap) * -712));
        int shifted = ((0xd4e180c2 | scaled) << 1) - (scaled ^ 0xd4e180c2) - 1;
        int xorConst = 0xb0de2e47 ^ notNow;
        int andConst = 0xb0de2e47 & notNow;
        int merged = xorConst & andConst | xorConst ^ andConst;
        int mergedAnd = merged & 0xeaf5ab9a;
        int xorWide = 0xeff5fbba ^ now;
        int andWide = now & 0xeff5fbba;
        int product = (~(andWide & xorWide | xorWide ^ andWide) | ~((merged | 0xeaf5ab9a) & ~mergedAnd | mergedAnd)) * -712;
        int doubled = (shifted ^ product | shifted & product) << 1;
        int negated = -(product & ~shifted | ~product & shifted);
        int partial = ((doubled | negated) << 1) - (negated ^ doubled);
        int orMask = notNow | 0xeaf5ab9a;
        int cleared = (orMask | ~orMask) & ~orMask;
        int weighted = (cleared & 0xb0de2e47 | 0xb0de2e47 ^ cleared) * 712;
        int diff = ~weighted & partial | ~partial & weighted;
        int carry = -(-((weighted & partial) << 1));
        int left = ((diff | carry) << 1) - (carry ^ diff);
        int later = (int) System.currentTimeMillis();
        int notLater = ~later;
        int lowBits = 0x8370303c & notLater;
        int inverted = ~((notLater | 0x8370303c) & ~lowBits | lowBits);
        int common = 0x31d43af6 & later;
        int exclusive = ~common & (0x31d43af6 | later);
        int combined = common & exclusive | exclusive ^ common;
        int zeroed = (combined | ~combined) & ~combined;
        int shared = inverted & zeroed;
        int boosted = -(-(((inverted | zeroed) & ~shared | shared) * 1150));
        int offsetAnd = 0x6f685e98 & boosted;
        int offset = offsetAnd - ~-(-(boosted ^ 0x6f685e98 | offsetAnd)) - 1;
        int repeatAnd = 0x31d43af6 & later;
        int repeatXor = (0x31d43af6 | later) & ~repeatAnd;
        int repeatNot = ~(repeatAnd & repeatXor | repeatXor ^ repeatAnd);
        int laterInv = ~later;
        int highAnd = laterInv & 0xce2bc509;
        int highXor = (0xce2bc509 | laterInv) & ~highAnd;
        int highMerged = highXor & highAnd | highXor ^ highAnd;
        int highCleared = (highMerged | ~highMerged) & ~highMerged;
        int toggled = ~highCleared & repeatNot | ~repeatNot & highCleared;
        int overlapBits = repeatNot & highCleared;
        int negWeighted = (overlapBits & toggled | toggled ^ overlapBits) * -575;
        int subtotal = (offset & negWeighted) + (negWeighted | offset);
        int lowInverted = ~(later & 0x8370303c | 0x8370303c ^ later);
        int complementAnd = laterInv & 0x7c8fcfc3;
        int complementXor = (0x7c8fcfc3 | laterInv) & ~complementAnd;
        int complementNot = ~(complementXor & complementAnd | complementXor ^ complementAnd);
        int jointAnd = lowInverted & complementNot;
        int jointXor = (lowInverted | complementNot) & ~jointAnd;
        int posWeighted = (jointXor & jointAnd | jointXor ^ jointAnd) * 575;
        int total = (subtotal | posWeighted) << 1;
        int negTotal = -(posWeighted & ~subtotal | ~posWeighted & subtotal);
        Iterator it = iterable.iterator();
        Object[] forwarded = new Object[2];
        Maybe found;
        // Both branches pack the same iterator and predicate and make the same dispatch call, so
        // the comparison only decides which branch runs.
        if (left > (total & negTotal) + (negTotal | total)) {
            forwarded[0] = it;
            forwarded[1] = predicate;
            found = (Maybe) dispatch(forwarded, 713451385, -713451384, (int) System.currentTimeMillis());
            int trap = 37 / 0;
        } else {
            forwarded[0] = it;
            forwarded[1] = predicate;
            found = (Maybe) dispatch(forwarded, 713451385, -713451384, (int) System.currentTimeMillis());
        }
        return found;
    }
}
