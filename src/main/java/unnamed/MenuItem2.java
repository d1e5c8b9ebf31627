package unnamed;

public final class MenuItem2 {

    public static final MenuItem2 ONLINE = new MenuItem2("Online");
    public static final MenuItem2 BUSY = new MenuItem2("Busy");
    public static final MenuItem2 BE_RIGHT_BACK = new MenuItem2("Be right back");
    public static final MenuItem2 AWAY = new MenuItem2("Away");
    public static final MenuItem2 ON_THE_PHONE = new MenuItem2("On the phone");
    public static final MenuItem2 OUT_TO_LUNCH = new MenuItem2("Out to lunch");
    public static final MenuItem2 IDLE = new MenuItem2("Idle");
    public static final MenuItem2 MOBILE = new MenuItem2("Mobile");
    public static final MenuItem2 HIDDEN = new MenuItem2("Appear offline");
    public static final MenuItem2 BLOCKED = new MenuItem2("Blocked");
    public static final MenuItem2 OFFLINE = new MenuItem2("Offline");
    public static final MenuItem2 NONE = new MenuItem2("");
    public static final MenuItem2 UNKNOWN = new MenuItem2(null);
    public static final MenuItem2 NORMAL = new MenuItem2(null);

    public static final MenuItem2 ON_PHONE = ON_THE_PHONE;
    public static final MenuItem2 AVAILABLE = ONLINE;
    public static final MenuItem2 UNAVAILABLE = OFFLINE;
    public static final MenuItem2 DEFAULT = OFFLINE;

    public static final MenuItem2[] ALL = { ONLINE, BUSY, BE_RIGHT_BACK, AWAY, ON_THE_PHONE, OUT_TO_LUNCH, HIDDEN };
    public static final MenuItem2[] ITEMS = ALL;

    private static final MenuItem2[] KNOWN = { ONLINE, BUSY, BE_RIGHT_BACK, AWAY, ON_THE_PHONE, OUT_TO_LUNCH, IDLE, MOBILE, HIDDEN, BLOCKED, OFFLINE, NONE };

    private final String label;

    private MenuItem2(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }

    public final boolean isValid() {
        return this.label != null;
    }

    public static MenuItem2 fromLabel(String label) {
        return parse(label, null);
    }

    public static MenuItem2 parse(String label, MenuItem2 fallback) {
        if (label != null) {
            for (MenuItem2 item : KNOWN) {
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
