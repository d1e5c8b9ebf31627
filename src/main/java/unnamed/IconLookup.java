/*
 * Looks up a drawable id for a presence status in a map built once at class load.
 */
package unnamed;

import java.util.Map;

public final class IconLookup
{
    private static final Map iconMap;
    
    /**
     * A null status is treated as OFFLINE; a status missing from the map throws
     * NullPointerException naming it.
     */
    public static int iconFor(PresenceStatus key) {
        if (key == null) {
            key = PresenceStatus.OFFLINE;
        }
        final Integer res = (Integer) IconLookup.iconMap.get(key);
        if (res == null) {
            throw new NullPointerException(StringResources.translate("") + key);
        }
        return res;
    }
    
    static {
        iconMap = new IconResourceMap();
    }
}
