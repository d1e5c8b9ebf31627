/*
 * Maps each PresenceStatus to a packed RGB int from Color.rgb, stored boxed in a raw HashMap;
 * OUT_TO_LUNCH, BE_RIGHT_BACK, AWAY and IDLE share orange, and BUSY and ON_PHONE share red.
 */
package unnamed;

import android.graphics.Color;

import java.util.HashMap;

final class ColorMap extends HashMap
{
   ColorMap()
   {
      put(PresenceStatus.OUT_TO_LUNCH, Color.rgb(255, 140, 0));
      put(PresenceStatus.BE_RIGHT_BACK, Color.rgb(255, 140, 0));
      put(PresenceStatus.BUSY, Color.rgb(255, 0, 0));
      put(PresenceStatus.AWAY, Color.rgb(255, 140, 0));
      put(PresenceStatus.OFFLINE, Color.rgb(136, 136, 136));
      // The theme is read only once, at construction: white on a dark theme, black otherwise.
      put(PresenceStatus.NORMAL, ThemeSettings.isDarkTheme() ? Color.rgb(255, 255, 255) :  Color.rgb(0, 0, 0));
      put(PresenceStatus.ONLINE, Color.rgb(0, 255, 0));
      put(PresenceStatus.ON_PHONE, Color.rgb(255, 0, 0));
      put(PresenceStatus.IDLE, Color.rgb(255, 140, 0));
   }
}
