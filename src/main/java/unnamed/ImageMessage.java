package unnamed;

/**
 * A message that carries a picture (its content type is an image type).
 */
public final class ImageMessage extends Envelope {

    public ImageMessage() {
    }

    /** Whether the content type is the type of a picture. */
    public static boolean isImage(String contentType) {
        return contentType != null && contentType.trim().toLowerCase().startsWith("image/");
    }
}
