package unnamed;

import java.io.File;

/**
 * Finds the files of a session in its directory: a file of each kind, or,
 * for a node, the file of that node within the directory of the kind.
 */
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
        return new File(kindDir, Encoder.encode(node.getKey()) + (name == null ? "" : "-" + name));
    }

    /** The file of a resource: its name in the directory of its kind. */
    public File getFileForEntry(ResourceEntry entry) {
        File kindDir = this.getFile(entry.getDetails().getKind(), null, null);
        kindDir.mkdirs();
        return new File(kindDir, Encoder.encode(entry.getName()));
    }

    public final File getFile(Paths kind, ResourceNode node) {
        return this.getFile(kind, node, null);
    }
}
