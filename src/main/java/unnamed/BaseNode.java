/*
 * Base for a session's contact, own-account and channel nodes. Identity is the name passed at
 * construction, which also serves as address, id and jid, while display and status text come from
 * the inherited item info. Per-attribute flags, indexes and times sit in separate maps, alongside
 * lists of contacts and groups and a map of channel members. Most accessors on them are
 * synchronized on the node.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseNode extends ItemInfo implements Handler, DataObject {

    /**
     * One shared empty array is returned for every node's child handlers.
     */
    private static final ChildHandler[] NO_CHILDREN = new ChildHandler[0];

    protected final Session session;
    private final String name;
    private final Token token;

    protected String rawValue;
    protected String cachedValue;
    public long lastSeen;
    /**
     * The creation time is fixed when the object is built.
     */
    public final long created = System.currentTimeMillis();
    public long modified;

    /**
     * Attribute to Boolean; a missing key reads as false.
     */
    private final Map flags = new HashMap();
    /**
     * Attribute to Integer, read back through getLong.
     */
    private final Map indexes = new HashMap();
    /**
     * Attribute to Timestamp, read back as a string through getAttribute.
     */
    private final Map times = new HashMap();
    private final List contacts = new ArrayList();
    private final List groups = new ArrayList();
    private BaseItemFactory listItem;

    protected BaseNode(Session session, String name, Token token) {
        this.session = session;
        this.name = name;
        // The inherited jid is set to the same name.
        this.jid = name;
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

    public final String getAddress() {
        return this.name;
    }

    public final String getId() {
        return this.name;
    }

    public final String getKey() {
        // Lower-cased name, for matching names without regard to case; null stays null.
        return this.name == null ? null : this.name.toLowerCase();
    }

    @Override
    public String getDisplayName() {
        String displayName = super.getDisplayName();
        // Falls back to the raw name when no display name is set.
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

    public final void setMenuItem(PresenceStatus item) {
        this.setState(item);
    }

    public final void clearCache() {
        this.statusText = null;
        this.statusMessage = null;
        // The status text, status message and raw value are cleared here.
        this.rawValue = null;
    }

    public void dispose() {
        // Disposal clears the cached text, the groups and the contacts.
        this.clearCache();
        this.clearData();
        this.clearContacts();
    }

    public final synchronized BaseItemFactory getListItem() {
        if (this.listItem == null) {
            // Built once on first use under the node's lock; the session host must be an
            // AppContext for this cast.
            this.listItem = new ContactItemFactory((AppContext) this.session.getHost());
        }
        return this.listItem;
    }

    public final String getIconPath() {
        java.io.File file = this.session.getStorage().getFile(Paths.IMAGE, (ResourceNode) this);
        // Gives the path only when the image file exists; otherwise null.
        return file.exists() ? file.getPath() : null;
    }

    public final String getTokenValue() {
        return this.name;
    }

    public final Session getThread() {
        return this.session;
    }

    // ---- what kind of node it is

    public final boolean isLocal() {
        return this.token == Token.SELF;
    }

    public final boolean isSelf() {
        return this.isLocal();
    }

    public final boolean isHideable() {
        return !this.isLocal();
    }

    public final boolean isRemoved() {
        // A contact counts as removed when the session no longer maps its name to this very
        // instance, so a replaced node with the same name counts as removed; the own node never
        // does.
        return !this.isLocal() && (this.session == null || this.session.findContact(this.name) != this);
    }

    public final boolean isOnline() {
        PresenceStatus state = this.getState();
        // OFFLINE, UNKNOWN and HIDDEN count as not online; every other state counts as online.
        return state != PresenceStatus.OFFLINE && state != PresenceStatus.UNKNOWN && state != PresenceStatus.HIDDEN;
    }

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

    public final boolean isSyncable() {
        return !this.isLocal();
    }

    public final FieldMode getFieldMode() {
        // The own node uses DEFAULT and every other node uses PRIMARY.
        return this.isLocal() ? FieldMode.DEFAULT : FieldMode.PRIMARY;
    }

    public final boolean hasMode(FieldMode mode) {
        return this.getFieldMode() == mode;
    }

    public final boolean isLoading() {
        // Loading means the session is active but has not finished loading its data.
        return this.session != null && this.session.isActive() && !this.session.isLoaded();
    }

    public final boolean hasPendingWork() {
        return false;
    }

    // ---- what is shown of it

    public final void setName(String displayName) {
        this.setDisplayName(displayName);
    }

    public final boolean hasAttribute(String displayName) {
        // Compares the display name with the given text through StringUtils.isEqual.
        return StringUtils.isEqual(this.getDisplayName(), displayName);
    }

    public final void setAttribute(String displayName) {
        this.setDisplayName(displayName);
    }

    public final void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public final void setTimestamp(long timestamp) {
        this.modified = timestamp;
    }

    // ---- the lists and marks of the node (Attribute)

    public final synchronized boolean hasAttribute(Attribute attribute) {
        return Boolean.TRUE.equals(this.flags.get(attribute));
    }

    public final boolean belongsTo(Attribute attribute) {
        return this.hasAttribute(attribute);
    }

    public final synchronized void setFlag(Attribute attribute, boolean set) {
        // Setting false stores FALSE rather than removing the key; either way hasAttribute reads
        // false.
        this.flags.put(attribute, Boolean.valueOf(set));
    }

    public final synchronized void setIndex(Attribute attribute, int index) {
        this.indexes.put(attribute, Integer.valueOf(index));
    }

    public final synchronized void setTime(Attribute attribute, Timestamp time) {
        this.times.put(attribute, time);
    }

    public final synchronized long getLong(Attribute attribute) {
        Integer index = (Integer) this.indexes.get(attribute);
        // -1 means no index was stored for the attribute.
        return index == null ? -1L : index.longValue();
    }

    public final synchronized String getAttribute(Attribute attribute) {
        Timestamp time = (Timestamp) this.times.get(attribute);
        return time == null ? null : time.getString();
    }

    public final synchronized void removeAttribute(Attribute attribute) {
        // The three removals each touch one map only: this one the flag, resetAttribute the index,
        // clearAttribute the time.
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
        // The group takes the given name and the session host as its owner before it is stored;
        // the parent argument is not used.
        group.setName(name);
        group.setOwner(this.session.getHost());
        this.groups.add(group);
    }

    public final synchronized void clearData() {
        this.groups.clear();
    }

    public final synchronized Group[] getGroups() {
        // Returns a new array, so later changes to the list do not show in it.
        return (Group[]) this.groups.toArray(new Group[this.groups.size()]);
    }

    public final synchronized Group getGroup() {
        // The first group added, or null when there is none.
        return this.groups.isEmpty() ? null : (Group) this.groups.get(0);
    }

    // ---- the values of the node (Handler)

    @Override
    public boolean accepts(Request request) {
        return false;
    }

    @Override
    public boolean isEnabled() {
        // A node's handler is enabled only while its session exists and is active.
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
    /**
     * False until refresh is called; needsRefresh and isJoined both read this flag.
     */
    private boolean refreshed;

    public final boolean isContact() {
        return !this.isLocal() && !this.isChannel();
    }

    public final boolean isChannel() {
        return this.hasMode(FieldMode.CHANNEL);
    }

    public final String getChannelId() {
        return this.name;
    }

    public final boolean needsRefresh() {
        return !this.refreshed;
    }

    public final void refresh() {
        this.refreshed = true;
    }

    public final boolean isJoined() {
        return this.refreshed;
    }

    public final synchronized void setMember(Group member, ItemType type, String state) {
        // Stored as the type's string form, a semicolon and the state, for example "MEMBER;op".
        this.members.put(member, type + ";" + state);
    }

    public final synchronized void setMemberRank(Group member, int rank) {
        // Each call appends another ";rank" to the stored text, so ranks 1 then 2 give
        // "MEMBER;op;1;2".
        this.members.put(member, this.members.get(member) + ";" + rank);
    }

    public final synchronized void removeMember(Group member) {
        this.members.remove(member);
    }

    public final void setOwnerGroup(Group group) {
        this.ownerGroup = group;
    }

    public final synchronized boolean isSecure(Group group) {
        return this.secureGroups.contains(group);
    }

    public final synchronized void markSecure(Group group) {
        this.secureGroups.add(group);
    }

    public final synchronized String getSecurityInfo(Group group) {
        // The group followed by the whole set of groups marked secure.
        return group + " " + this.secureGroups;
    }
}
