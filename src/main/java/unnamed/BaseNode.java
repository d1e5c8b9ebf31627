package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A node of a session (the own account or a contact): its name, the kind of
 * address it has and the session it belongs to, with what is shown of it,
 * the lists and marks it carries and the groups it is in. A node gives the
 * values asked of it (Handler); the values it does not hold are asked of the
 * session's handler.
 */
public abstract class BaseNode extends ItemInfo implements Handler {

    private static final ChildHandler[] NO_CHILDREN = new ChildHandler[0];

    protected final Session session;
    private final String name;
    private final Token token;

    /** The status line the server last sent of the node. */
    protected String rawValue;
    /** The message last shown of the node (formatMessage). */
    protected String cachedValue;
    /** When the node was last seen active. */
    public long lastSeen;

    private final Map flags = new HashMap();
    private final Map indexes = new HashMap();
    private final Map times = new HashMap();
    private final List contacts = new ArrayList();
    private final List groups = new ArrayList();
    private long timestamp;
    private BaseItemFactory listItem;

    protected BaseNode(Session session, String name, Token token) {
        this.session = session;
        this.name = name;
        this.token = token;
    }

    public final Session getSession() {
        return this.session;
    }

    public final String getName() {
        return this.name;
    }

    public final Token getTokenType() {
        return this.token;
    }

    public final Token getKind() {
        return this.token;
    }

    /** The address the node is reached at. */
    public final String getAddress() {
        return this.name;
    }

    /** The id the server knows the node by. */
    public final String getId() {
        return this.name;
    }

    /** The key the node is kept and found under. */
    public final String getKey() {
        return this.name == null ? null : this.name.toLowerCase();
    }

    /** The name shown of the node: the one it was given, else its address. */
    @Override
    public String getDisplayName() {
        String displayName = super.getDisplayName();
        return displayName != null ? displayName : this.name;
    }

    public final String getLabel() {
        return this.getDisplayName();
    }

    public final String getCurrentStatus() {
        return this.statusText;
    }

    public final String getCurrentMessage() {
        return this.statusMessage;
    }

    public final String getSecondaryText() {
        return this.statusText;
    }

    public final String getDescription() {
        return this.statusText;
    }

    public final void setMenuItem(MenuItem2 item) {
        this.setState(item);
    }

    /** Forgets the texts the server sent of the node. */
    public final void clearCache() {
        this.statusText = null;
        this.statusMessage = null;
        this.rawValue = null;
    }

    public void dispose() {
        this.clearCache();
        this.clearData();
        this.clearContacts();
    }

    /** The row the lists show of the account the node belongs to. */
    public final synchronized BaseItemFactory getListItem() {
        if (this.listItem == null) {
            this.listItem = new ContactItemFactory((AppContext) this.session.getHost());
        }
        return this.listItem;
    }

    /** The path of the file of the node's picture, or null when there is none. */
    public final String getIconPath() {
        java.io.File file = this.session.getStorage().getFile(Paths.IMAGE, (ResourceNode) this);
        return file.exists() ? file.getPath() : null;
    }

    /** The value of the node's address, as the web services take it. */
    public final String getTokenValue() {
        return this.name;
    }

    /** The session the node lives in. */
    public final Session getThread() {
        return this.session;
    }

    // ---- what kind of node it is

    /** Whether the node is the own account. */
    public final boolean isLocal() {
        return this.token == Token.SELF;
    }

    public final boolean isSelf() {
        return this.isLocal();
    }

    /** Whether the user may hide the node from the lists (every contact, not the own node). */
    public final boolean isHideable() {
        return !this.isLocal();
    }

    /** Whether the node is no longer among the session's contacts. */
    public final boolean isRemoved() {
        return !this.isLocal() && (this.session == null || this.session.findContact(this.name) != this);
    }

    public final boolean isOnline() {
        MenuItem2 state = this.getState();
        return state != MenuItem2.OFFLINE && state != MenuItem2.UNKNOWN && state != MenuItem2.HIDDEN;
    }

    /** Whether the contact has asked to be added and waits for an answer. */
    public final boolean isPending() {
        return this.hasAttribute(Attribute.PENDING);
    }

    public final boolean isRequest() {
        return this.isPending();
    }

    public final boolean isBlocked() {
        return this.hasAttribute(Attribute.BLOCK);
    }

    public final boolean requiresAuth() {
        return this.isPending();
    }

    /** Whether the lists of the node are kept by the membership service (an account's contacts are). */
    public final boolean isSyncable() {
        return !this.isLocal();
    }

    /** How the node's address names it. */
    public final FieldMode getFieldMode() {
        return this.isLocal() ? FieldMode.DEFAULT : FieldMode.PRIMARY;
    }

    public final boolean hasMode(FieldMode mode) {
        return this.getFieldMode() == mode;
    }

