/*
 * Immutable holder of a header string and a footer string, both set once by the constructor and
 * returned as given.
 */
package unnamed;

public final class FileFormat {

    private final String header;
    private final String footer;

    public FileFormat(String header, String footer) {
        this.header = header;
        this.footer = footer;
    }

    public final String getHeader() {
        return header;
    }

    public final String getFooter() {
        return footer;
    }
}
