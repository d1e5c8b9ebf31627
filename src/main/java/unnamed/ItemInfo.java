/*
 * Mutable holder of what is shown for a contact or channel: display name, presence state, avatar
 * object and raw avatar bytes, jid and resource, extra XML, status text, alias, topic, icon and
 * key. getState, getStatus, setState and setStatus all read or write the same state field. The
 * has* methods use null-aware equality. resolveAlias filters out text that equals the current
 * alias.
 */
package unnamed;

public class ItemInfo {

    public String statusText;
    public String statusMessage;

    private String displayName;
    /**
     * Starts as OFFLINE, so isOffline is true and isAvailable is false until a state is set.
     */
    private PresenceStatus state = PresenceStatus.OFFLINE;
    private Avatar avatar;
    /**
     * Backs both setAvatarBytes and setData; HeaderButton decodes these bytes as an image.
     */
    private byte[] data;
    /**
     * Package-private and without a setter in this class.
     */
    String jid;
    private String resource;
    private XmlElement extras;

    public String getDisplayName() {
        return this.displayName;
    }

    public final void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public final PresenceStatus getState() {
        return this.state;
    }

    public final void setState(PresenceStatus state) {
        this.state = state;
    }

    public final Avatar getAvatar() {
        return this.avatar;
    }

    public final void setAvatar(Avatar avatar) {
        this.avatar = avatar;
    }

    public final byte[] getAvatarBytes() {
        return this.data;
    }

    public final void setAvatarBytes(byte[] data) {
        this.data = data;
    }

    public final void setData(byte[] data) {
        this.data = data;
    }

    public final String getJid() {
        return this.jid;
    }

    public final String getResource() {
        return this.resource;
    }

    public final XmlElement getExtras() {
        return this.extras;
    }

    public final String describe() {
        // Unset fields print as "null", for example a@b/null OFFLINE 'null'.
        return this.jid + "/" + this.resource + " " + this.state + " '" + this.statusText + "'";
    }

    // ---- the state, topic, icon, key and alias a channel or contact shows

    public String alias;
    private String topic;
    private String icon;
    private String key;

    public final PresenceStatus getStatus() {
        return this.state;
    }

    public final boolean hasStatus(PresenceStatus status) {
        return this.state == status;
    }

    public final void setStatus(PresenceStatus status) {
        this.state = status;
    }

    public final boolean isOffline() {
        return this.state == PresenceStatus.OFFLINE;
    }

    public final boolean isAvailable() {
        // Available needs a state whose isValid is true and that is neither OFFLINE nor HIDDEN.
        return this.state.isValid() && this.state != PresenceStatus.OFFLINE && this.state != PresenceStatus.HIDDEN;
    }

    public final boolean hasTopic(String topic) {
        // Null-aware match: a null topic matches only a null argument; icon and key below follow
        // the same rule.
        return this.topic == null ? topic == null : this.topic.equals(topic);
    }

    public final void setTopic(String topic) {
        this.topic = topic;
    }

    public final boolean hasIcon(String icon) {
        return this.icon == null ? icon == null : this.icon.equals(icon);
    }

    public final void setIcon(String icon) {
        this.icon = icon;
    }

    public final boolean hasKey(String key) {
        return this.key == null ? key == null : this.key.equals(key);
    }

    public final void setKey(String key) {
        this.key = key;
    }

    public final String getKeyValue() {
        return this.key;
    }

    public final String getAlias() {
        return this.alias;
    }

    public final String resolveAlias(String text) {
        // Returns text only when it is non-empty and differs from the alias, otherwise null. For
        // example, with alias "Bob", both "Bob" and "" give null, while "Robert" gives "Robert".
        return text != null && text.length() > 0 && !text.equals(this.alias) ? text : null;
    }
}
