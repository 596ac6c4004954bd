/*
 * Builds up a Token through a chain of add calls and hands it back from build. Each public method
 * packs itself and its argument into an Object array and calls dispatch with three keys: the sum
 * of the first two picks the case, and the third, an identity hash or the time, does not affect
 * the choice. Each add case casts the argument and passes it, together with the session's single
 * held token, to Token.invoke, then returns the session so calls can be chained. create makes a
 * fresh session, and build returns the held token. Two static counters shared by every session are
 * rewritten along the way.
 */
package app.tango.o;

import androidx.fragment.app.D0_2;

import java.util.Iterator;

public final class Session {
    // State for the opaque predicates that guard each operation.
    private static int flowState;
    /**
     * Starts at 1 and, like flowState, is only ever written through a % 128, so after the first
     * update both stay within -127 to 127.
     */
    private static int flowCounter = 1;
    /**
     * The one Token each session owns; every add case passes it as the first array element to
     * Token.invoke, and build returns this same object.
     */
    private final Token token;

    /**
     * Private, so sessions come only from create, which reaches this constructor through dispatch
     * case 3.
     */
    private Session() {
        this.token = new Token();
    }

    /**
     * Case 5 expects objArr[0] to be the session and objArr[1] a Long; the value goes to
     * Token.invoke with the held token, the returned Token is dropped, and the session is
     * returned.
     */
    private static Object addLongImpl(Object[] objArr) {
        Session session = (Session) objArr[0];
        Long l = (Long) objArr[1];
        int i = flowCounter;
        int i1 = i & 0x71;
        int i2 = (i ^ 0x71 | i1) << 1;
        int i3 = -((i | 0x71) & ~i1);
        int i4 = (i2 ^ i3) + ((i3 & i2) << 1);
        flowState = i4 % 128;
        if (i4 % 2 != 0) {
            Token token = session.token;
            Token result = (Token) Token.invoke(new Object[]{token, l}, 252523732, -252523732, System.identityHashCode(token));
            throw null;
        }
        Token token = session.token;
        Token result = (Token) Token.invoke(new Object[]{token, l}, 252523732, -252523732, System.identityHashCode(token));
        int i5 = flowCounter;
        int i6 = (i5 & ~0x6f | ~i5 & 0x6f) + ((i5 & 0x6f) << 1);
        flowState = i6 % 128;
        if (i6 % 2 != 0) {
            throw null;
        }
        return session;
    }

    /**
     * Case 7, for a single String, uses the same hand-off as the Long case, except that it reads
     * flowState first and writes flowCounter.
     */
    private static Object addStringImpl(Object[] objArr) {
        Session session = (Session) objArr[0];
        String str = (String) objArr[1];
        int i = flowState;
        int i1 = i & 9;
        int i2 = (i | 9) & ~i1;
        int i3 = i1 << 1;
        int i4 = ((i2 | i3) << 1) - (i2 ^ i3);
        flowCounter = i4 % 128;
        if (i4 % 2 == 0) {
            Token token = session.token;
            Token result = (Token) Token.invoke(new Object[]{token, str}, 252523732, -252523732, System.identityHashCode(token));
            throw null;
        }
        Token token = session.token;
        Token result = (Token) Token.invoke(new Object[]{token, str}, 252523732, -252523732, System.identityHashCode(token));
        int i5 = flowCounter;
        int i6 = i5 & ~0x31 | ~i5 & 0x31;
        int i7 = (i5 & 0x31) << 1;
        int i8 = (i6 ^ i7) + ((i7 & i6) << 1);
        flowState = i8 % 128;
        if (i8 % 2 != 0) {
            throw null;
        }
        return session;
    }

    // Routes to the operation selected by the three key arguments.
    public static Object dispatch(Object[] objArr, int i, int i1, int i2) {
        // For any i2, the switch expression works out to i + i1, as every bit pattern of the three
        // inputs checks out; for example, build passes -405572363 and 405572364, which sum to 1
        // and select case 1. A sum of 0, which add(Integer) produces, or any sum outside 1 to 9
        // falls to the Integer case.
        int i3 = ~(~i | i1);
        int i4 = ~i2;
        int i5 = ~i1;
        int i6 = ~(i4 | i);
        Object result;
        switch ((~(i | i5) | ~(i5 | i4) | i6) * 594
                + ((~(i2 | i5) | i3 | i6) * 594 + ((~(i4 | i1) | i3) * -1188 + (i1 * -1187 + i * 595)))) {
            // Case 1 is build: it returns the held token object itself, after only counter
            // updates.
            case 1: {
                Session session = (Session) objArr[0];
                int i7 = flowCounter;
                int i8 = i7 & 0xf;
                flowState = D0_2.G(i8, ~(i7 ^ 0xf | i8), 1, 128);
                result = session.token;
                int i9 = i7 & 5;
                int i10 = (i7 | 5) & ~i9;
                int i11 = i9 << 1;
                flowState = ((i10 & i11) + (i10 | i11)) % 128;
                break;
            }
            case 2:
                result = addTokenImpl(objArr);
                break;
            case 3:
                // Case 3 is create: objArr is empty and unused, and a new session comes back.
                result = new Session();
                flowCounter = (flowState + 71) % 128;
                break;
            case 4:
                result = addFloatImpl(objArr);
                break;
            case 5:
                result = addLongImpl(objArr);
                break;
            // Case 6 handles Resource inline rather than through a helper, but it follows the same
            // hand-off to Token.invoke and returns the session.
            case 6: {
                Session session = (Session) objArr[0];
                Resource resource = (Resource) objArr[1];
                int i7 = flowCounter;
                int i8 = i7 ^ 0x19;
                int i9 = (i7 & 0x19) << 1;
                flowState = (((i8 | i9) << 1) - (i9 ^ i8)) % 128;
                Token token = session.token;
                Token added = (Token) Token.invoke(new Object[]{token, resource}, 252523732, -252523732, System.identityHashCode(token));
                int i10 = flowCounter;
                int i11 = i10 & 0x67;
                flowState = (i11 + (i10 ^ 0x67 | i11)) % 128;
                result = session;
                break;
            }
            case 7:
                result = addStringImpl(objArr);
                break;
            case 8:
                result = addStringsImpl(objArr);
                break;
            case 9:
                result = addTokensImpl(objArr);
                break;
            default:
                result = addIntegerImpl(objArr);
                break;
        }
        return result;
    }

