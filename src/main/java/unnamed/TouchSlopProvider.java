/*
 * Abstracts reading a touch slop distance from a ViewConfiguration.
 */
package unnamed;

import android.view.ViewConfiguration;

interface TouchSlopProvider {
    public int getTouchSlop(ViewConfiguration configuration);
}
