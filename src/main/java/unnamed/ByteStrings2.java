package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Turns strings into the bytes sent on a connection and back (UTF-8), and
 * reads strings, lines and whole streams.
 */
public final class ByteStrings2 {

    public static final String CHARSET = "UTF-8";

    private ByteStrings2() {
    }

    public static byte[] getBytes(String text) {
        return text == null ? null : text.getBytes(StandardCharsets.UTF_8);
    }

    public static int byteLength(String text) {
        return text == null ? 0 : getBytes(text).length;
    }

    public static String toString(byte[] data) {
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }

    public static byte[] slice(byte[] data, int offset, int length) {
        byte[] result = new byte[length];
        System.arraycopy(data, offset, result, 0, length);
        return result;
    }

    /** Reads the stream to its end. */
    public static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Reads a string written with DataOutputStream.writeUTF. */
    public static String readString(DataInputStream in) throws IOException {
        return in.readUTF();
    }

    /**
     * Reads up to the delimiter and gives back what came before it; null when
     * the stream ends before anything was read.
     */
    public static String readUntil(DataInputStream in, String delimiter) {
        try {
            byte[] end = getBytes(delimiter);
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            int matched = 0;
            for (int b; (b = in.read()) != -1; ) {
                line.write(b);
                matched = b == (end[matched] & 0xff) ? matched + 1 : (b == (end[0] & 0xff) ? 1 : 0);
                if (matched == end.length) {
                    byte[] bytes = line.toByteArray();
                    return new String(bytes, 0, bytes.length - end.length, StandardCharsets.UTF_8);
                }
            }
            return line.size() == 0 ? null : toString(line.toByteArray());
        } catch (Throwable e) {
            throw ByteStrings2.<RuntimeException>rethrow(e);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
