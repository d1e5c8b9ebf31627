/*
 * Base view for ad areas; callers drive it through start, stop and destroy. createAdView always
 * returns a rotating ad view built for the given activity.
 */
package im.mercury.android.ui.ads;

import android.content.Context;
import android.widget.LinearLayout;

import im.mercury.android.core.ScreenActivity;

/**
 * Superclass of main ad views.
 */
public abstract class AdContainer extends LinearLayout {

    protected AdContainer(Context context) {
        super(context);
    }

    public abstract void destroy();
    public abstract void start();
    public abstract void stop();

    public static AdContainer createAdView(ScreenActivity activity) {
            return new AdRotatorView(activity);
    }
}
