package unnamed;

import android.graphics.Color;

import java.util.HashMap;

final class ColorMap extends HashMap
{
   ColorMap()
   {
      put(MenuItem2.OUT_TO_LUNCH, Color.rgb(255, 140, 0));
      put(MenuItem2.BE_RIGHT_BACK, Color.rgb(255, 140, 0));
      put(MenuItem2.BUSY, Color.rgb(255, 0, 0));
      put(MenuItem2.AWAY, Color.rgb(255, 140, 0));
      put(MenuItem2.OFFLINE, Color.rgb(136, 136, 136));
      put(MenuItem2.NORMAL, ThemeSettings.isDarkTheme() ? Color.rgb(255, 255, 255) :  Color.rgb(0, 0, 0));
      put(MenuItem2.ONLINE, Color.rgb(0, 255, 0));
      put(MenuItem2.ON_PHONE, Color.rgb(255, 0, 0));
      put(MenuItem2.IDLE, Color.rgb(255, 140, 0));
   }
}
