/*
 * Addresses a request target as a mode plus a name, with an optional group. The address text is
 * the mode's ordinal, a colon and the name, and the key adds ";" and the group. Equality and
 * hashing both go by that key, and headers take no part in either.
 */
package unnamed;

public final class RequestEnvelope {

    private final FieldMode mode;
    private final String name;
    private Group group;
    private final HeaderMap headers = new HeaderMap();

    public RequestEnvelope(Session session, String name) {
        this(FieldMode.DEFAULT, name);
    }

    public RequestEnvelope(FieldMode mode, String name) {
        this.mode = mode;
        this.name = name;
    }

    /**
     * For "2:alice;g", the text after the first semicolon, "g", becomes the group and "2:alice" is
     * left. The number before the first colon picks the mode with code 2 and the name becomes
     * "alice". Plain "alice" gets DEFAULT and no group.
     */
    public static RequestEnvelope parse(String address) {
        if (address == null) {
            return null;
        }
        String value = address.trim();
        Group group = null;
        int semicolon = value.indexOf(';');
        if (semicolon != -1) {
            group = Group.parse(value.substring(semicolon + 1));
            value = value.substring(0, semicolon);
        }
        FieldMode mode = FieldMode.DEFAULT;
        int colon = value.indexOf(':');
        // The test is colon > 0, so text with a leading colon such as ":x" keeps the whole text as
        // the name, with DEFAULT.
        if (colon > 0) {
            try {
                mode = FieldMode.fromCode(Integer.parseInt(value.substring(0, colon)));
                value = value.substring(colon + 1);
            } catch (NumberFormatException e) {
                // a name with a colon of its own
            }
        }
        RequestEnvelope envelope = new RequestEnvelope(mode, value);
        envelope.group = group;
        return envelope;
    }

    public final FieldMode getMode() {
        return this.mode;
    }

    public final String getId() {
        return this.name;
    }

    public final String getAddress() {
        return this.mode.ordinal() + ":" + this.name;
    }

    /**
     * For example, mode ordinal 1, name "bob" and group g give "1:bob;" followed by g's text;
     * without a group the key is just "1:bob".
     */
    public final String getKey() {
        return this.group == null ? this.getAddress() : this.getAddress() + ";" + this.group;
    }

    public final Group getGroup() {
        return this.group;
    }

    public final void setGroup(Group group) {
        this.group = group;
    }

    public final void addHeader(String name, String value) {
        this.headers.setProperty(name, value);
    }

    /**
     * Every mode except CHANNEL counts as direct, PEER included.
     */
    public final boolean isDirect() {
        return this.mode != FieldMode.CHANNEL;
    }

    public final boolean isRemote() {
        return this.mode == FieldMode.PEER;
    }

    public final ResourceNode getNode(Session session) {
        return session.findNodeIn(this.name, this.mode);
    }

    public final ResourceNode resolveNode(Session session) {
        return session.resolveNode(this.name, this.mode);
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof RequestEnvelope && this.getKey().equals(((RequestEnvelope) other).getKey());
    }

    @Override
    public final int hashCode() {
        return this.getKey().hashCode();
    }

    @Override
    public final String toString() {
        return this.getKey();
    }
}
