/*
 * Implements a 32-bit word stream cipher whose core, transform, uses the Salsa20 double-round
 * pattern. setRequest goes through dispatch to load a key and an IV into sixteen state words and
 * generate the first 64-byte keystream block. processBytes goes through dispatch and handleInput
 * to XOR bytes with that block, regenerating it each time the read position wraps. Setup must come
 * first, because handleInput throws IllegalStateException until dispatch sets finished. Static
 * counters kept in 0..127 are stepped on many calls, and their parity picks between branches;
 * decodeString and decodeText build message texts at run time through reflectively found,
 * map-cached helper methods.
 */
package app.tango.o;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.os.Process;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import androidx.fragment.app.D0_2;

import java.lang.reflect.Method;
import java.util.Map;

import u.SolveRaEvent;

public class onFormResubmission {

    /**
     * Byte source for decodeName, which reads it from index 4 onward when called with index 0.
     * decodeString also derives small values from its element 2 and its length.
     */
    private static byte[] tableBytes;
    /**
     * Set to 65 by initTables. decodeString uses its low three bits to build the bytes for one
     * method-name lookup.
     */
    private static int tableOffset;
    /**
     * Mapped char by char in decodeText through a reflective char function. The mapped copy is the
     * lookup grid that the pair branches index as row * charValue + column.
     */
    private static char[] charTable;
    /**
     * longKey, intKey and charKey are each XORed with the same 64-bit constant and folded into
     * every char that decodeString emits. The casts keep only the low 32 or 16 bits of each XOR.
     */
    private static long longKey;
    private static int intKey;
    private static char charKey;
    /**
     * Passed through the same char function as charTable in decodeText. The result, charValue, is
     * the row width used for all grid indexing there.
     */
    private static char singleChar;
    /**
     * stateIndexA and stateIndexB are stepped by the text decoders, and stateIndexC and
     * stateIndexD by the cipher methods. Every update reduces a sum of non-negative values modulo
     * 128, so each stays in 0..127. Only the parity of the sums chooses branches.
     */
    private static int stateIndexA;
    private static int stateIndexB;
    private static int stateIndexC;
    private static int stateIndexD;
    /**
     * Filled once in the static block. setKey reads entries 0..3 for a 16-byte key and 4..7 for a
     * 32-byte key, so at least eight words must be present.
     */
    private static final int[] keyWords;
    /**
     * counter, accumulatorA and accumulatorB form the multi-word byte tally kept by checkOverflow
     * and zeroed by resetAccumulators.
     */
    private int counter;
    private int accumulatorA;
    private int accumulatorB;
    /**
     * Index of the next unused byte in buffer. handleInput keeps it in 0..63 with the mask 0x3f.
     */
    private int position;
    /**
     * The 16-word block input: words 0, 5, 10 and 15 hold keyWords entries, words 1..4 and 11..14
     * hold the key, words 6..7 hold the IV, and words 8 (low) and 9 (high) hold the block counter.
     */
    protected int[] stateWords;
    /**
     * Receives the 16 words that transform produces for the current block, before writeBlock hands
     * them on with buffer.
     */
    private int[] roundKey;
    /**
     * Current keystream block: 64 bytes, which is the 16 words of roundKey at four bytes each.
     */
    private byte[] buffer;
    /**
     * Stays false until dispatch completes a setup. handleInput refuses to run while it is false,
     * and a setup without a key also requires it to be true already.
     */
    private boolean finished;
    /**
     * Round count passed to transform, which accepts only even values. describe appends it to the
     * name whenever it differs from 20.
     */
    private int version;

    static {
        // initTables and initConstants must run before the first decodeString or decodeText call
        // below, since both decoders read the tables and constants they set.
        tableOffset = 0;
        initTables();
        stateIndexA = 0;
        stateIndexB = 1;
        stateIndexC = 0;
        stateIndexD = 1;
        initConstants();
        char c = (char) (31538 - (Process.myPid() >> 22));
        int offset = -16777216 - Color.rgb(0, 0, 0);
        Object[] result = new Object[1];
        decodeString("", c, offset, "", "", result);
        // The decoded text is interned, passed to onUnhandledKeyEvent.protection, and converted by
        // getToken. The cast means anything other than an int[] fails class initialisation with
        // ClassCastException.
        keyWords = (int[]) onReceivedLoginRequest.getToken(new Object[]{onUnhandledKeyEvent.protection(((String) result[0])
                .intern()), Integer.valueOf(0)}, 1417011844, -1417011840, 0);
        char c1 = (char) (KeyEvent.normalizeMetaState(0) + 57258);
        int capsMode = TextUtils.getCapsMode("", 0, 0);
        Object[] result2 = new Object[1];
        decodeString("", c1, capsMode, "", "", result2);
        // This call and the one at the end of the block decode a text and pass it to protection,
        // but neither keeps the return value.
        onUnhandledKeyEvent.protection(((String) result2[0]).intern());
        byte pressedStateDuration = (byte) (100 - (Process.myTid() >> 22));
        int length = (ViewConfiguration.getLongPressTimeout() >> 16) + 16;
        Object[] result3 = new Object[1];
        decodeText(pressedStateDuration, "", length, result3);
        onUnhandledKeyEvent.protection(((String) result3[0]).intern());
        stateIndexC = (stateIndexD + 65) % 128;
    }

    /**
     * Delegates to the private constructor. The byte argument only separates the two signatures
     * and is never read.
     */
    public onFormResubmission() {
        this((byte) 0);
    }

    /**
     * Allocates the state, result and keystream arrays and sets 20 rounds. The instance cannot
     * process bytes until setRequest has run setup through dispatch.
     */
    private onFormResubmission(byte b) {
        this.position = 0;
        this.stateWords = new int[16];
        this.roundKey = new int[16];
        this.buffer = new byte[64];
        this.finished = false;
        this.version = 20;
    }

