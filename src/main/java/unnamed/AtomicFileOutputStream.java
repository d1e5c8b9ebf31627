/*
 * Buffers writes into a temporary file beside the target and, on close, flushes, syncs and closes
 * it, then renames it onto the target or deletes it. Calling discard before close turns close into
 * a delete of the temporary file, and shouldCommit lets a subclass veto the rename. isCommitted
 * reports whether close took the rename path.
 */
package unnamed;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class AtomicFileOutputStream extends OutputStream
{
    private File file;
    private File tempFile;
    private FileOutputStream fileStream;
    private BufferedOutputStream bufferedStream;
    private boolean committed;
    
    /**
     * The temporary file sits in the target's directory, so the constructor fails with IOException
     * when that directory does not exist, before any file is opened.
     */
    public AtomicFileOutputStream(final File target, final int bufferSize) throws IOException {
        this.committed = false;
        this.file = target;
        this.tempFile = tempFileFor(target);
        final File parent = this.tempFile.getParentFile();
        if (!parent.isDirectory()) {
            throw new IOException(parent + StringResources.translate(""));
        }
        this.fileStream = new FileOutputStream(this.tempFile);
        this.bufferedStream = new BufferedOutputStream(this.fileStream, bufferSize);
    }
    
    private static File tempFileFor(final File f) {
        return new File(f.getParentFile(), f.getName() + StringResources.translate(""));
    }
    
    public static String describe(final File f) {
        return StringResources.translate("") + FileUtils.describeFile(f, "- ", "\n") + StringResources.translate("") + FileUtils.describeFile(tempFileFor(f), "- ", "\n");
    }
    
    /**
     * Clears the target reference, which close reads to choose the delete path; nothing restores
     * it.
     */
    public final void discard() {
        this.file = null;
    }
    
    public final boolean isCommitted() {
        return this.committed;
    }
    
    /**
     * Subclass hook called after the data is closed; the default always commits.
     */
    protected boolean shouldCommit(final File target, final File written) {
        return true;
    }
    
    @Override
    public void close() throws IOException {
        if (this.file != null) {
            this.bufferedStream.flush();
            try {
                // A failed sync is only reported; close still goes on to close and commit.
                FileUtils.sync(this.fileStream);
            }
            catch (Throwable e) {
                ErrorReporter.reportError(StringResources.translate(""), e);
            }
            this.bufferedStream.close();
            Logger.info(StringResources.translate("") + this.file.getName() + StringResources.translate("") + this.file.length() + StringResources.translate("") + this.tempFile.length());
            // Starts true, so a shouldCommit that throws is logged and the file is still
            // committed.
            boolean commit = true;
            try {
                commit = this.shouldCommit(this.file, this.tempFile);
            }
            catch (Throwable e) {
                Logger.warn(StringResources.translate(""), e);
            }
            if (commit) {
                this.tempFile.renameTo(this.file);
                this.committed = true;
            }
            else {
                this.tempFile.delete();
            }
        }
        else {
            // Close errors are ignored here so the temporary file is still deleted.
            try {
                this.bufferedStream.close();
            }
            catch (IOException ex) {}
            this.tempFile.delete();
        }
    }
    
    @Override
    public void flush() throws IOException {
        this.bufferedStream.flush();
    }
    
    @Override
    public void write(final int n) throws IOException {
        this.bufferedStream.write(n);
    }
    
    @Override
    public void write(final byte[] b) throws IOException {
        this.bufferedStream.write(b);
    }
    
    @Override
    public void write(final byte[] b, final int off, final int len) throws IOException {
        this.bufferedStream.write(b, off, len);
    }
}
