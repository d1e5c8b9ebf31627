package unnamed;

import java.util.HashMap;

final class IconResourceMap extends HashMap
{
    IconResourceMap() {
        this.put(MenuItem2.ONLINE, 2130837625);
        this.put(MenuItem2.OUT_TO_LUNCH, 2130837627);
        this.put(MenuItem2.BE_RIGHT_BACK, 2130837627);
        this.put(MenuItem2.AWAY, 2130837627);
        this.put(MenuItem2.IDLE, 2130837627);
        this.put(MenuItem2.BUSY, 2130837628);
        this.put(MenuItem2.ON_THE_PHONE, 2130837628);
        this.put(MenuItem2.MOBILE, 2130837626);
        this.put(MenuItem2.OFFLINE, 2130837623);
        this.put(MenuItem2.HIDDEN, 2130837623);
        this.put(MenuItem2.BLOCKED, 2130837624);
    }
}
