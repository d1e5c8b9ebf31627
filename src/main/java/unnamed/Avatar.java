package unnamed;

/**
 * The picture of a node, as the bytes of its image file.
 */
public final class Avatar {

    private byte[] data;

    private Avatar() {
    }

    public static Avatar create(Session session, ItemInfo owner) {
        return new Avatar();
    }

    public final void setData(byte[] data) {
        this.data = data;
    }

    /** The SHA-1 hash of the picture (Base64), by which the server tells pictures apart. */
    public final String getHash() {
        if (this.data == null) {
            return null;
        }
        try {
            return Base64.encode(java.security.MessageDigest.getInstance("SHA-1").digest(this.data));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
