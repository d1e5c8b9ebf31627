/*
 * Small stream helpers with one buffer size: buffered file streams, copying, full reads, path
 * building, and spooling a stream to a temporary file that is deleted when the returned stream is
 * closed.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;

public final class AssetOpener {

    public static final int BUFFER_SIZE = 8192;
    /**
     * 64 x 8192 = 524288 bytes.
     */
    public static final int maxSize = 64 * BUFFER_SIZE;

    private AssetOpener() {
    }

    public static InputStream open(String path) throws IOException {
        return new BufferedInputStream(new FileInputStream(path), BUFFER_SIZE);
    }

    public static InputStream open(InputStream input, String name) throws IOException {
        // The name is used as given inside java.io.tmpdir, so it picks the exact file written and
        // later deleted.
        final File file = new File(System.getProperty("java.io.tmpdir"), name);
        OutputStream output = openOutput(file);
        try {
            // The input stream is read to its end but not closed here; the output is closed even
            // if copying fails.
            copy(input, output);
        } finally {
            output.close();
        }
        return new BufferedInputStream(new FileInputStream(file) {
            @Override
            public void close() throws IOException {
                super.close();
                // The temporary file is deleted only once the returned stream is closed.
                file.delete();
            }
        }, BUFFER_SIZE);
    }

    public static OutputStream openOutput(File file) throws IOException {
        return new BufferedOutputStream(new FileOutputStream(file), BUFFER_SIZE);
    }

    public static CacheReader openReader(String path) throws IOException, MalformedDataException {
        return CacheReader.open(new File(path));
    }

    public static String resolvePath(String name, String suffix) {
        return StorageFiles.getFile(name + suffix).getPath();
    }

    public static void copy(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        // Copies until read returns -1; neither stream is flushed or closed.
        for (int n; (n = input.read(buffer)) != -1; ) {
            output.write(buffer, 0, n);
        }
    }

    public static byte[] readFully(InputStream input) throws IOException {
        return Utf8Strings.readBytes(input);
    }

    public static BufferedReader toBuffered(Reader reader) {
        // An existing BufferedReader is returned as is instead of being wrapped again.
        return reader instanceof BufferedReader ? (BufferedReader) reader : new BufferedReader(reader, BUFFER_SIZE);
    }
}