    /**
     * objArr holds the cipher, the input array, a byte count, the output array and an output
     * offset, in that order. The checks run in order: setup first, then input bounds, then output
     * room, then the running byte tally. The count is returned boxed.
     */
    private static Object handleInput(Object[] objArr) {
        onFormResubmission onformresubmission = (onFormResubmission) objArr[0];
        byte[] input = (byte[]) objArr[1];
        int inputOffset = ((Number) objArr[2]).intValue();
        byte[] output = (byte[]) objArr[3];
        int outputOffset = ((Number) objArr[4]).intValue();
        // This branch is taken when setup has not run. The message is describe() followed by a
        // decoded text.
        if (!onformresubmission.finished) {
            StringBuilder sb = new StringBuilder();
            sb.append(onformresubmission.describe());
            char c = (char) (AndroidCharacter.getMirror('0') + 19577);
            int offset = ViewConfiguration.getTapTimeout() >> 16;
            Object[] result = new Object[1];
            decodeString("", c, offset, "", "", result);
            String sb2 = sb.append(((String) result[0]).intern()).toString();
            throw new IllegalStateException(sb2);
        } else if (inputOffset > input.length) {
            char c = (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
            int offset = (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) - 1;
            Object[] result = new Object[1];
            decodeString("", c, offset, "", "", result);
            String sb3 = ((String) result[0]).intern();
            throw new onReceivedHttpError(sb3);
        } else if (inputOffset + outputOffset > output.length) {
            byte resolveOpacity = (byte) (58 - Drawable.resolveOpacity(0, 0));
            int length = TextUtils.getTrimmedLength("") + 23;
            Object[] result = new Object[1];
            decodeText(resolveOpacity, "", length, result);
            String sb4 = ((String) result[0]).intern();
            throw new doUpdateVisitedHistory(sb4);
        } else if (!onformresubmission.checkOverflow(inputOffset)) {
            stateIndexC = (stateIndexD + 57) % 128;
            // Each byte is XORed with buffer[position]. In the even branch, position advances as
            // (position + 1) & 0x3f, and the loop continues unless that wrapped to 0. For example,
            // position 63 becomes 64 & 63 = 0, so control falls through to refill the block and
            // the next byte uses byte 0 of the new block.
            for (int i = 0; i < inputOffset; i++) {
                int parity = stateIndexD + 123;
                stateIndexC = parity % 128;
                if (parity % 2 != 0) {
                    byte[] bArr = onformresubmission.buffer;
                    int i2 = onformresubmission.position;
                    output[i << outputOffset] = (byte) (bArr[i2] ^ input[i]);
                    if ((onformresubmission.position = i2 & 0x20) != 0) {
                        continue;
                    }
                } else {
                    byte[] bArr2 = onformresubmission.buffer;
                    int i3 = onformresubmission.position;
                    output[i + outputOffset] = (byte) (bArr2[i3] ^ input[i]);
                    if ((onformresubmission.position = i3 + 1 & 0x3f) != 0) {
                        continue;
                    }
                }
                // The counter is bumped before writeBlock so that the refilled block is computed
                // from a different counter value than the block just used up.
                onformresubmission.incrementCounter();
                onformresubmission.writeBlock(onformresubmission.buffer);
            }
            int parity = stateIndexD + 97;
            stateIndexC = parity % 128;
            if (parity % 2 != 0) {
                int unused = 2 / 0;
                return Integer.valueOf(inputOffset);
            }
            // Returns the number of bytes processed, which is always the requested count once the
            // checks pass.
            return Integer.valueOf(inputOffset);
        } else {
            byte bitsPerPixel = (byte) (71 - (ViewConfiguration.getPressedStateDuration() >> 16));
            int length = ExpandableListView.getPackedPositionChild(0L) + 52;
            Object[] result = new Object[1];
            decodeText(bitsPerPixel, "", length, result);
            String sb5 = ((String) result[0]).intern();
            throw new onReceivedHttpAuthRequest(sb5);
        }
    }

    /**
     * Rewinds to byte 0, clears the byte tally and the block counter, then computes the block for
     * counter zero into buffer. dispatch calls this after setKey, so every setup restarts the
     * keystream at block 0 for the new IV.
     */
    private void reset() {
        stateIndexD = (stateIndexC + 39) % 128;
        this.position = 0;
        resetAccumulators();
        clearCounters();
        writeBlock(this.buffer);
        int i = stateIndexD + 73;
        stateIndexC = i % 128;
        if (i % 2 != 0) {
            int unused = 39 / 0;
        }
    }

    /**
     * Runs `rounds` rounds over a copy of the 16 input words and writes the sum of the result and
     * the input into output. Each loop pass does one column round and one row round, so 20 rounds
     * means 10 passes. An odd count is rejected after the length checks.
     */
    public static void transform(int rounds, int[] input, int[] output) {
        int parity = stateIndexD + 9;
        stateIndexC = parity % 128;
        if (parity % 2 != 0 ? input.length != 91 : input.length != 16) {
            throw new IllegalArgumentException();
        }
        if (output.length != 16) {
            throw new IllegalArgumentException();
        }
        // An odd round count skips to the decoded-message IllegalArgumentException at the end of
        // the method.
        if (rounds % 2 == 0) {
            // The rounds work on local copies, so input stays intact for the final addition.
            int x0 = input[0];
            int x1 = input[1];
            int x2 = input[2];
            int x3 = input[3];
            int x4 = input[4];
            int x5 = input[5];
            int x6 = input[6];
            int x7 = input[7];
            int x8 = input[8];
            int x9 = input[9];
            int x10 = input[10];
            int x11 = input[11];
            int x12 = input[12];
            int x13 = input[13];
            int x14 = input[14];
            int x15 = input[15];
            for (; rounds > 0; rounds -= 2) {
                // Column round: each column, in the orders (0,4,8,12), (5,9,13,1), (10,14,2,6) and
                // (15,3,7,11), is updated by an add, rotate and XOR chain with rotations 7, 9, 13
                // and 18. Each step feeds on the value just produced.
                stateIndexC = (stateIndexD + 117) % 128;
                // column round
                int y4 = rotate(x0 + x12, 7) ^ x4;
                int y8 = x8 ^ rotate(y4 + x0, 9);
                int y12 = x12 ^ rotate(y8 + y4, 13);
                int y0 = rotate(y12 + y8, 18) ^ x0;
                int y9 = x9 ^ rotate(x5 + x1, 7);
                int y13 = x13 ^ rotate(y9 + x5, 9);
                int y1 = rotate(y13 + y9, 13) ^ x1;
                int y5 = x5 ^ rotate(y1 + y13, 18);
                int y14 = x14 ^ rotate(x10 + x6, 7);
                int y2 = rotate(y14 + x10, 9) ^ x2;
                int y6 = x6 ^ rotate(y2 + y14, 13);
                int y10 = x10 ^ rotate(y6 + y2, 18);
                int y3 = x3 ^ rotate(x15 + x11, 7);
                int y7 = x7 ^ rotate(y3 + x15, 9);
                int y11 = x11 ^ rotate(y7 + y3, 13);
                int y15 = x15 ^ rotate(y11 + y7, 18);
                // row round
                x1 = y1 ^ rotate(y0 + y3, 7);
                // Row round: the same chain runs along the rows (0,1,2,3), (5,6,7,4), (10,11,8,9)
                // and (15,12,13,14), starting from each row's diagonal word. Here x2 already uses
                // the new x1.
                x2 = y2 ^ rotate(x1 + y0, 9);
                x3 = y3 ^ rotate(x2 + x1, 13);
                x0 = y0 ^ rotate(x3 + x2, 18);
                x6 = y6 ^ rotate(y5 + y4, 7);
                x7 = y7 ^ rotate(x6 + y5, 9);
                x4 = rotate(x7 + x6, 13) ^ y4;
                x5 = y5 ^ rotate(x4 + x7, 18);
                x11 = y11 ^ rotate(y10 + y9, 7);
                x8 = rotate(x11 + y10, 9) ^ y8;
                x9 = y9 ^ rotate(x8 + x11, 13);
                x10 = y10 ^ rotate(x9 + x8, 18);
                x12 = y12 ^ rotate(y15 + y14, 7);
                x13 = y13 ^ rotate(x12 + y15, 9);
                x14 = y14 ^ rotate(x13 + x12, 13);
                x15 = y15 ^ rotate(x14 + x13, 18);
            }
            // The final addition of the input words makes the result non-invertible from output
            // alone. Java int addition wraps modulo 2^32, matching the arithmetic inside the
            // rounds.
            output[0] = x0 + input[0];
            output[1] = x1 + input[1];
            output[2] = x2 + input[2];
            output[3] = x3 + input[3];
            output[4] = x4 + input[4];
            output[5] = x5 + input[5];
            output[6] = x6 + input[6];
            output[7] = x7 + input[7];
            output[8] = x8 + input[8];
            output[9] = x9 + input[9];
            output[10] = x10 + input[10];
            output[11] = x11 + input[11];
            output[12] = x12 + input[12];
            output[13] = x13 + input[13];
            output[14] = x14 + input[14];
            output[15] = x15 + input[15];
            int i21 = stateIndexD + 73;
            stateIndexC = i21 % 128;
            if (i21 % 2 != 0) {
                int unused = 16 / 0;
            }
            return;
        }
        // Reached only for an odd round count. The exception message is produced by decodeString.
        char c = (char) (View.resolveSizeAndState(0, 0, 0) + 62728);
        int offset = View.MeasureSpec.getMode(0) - 169098480;
        Object[] result = new Object[1];
        decodeString("", c, offset, "", "", result);
        String sb = ((String) result[0]).intern();
        throw new IllegalArgumentException(sb);
    }

    /**
     * Zeroes words 8 and 9, the low and high halves of the 64-bit block counter that
     * incrementCounter advances.
     */
    private void clearCounters() {
        int i = stateIndexD;
        this.stateWords[9] = 0;
        this.stateWords[8] = 0;
        stateIndexC = (i + 1) % 128;
    }

    /**
     * Clears accumulatorA and accumulatorB, which checkOverflow adds to. counter starts at 1 or 0
     * depending on the parity branch taken.
     */
    private void resetAccumulators() {
        int i = stateIndexC + 89;
        stateIndexD = i % 128;
        if (i % 2 == 0) {
            this.accumulatorA = 0;
            this.counter = 1;
        } else {
            this.accumulatorA = 0;
            this.counter = 0;
        }
        this.accumulatorB = 0;
    }

    /**
     * Adds the count i to accumulatorA and detects a carry out of the 32-bit sum as total < i with
     * total >= 0. Only on a carry does counter advance, and only when counter wraps to 0 does
     * accumulatorB advance. It returns true only when that advanced accumulatorB has bit 0x20 set.
     * For example, accumulatorA = -10 plus i = 20 gives total 10, which is below 20 and
     * non-negative, so that counts as a carry.
     */
    private boolean checkOverflow(int i) {
        int i2 = (stateIndexC + 87) % 128;
        stateIndexD = i2;
        int total = this.accumulatorA + i;
        this.accumulatorA = total;
        if (total < i && total >= 0) {
            i2 += 69;
            stateIndexC = i2 % 128;
            if (++this.counter == 0 && (++this.accumulatorB & 0x20) != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Advances the 64-bit block counter: the low word 8 increments, and on wrapping to 0 the carry
     * goes into word 9. For example, word 8 = 0xFFFFFFFF becomes 0 and word 9 rises by one.
     */
    private void incrementCounter() {
        int[] iArr = this.stateWords;
        if (++iArr[8] == 0) {
            iArr[9]++;
            stateIndexC = (stateIndexD + 117) % 128;
        }
        stateIndexD = (stateIndexC + 45) % 128;
    }

    /**
     * Runs transform with version rounds over stateWords into roundKey. It then passes roundKey,
     * the target array and a 0 or 1 flag, chosen by parity, to onReceivedLoginRequest.getToken to
     * fill bArr.
     */
    private void writeBlock(byte[] bArr) {
        int i = stateIndexC + 57;
        stateIndexD = i % 128;
        if (i % 2 == 0) {
            transform(this.version, this.stateWords, this.roundKey);
            onReceivedLoginRequest.getToken(new Object[]{this.roundKey, bArr, Integer.valueOf(1)}, -1308487483, 1308487485, 1);
        } else {
            transform(this.version, this.stateWords, this.roundKey);
            onReceivedLoginRequest.getToken(new Object[]{this.roundKey, bArr, Integer.valueOf(0)}, -1308487483, 1308487485, 0);
        }
    }

    /**
     * dispatch requires the IV length to equal this value. The odd parity branch returns 8 and the
     * even one returns 51.
     */
    public int blockLength() {
        int i = stateIndexC + 113;
        stateIndexD = i % 128;
        return i % 2 == 0 ? 51 : 8;
    }

    /**
     * Packs the arguments in the layout that handleInput expects and routes them through dispatch.
     * The byte count is also the last dispatch argument, and the boxed result is the count
     * returned by handleInput.
     */
    public final int processBytes(byte[] bArr, int i, byte[] bArr2, int i2) {
        return ((Integer) dispatch(new Object[]{this, bArr, Integer.valueOf(i), bArr2, Integer.valueOf(i2)}, -1436638188, 1436638188, i)).intValue();
    }

    /**
     * Fills stateWords from key and iv. A null key replaces only the IV words and keeps whatever
     * key words an earlier call left. Otherwise the key must be 16 or 32 bytes.
     */
    public void setKey(byte[] key, byte[] iv) {
        int i = stateIndexC + 57;
        stateIndexD = i % 128;
        if (i % 2 == 0) {
            int unused = 80 / 0;
            if (key == null) {
                int[] words = this.stateWords;
                onReceivedLoginRequest.getToken(new Object[]{iv, Integer.valueOf(0), words, Integer.valueOf(6),
                        Integer.valueOf(2)}, -1341021218, 1341021221, 0);
                return;
            }
        } else if (key == null) {
            int[] words = this.stateWords;
            onReceivedLoginRequest.getToken(new Object[]{iv, Integer.valueOf(0), words, Integer.valueOf(6),
                    Integer.valueOf(2)}, -1341021218, 1341021221, 0);
            return;
        }
        // Any other key length throws, with describe() followed by a decoded text as the message.
        if (key.length != 16 && key.length != 32) {
            StringBuilder sb = new StringBuilder();
            sb.append(describe());
            char c = (char) (View.resolveSize(0, 0) + 39917);
            int offset = -1 - TextUtils.indexOf("", '0', 0);
            Object[] result = new Object[1];
            decodeString("", c, offset, "", "", result);
            String sb2 = sb.append(((String) result[0]).intern()).toString();
            throw new IllegalArgumentException(sb2);
        }
        // Selects the constant set by key size: (16 - 16) / 4 = 0 picks keyWords[0..3], and (32 -
        // 16) / 4 = 4 picks keyWords[4..7]. These go into the diagonal words 0, 5, 10 and 15.
        int length = (key.length - 16) / 4;
        this.stateWords[0] = keyWords[length];
        this.stateWords[5] = keyWords[length + 1];
        this.stateWords[10] = keyWords[length + 2];
        this.stateWords[15] = keyWords[length + 3];
        // The call receives the key from offset 0, stateWords, a start word of 1 and a count of 4,
        // matching words 1..4 of the layout.
        onReceivedLoginRequest.getToken(new Object[]{key, Integer.valueOf(0), this.stateWords, Integer.valueOf(1),
                Integer.valueOf(4)}, -1341021218, 1341021221, 0);
        // The second key half starts at key.length - 16. That is 0 for a 16-byte key, so the same
        // bytes are placed again at words 11..14, and 16 for a 32-byte key.
        int length2 = key.length - 16;
        onReceivedLoginRequest.getToken(new Object[]{key, Integer.valueOf(length2), this.stateWords, Integer.valueOf(11),
                Integer.valueOf(4)}, -1341021218, 1341021221, length2);
        stateIndexD = (stateIndexC + 59) % 128;
        // The IV is placed last, with a start word of 6 and a count of 2, the same as on the
        // keyless path.
        onReceivedLoginRequest.getToken(new Object[]{iv, Integer.valueOf(0), this.stateWords, Integer.valueOf(6),
                Integer.valueOf(2)}, -1341021218, 1341021221, 0);
    }

    /**
     * Starts setup through dispatch with this instance and the parameter object. Its completion
     * sets finished, which processBytes needs.
     */
    public final void setRequest(shouldInterceptRequest shouldinterceptrequest) {
        dispatch(new Object[]{this, shouldinterceptrequest}, -411234769, 411234770, System.identityHashCode(this));
    }

    /**
     * Rotates i left by i2 bits. Java masks shift distances to five bits, so >>> -i2 acts as >>>
     * (32 - i2). For example, rotate(0x80000001, 1) = 2 | 1 = 3.
     */
    private static int rotate(int i, int i2) {
        stateIndexC = ((stateIndexD = (stateIndexC + 41) % 128) + 53) % 128;
        return i >>> -i2 | i << i2;
    }

    /**
     * Returns a decoded base name. When version is not 20, a decoded separator text and the
     * version number are appended.
     */
    public String describe() {
        stateIndexC = (stateIndexD + 79) % 128;
        char c = (char) View.MeasureSpec.makeMeasureSpec(0, 0);
        int offset = TextUtils.getOffsetBefore("", 0) - 248984406;
        Object[] result = new Object[1];
        decodeString("", c, offset, "", "", result);
        String intern = ((String) result[0]).intern();
        if (this.version != 20) {
            StringBuilder b = SolveRaEvent.builderOf(intern);
            char c1 = (char) (30679 - TextUtils.getOffsetAfter("", 0));
            int offset1 = -1058803964 - TextUtils.getCapsMode("", 0, 0);
            Object[] result2 = new Object[1];
            decodeString("", c1, offset1, "", "", result2);
            String sb = b.append(((String) result2[0]).intern()).append(this.version).toString();
            stateIndexD = (stateIndexC + 45) % 128;
            intern = sb;
        }
        return intern;
    }

    // Sets up the key and nonce when the selector evaluates to 1, otherwise processes bytes.
    public static Object dispatch(Object[] objArr, int i, int i2, int i3) {
        if ((i | ~(i2 | ~i3)) * 56 + (~(i | i2) * -56 + ((~(i | i3) | i2) * 56 + (i2 * -55 + i * -55))) == 1) {
            // Setup path: objArr holds the cipher and an onRenderProcessGone object, from which
            // the IV and then the key holder are fetched.
            onFormResubmission onformresubmission = (onFormResubmission) objArr[0];
            onRenderProcessGone onrenderprocessgone = (onRenderProcessGone) objArr[1];
            byte[] iv = (byte[]) onRenderProcessGone.getToken(new Object[]{onrenderprocessgone}, 1909141421, -1909141420,
                    System.identityHashCode(onrenderprocessgone));
            // A null IV, or one whose length differs from blockLength(), skips to the
            // IllegalArgumentException after this block.
            if (iv != null) {
                stateIndexD = (stateIndexC + 25) % 128;
                if (iv.length == onformresubmission.blockLength()) {
                    shouldInterceptRequest shouldinterceptrequest = (shouldInterceptRequest) onRenderProcessGone.getToken(
                            new Object[]{onrenderprocessgone}, 1313994638, -1313994638,
                            System.identityHashCode(onrenderprocessgone));
                    // Without a key holder, setup is allowed only if an earlier setup completed.
                    // It then reuses the loaded key words with the new IV.
                    if (shouldinterceptrequest == null) {
                        if (!onformresubmission.finished) {
                            StringBuilder sb = new StringBuilder();
                            sb.append(onformresubmission.describe());
                            char c = (char) (4557 - TextUtils.indexOf("", '0', 0, 0));
                            int offset = ViewConfiguration.getDoubleTapTimeout() >> 16;
                            Object[] result = new Object[1];
                            decodeString("", c, offset, "", "", result);
                            String sb2 = sb.append(((String) result[0]).intern()).toString();
                            throw new IllegalStateException(sb2);
                        }
                        onformresubmission.setKey(null, iv);
                        stateIndexC = (stateIndexD + 75) % 128;
                    } else {
                        // A key holder of any other type than shouldOverrideKeyEvent is rejected
                        // with describe() followed by a decoded text.
                        if (!(shouldinterceptrequest instanceof shouldOverrideKeyEvent)) {
                            StringBuilder sb3 = new StringBuilder();
                            sb3.append(onformresubmission.describe());
                            byte b = (byte) (69 - (ViewConfiguration.getJumpTapTimeout() >> 16));
                            int length = 66 - (ViewConfiguration.getJumpTapTimeout() >> 16);
                            Object[] result = new Object[1];
                            decodeText(b, "", length, result);
                            String sb4 = sb3.append(((String) result[0]).intern()).toString();
                            throw new IllegalArgumentException(sb4);
                        }
                        stateIndexC = (stateIndexD + 123) % 128;
                        shouldOverrideKeyEvent event = (shouldOverrideKeyEvent) shouldinterceptrequest;
                        // The raw key bytes come from shouldOverrideKeyEvent.ErrorHandler and go
                        // to setKey, which checks their length.
                        onformresubmission.setKey((byte[]) shouldOverrideKeyEvent.ErrorHandler(new Object[]{event},
                                32663166, -32663166, System.identityHashCode(event)), iv);
                    }
                    // reset computes block 0 from the new state before finished is set. This
                    // leaves the instance ready for handleInput on either path.
                    onformresubmission.reset();
                    onformresubmission.finished = true;
                    return null;
                }
            }
            // Bad-IV message: describe(), a decoded text, the expected length from blockLength(),
            // then another decoded text.
            StringBuilder sb5 = new StringBuilder();
            sb5.append(onformresubmission.describe());
            float complexToFloat = TypedValue.complexToFloat(0);
            char c = (char) ((complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 29598);
            int offset = -16777216 - Color.rgb(0, 0, 0);
            Object[] result = new Object[1];
            decodeString("", c, offset, "", "", result);
            StringBuilder append = sb5.append(((String) result[0]).intern()).append(onformresubmission.blockLength());
            byte b = (byte) (126 - TextUtils.getTrimmedLength(""));
            int length = MotionEvent.axisFromString("") + 13;
            Object[] result2 = new Object[1];
            decodeText(b, "", length, result2);
            String sb6 = append.append(((String) result2[0]).intern()).toString();
            throw new IllegalArgumentException(sb6);
        }
        // Every other selector value is treated as a byte-processing call.
        return handleInput(objArr);
    }

    /**
     * Builds a string from a data text, seeded by oStr, a table text, c and size, and stores it in
     * args[0]. Each output char comes from reflective helpers that step a cursor object, mix a
     * seed char with a table char, and update both arrays. Any failure, checked or not, propagates
     * unchanged through rethrow.
     */
    private static void decodeString(String string, char c, int size, String iStr, String oStr, Object[] args) {
        try {
            int parity = stateIndexB + 95;
            stateIndexA = parity % 128;
            if (parity % 2 != 0) {
                throw null;
            }
            char[] seedChars = oStr != null ? oStr.toCharArray() : null;
            char[] dataChars = iStr != null ? iStr.toCharArray() : null;
            char[] tableChars;
            if (string != null) {
                int branch = stateIndexA + 79;
                stateIndexB = branch % 128;
                if (branch % 2 == 0) {
                    tableChars = string.toCharArray();
                    int unused = 49 / 0;
                } else {
                    tableChars = string.toCharArray();
                }
            } else {
                tableChars = null;
            }
            // The cursor's BuildConfig field is the output index, and its protection field
            // receives the next seed char from the helpers.
            setScrollBarSize setscrollbarsize = new setScrollBarSize();
            int seedLength = seedChars.length;
            char[] seed = new char[seedLength];
            int tableLength = tableChars.length;
            char[] table = new char[tableLength];
            System.arraycopy(seedChars, 0, seed, 0, seedLength);
            System.arraycopy(tableChars, 0, table, 0, tableLength);
            // The caller's c and size perturb the working copies only, so the source strings are
            // never modified.
            seed[0] ^= c;
            table[2] += (char) size;
            int dataLength = dataChars.length;
            char[] decoded = new char[dataLength];
            setscrollbarsize.BuildConfig = 0;
            while (setscrollbarsize.BuildConfig < dataLength) {
                stateIndexA = (stateIndexB + 103) % 128;
                Map map;
                int idx;
                int idx2;
                try {
                    Object[] params = {setscrollbarsize};
                    map = setClipBounds.Receiver;
                    // Each helper Method is resolved once from a class returned by
                    // setClipBounds.Protection and a name from decodeName. It is then cached in
                    // the shared map under a fixed integer key, so later calls skip the lookup.
                    Object method = map.get(1022100822);
                    if (method == null) {
                        char c1 = (char) ((KeyEvent.getMaxKeyCode() >> 16) + 22559);
                        int i2 = 1536 - View.getDefaultSize(0, 0);
                        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                        Class owner = (Class) setClipBounds.Protection(c1, i2,
                                43 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1));
                        byte b = (byte) (tableBytes[2] - 1);
                        byte b1 = (byte) (b - 3);
                        Object[] name = new Object[1];
                        decodeName(b, b1, (byte) b1, name);
                        method = owner.getMethod((String) name[0], Object.class);
                        map.put(1022100822, method);
                    }
                    idx = (Integer) ((Method) method).invoke(null, params);
                    Object[] params2 = {setscrollbarsize};
                    Object method2 = map.get(236062899);
                    if (method2 == null) {
                        Class owner = (Class) setClipBounds.Protection((char) ((KeyEvent.getMaxKeyCode() >> 16) + 41523),
                                2190 - KeyEvent.keyCodeFromString(""), ImageFormat.getBitsPerPixel(0) + 33);
                        byte b = (byte) (tableOffset & 7);
                        byte b1 = (byte) (b - 1);
                        Object[] name = new Object[1];
                        decodeName(b, b1, (byte) b1, name);
                        method2 = owner.getMethod((String) name[0], Object.class);
                        map.put(236062899, method2);
                    }
                    idx2 = (Integer) ((Method) method2).invoke(null, params2);
                } catch (Throwable th) {
                    // Method.invoke wraps helper exceptions in InvocationTargetException, so the
                    // cause is rethrown when present to surface the helper's own exception.
                    Throwable cause = th.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw th;
                }
                // The seed char is picked cyclically by output index modulo 4 and multiplied by
                // 32718 before being handed to the helper with the table char.
                int mixed = seed[setscrollbarsize.BuildConfig % 4] * 32718;
                char tableChar = table[idx];
                try {
                    Object[] params = new Object[3];
                    params[2] = (int) tableChar;
                    params[1] = mixed;
                    params[0] = setscrollbarsize;
                    Object method = map.get(1469692082);
                    if (method == null) {
                        Class owner = (Class) setClipBounds.Protection((char) (ViewConfiguration.getMaximumFlingVelocity()
                                >> 16), (ViewConfiguration.getEdgeSlop() >> 16) + 2060,
                                TextUtils.indexOf("", '0', 0) + 46);
                        byte b = (byte) 0;
                        byte b1 = (byte) b;
                        Object[] name = new Object[1];
                        decodeName(b, b1, (byte) b1, name);
                        String methodName = (String) name[0];
                        Class[] types = new Class[3];
                        types[0] = Object.class;
                        types[2] = types[1] = int.class;
                        method = owner.getMethod(methodName, types);
                        map.put(1469692082, method);
                    }
                    ((Method) method).invoke(null, params);
                } catch (Throwable th) {
                    Throwable cause = th.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw th;
                }
                int mixed2 = seed[idx2] * 32718;
                char tableChar2 = table[idx];
                char charValue;
                try {
                    Object[] params = new Object[2];
                    params[1] = (int) tableChar2;
                    params[0] = mixed2;
                    Object method = map.get(1683911721);
                    if (method == null) {
                        char c3 = (char) (1911 - TextUtils.indexOf("", '0', 0));
                        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                        Class owner = (Class) setClipBounds.Protection(c3,
                                (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 619,
                                (ViewConfiguration.getJumpTapTimeout() >> 16) + 29);
                        byte b = (byte) tableBytes.length;
                        byte b1 = (byte) (b - 4);
                        Object[] name = new Object[1];
                        decodeName(b, b1, (byte) b1, name);
                        String methodName = (String) name[0];
                        Class[] types = new Class[2];
                        types[1] = types[0] = int.class;
                        method = owner.getMethod(methodName, types);
                        map.put(1683911721, method);
                    }
                    charValue = (Character) ((Method) method).invoke(null, params);
                } catch (Throwable th) {
                    Throwable cause = th.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw th;
                }
                // The table and the seed are both updated at idx2, so later chars depend on every
                // earlier step.
                table[idx2] = charValue;
                char seedChar = seed[idx2] = setscrollbarsize.protection;
                int pos = setscrollbarsize.BuildConfig;
                // The emitted char is the new seed char XOR the data char XOR the three key
                // constants after their shared XOR. The cast keeps the low 16 bits.
                decoded[pos] = (char) (int) (seedChar ^ dataChars[pos] ^ (longKey ^ 0xc2b0b9b6d6d80201L)
                        ^ (int) (intKey ^ 0xc2b0b9b6d6d80201L)
                        ^ (char) (int) (charKey ^ 0xc2b0b9b6d6d80201L));
                setscrollbarsize.BuildConfig = pos + 1;
            }
            args[0] = new String(decoded);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Writes 1 - 2 * count bytes into a new string. The first byte is start + 65, or the length
     * minus that value when tableBytes is null, and each later byte is the previous one minus the
     * next tableBytes entry. For example, a count of 0 gives a single byte equal to start + 65,
     * with no table read.
     */
    private static void decodeName(int start, short index, byte count, Object[] objArr) {
        int length = 1 - count * 2;
        int i2 = 3 - index * 2;
        byte[] bArr = tableBytes;
        int i3 = start + 65;
        byte[] bArr2 = new byte[length];
        if (bArr == null) {
            i3 = (-i3) + length;
        }
        int i4 = 0;
        while (true) {
            i2++;
            int i5 = i4 + 1;
            bArr2[i4] = (byte) i3;
            if (i5 == length) {
                // The string uses the deprecated String(byte[], int hibyte) constructor with
                // hibyte 0, so each byte becomes a char of 0..255.
                objArr[0] = new String(bArr2, 0);
                return;
            }
            i3 = -bArr[i2] + i3;
            i4 = i5;
        }
    }

    /**
     * Decodes the first i chars of str into objArr[0]. It works through a mapped copy of
     * charTable, subtracts b from chars or substitutes them pairwise through grid lookups, then
     * XORs every char with a fixed mask.
     */
    private static void decodeText(byte b, String str, int i, Object[] objArr) {
        try {
            int parity = stateIndexB + 15;
            stateIndexA = parity % 128;
            if (parity % 2 != 0) {
                throw null;
            }
            char[] cArr = str != null ? str.toCharArray() : null;
            setScrollbarFadingEnabled setscrollbarfadingenabled = new setScrollbarFadingEnabled();
            char[] table = charTable;
            // charTable is mapped element by element through the cached char function, and the
            // mapped copy becomes the grid used below.
            if (table != null) {
                int length = table.length;
                char[] decodedTable = new char[length];
                for (int i2 = 0; i2 < length; i2++) {
                    char ch = table[i2];
                    char decodedChar;
                    try {
                        Object[] params = {(int) ch};
                        Map map = setClipBounds.Receiver;
                        Object method = map.get(-462860383);
                        if (method == null) {
                            char c1 = (char) (ViewConfiguration.getFadingEdgeLength() >> 16);
                            int i3 = 2060 - View.resolveSizeAndState(0, 0, 0);
                            float complexToFloat = TypedValue.complexToFloat(0);
                            Class owner = (Class) setClipBounds.Protection(c1, i3,
                                    (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 45);
                            byte b1 = (byte) 0;
                            Object[] name = new Object[1];
                            decodeName((byte) 34, b1, (byte) b1, name);
                            method = owner.getMethod((String) name[0], int.class);
                            map.put(-462860383, method);
                        }
                        decodedChar = (Character) ((Method) method).invoke(null, params);
                    } catch (Throwable th) {
                        Throwable cause = th.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw th;
                    }
                    decodedTable[i2] = decodedChar;
                }
                table = decodedTable;
            }
            char key = singleChar;
            char charValue;
            try {
                Object[] params = {(int) key};
                Map map = setClipBounds.Receiver;
                Object method = map.get(-462860383);
                if (method == null) {
                    Class owner = (Class) setClipBounds.Protection((char) (ViewConfiguration.getScrollBarFadeDuration()
                            >> 16), View.resolveSizeAndState(0, 0, 0) + 2060, 44 - TextUtils.indexOf("", '0'));
                    byte b1 = (byte) 0;
                    Object[] name = new Object[1];
                    decodeName((byte) 34, b1, (byte) b1, name);
                    method = owner.getMethod((String) name[0], int.class);
                    map.put(-462860383, method);
                }
                charValue = (Character) ((Method) method).invoke(null, params);
            } catch (Throwable th) {
                Throwable cause = th.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw th;
            }
            char[] cArr4 = new char[i];
            int count;
            // An odd length leaves a trailing char that is decoded on its own. For example, i = 5
            // sets count to 4 and cArr4[4] = cArr[4] - b, and the pairs then cover indexes 0..3.
            if (i % 2 != 0) {
                count = i - 1;
                cArr4[count] = (char) (cArr[count] - b);
            } else {
                count = i;
            }
            // Chars are handled two at a time, with the cursor's ErrorHandler field as the pair
            // index. When a pair passes the equality test, both of its chars simply have b
            // subtracted.
            if (count > 1) {
                stateIndexB = (stateIndexA + 125) % 128;
                setscrollbarfadingenabled.ErrorHandler = 0;
                while (true) {
                    int i3 = setscrollbarfadingenabled.ErrorHandler;
                    if (i3 >= count) {
                        break;
                    }
                    int parity2 = stateIndexA + 15;
                    stateIndexB = parity2 % 128;
                    if (parity2 % 2 == 0
                            ? (setscrollbarfadingenabled.Protection = cArr[i3]) == (setscrollbarfadingenabled.BuildConfig = cArr[i3])
                            : (setscrollbarfadingenabled.Protection = cArr[i3]) == (setscrollbarfadingenabled.BuildConfig = cArr[i3 + 1])) {
                        cArr4[i3] = (char) (setscrollbarfadingenabled.Protection - b);
                        i3++;
                        cArr4[i3] = (char) (setscrollbarfadingenabled.BuildConfig - b);
                    } else {
                        Map map;
                        int rowIndex;
                        try {
                            Object[] params = new Object[13];
                            params[12] = setscrollbarfadingenabled;
                            params[11] = (int) charValue;
                            params[10] = setscrollbarfadingenabled;
                            params[9] = setscrollbarfadingenabled;
                            params[8] = (int) charValue;
                            params[7] = setscrollbarfadingenabled;
                            params[6] = setscrollbarfadingenabled;
                            params[5] = (int) charValue;
                            params[4] = setscrollbarfadingenabled;
                            params[3] = setscrollbarfadingenabled;
                            params[2] = (int) charValue;
                            params[1] = setscrollbarfadingenabled;
                            params[0] = setscrollbarfadingenabled;
                            map = setClipBounds.Receiver;
                            Object method = map.get(-629332271);
                            if (method == null) {
                                Class owner = (Class) setClipBounds.Protection((char) (ViewConfiguration.getKeyRepeatTimeout()
                                        >> 16), TextUtils.getOffsetAfter("", 0),
                                        38 - (byte) KeyEvent.getModifierMetaStateMask());
                                Class[] types = new Class[13];
                                types[0] = Object.class;
                                types[1] = Object.class;
                                Class<Integer> intType = int.class;
                                types[2] = intType;
                                types[3] = Object.class;
                                types[4] = Object.class;
                                types[5] = intType;
                                types[6] = Object.class;
                                types[7] = Object.class;
                                types[8] = intType;
                                types[9] = Object.class;
                                types[10] = Object.class;
                                types[11] = intType;
                                types[12] = Object.class;
                                method = owner.getMethod("", types);
                                map.put(-629332271, method);
                            }
                            // The reflective helper fills the cursor's row and column fields for
                            // the pair. The returned value is compared with the cursor's
                            // blockingGetToken field to pick the substitution case.
                            rowIndex = (Integer) ((Method) method).invoke(null, params);
                        } catch (Throwable th) {
                            Throwable cause = th.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw th;
                        }
                        int column = setscrollbarfadingenabled.blockingGetToken;
                        // This case takes the first output char from the index that a second
                        // helper returns, and the second from getToken * charValue +
                        // blockingGetToken.
                        if (rowIndex == column) {
                            int tableIndex;
                            try {
                                Object[] params = new Object[11];
                                params[10] = setscrollbarfadingenabled;
                                params[9] = (int) charValue;
                                params[8] = setscrollbarfadingenabled;
                                params[7] = (int) charValue;
                                params[6] = (int) charValue;
                                params[5] = setscrollbarfadingenabled;
                                params[4] = setscrollbarfadingenabled;
                                params[3] = (int) charValue;
                                params[2] = (int) charValue;
                                params[1] = setscrollbarfadingenabled;
                                params[0] = setscrollbarfadingenabled;
                                Object method = map.get(-599719500);
                                if (method == null) {
                                    Class owner = (Class) setClipBounds.Protection((char) (ViewConfiguration.getScrollBarFadeDuration()
                                            >> 16), 1622 - ImageFormat.getBitsPerPixel(0),
                                            32 - (Process.myPid() >> 22));
                                    byte b1 = (byte) 0;
                                    Object[] name = new Object[1];
                                    decodeName((byte) 35, b1, (byte) b1, name);
                                    String methodName = (String) name[0];
                                    Class[] types = new Class[11];
                                    types[0] = Object.class;
                                    types[1] = Object.class;
                                    Class<Integer> intType = int.class;
                                    types[2] = intType;
                                    types[3] = intType;
                                    types[4] = Object.class;
                                    types[5] = Object.class;
                                    types[6] = intType;
                                    types[7] = intType;
                                    types[8] = Object.class;
                                    types[9] = intType;
                                    types[10] = Object.class;
                                    method = owner.getMethod(methodName, types);
                                    map.put(-599719500, method);
                                }
                                tableIndex = (Integer) ((Method) method).invoke(null, params);
                            } catch (Throwable th) {
                                Throwable cause = th.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw th;
                            }
                            int i5 = setscrollbarfadingenabled.getToken * charValue + setscrollbarfadingenabled.blockingGetToken;
                            int i6 = setscrollbarfadingenabled.ErrorHandler;
                            cArr4[i6] = table[tableIndex];
                            cArr4[i6 + 1] = table[i5];
                        } else {
                            int row = setscrollbarfadingenabled.protection;
                            int row2 = setscrollbarfadingenabled.getToken;
                            // Same row: both column fields are recomputed through D0_2.o before
                            // the grid is read at row * charValue + column.
                            if (row == row2) {
                                stateIndexA = (stateIndexB + 25) % 128;
                                int i5 = setscrollbarfadingenabled.addErrorHandler = D0_2.o(setscrollbarfadingenabled.addErrorHandler,
                                        charValue, 1, charValue);
                                int i6 = setscrollbarfadingenabled.blockingGetToken = D0_2.o(column, charValue, 1,
                                        charValue);
                                int i7 = setscrollbarfadingenabled.ErrorHandler;
                                cArr4[i7] = table[row * charValue + i5];
                                cArr4[i7 + 1] = table[row2 * charValue + i6];
                            } else {
                                // Otherwise the chars are read crosswise, each taking its own row
                                // with the other pair's column.
                                int i5 = row2 * charValue + setscrollbarfadingenabled.addErrorHandler;
                                int i6 = setscrollbarfadingenabled.ErrorHandler;
                                cArr4[i6] = table[row * charValue + column];
                                cArr4[i6 + 1] = table[i5];
                            }
                        }
                    }
                    // Advances the pair index by two, keeping it even, so the loop ends once it
                    // reaches count.
                    setscrollbarfadingenabled.ErrorHandler += 2;
                }
            }
            int i7 = 0;
            // The mask covers all i chars, including the odd trailing one handled before the pair
            // loop.
            while (i7 < i) {
                cArr4[i7] ^= 0x359a;
                i7++;
                stateIndexA = (stateIndexB + 93) % 128;
            }
            objArr[0] = new String(cArr4);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Sets tableBytes and tableOffset, which decodeName and decodeString read. The static block
     * calls this before its first decode.
     */
    public static void initTables() {
        tableBytes = new byte[]{};
        tableOffset = 65;
    }

    /**
     * Sets the grid source, the width seed and the three XOR constants used by decodeText and
     * decodeString.
     */
    public static void initConstants() {
        charTable = new char[]{};
        singleChar = '\ua198';
        longKey = -964906294189461038L;
        intKey = -690486783;
        charKey = '\u0201';
    }

    /**
     * Throws the given Throwable unchanged, even a checked one, without declaring it, because the
     * cast to T is unchecked. The RuntimeException return type lets callers write throw
     * rethrow(x), although the method never returns.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
