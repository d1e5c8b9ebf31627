/*
 * Reads one flag from the opt-out content provider and sends it to the ad's script. Run this on a
 * background thread, because it queries a ContentResolver. It holds the activity weakly, asks the
 * provider for the identifier's row and reads one integer column. The result is posted back to the
 * WebView through OptOutNotifyTask, and any exception is logged instead of thrown.
 */
package com.google.ads;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

import unnamed.AppLog;
import unnamed.StringResources;

final class OptOutQueryTask implements Runnable {

    /**
     * A weak reference, so a queued or running query does not keep a finished activity alive.
     */
    private WeakReference activityRef;
    private String identifier;

    private WebView webView;

    public OptOutQueryTask(Activity activity, WebView webView, String identifier) {
        activityRef = new WeakReference(activity);
        this.identifier = identifier;
        this.webView = webView;
    }

    public final void run() {
        boolean optedOut;
        try {
            // The identifier becomes the last path segment of the provider URI. A null identifier
            // throws here and is caught below.
            Uri uri = Uri.withAppendedPath(ProviderContract.OPT_OUT_URI, identifier);
            Activity activity = (Activity) activityRef.get();
            if (activity == null) {
                AppLog.debug(StringResources.decode(""));
                return;
            }
            Cursor cursor = activity.getContentResolver().query(uri, ProviderContract.OPT_OUT_COLUMNS, null, null, null);
            optedOut = false;
            try {
                // A null cursor or no rows gives false. Only a stored value of exactly 1 gives
                // true, so 0, 2 or -1 all mean not opted out.
                if (cursor != null && cursor.moveToFirst()) {
                    int value = cursor.getInt(cursor.getColumnIndex(StringResources.decode("")));
                    optedOut = false;
                    if (value == 1)
                        optedOut = true;
                } else
                    AppLog.debug(StringResources.decode(""));
            } finally {
                // The cursor is closed whether the read succeeds or throws.
                if (cursor != null)
                    cursor.close();
            }
            // The result is posted rather than delivered directly, because WebView calls must run
            // on its own thread.
            webView.post(new OptOutNotifyTask(webView, optedOut));
        } catch (Exception exception) {
            AppLog.error(StringResources.decode(""), exception);
        }
    }
}
