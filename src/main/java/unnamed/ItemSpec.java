package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A conversation the session holds on the server, by the name the server
 * gave it: its members, the own node taking part, the addresses invited to
 * it and its status.
 */
public class ItemSpec {

    public final Session session;
    /** The own node, as it takes part in the conversation. */
    public final ResourceNode account;
    /** The name the server knows the conversation by. */
    public String currentName;
    /** Where the work on the conversation went wrong, for error reports. */
    public final ErrorTracker errorLog;
    private final List members = new ArrayList();
    private final List invited = new ArrayList();
    private String status;
    private boolean cleared;

    public ItemSpec(Session session, String name) {
        this.session = session;
        this.account = session.getSelf();
        this.currentName = name;
        this.errorLog = new ErrorTracker(name);
    }

    /**
     * A conversation the server invites the account to, at the server and
     * with the ticket it names; the contact who invites is its first member.
     */
    public ItemSpec(Session session, ItemSource server, String name, boolean invited, ResourceNode inviter, String ticket) {
        this(session, name);
        this.addMember(inviter);
    }

    /** Takes the conversation up: the session keeps it under its name. */
    public final void start(String label) {
        this.setStatus(label);
        this.session.getRegistry().add(this.currentName, this);
    }

    public final synchronized List getMembers() {
        return new ArrayList(this.members);
    }

    public final synchronized void addMember(ResourceNode contact) {
        if (contact != null && !this.members.contains(contact)) {
            this.members.add(contact);
        }
    }

    /** Invites the address to the conversation. */
    public final synchronized void addContact(String address) {
        if (address != null && !this.invited.contains(address)) {
            this.invited.add(address);
        }
    }

    /** The server ended the conversation: it has no members any more. */
    public final synchronized void clearConversation() {
        this.members.clear();
        this.invited.clear();
        this.cleared = true;
    }

    /** The contact the conversation is with: its first member; null while it has none. */
    public final synchronized ResourceNode getResult() {
        return this.members.isEmpty() ? null : (ResourceNode) this.members.get(0);
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    public final boolean isInvalid() {
        return this.cleared;
    }

    /** The address the conversation is with: its first member's, else its name. */
    public final synchronized String getAddress() {
        return this.members.isEmpty() ? this.currentName : ((ResourceNode) this.members.get(0)).getAddress();
    }

    /** Tells the session's listener of a change of the conversation, made by the contact (or the address) given. */
    public final void fire(Object who, FrameType type, Object value) {
        this.fireWithArg(who, type, value, null);
    }

    public final void fireWithArg(Object who, FrameType type, Object value, Object extra) {
        ChatStateListener listener = this.session.getListener();
        if (listener != null) {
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
