package unnamed;

/**
 * The client id and key a group of commands answers the server's challenge
 * with.
 */
public final class Credentials {

    private final String token;
    private final String key;

    private Credentials(String token, String key) {
        this.token = token;
        this.key = key;
    }

    /** The credentials of the group of commands with the given id. */
    public static Credentials of(int groupId) {
        return new Credentials(StringResources.translate(""), StringResources.translate(""));
    }

    /** The client id sent with the answer. */
    public final String getToken() {
        return this.token;
    }

    /** The key the answer is made with. */
    public final String getKey() {
        return this.key;
    }
}
