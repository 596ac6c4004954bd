/*
 * Wraps a buffered stream and returns its content decrypted in blocks of 4 to 8 bytes. Before each
 * block is XORed with one of four 64-bit words from keyA, BlockKeys.advance updates the key
 * arrays, and keyIndex then rotates through the four words. When threshold differs from
 * cycleLength, only part of each cycle of blocks is decrypted and the rest pass through unchanged.
 * The last byte of the final block gives how many trailing padding bytes to drop. Every read, skip
 * and available call pulls data through fillBuffer.
 */
package app.tango.protection;

import java.io.BufferedInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class DecryptingInputStream extends FilterInputStream {

    private final int blockSize;
    private final int threshold;
    private final int cycleLength;
    private int keyCounter = 1;
    private short keyIndex;
    private byte[] blockBuffer;
    private long[] keyA;
    private long[] keyB;
    private int nextByte = Integer.MAX_VALUE;
    private int bufferPos;
    private int bufferLimit;

    public DecryptingInputStream(InputStream in, int p1Key, int maskedBlockSizeA, short blockSize, int maskedBlockSizeB, int mask) throws IOException {
        this(in, p1Key, maskedBlockSizeA, blockSize, maskedBlockSizeB, mask, 100, 100);
    }

    public DecryptingInputStream(InputStream in, int p1Key, int maskedBlockSizeA, short blockSize, int maskedBlockSizeB, int mask, int threshold, int cycleLength) throws IOException {
        super(new BufferedInputStream(in, 4096));
        // Clamped to 4..8 so a block fits in the bytes of one 64-bit key word; a requested 16
        // becomes 8 and a requested 2 becomes 4.
        this.blockSize = Math.min(Math.max(blockSize, 4), 8);
        this.blockBuffer = new byte[this.blockSize];
        this.keyA = new long[4];
        this.keyB = new long[4];
        // Starting both bufferPos and bufferLimit at blockSize marks the buffer as used up, so the
        // first fillBuffer reads a block.
        this.bufferPos = this.blockSize;
        this.bufferLimit = this.blockSize;
        // These calls replace the key arrays allocated above; each argument is XORed with mask
        // before expansion.
        this.keyA = BlockKeys.expand(p1Key ^ mask, this.blockSize ^ mask);
        this.keyB = BlockKeys.expand(maskedBlockSizeA ^ mask, maskedBlockSizeB ^ mask);
        this.threshold = threshold;
        this.cycleLength = cycleLength;
    }

    @Override
    public boolean markSupported() {
        return false;
    }

    private void advanceCounter() {
        // Counts from 1 to cycleLength and wraps; with cycleLength 100 the values run 99, 100, 1.
        this.keyCounter = (this.keyCounter < this.cycleLength) ? (this.keyCounter + 1) : 1;
    }

    private void decryptBlock() {
        BlockKeys.advance(this.keyA, this.keyB, this.keyIndex);
        for (int i = 0; i < this.blockSize; i++) {
            byte[] block = this.blockBuffer;
            // Byte i takes bits 8i to 8i+7 of the current key word, so byte 0 uses the lowest
            // byte.
            block[i] = (byte) (block[i] ^ ((this.keyA[this.keyIndex] >> (i * 8)) & 255));
        }
        this.keyIndex = (short) ((this.keyIndex + 1) % 4);
    }

    // Reads the next block; when the stream ends after it, its last byte gives the padding length.
    private int fillBuffer() throws IOException {
        // Integer.MAX_VALUE means nothing has been read ahead yet; after that, nextByte holds the
        // first byte of the next block, or -1 at end of stream.
        if (this.nextByte == Integer.MAX_VALUE) {
            this.nextByte = this.in.read();
        }

        // A new block is loaded only once the current one has been read to blockSize; otherwise
        // the existing limit is returned.
        if (this.bufferPos == this.blockSize) {
            this.blockBuffer[0] = (byte) this.nextByte;

            if (this.nextByte < 0) {
                throw new IllegalStateException("unexpected block size");
            }

            int offset = 1;
            // Loops because one read may return fewer bytes than asked for; it stops when the
            // block is full or the stream returns 0 or -1.
            while (true) {
                int pos = this.in.read(this.blockBuffer, offset, this.blockSize - offset);

                if (pos <= 0) {
                    break;
                }

                offset += pos;

                if (offset >= this.blockSize) {
                    break;
                }
            }

            if (offset < this.blockSize) {
                throw new IllegalStateException("unexpected block size");
            }

            // With equal values every block is decrypted and the counter stays put; with threshold
            // 30 and cycleLength 100, blocks 1 to 30 of every 100 are decrypted and blocks 31 to
            // 100 are copied as read.
            if (this.threshold == this.cycleLength) {
                decryptBlock();
            } else {
                if (this.keyCounter <= this.threshold) {
                    decryptBlock();
                }
                advanceCounter();
            }

            // Reading one byte ahead shows whether this block is the last, which decides whether
            // padding is removed.
            this.nextByte = this.in.read();
            this.bufferPos = 0;

            // For the last block, the final decrypted byte is the padding count: with blockSize 8
            // and a last byte of 3, bufferLimit is 5, so five bytes are returned.
            this.bufferLimit = (this.nextByte >= 0) ? this.blockSize : (this.blockSize - (this.blockBuffer[this.blockSize - 1] & 255));
        }

        return this.bufferLimit;
    }

    @Override
    public int available() throws IOException {
        fillBuffer();
        return this.bufferLimit - this.bufferPos;
    }

    @Override
    public int read() throws IOException {
        fillBuffer();
        if (this.bufferPos >= this.bufferLimit) {
            return -1;
        }
        int i = this.bufferPos;
        this.bufferPos = i + 1;
        return this.blockBuffer[i] & 255;
    }

    @Override
    public int read(byte[] buffer, int off, int len) throws IOException {
        int end = off + len;
        int i = off;
        while (i < end) {
            fillBuffer();
            if (this.bufferPos >= this.bufferLimit) {
                // len - (end - i) equals i - off, the number of bytes already copied; -1 is
                // returned only when nothing was copied.
                return i == off ? -1 : len - (end - i);
            }
            byte[] block = this.blockBuffer;
            int i2 = this.bufferPos;
            this.bufferPos = i2 + 1;
            buffer[i] = block[i2];
            i++;
        }

        return len;
    }

    @Override
    public long skip(long n) throws IOException {
        // Skips by single-byte reads, so decryption and padding removal still apply; it returns
        // less than n at end of input.
        long i = 0;
        while (i < n && read() != -1) {
            i++;
        }
        return i;
    }

}
