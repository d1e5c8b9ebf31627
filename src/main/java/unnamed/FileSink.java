/*
 * Atomic output stream that commits a written XML file only if the file reads back as a complete
 * document, unless both flags on the owning writer are set.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

final class FileSink extends AtomicFileOutputStream {

    private final XmlWriter owner;

    FileSink(XmlWriter owner, File destination, int bufferSize) throws IOException {
        super(destination, bufferSize);
        this.owner = owner;
    }

    @Override
    protected final boolean shouldCommit(File target, File written) {
        // With both owner flags set, the file is committed without being read back.
        if (this.owner.nullSet && this.owner.nullValue) {
            return true;
        }
        CacheReader reader = null;
        try {
            reader = CacheReader.open(written);
            // Reading to the end makes the parser visit every element before the depth is checked.
            while (reader.next()) {
            }
            // the parser ends a document that is cut short without an error: its elements must all be closed
            return reader.getDepth() == 0;
        } catch (Exception e) {
            // Any parse failure rejects the commit and is logged with the target path.
            Logger.warn("written file does not read as XML: " + target, e);
            return false;
        } finally {
            if (reader != null) {
                // The reader is freed on every path, whether the file is committed or not.
                reader.free();
            }
        }
    }
}
