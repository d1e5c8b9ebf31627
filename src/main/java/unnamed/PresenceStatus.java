/*
 * Defines a fixed set of presence states, each a shared instance compared by identity that carries
 * a display label. Parsing maps a label back to one of the known instances, and several constants
 * are only aliases for the same instance.
 */
package unnamed;

public final class PresenceStatus {

    public static final PresenceStatus ONLINE = new PresenceStatus("Online");
    public static final PresenceStatus BUSY = new PresenceStatus("Busy");
    public static final PresenceStatus BE_RIGHT_BACK = new PresenceStatus("Be right back");
    public static final PresenceStatus AWAY = new PresenceStatus("Away");
    public static final PresenceStatus ON_THE_PHONE = new PresenceStatus("On the phone");
    public static final PresenceStatus OUT_TO_LUNCH = new PresenceStatus("Out to lunch");
    public static final PresenceStatus IDLE = new PresenceStatus("Idle");
    public static final PresenceStatus MOBILE = new PresenceStatus("Mobile");
    public static final PresenceStatus HIDDEN = new PresenceStatus("Appear offline");
    public static final PresenceStatus BLOCKED = new PresenceStatus("Blocked");
    public static final PresenceStatus OFFLINE = new PresenceStatus("Offline");
    public static final PresenceStatus NONE = new PresenceStatus("");
    /**
     * UNKNOWN and NORMAL have no label, so isValid is false for them and toString gives "null";
     * parse never returns them because KNOWN leaves them out.
     */
    public static final PresenceStatus UNKNOWN = new PresenceStatus(null);
    public static final PresenceStatus NORMAL = new PresenceStatus(null);

    public static final PresenceStatus ON_PHONE = ON_THE_PHONE;
    public static final PresenceStatus AVAILABLE = ONLINE;
    public static final PresenceStatus UNAVAILABLE = OFFLINE;
    public static final PresenceStatus DEFAULT = OFFLINE;

    /**
     * The selectable list holds seven states and leaves out IDLE, MOBILE, BLOCKED, OFFLINE, NONE
     * and the label-less ones. ITEMS is the same array object, so a change made through one is
     * seen through the other.
     */
    public static final PresenceStatus[] ALL = { ONLINE, BUSY, BE_RIGHT_BACK, AWAY, ON_THE_PHONE, OUT_TO_LUNCH, HIDDEN };
    public static final PresenceStatus[] ITEMS = ALL;

    /**
     * Search order for parse; every entry has a non-null label, and NONE is included so that a
     * blank label resolves to it.
     */
    private static final PresenceStatus[] KNOWN = { ONLINE, BUSY, BE_RIGHT_BACK, AWAY, ON_THE_PHONE, OUT_TO_LUNCH, IDLE, MOBILE, HIDDEN, BLOCKED, OFFLINE, NONE };

    private final String label;

    private PresenceStatus(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }

    public final boolean isValid() {
        return this.label != null;
    }

    public static PresenceStatus fromLabel(String label) {
        return parse(label, null);
    }

    /**
     * Compares the trimmed label without regard to case, so " busy " gives BUSY and "  " gives
     * NONE. A null label, or one with no match such as "Gone", gives the fallback, which may
     * itself be null.
     */
    public static PresenceStatus parse(String label, PresenceStatus fallback) {
        if (label != null) {
            for (PresenceStatus item : KNOWN) {
                if (item.label.equalsIgnoreCase(label.trim())) {
                    return item;
                }
            }
        }
        return fallback;
    }

    @Override
    public final String toString() {
        return String.valueOf(this.label);
    }
}
