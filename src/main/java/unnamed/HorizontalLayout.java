/*
 * A LinearLayout that places its children in a horizontal row.
 */
package unnamed;

import android.content.Context;
import android.widget.LinearLayout;

public class HorizontalLayout extends LinearLayout {

	public HorizontalLayout(final Context context) {
		super(context);
		this.setOrientation(HORIZONTAL);
	}
}