    /** Whether the session has not finished loading the node. */
    public final boolean isLoading() {
        return this.session != null && this.session.isActive() && !this.session.isLoaded();
    }

    public final boolean hasPendingWork() {
        return false;
    }

    // ---- what is shown of it

    /** Sets the name shown of the node. */
    public final void setName(String displayName) {
        this.setDisplayName(displayName);
    }

    /** Whether the name shown of the node is the given one. */
    public final boolean hasAttribute(String displayName) {
        return StringUtils.isEqual(this.getDisplayName(), displayName);
    }

    public final void setAttribute(String displayName) {
        this.setDisplayName(displayName);
    }

    public final void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    // ---- the lists and marks of the node (Attribute)

    public final synchronized boolean hasAttribute(Attribute attribute) {
        return Boolean.TRUE.equals(this.flags.get(attribute));
    }

    public final boolean belongsTo(Attribute attribute) {
        return this.hasAttribute(attribute);
    }

    public final synchronized void setFlag(Attribute attribute, boolean set) {
        this.flags.put(attribute, Boolean.valueOf(set));
    }

    /** Sets the id the node has on the list. */
    public final synchronized void setIndex(Attribute attribute, int index) {
        this.indexes.put(attribute, Integer.valueOf(index));
    }

    /** Sets when the node was put on the list. */
    public final synchronized void setTime(Attribute attribute, Timestamp time) {
        this.times.put(attribute, time);
    }

    /** The id the node has on the list, or -1. */
    public final synchronized long getLong(Attribute attribute) {
        Integer index = (Integer) this.indexes.get(attribute);
        return index == null ? -1L : index.longValue();
    }

    /** When the node was put on the list, as the web service wrote it, or null. */
    public final synchronized String getAttribute(Attribute attribute) {
        Timestamp time = (Timestamp) this.times.get(attribute);
        return time == null ? null : time.getString();
    }

    public final synchronized void removeAttribute(Attribute attribute) {
        this.flags.remove(attribute);
    }

    public final synchronized void resetAttribute(Attribute attribute) {
        this.indexes.remove(attribute);
    }

    public final synchronized void clearAttribute(Attribute attribute) {
        this.times.remove(attribute);
    }

    // ---- the contacts and groups the server sent of the own node

    public final synchronized void addContact(ContactEntry contact) {
        this.contacts.add(contact);
    }

    public final synchronized void clearContacts() {
        this.contacts.clear();
    }

    public final synchronized void addGroupEntry(Group group, Object parent, String name) {
        group.setName(name);
        group.setOwner(this.session.getHost());
        this.groups.add(group);
    }

    public final synchronized void clearData() {
        this.groups.clear();
    }

    /** The first group the node is in, or null. */
    public final synchronized Group getGroup() {
        return this.groups.isEmpty() ? null : (Group) this.groups.get(0);
    }

    // ---- the values of the node (Handler)

    /** The node holds no values of its own: every request goes on to its parts and the session. */
    @Override
    public boolean accepts(Request request) {
        return false;
    }

    @Override
    public boolean isEnabled() {
        return this.session != null && this.session.isActive();
    }

    @Override
    public Provider resolve(Request request) {
        return null;
    }

    public final ChildHandler[] getChildHandlers() {
        return NO_CHILDREN;
    }

    // ---- a channel (a conversation of several members) and the groups (endpoints) of a contact

    private final java.util.Map members = new java.util.HashMap();
    private final java.util.Set secureGroups = new java.util.HashSet();
    private Group ownerGroup;
    private boolean refreshed;

    /** Whether the node is a contact (not the own account, not a channel). */
    public final boolean isContact() {
        return !this.isLocal() && !this.isChannel();
    }

    public final boolean isChannel() {
        return this.hasMode(FieldMode.CHANNEL);
    }

    public final String getChannelId() {
        return this.name;
    }

    /** Whether the node was read again since the session (re)joined. */
    public final boolean needsRefresh() {
        return !this.refreshed;
    }

    public final void refresh() {
        this.refreshed = true;
    }

    public final boolean isJoined() {
        return this.refreshed;
    }

    /** A member of the channel, of the given kind and state. */
    public final synchronized void setMember(Group member, ItemType type, String state) {
        this.members.put(member, type + ";" + state);
    }

    public final synchronized void setMemberRank(Group member, int rank) {
        this.members.put(member, this.members.get(member) + ";" + rank);
    }

    public final synchronized void removeMember(Group member) {
        this.members.remove(member);
    }

    /** The group that owns the channel. */
    public final void setOwnerGroup(Group group) {
        this.ownerGroup = group;
    }

    /** Whether the packets of the group came encrypted. */
    public final synchronized boolean isSecure(Group group) {
        return this.secureGroups.contains(group);
    }

    public final synchronized void markSecure(Group group) {
        this.secureGroups.add(group);
    }

    public final synchronized String getSecurityInfo(Group group) {
        return group + " " + this.secureGroups;
    }
}
