/*
 * Decrypts a stream of 8-byte blocks as it is read. fillBlock reads one whole block plus a single
 * lookahead byte and passes the block through BlockCipherEngine; in mode 2 it also chains each
 * block with the previous ciphertext block. read, read(byte[]) and skip then hand out bytes from
 * that block until it is used up. The lookahead byte shows which block is the last, and that
 * block's final byte gives its padding length. The cycle counter, kept across blocks, decides
 * which blocks go through the cipher.
 */
package app.tango.o;

import java.io.BufferedInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class BlockCipherInputStream extends FilterInputStream {
    /**
     * Unit of every read and cipher call; processBlock works on it as two 32-bit words.
     */
    private static final int BLOCK_SIZE = 8;
    private static final int CYCLE_LIMIT = 100;
    private static final int REKEY_PERIOD = 100;
    private final int rounds;
    /**
     * Count of readable bytes in block; it is below 8 only for the final, padded block.
     */
    private int bufferLimit;
    /**
     * Next byte of block to hand out; when it reaches 8 the next block is loaded.
     */
    private int bufferPos;
    /**
     * Lookahead byte read after each block: Integer.MAX_VALUE means nothing read yet, -1 means the
     * current block is the last.
     */
    private int nextByte;

    private byte[] block;
    private byte[] iv;
    /**
     * Ciphertext of the current block, kept in mode 2 so it can become the next iv after block is
     * overwritten.
     */
    private byte[] savedBlock;

    /**
     * Two-int output that processBlock fills with the processed left and right words.
     */
    private int[] keyWords;

    private CipherKey cipher;

    private final int rekeyPeriod;
    private final int cycleLimit;
    private int mode;
    /**
     * Position of the current block within its cycle, from 1 to cycleLimit.
     */
    private int cycle;

    /**
     * Passes 100 as both rekeyPeriod and cycleLimit, so every block goes through the cipher.
     */
    public BlockCipherInputStream(final InputStream inputStream, final int[] key, final byte[] iv, final int rounds, final boolean keyFlag, final int mode) throws IOException {
        this(inputStream, key, iv, rounds, keyFlag, mode, REKEY_PERIOD, CYCLE_LIMIT);
    }

    @Override
    public int available() throws IOException {
        // Loads the next block first if the current one is used up, so the result counts bytes
        // left in the current decrypted block (at most 8), not in the underlying stream.
        this.fillBlock();
        return this.bufferLimit - this.bufferPos;
    }

    /**
     * Does work only when bufferPos has reached 8; otherwise it leaves all state as is and just
     * returns bufferLimit.
     */
    private int fillBlock() throws IOException {
        if (this.nextByte == Integer.MAX_VALUE) {
            this.nextByte = super.read();
        }
        if (this.bufferPos == BLOCK_SIZE) {
            this.block[0] = (byte) this.nextByte;
            // Reached when a new block is needed but the lookahead is end of stream, including an
            // input that is empty on the first call.
            if (this.nextByte < 0) {
                throw new IllegalStateException("unexpected block size");
            }
            int filled = 1;
            int count;
            // super.read may return fewer bytes than asked, so this loops until 8 bytes are in or
            // the stream ends; a short block is rejected below.
            do {
                count = super.read(this.block, filled, BLOCK_SIZE - filled);
                if (count <= 0) {
                    break;
                }
                filled += count;
            } while (filled < BLOCK_SIZE);
            if (filled < BLOCK_SIZE) {
                throw new IllegalStateException("unexpected block size");
            }
            // Within each cycle of cycleLimit blocks, only the first rekeyPeriod blocks pass through the cipher.
            if (this.rekeyPeriod == this.cycleLimit) {
                this.rekey();
            } else {
                if (this.cycle <= this.rekeyPeriod) {
                    this.rekey();
                }
                advanceCycle();
            }

            // Reading one byte past the block tells whether this block is the last before any of
            // its bytes are returned.
            this.nextByte = super.read();

            this.bufferPos = 0;
            this.bufferLimit = BLOCK_SIZE;
            if (this.nextByte < 0) {
                // The final decrypted byte is the pad count: a value of 3 gives bufferLimit 5, so
                // only the first 5 bytes are returned.
                this.bufferLimit = 8 - (this.block[BLOCK_SIZE - 1] & 0xFF);
            }
        }
        return this.bufferLimit;
    }

    /**
     * Counts 1, 2, up to cycleLimit, then wraps back to 1.
     */
    private void advanceCycle() {
        if (this.cycle < this.cycleLimit) {
            ++this.cycle;
        } else {
            this.cycle = 1;
        }
    }

    /**
     * Transforms block in place with the cipher: the 8 bytes are packed big-endian into two ints,
     * processed, and unpacked in the same order.
     */
    private void rekey() {
        if (this.mode == 2) {
            // Saved before block is overwritten, since mode 2 needs this ciphertext for the next
            // block.
            System.arraycopy(this.block, 0, this.savedBlock, 0, this.block.length);
        }
        final int left = (this.block[0] << 24 & 0xFF000000) + (this.block[1] << 16 & 0xFF0000) + (this.block[2] << 8 & 0xFF00) + (this.block[3] & 0xFF);
        final int right = (this.block[4] << 24 & 0xFF000000) + (this.block[5] << 16 & 0xFF0000) + (this.block[6] << 8 & 0xFF00) + (this.block[7] & 0xFF);

        BlockCipherEngine.processBlock(left, right, false, this.rounds, this.cipher.keySchedule, this.cipher.keyTable, this.keyWords);
        final int outLeft = this.keyWords[0];
        final int outRight = this.keyWords[1];
        this.block[0] = (byte) (outLeft >> 24);
        this.block[1] = (byte) (outLeft >> 16);
        this.block[2] = (byte) (outLeft >> 8);
        this.block[3] = (byte) outLeft;
        this.block[4] = (byte) (outRight >> 24);
        this.block[5] = (byte) (outRight >> 16);
        this.block[6] = (byte) (outRight >> 8);
        this.block[7] = (byte) outRight;
        if (this.mode == 2) {
            // Mode 2 follows CBC decryption: the result is XORed with the previous ciphertext
            // block (the caller's iv for the first block), and this block's ciphertext becomes the
            // next iv.
            xorBlockWithIv();
            System.arraycopy(this.savedBlock, 0, this.iv, 0, this.savedBlock.length);
        }
    }

    private void xorBlockWithIv() {
        for (int i = 0; i < BLOCK_SIZE; ++i) {
            this.block[i] ^= this.iv[i];
        }
    }

    @Override
    public int read() throws IOException {
        this.fillBlock();
        // After fillBlock, bufferPos below bufferLimit means bytes remain; otherwise the stream
        // has ended.
        if (this.bufferPos >= this.bufferLimit) {
            return -1;
        }
        final byte[] block = this.block;
        return block[this.bufferPos++] & 0xFF;
    }

    @Override
    public int read(final byte[] array, final int offset, final int length) throws IOException {
        // Copies one byte at a time through fillBlock, so a request can span several blocks;
        // example: offset 4, length 10, only 6 bytes left, so at i = 10 it returns 10 - (14 - 10)
        // = 6.
        final int end = length + offset;
        for (int i = offset; i < end; ++i) {
            this.fillBlock();
            if (this.bufferPos >= this.bufferLimit) {
                return (i == offset) ? -1 : (length - (end - i));
            }
            array[i] = this.block[this.bufferPos++];
        }
        // A length of 0 skips the loop and returns 0 without reading.
        return length;
    }

    @Override
    public long skip(final long count) throws IOException {
        // Decrypts and discards one byte at a time, so it stops at end of stream and returns the
        // count actually skipped; a count of zero or less returns 0.
        long skipped;
        for (skipped = 0L; skipped < count && this.read() != -1; ++skipped) {
        }
        return skipped;
    }

    @Override
    public boolean markSupported() {
        // Block, iv and cycle state only move forward, so there is no way to return to a mark.
        return false;
    }

    public BlockCipherInputStream(final InputStream inputStream, final int[] key, final byte[] iv, final int rounds, final boolean keyFlag, final int mode,
                                  final int rekeyPeriod, final int cycleLimit) throws IOException {
        // Buffered because fillBlock reads the lookahead one byte at a time.
        super(new BufferedInputStream(inputStream, 4096));
        this.cycle = 1;
        this.nextByte = Integer.MAX_VALUE;
        // Clamped to 3..16: 1 becomes 3 and 20 becomes 16.
        this.rounds = Math.min(Math.max(rounds, 3), 16);
        this.block = new byte[BLOCK_SIZE];
        this.iv = new byte[BLOCK_SIZE];
        this.savedBlock = new byte[BLOCK_SIZE];
        this.keyWords = new int[2];
        this.bufferPos = BLOCK_SIZE;
        this.bufferLimit = BLOCK_SIZE;

        this.mode = mode;

        // The iv is copied only in mode 2, and then the caller's array must hold at least 8 bytes;
        // other modes never use it.
        if (this.mode == 2) {
            System.arraycopy(iv, 0, this.iv, 0, BLOCK_SIZE);
        }

        // Key material is built once with the clamped rounds; rekey reads keySchedule and keyTable
        // from it for every block.
        this.cipher = new CipherKey(key, this.rounds, true, keyFlag);

        this.rekeyPeriod = rekeyPeriod;
        this.cycleLimit = cycleLimit;
    }
}
