/*
 * Immutable token and key pair; Crypto.encrypt appends the key to a challenge before hashing.
 */
package unnamed;

public final class Credentials {

    private final String token;
    private final String key;

    private Credentials(String token, String key) {
        this.token = token;
        this.key = key;
    }

    /**
     * Both values come from StringResources.translate.
     */
    public static Credentials of(int groupId) {
        return new Credentials(StringResources.translate(""), StringResources.translate(""));
    }

    public final String getToken() {
        return this.token;
    }

    public final String getKey() {
        return this.key;
    }
}
