/*
 * Tracks in static fields the activity at the front of the app: a screen, a panel, and a tag taken
 * from whichever of them was set last. Listeners get true when a screen is set while none was
 * current, and false when the current screen is cleared. Clearing the matching screen or the
 * matching panel wipes all three fields. getCurrentActivity prefers the screen over the panel. The
 * posting helpers run UI tasks on an activity's UI thread, or directly when no activity is given.
 */
package unnamed;

import android.app.Activity;

public final class ActivityTracker
{
    private static im.mercury.android.core.BaseActivity currentPanel;
    private static im.mercury.android.core.ScreenActivity currentScreen;
    private static String currentTag;
    
    // told when a screen comes to the front after none was, and when none is left
    private static final java.util.List<ActivityListener> listeners = new java.util.concurrent.CopyOnWriteArrayList<ActivityListener>();
    
    public static void addListener(final ActivityListener listener) {
        listeners.add(listener);
    }
    
    public static void removeListener(final ActivityListener listener) {
        listeners.remove(listener);
    }
    
    /**
     * The copy-on-write list lets a listener add or remove listeners during notification; the loop
     * keeps iterating the list as it stood when the loop began.
     */
    private static void notifyListeners(final boolean active) {
        for (ActivityListener listener : listeners) {
            listener.onActivityChanged(active);
        }
    }
    
    public static void setCurrentScreen(final im.mercury.android.core.ScreenActivity screen) {
        // true is sent only on the change from no screen to a screen; moving between screens
        // updates the fields silently.
        final boolean wasIdle = ActivityTracker.currentScreen == null;
        ActivityTracker.currentScreen = screen;
        ActivityTracker.currentTag = getActivityTag(screen);
        if (wasIdle) {
            notifyListeners(true);
        }
    }
    
    public static void clearScreen(final im.mercury.android.core.ScreenActivity screen) {
        if (ActivityTracker.currentScreen == screen) {
            ActivityTracker.currentScreen = null;
            ActivityTracker.currentPanel = null;
            ActivityTracker.currentTag = null;
            notifyListeners(false);
        }
    }
    
    public static void setCurrentPanel(final im.mercury.android.core.BaseActivity panel) {
        ActivityTracker.currentPanel = panel;
        ActivityTracker.currentTag = getActivityTag(panel);
    }
    
    /**
     * Clears the screen as well but sends no notice, so listeners that were told true do not hear
     * false along this path.
     */
    public static void clearPanel(final im.mercury.android.core.BaseActivity panel) {
        if (ActivityTracker.currentPanel == panel) {
            ActivityTracker.currentScreen = null;
            ActivityTracker.currentPanel = null;
            ActivityTracker.currentTag = null;
        }
    }
    
    public static String getActivityTag(final Activity activity) {
        return ScreenTags.activityTag(activity);
    }
    
    public static String getClassTag(final Class clazz) {
        return ScreenTags.classTag(clazz);
    }
    
    public static im.mercury.android.core.ScreenActivity getCurrentScreen() {
        return ActivityTracker.currentScreen;
    }
    
    public static String getCurrentTag() {
        return ActivityTracker.currentTag;
    }
    
    public static void postOnUi(final Activity activity, final String name, final UiTask task) {
        postOnUiWithTag(activity, name, null, task);
    }
    
    public static void postOnUiWithTag(final Activity activity, final String name, final String tag, final UiTask task) {
        if (activity == null) {
            throw new NullPointerException(StringResources.translate(""));
        }
        // The exception records the caller's stack for later error reports.
        activity.runOnUiThread(new TracedUiTask(task, name, new Exception(StringResources.translate("")), tag));
    }
    
    /**
     * Without an activity the task runs at once on the calling thread, and any Throwable is
     * reported with the name and tag instead of propagating. With an activity it is posted as
     * postOnUiWithTag does.
     */
    public static void runSafely(final Activity activity, final String name, final String tag, final UiTask task) {
        if (activity != null) {
            postOnUiWithTag(activity, name, tag, task);
        }
        else {
            try {
                task.run();
            }
            catch (Throwable t) {
                ErrorReporter.reportTagged(StringResources.translate("") + name + ")", t, tag);
            }
        }
    }
    
    public static Activity getCurrentActivity() {
        Activity activity;
        if (ActivityTracker.currentScreen != null) {
            activity = ActivityTracker.currentScreen;
        }
        else if (ActivityTracker.currentPanel != null) {
            activity = ActivityTracker.currentPanel;
        }
        else {
            activity = null;
        }
        return activity;
    }
}
