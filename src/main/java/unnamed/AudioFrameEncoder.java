/*
 * Encodes one frame of 320 little-endian 16-bit samples into 40 output bytes, and keeps a running
 * header in config that grows with each frame. encodeFrame transforms the samples together with
 * the overlap buffer left by the previous call, so one instance must encode frames in order. It
 * then codes region scales and spreads the remaining bits across regions. Finally it packs header,
 * scale fields, category index and region bits into 20 16-bit words, with one-bit padding and
 * parity when configured.
 */
package unnamed;

public final class AudioFrameEncoder extends CodecTables
{
    public HeaderWriter config;
    private float[] overlap;
    private int sampleRate;
    
    public AudioFrameEncoder() {
        this.config = new HeaderWriter();
        // Holds 320 floats carried from one encodeFrame call to the next.
        this.overlap = new float[320];
        this.sampleRate = 16000;
        this.config.header.id = 1179011410;
        this.config.header.length = 52;
        this.config.sequence = 1163280727;
        this.config.timestamp = 544501094;
        this.config.flags = 20;
        this.config.payload.format.formatTag = 654;
        this.config.payload.format.channels = 1;
        this.config.payload.format.sampleRate = 16000;
        // Matches 16000 / 320 = 50 frames per second at 40 bytes each: 50 × 40 = 2000 bytes per
        // second.
        this.config.payload.format.byteRate = 2000;
        this.config.payload.format.blockAlign = 40;
        this.config.payload.format.bitsPerSample = 0;
        this.config.payload.extraSize = 2;
        this.config.payload.samplesPerBlock = 320;
        this.config.width = 1952670054;
        this.config.height = 4;
        this.config.depth = 0;
        this.config.offset = 1635017060;
        this.config.length = 0;
    }
    
