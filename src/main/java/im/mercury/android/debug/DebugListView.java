/*
 * A ListView that owns a per-list item cache and keeps platform list failures from escaping.
 * Layout, touch, focus and state-restore calls are wrapped so their exceptions are reported or
 * logged instead. Data-change notifications run as task objects through ActivityTracker.runSafely,
 * labelled with the list's name. The layout failure report includes both item counts and optional
 * text from getSummary.
 */
package im.mercury.android.debug;

import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import unnamed.Logger;
import unnamed.ActivityTracker;
import unnamed.CacheBase;
import unnamed.ErrorReporter;
import unnamed.StringResources;

public class DebugListView extends ListView {
    protected im.mercury.android.core.ScreenActivity activity;
    boolean pending;
    private String name;
    private CacheBase items;

    public DebugListView(final im.mercury.android.core.ScreenActivity activity, final String name) {
        super(activity);
        this.activity = activity;
        this.name = name;
        this.items = CacheBase.create();
        // Any failure while disabling the scrolling cache is ignored, so construction still
        // completes.
        try {
            this.setScrollingCacheEnabled(false);
        } catch (Throwable t) {
        }
        this.setOnScrollListener(new DebugListScrollListener(this));
    }

    public final void flushItems() {
        this.items.flush();
    }

    public final CacheBase getItems() {
        return this.items;
    }

    public final boolean isPending() {
        return this.pending;
    }

    @Override
    public final BaseAdapter getAdapter() {
        return (BaseAdapter) super.getAdapter();
    }

    public final void clearItems() {
        this.items.clear();
    }

    @Override
    public View getChildAt(final int index) {
        // An out-of-range index returns null without reaching the superclass, so callers may pass
        // any index.
        if (index < 0 || index >= this.getChildCount()) {
            return null;
        }
        return super.getChildAt(index);
    }

    /**
     * Returns null here. Subclasses can override it to append a line of extra text to the layout
     * failure report.
     */
    public String getSummary() {
        return null;
    }

    @Override
    protected void layoutChildren() {
        // notifying records whether the resync branch ran, which the report shows. For example, a
        // view count of 5 against an adapter count of 7 sets it to true, while a view count of 0
        // never triggers a resync.
        boolean notified = false;
        boolean notifying = false;
        IllegalStateException error;
        try {
            // The list's item count can get out of step with its adapter; resync before laying out
            if (this.getCount() != 0 && this.getCount() != this.getAdapter().getCount()) {
                notifying = true;
                try {
                    this.getAdapter().notifyDataSetChanged();
                }
                catch (Throwable t) {
                    ErrorReporter.reportMessage(StringResources.translate(""));
                }
            }
            super.layoutChildren();
            return;
        } catch (IllegalStateException e) {
            error = e;
            notified = notifying;
        }
        try {
            final String summary = this.getSummary();
            ErrorReporter.reportWithDetails(StringResources.translate("") + this.activity + ", " + this.name + StringResources.translate(""), error, new StringBuilder().append(StringResources.translate("")).append(this.getCount()).append(StringResources.translate("")).append(this.getAdapter().getCount()).append(StringResources.translate("")).append(notified).append((summary != null) ? ("\n" + summary) : "").toString());
        } catch (Throwable reportFailure) {
            Logger.logError(this.activity + StringResources.translate(""), reportFailure);
            throw error;
        }
    }

    /**
     * Both notify methods route their task through ActivityTracker.runSafely for the owning
     * activity, labelled with this list's name.
     */
    public final void notifyDataSetChanged() {
        ActivityTracker.runSafely(this.activity, StringResources.translate(""), StringResources.translate("") + this.name, new DataSetChangedTask(this));
    }

    public final void notifyDataSetInvalidated() {
        ActivityTracker.runSafely(this.activity, StringResources.translate(""), StringResources.translate("") + this.name, new DataSetInvalidatedTask(this));
    }

    @Override
    public void onRestoreInstanceState(final Parcelable parcelable) {
        try {
            super.onRestoreInstanceState(parcelable);
        } catch (ClassCastException e) {
            ErrorReporter.reportWithDetails(StringResources.translate(""), e, StringResources.translate("") + this.name);
        }
    }

    @Override
    public boolean onTouchEvent(final MotionEvent motionEvent) {
        boolean handled = false;
        try {
            handled = super.onTouchEvent(motionEvent);
        } catch (NullPointerException e) {
            Logger.logError(StringResources.translate(""), e);
        } catch (ArrayIndexOutOfBoundsException e) {
            Logger.logError(StringResources.translate(""), e);
        } catch (IllegalArgumentException e) {
            Logger.logError(StringResources.translate(""), e);
        }
        return handled;
    }

    @Override
    public void onWindowFocusChanged(final boolean hasWindowFocus) {
        // A NullPointerException from the platform focus handling is discarded.
        try {
            super.onWindowFocusChanged(hasWindowFocus);
        } catch (NullPointerException e) {
        }
    }
}
