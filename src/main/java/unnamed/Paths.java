/*
 * Names the cache list file and the image, audio and video entries, each with a fixed file name.
 */
package unnamed;

public enum Paths {
    CACHE_FILE("lists.xml"),
    IMAGE("images"),
    AUDIO("audio"),
    VIDEO("video");

    private final String fileName;

    private Paths(String fileName) {
        this.fileName = fileName;
    }

    public final String getFileName() {
        return this.fileName;
    }
}
