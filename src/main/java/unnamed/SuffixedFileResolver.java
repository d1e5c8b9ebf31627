/*
 * Resolves files as the parent FileResolver does, but appends a fixed suffix to the file name for
 * image, audio and video resources, in the same parent directory.
 */
package unnamed;

import java.io.File;

final class SuffixedFileResolver extends FileResolver {

    SuffixedFileResolver(Session session) {
        super(session);
    }

    private static File withSuffix(File file) {
        return new File(file.getParentFile(), file.getName() + StringResources.translate(""));
    }

    @Override
    public final File getFile(Paths kind, ResourceNode node, String name) {
        File file = super.getFile(kind, node, name);
        if(file != null && (kind == Paths.IMAGE || kind == Paths.AUDIO || kind == Paths.VIDEO)) {
            file = withSuffix(file);
        }

        return file;
    }

    @Override
    public final File getFileForEntry(ResourceEntry entry) {
        File file = super.getFileForEntry(entry);
        // The media type is read from the entry itself rather than from a Paths kind.
        if(entry.isImage() || entry.isAudio() || entry.isVideo()) {
            file = withSuffix(file);
        }

        return file;
    }
}
