/*
 * Fills a HashMap from presence status to drawable id when constructed. Out to lunch, be right
 * back, away and idle share the away icon, busy and on the phone share the busy icon, and hidden
 * shows as offline; mobile, online and blocked each have their own.
 */
package unnamed;

import java.util.HashMap;

final class IconResourceMap extends HashMap
{
    IconResourceMap() {
        this.put(PresenceStatus.ONLINE, R.drawable.status_online);
        this.put(PresenceStatus.OUT_TO_LUNCH, R.drawable.status_away);
        this.put(PresenceStatus.BE_RIGHT_BACK, R.drawable.status_away);
        this.put(PresenceStatus.AWAY, R.drawable.status_away);
        this.put(PresenceStatus.IDLE, R.drawable.status_away);
        this.put(PresenceStatus.BUSY, R.drawable.status_busy);
        this.put(PresenceStatus.ON_THE_PHONE, R.drawable.status_busy);
        this.put(PresenceStatus.MOBILE, R.drawable.status_mobile);
        this.put(PresenceStatus.OFFLINE, R.drawable.status_offline);
        this.put(PresenceStatus.HIDDEN, R.drawable.status_offline);
        this.put(PresenceStatus.BLOCKED, R.drawable.status_blocked);
    }
}
