/*
 * Runnable that rewrites the NORMAL entry of HeaderButton.STATUS_COLORS from the current theme,
 * white when dark and black otherwise.
 */
package unnamed;

import android.graphics.Color;

final class ColorUpdater implements Runnable
{
   @Override
   final public void run()
   {
      HeaderButton.STATUS_COLORS.put(PresenceStatus.NORMAL, ThemeSettings.isDarkTheme() ? Color.WHITE : Color.BLACK);
   }
}
