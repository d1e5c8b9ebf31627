/*
 * Tracks one conversation for a Session: its current name, the member nodes, the invited
 * addresses, a status label and whether it was cleared. start sets the status and registers the
 * spec in the session's registry under currentName. The member and invite lists are synchronized
 * and skip duplicates, and the first member serves as both result and address. The fire methods
 * forward frames to the session's listener when one is set.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ItemSpec {

    public final Session session;
    public final ResourceNode account;
    public String currentName;
    public final ErrorTracker errorLog;
    private final List members = new ArrayList();
    private final List invited = new ArrayList();
    private String status;
    private boolean cleared;

    public ItemSpec(Session session, String name) {
        this.session = session;
        // account is taken from session.getSelf() once, at construction.
        this.account = session.getSelf();
        this.currentName = name;
        this.errorLog = new ErrorTracker(name);
    }

    public ItemSpec(Session session, ItemSource server, String name, boolean invited, ResourceNode inviter, String ticket) {
        this(session, name);
        // A null inviter adds no member.
        this.addMember(inviter);
    }

    public final void start(String label) {
        this.setStatus(label);
        this.session.getRegistry().add(this.currentName, this);
    }

    public final synchronized List getMembers() {
        // Returns a copy, so callers such as ItemRegistry.getSpec can iterate without holding this
        // lock.
        return new ArrayList(this.members);
    }

    public final synchronized void addMember(ResourceNode contact) {
        if (contact != null && !this.members.contains(contact)) {
            this.members.add(contact);
        }
    }

    public final synchronized void addContact(String address) {
        if (address != null && !this.invited.contains(address)) {
            this.invited.add(address);
        }
    }

    public final synchronized void clearConversation() {
        this.members.clear();
        this.invited.clear();
        // Once set, this flag is never reset here, so isInvalid stays true from then on.
        this.cleared = true;
    }

    public final synchronized ResourceNode getResult() {
        return this.members.isEmpty() ? null : (ResourceNode) this.members.get(0);
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    public final boolean isInvalid() {
        return this.cleared;
    }

    public final synchronized String getAddress() {
        // Falls back to currentName while there are no members.
        return this.members.isEmpty() ? this.currentName : ((ResourceNode) this.members.get(0)).getAddress();
    }

    public final void fire(Object who, FrameType type, Object value) {
        this.fireWithArg(who, type, value, null);
    }

    public final void fireWithArg(Object who, FrameType type, Object value, Object extra) {
        ChatStateListener listener = this.session.getListener();
        if (listener != null) {
            // A sender that is not a ResourceNode is attributed to the own account node; unless
            // extra is given, the original sender object is passed as the last argument.
            ResourceNode node = who instanceof ResourceNode ? (ResourceNode) who : this.account;
            listener.onFrame(this.currentName, node, type, value, extra != null ? extra : who);
        }
    }

    public final void fireContact(ResourceNode contact, FrameType type) {
        this.fireWithArg(contact, type, null, null);
    }

    @Override
    public String toString() {
        return this.currentName + " " + this.status + " " + this.members;
    }
}