    /**
     * Case 9 walks the Iterable in order and passes each element, cast to Token, to Token.invoke
     * one at a time. An empty Iterable leaves the token untouched and still returns the session,
     * while a null one fails at iterator().
     */
    private static Object addTokensImpl(Object[] objArr) {
        Session session = (Session) objArr[0];
        Iterable iterable = (Iterable) objArr[1];
        int i = flowState;
        int i1 = i ^ 0x5f;
        int i2 = (i & 0x5f | i1) << 1;
        int i3 = -i1;
        int i4 = (i2 ^ i3) + ((i2 & i3) << 1);
        flowCounter = i4 % 128;
        if (i4 % 2 == 0) {
            iterable.iterator();
            throw null;
        }
        Iterator it = iterable.iterator();
        flowState = (flowCounter + 103) % 128;
        while (it.hasNext()) {
            int i5 = flowCounter;
            flowState = D0_2.o(i5 & 0x20, i5 | 0x20, 1, 128);
            // A non-Token element throws ClassCastException here, after the earlier elements have
            // already been handed to the token.
            Token item = (Token) it.next();
            Token token = session.token;
            Token result = (Token) Token.invoke(new Object[]{token, item}, 252523732, -252523732, System.identityHashCode(token));
            int i6 = flowCounter;
            int i7 = i6 & 0x73;
            int i8 = (i6 ^ 0x73 | i7) << 1;
            int i9 = -((i6 | 0x73) & ~i7);
            flowState = (((i8 | i9) << 1) - (i9 ^ i8)) % 128;
        }
        int i5 = flowCounter;
        flowState = ((i5 & 0x1b) + (i5 | 0x1b)) % 128;
        return session;
    }

    /**
     * Case 8 works like the Token loop but casts each element to String; a null element passes the
     * cast and reaches Token.invoke as null.
     */
    private static Object addStringsImpl(Object[] objArr) {
        Session session = (Session) objArr[0];
        Iterable iterable = (Iterable) objArr[1];
        int i = flowCounter;
        int i1 = i & 0x71;
        int i2 = i ^ 0x71 | i1;
        flowState = ((i1 ^ i2) + ((i2 & i1) << 1)) % 128;
        Iterator it = iterable.iterator();
        int i3 = flowCounter;
        int i4 = i3 ^ 0x55;
        flowState = D0_2.G((i3 & 0x55 | i4) << 1, ~-i4, 1, 128);
        while (it.hasNext()) {
            int i5 = flowCounter;
            int i6 = i5 & 0x27;
            int i7 = i6 - ~(i5 ^ 0x27 | i6) - 1;
            flowState = i7 % 128;
            if (i7 % 2 != 0) {
                String str = (String) it.next();
                Token token = session.token;
                Token result = (Token) Token.invoke(new Object[]{token, str}, 252523732, -252523732, System.identityHashCode(token));
                throw null;
            }
            String str = (String) it.next();
            Token token = session.token;
            Token result = (Token) Token.invoke(new Object[]{token, str}, 252523732, -252523732, System.identityHashCode(token));
        }
        System.identityHashCode(session);
        System.identityHashCode(session);
        return session;
    }

    /**
     * Case 2 passes a single Token to Token.invoke alongside the held token and returns the
     * session.
     */
    private static Object addTokenImpl(Object[] objArr) {
        Session session = (Session) objArr[0];
        Token item = (Token) objArr[1];
        int i = flowCounter;
        int i1 = i & 0x35;
        int i2 = ((i | 0x35) & ~i1) + (i1 << 1);
        flowState = i2 % 128;
        if (i2 % 2 != 0) {
            Token token = session.token;
            Token result = (Token) Token.invoke(new Object[]{token, item}, 252523732, -252523732, System.identityHashCode(token));
            throw null;
        }
        Token token = session.token;
        Token result = (Token) Token.invoke(new Object[]{token, item}, 252523732, -252523732, System.identityHashCode(token));
        return session;
    }

