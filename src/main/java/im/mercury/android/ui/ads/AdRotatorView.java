/*
 * Rotates among ad networks. At construction it builds one page view per network and stacks them
 * in the layout; start then shows a pending or default network. When a network has no view,
 * showPage hands it to addToRotation, which marks it tried and moves to the first untried network
 * in AdNetwork.getAll order. setPendingPage instead stores a network in the static pendingPage,
 * shared by all instances, and schedules a VisibilityUpdater to show only that network's view.
 * stop and destroy forward to each page view that was created.
 */
package im.mercury.android.ui.ads;

import android.database.sqlite.SQLiteException;
import android.widget.LinearLayout;

import im.mercury.android.core.ScreenActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.AdPage;
import unnamed.AppLogger;
import unnamed.AdNetwork;
import unnamed.ErrorReporter;
import unnamed.Logger;
import unnamed.StringResources;

/**
 * Ad view holding one view per ad page.<br/>
 * <br/>
 * Tries the pages in turn until one is shown.
 */
public final class AdRotatorView extends AdContainer {

    /** Pages already tried. */
    private List shownPages = new ArrayList();

    /** Views for each ad page. */
    Map pageViews = new HashMap();

    /** Page to show next, if set. */
    static AdNetwork pendingPage = null;

    private ScreenActivity context;

    /** Whether a pending page has been set. */
    private boolean started;

    public AdRotatorView(ScreenActivity context) {
        super(context);

        this.context = context;

        // Views must exist before start, since showPage looks them up in pageViews and treats a
        // missing entry as a failed network.
        populateViews();
    }

    /**
     * Shows the default ad.
     */
    private void showDefaultPage() {
        AdNetwork defaultPage = pendingPage != null ? pendingPage : AdNetwork.DEFAULT;

        showPage(defaultPage);
    }

    /**
     * Counts the pages shown.
     */
    private static int pageCounter = 0;
    /**
     * The counter is static, so it counts shows across every rotator instance.
     */
    public static void recordShown(AdNetwork page) {
        page.log(StringResources.translate(""));
        pageCounter++;

        String event = StringResources.translate("") + page + "," + pageCounter;
    }

    private static void logPage(AdNetwork page, String message) {
        // A null page falls back to the plain app logger.
        if (page != null) {
            page.log(message);
        } else {
            log(message);
        }
    }

    private void showPage(AdNetwork page) {
        logPage(page, StringResources.translate(""));

        // Clearing the shared value means a later default show uses AdNetwork.DEFAULT unless
        // setPendingPage runs again.
        pendingPage = null;

        AdPage adPage  = (AdPage)pageViews.get(page);

        if (adPage != null) {
            adPage.show();
        } else {
            // The recursion ends: each pass through addToRotation adds a distinct untried network,
            // so there is at most one call per network before the final log.
            addToRotation(page);
        }
    }

    /**
     * Sets the given page pending and schedules a visibility update.
     */
    public final void setPendingPage(AdNetwork page) {
        page.log(StringResources.translate(""));

        pendingPage = page;

        // Once this is set, start no longer shows the default page for this instance.
        started = true;

        context.schedule(StringResources.translate(""), new VisibilityUpdater(this));
    }

    /**
     * Shows the first page not yet tried, otherwise only logs.
     */
    public final void addToRotation(AdNetwork page) {
        page.log(StringResources.translate(""));

        // Pages stay tried for the life of this view; nothing here clears the list.
        shownPages.add(page);

        page.log(StringResources.translate("") + shownPages);

        for (Iterator iterator = AdNetwork.getAll().iterator(); iterator.hasNext();) {
            AdNetwork candidate = (AdNetwork)iterator.next();
            // Example: with networks A, B and C where A is already tried, adding B leaves C as the
            // first untried network, so C is shown.
            if (!shownPages.contains(candidate)) {
                showPage(candidate);

                return;
            }
        }

        log(StringResources.translate(""));
    }

    @Override
    public final void destroy() {
        Collection all = pageViews.values();

        for (Iterator iterator = all.iterator(); iterator.hasNext();) {
            AdPage next = (AdPage)iterator.next();
            next.destroy();
        }
    }

    @Override
    public final void start() {
        log(StringResources.translate("") + pendingPage);

        if (!started) {
            showDefaultPage();
        }
    }

    @Override
    public final void stop() {
        Collection all = pageViews.values();

        for (Iterator iterator = all.iterator(); iterator.hasNext();) {
            AdPage next = (AdPage)iterator.next();
            next.stop();
        }
    }

    private static void log(String message) {
        AppLogger.logger.log(message);
    }

    private void populateViews() {
        Collection all = AdNetwork.getAll();

        for (Iterator iterator = all.iterator(); iterator.hasNext();) {
            AdNetwork next = (AdNetwork)iterator.next();

            // Any failure only skips that network, so the rotator may hold fewer views than there
            // are networks; SQLite and argument errors are logged and anything else is reported.
            try {
                AdPage view = next.createView(context, this);
                // A null view also leaves the network out of pageViews, so showPage later treats
                // that network as failed.
                if (view != null) {
                    addView(view.getView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                    pageViews.put(next, view);                    
                }
            } catch (SQLiteException e) {
                Logger.logError(StringResources.translate("") + next, e);
            } catch (IllegalArgumentException e) {
                Logger.logError(StringResources.translate("") + next, e);
            } catch (Throwable e) {
                ErrorReporter.report(StringResources.translate("") + next + StringResources.translate(""), e);
            }
        }
    }
}
