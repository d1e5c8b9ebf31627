/*
 * Sets the visibility of each created page view of one rotator so that only the page matching the
 * static pendingPage stays visible.
 */
package im.mercury.android.ui.ads;

import android.view.View;

import java.util.Collection;
import java.util.Iterator;

import unnamed.AdPage;
import unnamed.UiTask;

/** Shows only the view of the pending page and hides the others. */
final class VisibilityUpdater extends UiTask {

    private AdRotatorView owner;

    VisibilityUpdater(AdRotatorView owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void run() {
        Collection all = owner.pageViews.values();

        for (Iterator iterator = all.iterator(); iterator.hasNext();) {
            AdPage next = (AdPage)iterator.next();
            // Pages are compared by identity; if pendingPage is null when this runs, every view is
            // set to GONE.
            int newVisibility = next.getPage() == AdRotatorView.pendingPage ? View.VISIBLE : View.GONE;
            next.getView().setVisibility(newVisibility);
        }
    }
}
