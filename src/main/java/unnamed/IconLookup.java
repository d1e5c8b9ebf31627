package unnamed;

import java.util.Map;

public final class IconLookup
{
    private static final Map iconMap;
    
    public static int iconFor(MenuItem2 key) {
        if (key == null) {
            key = MenuItem2.OFFLINE;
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