    /**
     * Case 4 rejects NaN and infinite values with a SessionException before anything reaches the
     * token. A null Float skips both checks by leaving the labelled block and is passed on as
     * null.
     */
    private static Object addFloatImpl(Object[] objArr) {
        try {
            Session session = (Session) objArr[0];
            Float f = (Float) objArr[1];
            int i = flowState;
            int i1 = i & 0x15;
            int i2 = i ^ 0x15 | i1;
            int i3 = (i1 & i2) + (i2 | i1);
            flowCounter = i3 % 128;
            check: {
                if (i3 % 2 == 0) {
                    int i4 = 37 / 0;
                    if (f == null) {
                        break check;
                    }
                } else if (f == null) {
                    break check;
                }
                // NaN is tested first, so Float.NaN never reaches the infinity check; both the
                // positive and negative infinities throw below.
                if (f.isNaN()) {
                    throw (SessionException) SessionException.obtain(new Object[0], 281941571, -281941571, (int) System.currentTimeMillis());
                }
                int i4 = flowCounter;
                int i5 = i4 & 0xf;
                int i6 = ((i4 ^ 0xf | i5) << 1) - ~-((i4 | 0xf) & ~i5) - 1;
                flowState = i6 % 128;
                if (i6 % 2 != 0) {
                    f.isInfinite();
                    throw null;
                }
                if (f.isInfinite()) {
                    throw (SessionException) SessionException.obtain(new Object[0], 281941571, -281941571, (int) System.currentTimeMillis());
                }
            }
            Token token = session.token;
            Token result = (Token) Token.invoke(new Object[]{token, f}, 252523732, -252523732, System.identityHashCode(token));
            int i4 = flowState;
            flowCounter = D0_2.o(i4 & 0x62, i4 | 0x62, 1, 128);
            return session;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The default case hands an Integer to Token.invoke with the held token and returns the
     * session; a null Integer passes the cast unchanged.
     */
    private static Object addIntegerImpl(Object[] objArr) {
        Session session = (Session) objArr[0];
        Integer num = (Integer) objArr[1];
        int i = flowCounter;
        int i1 = ((i | 0xc) << 1) - (i ^ 0xc);
        int i2 = ~i1 + (i1 << 1);
        flowState = i2 % 128;
        if (i2 % 2 != 0) {
            Token token = session.token;
            Token result = (Token) Token.invoke(new Object[]{token, num}, 252523732, -252523732, System.identityHashCode(token));
            int i3 = 8 / 0;
        } else {
            Token token = session.token;
            Token result = (Token) Token.invoke(new Object[]{token, num}, 252523732, -252523732, System.identityHashCode(token));
        }
        return session;
    }

    /**
     * Its keys sum to 9, routing to addTokensImpl; the identity hash passed third does not change
     * the case.
     */
    public final Session addTokens(Iterable<Token> iterable) {
        return (Session) dispatch(new Object[]{this, iterable}, -155338801, 155338810, System.identityHashCode(this));
    }

    /**
     * Its keys sum to 1, so it returns the held token rather than a new one.
     */
    public final Token build() {
        return (Token) dispatch(new Object[]{this}, -405572363, 405572364, System.identityHashCode(this));
    }

    public final Session addStrings(Iterable<String> iterable) {
        return (Session) dispatch(new Object[]{this, iterable}, 317207321, -317207313, System.identityHashCode(this));
    }

    /**
     * Its keys sum to 4; a NaN or infinite f throws SessionException, while null is accepted.
     */
    public final Session add(Float f) throws SessionException {
        return (Session) dispatch(new Object[]{this, f}, -1672545693, 1672545697, System.identityHashCode(this));
    }

    /**
     * Its keys sum to 0, which only the default case handles.
     */
    public final Session add(Integer num) {
        return (Session) dispatch(new Object[]{this, num}, 1151800903, -1151800903, System.identityHashCode(this));
    }

    public final Session add(String str) {
        return (Session) dispatch(new Object[]{this, str}, 2041345566, -2041345559, System.identityHashCode(this));
    }

    /**
     * Its keys sum to 3; the current time is passed as the third key and does not change the case.
     */
    public static Session create() {
        return (Session) dispatch(new Object[0], -1637905566, 1637905569, (int) System.currentTimeMillis());
    }

    public final Session add(Long l) {
        return (Session) dispatch(new Object[]{this, l}, 166170828, -166170823, System.identityHashCode(this));
    }

    public final Session add(Token item) {
        return (Session) dispatch(new Object[]{this, item}, -1795783663, 1795783665, System.identityHashCode(this));
    }

    public final Session add(Resource resource) {
        return (Session) dispatch(new Object[]{this, resource}, -1360506497, 1360506503, System.identityHashCode(this));
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable is rethrown as it is, and the RuntimeException
        // return type only lets callers write throw.
        throw (T) thrown;
    }
}
