/*
 * Compresses indexed pixels with variable-width LZW in the layout of GIF image data: a code-size
 * byte, then codes packed least-significant bit first into length-prefixed blocks of up to 255
 * bytes, then a zero terminator. encode walks the pixels and extends the current prefix while the
 * (prefix, pixel) pair is found in an open-addressing table; when the pair is missing it emits a
 * code. The table, the bit buffer and the block buffer are fields shared by the helper calls.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

final class LzwEncoder {

    /**
     * Codes never exceed 12 bits, so at most 4096 codes exist.
     */
    private static final int MAX_BITS = 12;

    private static final int MAX_CODES = 1 << MAX_BITS;

    /**
     * There are more slots than codes, so linear probing in find always reaches either a free slot
     * or the key.
     */
    private static final int TABLE_SIZE = 5003;

    private final byte[] pixels;

    private final int pixelCount;

    private final int initialCodeSize;

    /**
     * Each key packs a prefix code with the next pixel; the matching code sits at the same index
     * in tableCodes, and -1 marks a free slot.
     */
    private final int[] tableKeys = new int[TABLE_SIZE];

    private final int[] tableCodes = new int[TABLE_SIZE];

    /**
     * Output is staged here and written as sub-blocks, each preceded by its length byte.
     */
    private final byte[] block = new byte[255];

    private int blockLength;

    /**
     * Holds pending bits not yet written; bitCount gives how many of its low bits are valid.
     */
    private int bitBuffer;

    private int bitCount;

    private int codeSize;

    private int nextCode;

    LzwEncoder(int width, int height, byte[] pixels, int colorDepth) {
        this.pixels = pixels;
        this.pixelCount = width * height;
        // The code size is at least 2 even for one-bit images, as the GIF format requires.
        this.initialCodeSize = Math.max(2, colorDepth);
    }

    void encode(OutputStream out) throws IOException {
        out.write(this.initialCodeSize);
        // With initialCodeSize 2, clearCode is 4, endCode is 5 and the first new entry gets code
        // 6. Pixel values must stay below clearCode, because a lone pixel is coded as its own
        // value.
        int clearCode = 1 << this.initialCodeSize;
        int endCode = clearCode + 1;
        resetTable(clearCode);
        // A clear code starts the stream so that the decoder begins with a fresh table.
        writeCode(out, clearCode);

        if (this.pixelCount > 0) {
            int prefix = this.pixels[0] & 0xff;
            for (int i = 1; i < this.pixelCount; i++) {
                int pixel = this.pixels[i] & 0xff;
                // A prefix is at most 4095 and a pixel at most 255, so the packed key fits in an
                // int.
                int key = prefix << 8 | pixel;
                int slot = find(key);
                // On a hit the pair is already known, so the run grows and its code becomes the
                // new prefix.
                if (this.tableKeys[slot] == key) {
                    prefix = this.tableCodes[slot];
                    continue;
                }
                // On a miss the code for the run so far is emitted, and the run plus this pixel is
                // then recorded as a new code.
                writeDataCode(out, prefix);
                if (this.nextCode < MAX_CODES) {
                    this.tableKeys[slot] = key;
                    this.tableCodes[slot] = this.nextCode++;
                } else {
                    writeCode(out, clearCode);
                    resetTable(clearCode);
                }
                // The unmatched pixel begins the next run.
                prefix = pixel;
            }
            // The last run is still pending when the loop ends.
            writeDataCode(out, prefix);
        }
        writeCode(out, endCode);

        // writeCode always leaves fewer than 8 bits pending, so one byte holds the rest.
        if (this.bitCount > 0) {
            writeByte(out, this.bitBuffer & 0xff);
        }
        flushBlock(out);
        out.write(0); // block terminator
    }

    private void resetTable(int clearCode) {
        Arrays.fill(this.tableKeys, -1);
        this.codeSize = this.initialCodeSize + 1;
        this.nextCode = clearCode + 2;
    }

    private int find(int key) {
        // The multiplication can overflow, so the sign bit is cleared to keep the modulo result a
        // valid slot.
        int slot = (key * 31 & 0x7fffffff) % TABLE_SIZE;
        while (this.tableKeys[slot] != -1 && this.tableKeys[slot] != key) {
            slot = (slot + 1) % TABLE_SIZE;
        }
        return slot;
    }

    private void writeDataCode(OutputStream out, int code) throws IOException {
        writeCode(out, code);
        // The width grows after a code is written, once nextCode reaches the current limit; at
        // codeSize 3, the code written when nextCode is 8 is followed by 4-bit codes, and the
        // width is capped at 12.
        if (this.nextCode == 1 << this.codeSize && this.codeSize < MAX_BITS) {
            this.codeSize++;
        }
    }

    private void writeCode(OutputStream out, int code) throws IOException {
        // New bits go above the pending ones; at most 7 pending bits plus 12 new bits fit in the
        // int.
        this.bitBuffer |= code << this.bitCount;
        this.bitCount += this.codeSize;
        while (this.bitCount >= 8) {
            writeByte(out, this.bitBuffer & 0xff);
            this.bitBuffer >>>= 8;
            this.bitCount -= 8;
        }
    }

    private void writeByte(OutputStream out, int value) throws IOException {
        this.block[this.blockLength++] = (byte) value;
        // A block is flushed as soon as it reaches 255 bytes, the most that one length byte can
        // describe.
        if (this.blockLength == this.block.length) {
            flushBlock(out);
        }
    }

    private void flushBlock(OutputStream out) throws IOException {
        // An empty block is not written, because a zero length byte would read as the terminator.
        if (this.blockLength > 0) {
            out.write(this.blockLength);
            out.write(this.block, 0, this.blockLength);
            this.blockLength = 0;
        }
    }
}
