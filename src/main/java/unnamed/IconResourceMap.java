package unnamed;

import java.util.HashMap;

final class IconResourceMap extends HashMap
{
    IconResourceMap() {
        this.put(PresenceStatus.ONLINE, 2130837625);
        this.put(PresenceStatus.OUT_TO_LUNCH, 2130837627);
        this.put(PresenceStatus.BE_RIGHT_BACK, 2130837627);
        this.put(PresenceStatus.AWAY, 2130837627);
        this.put(PresenceStatus.IDLE, 2130837627);
        this.put(PresenceStatus.BUSY, 2130837628);
        this.put(PresenceStatus.ON_THE_PHONE, 2130837628);
        this.put(PresenceStatus.MOBILE, 2130837626);
        this.put(PresenceStatus.OFFLINE, 2130837623);
        this.put(PresenceStatus.HIDDEN, 2130837623);
        this.put(PresenceStatus.BLOCKED, 2130837624);
    }
}
