/*
 * Collects input in a buffer one cipher block long and feeds the wrapped BlockCipher a whole block
 * at a time. init resets the buffer and engine, then passes the direction and parameters on.
 * update copies bytes into the buffer, processes each full block straight into the output array
 * and keeps any remainder. doFinal handles what is left and resets again. The engine's algorithm
 * name, read once in the constructor, sets two flags that decide whether a trailing partial block
 * is processed or raises DataLengthException.
 */
package unnamed;

import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.DataLengthException;

// This class buffers data for block ciphers
public final class BufferedBlockCipher {

    // Block cipher
    private BlockCipher cipher;
    /**
     * Holds input not yet processed; its length is the engine's block size, fixed at construction.
     */
    private byte[] buf;
    /**
     * Number of bytes held in buf, from 0 up to buf.length; update drains it back to 0 whenever it
     * reaches buf.length.
     */
    private int bufOff;
    private boolean wrapped;
    /**
     * When true, doFinal processes a nonzero remainder instead of throwing.
     */
    private boolean partialBlockAllowed;

    protected BufferedBlockCipher() { }

    public BufferedBlockCipher(BlockCipher engine) {
        this.cipher = engine;
        this.buf = new byte[engine.getBlockSize()];
        this.bufOff = 0;
        String name = engine.getAlgorithmName();
        // the mode name starts after the '/'
        int modeStart = name.indexOf('/') + 1;
        // indexOf returns -1 when the name has no slash, so modeStart is 0 and both flags stay
        // false; with a name of the form X/Y, modeStart points at the first character after the
        // slash.
        this.wrapped = modeStart > 0 && name.startsWith(StringResources.translate(""), modeStart);
        // A wrapped engine always allows a partial final block; otherwise the text after the slash
        // is matched against several prefixes.
        this.partialBlockAllowed = this.wrapped || modeStart > 0 && (name.startsWith(StringResources.translate(""), modeStart) || name.startsWith(StringResources.translate(""), modeStart) || name.startsWith(StringResources.translate(""), modeStart) || name.startsWith(StringResources.translate(""), modeStart) || name.startsWith(StringResources.translate(""), modeStart));
    }

    // Get the output size for update
    private int getUpdateOutputSize(int len) {
        int total = len + this.bufOff;
        int leftOver;
        if(this.wrapped) {
            leftOver = total % this.buf.length - (this.cipher.getBlockSize() + 2);
        } else {
            leftOver = total % this.buf.length;
        }

        // In the plain case this rounds down to whole buffers: with a 16-byte block, 5 buffered
        // bytes and len 30, total is 35, leftOver is 3 and 32 is returned.
        return total - leftOver;
    }

    // Get the block size
    private int getBlockSize() {
        return this.cipher.getBlockSize();
    }

    // Reset the buffer
    private void reset() {
        for(int i = 0; i < this.buf.length; ++i) {
            this.buf[i] = 0;
        }

        this.bufOff = 0;
        // The engine is reset too, so chaining state from an earlier message does not carry into
        // the next one.
        this.cipher.reset();
    }

    // Process data
    public final int update(byte[] input, int inOff, int len, byte[] output) {
        if(len < 0) {
            throw new IllegalArgumentException(StringResources.translate(""));
        } else {
            int blockSize = this.getBlockSize();
            int outputSize = this.getUpdateOutputSize(len);
            // Output is always written from index 0, so the size is compared against the whole
            // output array.
            if(outputSize > 0 && outputSize > output.length) {
                throw new DataLengthException(StringResources.translate(""));
            } else {
                // Free room left in buf before it holds a full block.
                int gapLen = this.buf.length - this.bufOff;
                int resultLen;
                // Strictly greater: input that exactly fills the gap is buffered and then flushed
                // by the full-buffer check below.
                if(len > gapLen) {
                    System.arraycopy(input, inOff, this.buf, this.bufOff, gapLen);
                    resultLen = 0 + this.cipher.processBlock(this.buf, 0, output, 0);
                    this.bufOff = 0;
                    len -= gapLen;

                    // Processes whole blocks directly from input while more than one buffer's
                    // worth remains, so between 1 and a full block is left to buffer; with block
                    // 16 and 40 bytes left, two blocks go and 8 bytes remain.
                    for(inOff += gapLen; len > this.buf.length; inOff += blockSize) {
                        resultLen += this.cipher.processBlock(input, inOff, output, resultLen);
                        len -= blockSize;
                    }
                } else {
                    resultLen = 0;
                }

                System.arraycopy(input, inOff, this.buf, this.bufOff, len);
                this.bufOff += len;
                // A buffer that is filled exactly is flushed at once, so bufOff never equals
                // buf.length between calls.
                if(this.bufOff == this.buf.length) {
                    resultLen += this.cipher.processBlock(this.buf, 0, output, resultLen);
                    this.bufOff = 0;
                }

                return resultLen;
            }
        }
    }

    // Initialize the cipher
    public final void init(boolean forEncryption, CipherParameters params) {
        this.reset();
        this.cipher.init(forEncryption, params);
    }

    // Process final data
    public final int doFinal(byte[] output, int outOff) {
        if(this.bufOff + outOff > output.length) {
            throw new DataLengthException(StringResources.translate(""));
        } else {
            int resultLen = 0;
            // A leftover is processed in place inside buf, and only its first bufOff bytes are
            // copied to output.
            if(this.bufOff != 0 && this.partialBlockAllowed) {
                int start = 0;
                this.cipher.processBlock(this.buf, start, this.buf, start);
                resultLen += this.bufOff;
                this.bufOff = 0;
                System.arraycopy(this.buf, start, output, outOff, resultLen);
            } else if(this.bufOff != 0) {
                throw new DataLengthException(StringResources.translate(""));
            }

            // Clears buffer and engine on every successful finish, including after a partial
            // block.
            this.reset();
            return resultLen;
        }
    }
}
