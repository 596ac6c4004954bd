/*
 * Computes a Poly1305-style 16-byte authentication tag over a byte stream, using arithmetic on
 * five 26-bit limbs. setKey takes the key bytes from KeyParams and passes them to loadKey, which
 * fills the clamped r limbs, their 5·r multiples and four pad words; setKey then resets the
 * accumulator. update copies input into a 16-byte buffer and, once the buffer is full and more
 * input remains, calls invokeSlot to fold that block into h0..h4. finish processes whatever is
 * still buffered, reduces the accumulator modulo 2^130−5, adds the pad, writes the tag and resets.
 * The static counter fields are rewritten by many methods and are shared across all instances.
 */
package app.tango.internal;

import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * Poly1305 message authenticator working on five 26-bit limbs.
 */
public final class Poly1305Mac {
    /**
     * Table of byte deltas that decodeStringChunk adds together to build method names;
     * initNameTable assigns it.
     */
    private static byte[] nameBytes = null;
    /**
     * decodeString masks this with 5 to get the seed it passes to decodeStringChunk.
     */
    private static int nameSeed;
    private static int decodeStep;
    private static int decodeFlag;
    /**
     * Each update reduces this and stateFlag modulo 128, and the parity of a step picks between
     * branches in several methods.
     */
    private static int stateCounter;
    private static int stateFlag;
    /**
     * Passed as the second int argument to the method that decodeString calls for each character.
     */
    private static int charKey;

    // clamped key limbs
    private int r0;
    private int r1;
    private int r2;
    private int r3;
    private int r4;
    // key limbs multiplied by 5
    private int s1;
    /**
     * 2^130 ≡ 5 mod 2^130−5, so a product term whose limb indices add up to 5 or more is folded
     * back into a lower limb by using 5·r. r0 needs no multiple because h0·r0 never wraps.
     */
    private int s2;
    private int s3;
    private int s4;
    // pad words added to the final tag
    private int pad0;
    private int pad1;
    private int pad2;
    private int pad3;
    // accumulator limbs
    private int h0;
    private int h1;
    private int h2;
    private int h3;
    private int h4;

    private final byte[] scratch = new byte[1];
    /**
     * Holds the current block; bufferPos counts its filled bytes, from 0 to 16.
     */
    private final byte[] buffer = new byte[16];
    private int bufferPos = 0;
    private final CipherEngine owner = null;

    static {
        // nameSeed starts at 0, and initNameTable then overwrites it, before any decoding can run.
        nameSeed = 0;
        initNameTable();
        decodeStep = 0;
        decodeFlag = 1;
        stateCounter = 0;
        stateFlag = 1;
        charKey = 1479495944;
    }

