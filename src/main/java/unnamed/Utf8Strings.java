/*
 * UTF-8 conversion that keeps bytes which are not valid UTF-8, plus stream helpers. toString
 * decodes and maps each undecodable byte to the char 0xDC00 plus that byte. getBytes encodes
 * normally but writes such an unpaired char back as its single low byte, so an invalid byte such
 * as 0xFF becomes char 0xDCFF and then 0xFF again. byteLength, and through it UrlResource's
 * Content-Length, use the same encoding.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CoderResult;
import java.nio.charset.StandardCharsets;

public final class Utf8Strings {

    public static final String CHARSET = "UTF-8";

    private Utf8Strings() {
    }

    public static byte[] getBytes(String text) {
        if (text == null) {
            return null;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int start = 0;
        // Runs one index past the end so the final pending run of text is encoded on that extra
        // pass.
        for (int i = 0; i <= text.length(); i++) {
            char c = i < text.length() ? text.charAt(i) : 0;
            // Only a lone char from 0xDC80 to 0xDCFF, with no high surrogate before it, counts as
            // an escaped raw byte; a real surrogate pair whose low half lies in that range is
            // encoded normally.
            if (i == text.length() || c >= 0xDC80 && c <= 0xDCFF && (i == 0 || !Character.isHighSurrogate(text.charAt(i - 1)))) {
                // The text since the previous escaped byte is encoded as standard UTF-8 before the
                // raw byte is written.
                byte[] part = text.substring(start, i).getBytes(StandardCharsets.UTF_8);
                bytes.write(part, 0, part.length);
                if (i < text.length()) {
                    // write(int) keeps only the low 8 bits, so 0xDCFF is written as 0xFF.
                    bytes.write(c);
                }
                start = i + 1;
            }
        }
        return bytes.toByteArray();
    }

    public static int byteLength(String text) {
        // Counts with the same escaping as getBytes, so it matches the bytes actually produced;
        // null counts as 0.
        return text == null ? 0 : getBytes(text).length;
    }

    public static String toString(byte[] data) {
        if (data == null) {
            return null;
        }
        CharsetDecoder decoder = StandardCharsets.UTF_8.newDecoder();
        ByteBuffer in = ByteBuffer.wrap(data);
        // UTF-8 never yields more chars than input bytes, and each escaped byte adds one char, so
        // data.length chars are enough.
        CharBuffer text = CharBuffer.allocate(data.length);
        // a byte that is no part of a UTF-8 character stands as 0xDC00 + byte, and getBytes writes it back
        for (CoderResult result; (result = decoder.decode(in, text, true)).isError(); ) {
            // result.length() is the number of bad bytes at the current position; each is consumed
            // from in and put as one char, then decoding resumes after them.
            for (int i = 0; i < result.length(); i++) {
                text.put((char) (0xDC00 | in.get() & 0xff));
            }
        }
        text.flip();
        return text.toString();
    }

    public static byte[] slice(byte[] data, int offset, int length) {
        byte[] result = new byte[length];
        // Copies length bytes from offset; out-of-range arguments make arraycopy throw.
        System.arraycopy(data, offset, result, 0, length);
        return result;
    }

    public static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Reads to end of stream in 4096-byte chunks, all held in memory; the stream is not closed
        // here.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static String readString(DataInputStream in) throws IOException {
        // Reads the two-byte length prefix and modified UTF-8 that DataOutputStream.writeUTF
        // writes, not this class's encoding.
        return in.readUTF();
    }

    public static String readUntil(DataInputStream in, String delimiter) {
        try {
            // The delimiter is encoded with getBytes to match its bytes in the stream; a null or
            // empty delimiter throws on the first byte read.
            byte[] end = getBytes(delimiter);
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            int matched = 0;
            for (int b; (b = in.read()) != -1; ) {
                line.write(b);
                // Counts delimiter bytes matched so far; on a mismatch it restarts at 1 if the
                // byte equals the delimiter's first byte, else 0, so "\r\r\n" still ends a line at
                // "\r\n".
                matched = b == (end[matched] & 0xff) ? matched + 1 : (b == (end[0] & 0xff) ? 1 : 0);
                if (matched == end.length) {
                    byte[] bytes = line.toByteArray();
                    // The delimiter is dropped; these bytes decode with String's UTF-8 decoding,
                    // which replaces invalid bytes, while the end-of-stream path below uses
                    // toString.
                    return new String(bytes, 0, bytes.length - end.length, StandardCharsets.UTF_8);
                }
            }
            // At end of stream any partial line is returned without a delimiter, and null means
            // nothing was left to read.
            return line.size() == 0 ? null : toString(line.toByteArray());
        } catch (Throwable e) {
            // Errors, IOException included, are rethrown unchanged through rethrow, even though
            // readUntil declares no checked exception.
            throw Utf8Strings.<RuntimeException>rethrow(e);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as is; the RuntimeException
        // return type only lets callers write throw.
        throw (T) thrown;
    }
}