    public final void encodeFrame(final byte[] input, final byte[] output, final int offset) {
        final FrameParams params = new FrameParams();
        final int[] powers = new int[28];
        final int[] categories = new int[28];
        final int[] balances = new int[28];
        final int[] fieldWidths = new int[30];
        final int[] fieldValues = new int[30];
        final int[] regionBitCounts = new int[28];
        final int[] regionBits = new int[112];
        final float[] coefficients = new float[320];
        final float[] samples = new float[320];
        final short[] frame = new short[20];
        // Reads 640 bytes from the start of input; offset applies only to output.
        for (int i = 0; i < 320; ++i) {
            samples[i] = (short)ByteUtils.getLittleEndian16(input, i << 1);
        }
        SineWindowTables.mdctForward(samples, this.overlap, coefficients);
        this.configureFor(this.sampleRate, params);
        final int scaleBits = BitstreamDecoder.decodeScales(params.regionCount, coefficients, fieldWidths, fieldValues, powers, params.powerOffset);
        // Bits left for region data: the frame budget minus the category, scale, header and parity
        // bits.
        final int availableBits = params.frameBits - params.categoryBits - scaleBits - params.headerBits - params.parityBits;
        this.allocateBits(params.regionCount, availableBits, powers, categories, balances);
        for (int j = 0; j < params.regionCount; ++j) {
            powers[j] += 24;
            regionBitCounts[j] = 0;
        }
        final int categoryIndex = BitstreamDecoder.adjustCategories(params.regionCount, params.rateControlPossibilities, availableBits, coefficients, powers, categories, balances, regionBitCounts, regionBits);
        int wordIndex = 0;
        int freeBits;
        // The rate index fills the top headerBits of the first word. freeBits counts the unused
        // low bits of the word being built.
        short accumulator = (short)(params.rateIndex << (freeBits = 16 - params.headerBits));
        // The category index is packed as one last field after the region scale fields.
        fieldWidths[params.regionCount] = params.categoryBits;
        fieldValues[params.regionCount] = categoryIndex;
        // Pack the variable-width fields into 16-bit words.
        for (int field = 0; field <= params.regionCount; ++field) {
            // Example: with 7 free bits and a 9-bit field, shift is 2, so value >> 2 completes the
            // word and freeBits becomes 7 + 16 - 9 = 14. The field's low 2 bits then start the
            // next word as value << 14. A 5-bit field with 12 free bits instead goes in as value
            // << 7 and leaves 7 free.
            final int shift = fieldWidths[field] - freeBits;
            if (shift < 0) {
                accumulator += fieldValues[field] << -shift;
                freeBits -= fieldWidths[field];
            }
            else {
                frame[wordIndex] = (short)(accumulator + (fieldValues[field] >> shift));
                ++wordIndex;
                freeBits += 16 - fieldWidths[field];
                accumulator = (short)(fieldValues[field] << freeBits);
            }
        }
        // Append each region's coded bits while the frame has room.
        int region = 0;
        while (region < params.regionCount && wordIndex << 4 < params.frameBits) {
            int chunkBits = (regionBitCounts[region] > 32) ? 32 : regionBitCounts[region];
            // Each region owns four ints in regionBits, placed most significant bit first.
            // chunkBits counts the bits of current still to be placed, at most 32.
            int current = regionBits[region << 2];
            int remaining = regionBitCounts[region];
            int nextWord = 1;
            while (remaining > 0 && wordIndex << 4 < params.frameBits) {
                int nextFree;
                // A chunk smaller than the free space is placed whole. Otherwise the word is
                // completed with the chunk's top freeBits bits, and the rest is shifted up for the
                // next word.
                if (chunkBits < freeBits) {
                    nextFree = freeBits - chunkBits;
                    accumulator += current >>> 32 - chunkBits << nextFree;
                    chunkBits = 0;
                }
                else {
                    frame[wordIndex++] = (short)(accumulator + (current >>> 32 - freeBits));
                    nextFree = 16;
                    accumulator = 0;
                    chunkBits -= freeBits;
                    current <<= freeBits;
                }
                // Once a 32-bit word is used up, the region's next word is loaded, with at most
                // the remaining bit count to place.
                if (chunkBits == 0) {
                    remaining -= 32;
                    final int wordOffset = nextWord++;
                    current = regionBits[(region << 2) + wordOffset];
                    chunkBits = ((remaining <= 32) ? remaining : 32);
                }
                freeBits = nextFree;
            }
            ++region;
        }
        // Pad the rest of the frame with one bits.
        while (wordIndex << 4 < params.frameBits) {
            // 65535 >> (16 - freeBits) sets exactly the freeBits low bits; for example, 5 free
            // bits give 31.
            frame[wordIndex++] = (short)((65535 >> 16 - freeBits) + accumulator);
            freeBits = 16;
            accumulator = 0;
        }
        if (params.parityBits > 0) {
            // Clears the low parityBits of the last word before the checksum, so whatever padding
            // sat there does not feed into it.
            frame[wordIndex - 1] &= -1 << params.parityBits;
            int checksum = 0;
            int index = 0;
            do {
                // Each word is shifted left by its index mod 15 and XORed into the checksum.
                checksum ^= (frame[index] & 0xFFFF) << index % 15;
                ++index;
            } while (index * 16 < params.frameBits);
            int parity = 0;
            for (int bit = 0; bit < 4; ++bit) {
                // Folds the checksum to 15 bits and masks it with one of four constants. The
                // shifts by 8, 4, 2 and 1 then leave the XOR of the masked bits in bit 0, which
                // becomes one parity bit.
                final int masked = new int[] { 32640, 30840, 26214, 21845 }[bit] & (checksum >> 15 ^ checksum & 0x7FFF);
                int folded = masked;
                for (int shift = 8; shift > 0; shift >>= 1) {
                    folded ^= folded >> shift;
                }
                parity = (parity << 1 | (folded & 0x1));
            }
            --index;
            // index held the word count, so after the decrement it points at the last word, whose
            // cleared low bits now take the parity.
            frame[index] |= (1 << params.parityBits) - 1 & parity;
        }
        for (int word = 0; word < 20; ++word) {
            ByteUtils.putBigEndian16(output, (word << 1) + offset, frame[word]);
        }
        // Advances the running totals by one frame: 320 samples and 40 bytes.
        this.config.depth += 320;
        this.config.length += 40;
        this.config.header.length += 40;
    }
}
