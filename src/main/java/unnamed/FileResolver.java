/*
 * Resolves per-session storage files: the session's storage key, a dot and the kind's file name
 * give the base file. Given a node, that base file becomes a directory holding one file per node
 * key.
 */
package unnamed;

import java.io.File;

public class FileResolver {

    private final Session session;

    public FileResolver(Session session) {
        this.session = session;
    }

    public File getFile(Paths kind, ResourceNode node, String name) {
        File file = StorageFiles.getFile(this.session.getStorageKey() + "." + kind.getFileName());
        if (node == null) {
            return file;
        }
        File kindDir = file;
        kindDir.mkdirs();
        // Encoding the key keeps it a single file name, since a slash becomes %2F; node key "a b"
        // with name "1" gives "a%20b-1", and a null name drops the dash part.
        return new File(kindDir, Encoder.encode(node.getKey()) + (name == null ? "" : "-" + name));
    }

    public File getFileForEntry(ResourceEntry entry) {
        // Entries go straight into the kind directory under their encoded name.
        File kindDir = this.getFile(entry.getDetails().getKind(), null, null);
        kindDir.mkdirs();
        return new File(kindDir, Encoder.encode(entry.getName()));
    }

    public final File getFile(Paths kind, ResourceNode node) {
        return this.getFile(kind, node, null);
    }
}
