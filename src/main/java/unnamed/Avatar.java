/*
 * Holds raw avatar image bytes and derives a SHA-1 hash of them, written in Base64, for comparing
 * avatars.
 */
package unnamed;

public final class Avatar {

    private byte[] data;

    private Avatar() {
    }

    public static Avatar create(Session session, ItemInfo owner) {
        // Both arguments are ignored; the avatar starts with no data.
        return new Avatar();
    }

    public final void setData(byte[] data) {
        this.data = data;
    }

    public final String getHash() {
        if (this.data == null) {
            // Returns no hash until data is set.
            return null;
        }
        try {
            return Base64.encode(java.security.MessageDigest.getInstance("SHA-1").digest(this.data));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