    // Decodes an obfuscated string and stores the result in out[0].
    private static void decodeString(int base, int shift, boolean reverse, int length, String encoded, Object[] out) {
        // Each input character plus base is passed with charKey to a method looked up by
        // reflection, and its Character result is kept. A second reflective call advances the
        // shared state. After the last character the result is rotated and can then be reversed.
        try {
            int step = decodeStep + 87;
            decodeFlag = step % 128;
            Object chars;
            if (step % 2 == 0) {
                int trap = 11 / 0;
                if (encoded == null) {
                    chars = encoded;
                } else {
                    chars = encoded.toCharArray();
                }
            } else if (encoded == null) {
                chars = encoded;
            } else {
                chars = encoded.toCharArray();
            }
            char[] source = (char[]) chars;
            CharDecodeState state = new CharDecodeState();
            char[] result = new char[length];
            // state.index is the loop cursor; the advance call invoked after each character is
            // what moves it forward.
            state.index = 0;
            decodeStep = (decodeFlag + 125) % 128;
            Throwable failure;
            decode: while (true) {
                int index = state.index;
                if (index >= length) {
                    // Rotates left by shift. With length 5, shift 2 and result abcde, copy[0..2)
                    // goes to result[3..5) and copy[2..5) to result[0..3), giving cdeab. shift
                    // must not exceed length.
                    if (shift > 0) {
                        decodeStep = (decodeFlag + 89) % 128;
                        state.shift = shift;
                        char[] copy = new char[length];
                        System.arraycopy(result, 0, copy, 0, length);
                        int offset = state.shift;
                        System.arraycopy(copy, 0, result, length - offset, offset);
                        offset = state.shift;
                        System.arraycopy(copy, offset, result, 0, length - offset);
                    }
                    // Example: abc becomes cba, because position i takes result[length−i−1].
                    if (reverse) {
                        char[] reversed = new char[length];
                        state.index = 0;
                        while (true) {
                            int position = state.index;
                            if (position >= length) {
                                result = reversed;
                                break;
                            }
                            reversed[position] = result[length - position - 1];
                            try {
                                Object[] advanceArgs = {state, state};
                                // The cache is keyed by a fixed int. The first lookup resolves the
                                // class and method name and stores the Method, so later characters
                                // skip the resolution.
                                Map map = ClassResolver.methodCache;
                                Object method = map.get(1168205869);
                                if (method == null) {
                                    char first = (char) View.getDefaultSize(0, 0);
                                    int second = 393 - ExpandableListView.getPackedPositionType(0L);
                                    double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                                    Class target = (Class) ClassResolver.resolveClass(first, second,
                                            (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1) + 30);
                                    byte seed = (byte) (nameSeed & 5);
                                    byte half = (byte) (seed - 1);
                                    Object[] name = new Object[1];
                                    decodeStringChunk(seed, half, (byte) half, name);
                                    method = target.getMethod((String) name[0], Object.class, Object.class);
                                    map.put(1168205869, method);
                                }
                                ((Method) method).invoke(null, advanceArgs);
                            } catch (Throwable caught) {
                                failure = caught;
                                break decode;
                            }
                        }
                    }
                    out[0] = new String(result);
                    return;
                }
                // The raw source character is stored in state.current before base is added to it.
                char shifted = result[index] = (char) (base + (state.current = source[index]));
                int key = charKey;
                Map map;
                char decoded;
                try {
                    Object[] args = new Object[2];
                    args[1] = key;
                    args[0] = (int) shifted;
                    map = ClassResolver.methodCache;
                    Object method = map.get(1311648156);
                    if (method == null) {
                        float distance = PointF.length(0.0F, 0.0F);
                        Class target = (Class) ClassResolver.resolveClass(
                                (char) ((distance > 0.0F ? 1 : distance == 0.0F ? 0 : -1) + 26199),
                                799 - (ViewConfiguration.getTapTimeout() >> 16),
                                TextUtils.lastIndexOf("", '0') + 39);
                        byte seed = (byte) 0;
                        byte half = (byte) seed;
                        Object[] name = new Object[1];
                        decodeStringChunk(seed, half, (byte) half, name);
                        String methodName = (String) name[0];
                        Class[] types = new Class[2];
                        types[1] = types[0] = int.class;
                        method = target.getMethod(methodName, types);
                        map.put(1311648156, method);
                    }
                    decoded = (Character) ((Method) method).invoke(null, args);
                } catch (Throwable caught) {
                    failure = caught;
                    break;
                }
                // Overwrites the shifted character with the value returned by the reflective call.
                result[index] = decoded;
                try {
                    Object[] advanceArgs = {state, state};
                    Object method = map.get(1168205869);
                    if (method == null) {
                        Class target = (Class) ClassResolver.resolveClass((char) (-1 - TextUtils.indexOf("", '0', 0, 0)),
                                android.os.Process.getGidForName("") + 394, 30 - Drawable.resolveOpacity(0, 0));
                        byte seed = (byte) (nameSeed & 5);
                        byte half = (byte) (seed - 1);
                        Object[] name = new Object[1];
                        decodeStringChunk(seed, half, (byte) half, name);
                        method = target.getMethod((String) name[0], Object.class, Object.class);
                        map.put(1168205869, method);
                    }
                    ((Method) method).invoke(null, advanceArgs);
                    // Only a successful advance goes on to the next character; any failure leaves
                    // the loop and falls through to the rethrow below.
                    continue;
                } catch (Throwable caught) {
                    failure = caught;
                }
                break;
            }
            // Method.invoke wraps exceptions thrown by the target in InvocationTargetException, so
            // the cause is unwrapped and thrown when there is one.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Processes the buffered block into the accumulator.
    public static Object invokeSlot(Object[] args, int selector, int complement, int identity) {
        // Operates on the instance in args[0]; the other three parameters are not read.
        Poly1305Mac mac = (Poly1305Mac) args[0];
        int step = stateCounter + 101;
        int flag = step % 128;
        stateFlag = flag;
        // a partial block is padded with a single 1 byte followed by zeros
        if (step % 2 == 0 ? mac.bufferPos < 123 : mac.bufferPos < 16) {
            flag += 33;
            stateCounter = flag % 128;
            int next;
            if (flag % 2 != 0) {
                byte[] buffer = mac.buffer;
                int bufferPos = mac.bufferPos;
                buffer[bufferPos] = 1;
                next = bufferPos >>> 1;
            } else {
                byte[] buffer = mac.buffer;
                int bufferPos = mac.bufferPos;
                buffer[bufferPos] = 1;
                // Example: with bufferPos 5, byte 5 becomes 1 and the loop below clears bytes
                // 6..15.
                next = bufferPos + 1;
            }
            while (next < 16) {
                int current = stateFlag = (stateCounter + 35) % 128;
                mac.buffer[next] = 0;
                next++;
                stateCounter = (current + 75) % 128;
            }
        }
        // Reads the block as four 32-bit words at offsets 0, 4, 8 and 12; masking with 0xffffffffL
        // treats them as unsigned.
        long t0 = ((Integer) ByteOps.dispatch(new Object[]{mac.buffer, Integer.valueOf(0)},
                -698318813, 698318814, 0)).intValue();
        long t1 = ((Integer) ByteOps.dispatch(new Object[]{mac.buffer, Integer.valueOf(4)},
                -698318813, 698318814, 4)).intValue() & 0xffffffffL;
        long t2 = ((Integer) ByteOps.dispatch(new Object[]{mac.buffer, Integer.valueOf(8)},
                -698318813, 698318814, 8)).intValue() & 0xffffffffL;
        long t3 = ((Integer) ByteOps.dispatch(new Object[]{mac.buffer, Integer.valueOf(12)},
                -698318813, 698318814, 12)).intValue() & 0xffffffffL;
        // Splits the 128 bits into limbs starting at bits 0, 26, 52, 78 and 104. h1 shifts t1:t0
        // right by 26, h2 shifts t2:t1 by 20 (52−32), h3 shifts t3:t2 by 14 (78−64), and h4 takes
        // t3 shifted by 8 (104−96), which leaves 24 bits.
        int sum0 = mac.h0 = (int) (mac.h0 + (t0 & 0x3ffffffL));
        mac.h1 = (int) (mac.h1 + ((t1 << 32 | t0 & 0xffffffffL) >>> 26 & 0x3ffffffL));
        mac.h2 = (int) (mac.h2 + ((t2 << 32 | t1) >>> 20 & 0x3ffffffL));
        mac.h3 = (int) (mac.h3 + (0x3ffffffL & (t3 << 32 | t2) >>> 14));
        int sum4 = mac.h4 = (int) (mac.h4 + (t3 >>> 8));
        if (mac.bufferPos == 16) {
            stateCounter = (stateFlag + 25) % 128;
            // full blocks carry the high 2^128 bit
            mac.h4 = sum4 + 16777216;
        }
        // Multiplies h by r modulo 2^130−5 in schoolbook fashion. For example, d0 = h0·r0 +
        // 5·(h1·r4 + h2·r3 + h3·r2 + h4·r1). Each product is below 2^56, so a sum of five fits in
        // a long.
        long d0 = mulLimb(sum0, mac.r0)
                + mulLimb(mac.h1, mac.s4)
                + mulLimb(mac.h2, mac.s3)
                + mulLimb(mac.h3, mac.s2)
                + mulLimb(mac.h4, mac.s1);
        long d1 = mulLimb(mac.h0, mac.r1)
                + mulLimb(mac.h1, mac.r0)
                + mulLimb(mac.h2, mac.s4)
                + mulLimb(mac.h3, mac.s3)
                + mulLimb(mac.h4, mac.s2);
        long d2 = mulLimb(mac.h0, mac.r2)
                + mulLimb(mac.h1, mac.r1)
                + mulLimb(mac.h2, mac.r0)
                + mulLimb(mac.h3, mac.s4)
                + mulLimb(mac.h4, mac.s3);
        long d3 = mulLimb(mac.h0, mac.r3)
                + mulLimb(mac.h1, mac.r2)
                + mulLimb(mac.h2, mac.r1)
                + mulLimb(mac.h3, mac.r0)
                + mulLimb(mac.h4, mac.s4);
        long d4 = mulLimb(mac.h0, mac.r4)
                + mulLimb(mac.h1, mac.r3)
                + mulLimb(mac.h2, mac.r2)
                + mulLimb(mac.h3, mac.r1) + mulLimb(mac.h4, mac.r0);
        // Carries run from limb 0 up to limb 4, and each limb keeps its low 26 bits.
        long c1 = d1 + (d0 >>> 26);
        long c2 = d2 + (c1 >>> 26);
        mac.h2 = (int) c2 & 0x3ffffff;
        long c3 = d3 + (c2 >>> 26);
        mac.h3 = (int) c3 & 0x3ffffff;
        long c4 = d4 + (c3 >>> 26);
        mac.h4 = (int) c4 & 0x3ffffff;
        // The carry out of limb 4 stands for multiples of 2^130, so it is multiplied by 5 and
        // added back into limb 0.
        int c0 = (int) (c4 >>> 26) * 5 + ((int) d0 & 0x3ffffff);
        // h1 can exceed 26 bits by the small carry from c0; the next block or finish absorbs it.
        mac.h1 = ((int) c1 & 0x3ffffff) + (c0 >>> 26);
        mac.h0 = c0 & 0x3ffffff;
        return null;
    }

    /**
     * Clears only the accumulator and the buffer position. r, s and the pads stay, so after finish
     * the same key can authenticate another message.
     */
    private void reset() {
        int step = stateCounter + 31;
        stateFlag = step % 128;
        int parity = step % 2;
        this.bufferPos = 0;
        this.h4 = 0;
        this.h3 = 0;
        this.h2 = 0;
        this.h1 = 0;
        this.h0 = 0;
    }

    /**
     * A full buffer is processed only when more input arrives, so the last block always stays
     * buffered until finish.
     */
    public final void update(byte[] input, int offset, int length)
            throws MacDataException,
            IllegalStateException {
        stateCounter = (stateFlag + 115) % 128;
        int copied = 0;
        while (length > copied) {
            if (this.bufferPos == 16) {
                invokeSlot(new Object[]{this}, -2106997284, 2106997284, System.identityHashCode(this));
                this.bufferPos = 0;
            }
            // Example: with bufferPos 10 and 20 bytes left, 6 bytes fill the buffer, and the next
            // pass processes it before copying more.
            int count = Math.min(length - copied, 16 - this.bufferPos);
            System.arraycopy(input, copied + 40, this.buffer, this.bufferPos, count);
            copied += count;
            this.bufferPos += count;
            stateFlag = (stateCounter + 109) % 128;
        }
    }

    /**
     * The cast requires a KeyParams. The reset afterwards starts a fresh accumulator with the new
     * key.
     */
    public final void setKey(CipherParams params) throws IllegalArgumentException {
        stateCounter = (stateFlag + 99) % 128;
        KeyParams keyParams = (KeyParams) params;
        this.loadKey((byte[]) KeyParams.dispatch(new Object[]{keyParams}, 32663166, -32663166,
                System.identityHashCode(keyParams)));
        this.reset();
        int step = stateCounter + 93;
        stateFlag = step % 128;
        if (step % 2 == 0) {
            int trap = 41 / 0;
        }
    }

    // Splits the key into clamped r limbs and the four pad words.
    private void loadKey(byte[] key) {
        int step = stateFlag + 53;
        stateCounter = step % 128;
        if (step % 2 != 0 ? key.length == 34 : key.length == 32) {
            int t0 = ((Integer) ByteOps.dispatch(new Object[]{key, Integer.valueOf(0)}, -698318813,
                    698318814, 0)).intValue();
            int t1 = ((Integer) ByteOps.dispatch(new Object[]{key, Integer.valueOf(4)}, -698318813,
                    698318814, 4)).intValue();
            int t2 = ((Integer) ByteOps.dispatch(new Object[]{key, Integer.valueOf(8)}, -698318813,
                    698318814, 8)).intValue();
            int t3 = ((Integer) ByteOps.dispatch(new Object[]{key, Integer.valueOf(12)}, -698318813,
                    698318814, 12)).intValue();
            // Applies the Poly1305 clamp per limb. r1 covers bits 26..51 of r, and its mask
            // 0x3ffff03 clears limb bits 2..7, which are r bits 28..33: the top four bits of word
            // 0 and the low two bits of word 1. r4 keeps 20 of its 24 bits, clearing the top four
            // bits of word 3.
            this.r0 = 0x3ffffff & t0;
            int limb1 = this.r1 = (t0 >>> 26 | t1 << 6) & 0x3ffff03;
            int limb2 = this.r2 = (t2 << 12 | t1 >>> 20) & 0x3ffc0ff;
            int limb3 = this.r3 = (t2 >>> 14 | t3 << 18) & 0x3f03fff;
            int limb4 = this.r4 = t3 >>> 8 & 0xfffff;
            // These multiples feed the wrapped product terms in invokeSlot.
            this.s1 = limb1 * 5;
            this.s2 = limb2 * 5;
            this.s3 = limb3 * 5;
            this.s4 = limb4 * 5;
            this.pad0 = ((Integer) ByteOps.dispatch(new Object[]{key, Integer.valueOf(16)}, -698318813,
                    698318814, 16)).intValue();
            this.pad1 = ((Integer) ByteOps.dispatch(new Object[]{key, Integer.valueOf(20)}, -698318813,
                    698318814, 20)).intValue();
            this.pad2 = ((Integer) ByteOps.dispatch(new Object[]{key, Integer.valueOf(24)}, -698318813,
                    698318814, 24)).intValue();
            this.pad3 = ((Integer) ByteOps.dispatch(new Object[]{key, Integer.valueOf(28)}, -698318813,
                    698318814, 28)).intValue();
            int next = stateCounter + 69;
            stateFlag = next % 128;
            if (next % 2 == 0) {
                throw null;
            }
            return;
        }
        // Any other key length gets here; the message comes from decodeString and is thrown as
        // IllegalArgumentException.
        int base = 97 - TextUtils.getTrimmedLength("");
        float distance = PointF.length(0.0F, 0.0F);
        int shift = 6 - (distance > 0.0F ? 1 : distance == 0.0F ? 0 : -1);
        int length = ExpandableListView.getPackedPositionChild(0L) + 31;
        Object[] result = new Object[1];
        decodeString(base, shift, true, length,
                "",
                result);
        String message = ((String) result[0]).intern();
        throw new IllegalArgumentException(message);
    }

    private void flush() {
        // finish calls this only when 0 < bufferPos; for a partial block invokeSlot adds the
        // padding and leaves out the 2^128 bit.
        invokeSlot(new Object[]{this}, -2106997284, 2106997284, System.identityHashCode(this));
    }

    /**
     * Reads the limb as an unsigned 32-bit value and multiplies in long arithmetic, so the product
     * cannot overflow.
     */
    private static final long mulLimb(int limb, int factor) {
        stateCounter = (stateFlag + 37) % 128;
        return (limb & 0xffffffffL) * factor;
    }

    // Fully reduces the accumulator, adds the pad and writes the 16-byte tag.
    public final int finish(byte[] output, int offset)
            throws MacDataException,
            IllegalStateException {
        // The tag needs 16 bytes from offset; with less room the exception path below runs.
        if (offset + 16 <= output.length) {
            if (this.bufferPos > 0) {
                stateCounter = (stateFlag + 85) % 128;
                this.flush();
                stateFlag = (stateCounter + 75) % 128;
            }
            int hash1 = this.h1;
            int hash0 = this.h0;
            // Propagates carries once more so every limb fits in 26 bits before the final
            // comparison.
            int f1 = hash1 + (hash0 >>> 26);
            int f2 = this.h2 + (f1 >>> 26);
            int f3 = this.h3 + (f2 >>> 26);
            int m2 = f2 & 0x3ffffff;
            int f4 = this.h4 + (f3 >>> 26);
            int m3 = f3 & 0x3ffffff;
            // As in invokeSlot, the excess above bit 130 comes back into limb 0 multiplied by 5.
            int f0 = (f4 >>> 26) * 5 + (hash0 & 0x3ffffff);
            int m4 = f4 & 0x3ffffff;
            int m1 = (f1 & 0x3ffffff) + (f0 >>> 26);
            int m0 = f0 & 0x3ffffff;
            // Computes g = h + 5 − 2^130, which equals h − p for p = 2^130−5. 67108864 is 2^26,
            // the weight of bit 130 within limb 4.
            int g0 = m0 + 5;
            int g1 = (g0 >>> 26) + m1;
            int g2 = (g1 >>> 26) + m2;
            int g3 = m3 + (g2 >>> 26);
            int g4 = m4 + (g3 >>> 26) - 67108864;
            // If g4 is negative then h < p, g4>>>31 is 1 and mask is 0, so h is kept; otherwise
            // mask is all ones and g is taken. The choice uses no branch.
            int mask = (g4 >>> 31) - 1;
            int inverse = ~mask;
            int out0 = this.h0 = m0 & inverse | g0 & 0x3ffffff & mask;
            int out1 = m1 & inverse | g1 & 0x3ffffff & mask;
            this.h1 = out1;
            int out2 = m2 & inverse | g2 & 0x3ffffff & mask;
            this.h2 = out2;
            int out3 = this.h3 = g3 & 0x3ffffff & mask | m3 & inverse;
            int out4 = this.h4 = g4 & mask | inverse & m4;
            // Packs the limbs into 32-bit words (word0 = out0 | out1<<26) and adds each pad word,
            // carrying through word>>>32 into the next word. The carry out of word3 is dropped, so
            // the sum is taken modulo 2^128.
            long word0 = ((out1 << 26 | out0) & 0xffffffffL) + (this.pad0 & 0xffffffffL);
            int pad1 = this.pad1;
            int pad2 = this.pad2;
            // out3>>>18 gives bits 96..103 and out4<<8 places bits 104 and up above them.
            long word3 = ((out4 << 8 | out3 >>> 18) & 0xffffffffL) + (this.pad3 & 0xffffffffL);
            int tag0 = (int) word0;
            // Writes the four tag words at offset, offset+4, offset+8 and offset+12.
            ByteOps.dispatch(new Object[]{Integer.valueOf(tag0), output, Integer.valueOf(offset)}, -1836182211,
                    1836182211, tag0);
            long word1 = ((out1 >>> 6 | out2 << 20) & 0xffffffffL) + (pad1 & 0xffffffffL) + (word0 >>> 32);
            int tag1 = (int) word1;
            ByteOps.dispatch(new Object[]{Integer.valueOf(tag1), output, Integer.valueOf(offset + 4)}, -1836182211,
                    1836182211, tag1);
            long word2 = (pad2 & 0xffffffffL) + ((out2 >>> 12 | out3 << 14) & 0xffffffffL)
                    + (word1 >>> 32);
            int tag2 = (int) word2;
            ByteOps.dispatch(new Object[]{Integer.valueOf(tag2), output, Integer.valueOf(offset + 8)}, -1836182211,
                    1836182211, tag2);
            int tag3 = (int) (word3 + (word2 >>> 32));
            ByteOps.dispatch(new Object[]{Integer.valueOf(tag3), output, Integer.valueOf(offset + 12)},
                    -1836182211, 1836182211, tag3);
            // Reset here lets the instance start a new message with the same key; the return value
            // is the number of tag bytes written.
            this.reset();
            return 16;
        }
        // With too little output room, a message built by decodeString is thrown as
        // OutputTooShortException.
        int base = 112 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
        int shift = 19 - View.combineMeasuredStates(0, 0);
        int length = (byte) KeyEvent.getModifierMetaStateMask() + 28;
        Object[] result = new Object[1];
        decodeString(base, shift, false, length,
                "",
                result);
        String message = ((String) result[0]).intern();
        throw new OutputTooShortException(message);
    }

    // Builds a reflective method name from the name table into out[0].
    private static void decodeStringChunk(int seed, short start, byte half, Object[] out) {
        // Produces half*2+1 bytes. The first is seed*3+115, and each later byte is the previous
        // byte plus the next nameBytes entry, starting at index 4 − start*4. The one-argument
        // hibyte String constructor with 0 maps each byte to a char from 0 to 255.
        byte[] table = nameBytes;
        int last = half * 2;
        int value = seed * 3 + 115;
        int position = 3 - start * 4;
        byte[] bytes = new byte[last + 1];
        int index;
        if (table == null) {
            value += position;
            index = 0;
        } else {
            index = 0;
        }
        while (true) {
            bytes[index] = (byte) value;
            if (index == last) {
                out[0] = new String(bytes, 0);
                return;
            }
            position++;
            index++;
            value += table[position];
        }
    }

    public static void initNameTable() {
        // Also sets the nameSeed value that decodeString masks.
        nameBytes = new byte[]{};
        nameSeed = 155;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so checked throwables pass through undeclared; the return type
        // lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
