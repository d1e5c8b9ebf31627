/*
 * Envelope subtype; isImage checks whether a content type, trimmed and lowercased, starts with
 * "image/".
 */
package unnamed;

public final class ImageMessage extends Envelope {

    public ImageMessage() {
    }

    public static boolean isImage(String contentType) {
        return contentType != null && contentType.trim().toLowerCase().startsWith("image/");
    }
}
