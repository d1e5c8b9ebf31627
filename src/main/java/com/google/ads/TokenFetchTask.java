/*
 * Reads a token from a content provider and caches it in the default shared preferences with a
 * timestamp. Run it on a background thread. When no token is found, the cached value and timestamp
 * are cleared. Any exception is logged and nothing is written.
 */
package com.google.ads;

import android.app.Activity;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.Date;

import unnamed.AppLog;
import unnamed.StringResources;

final class TokenFetchTask implements Runnable {

    /**
     * A weak reference, so the fetch thread does not keep a finished activity alive.
     */
    private WeakReference activityRef;

    public TokenFetchTask(Activity parent) {
        activityRef = new WeakReference(parent);
    }

    public final void run() {
        try {
            String token;
            Activity activity = (Activity) activityRef.get();
            if (activity == null) {
                AppLog.debug(StringResources.decode(""));
                return;
            }
            Cursor cursor = activity.getContentResolver().query(ProviderContract.TOKEN_URI, ProviderContract.TOKEN_COLUMNS, null, null, null);
            token = null;
            try {
                // The value is read from the first column the cursor reports, not by a fixed name.
                // A null cursor, no rows or no columns leaves the token null.
                if (cursor != null && cursor.moveToFirst() && cursor.getColumnNames().length > 0) {
                    String columnName = cursor.getColumnName(0);
                    token = cursor.getString(cursor.getColumnIndex(columnName));
                } else
                    AppLog.debug(StringResources.decode(""));
            } finally {
                if (cursor != null)
                    cursor.close();
            }
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit();
            // A token counts only if it is non-null and non-empty. The timestamp is wall-clock
            // milliseconds from Date.
            if (!TextUtils.isEmpty(token)) {
                editor.putString(StringResources.decode(""), token);
                editor.putLong(StringResources.decode(""), (new Date()).getTime());
            } else {
                // An empty value with a zero timestamp marks the cached token as absent.
                editor.putString(StringResources.decode(""), "");
                editor.putLong(StringResources.decode(""), 0L);
            }
            // commit writes synchronously, which is acceptable here because this runs off the main
            // thread.
            editor.commit();
        } catch (Exception exception) {
            AppLog.error(StringResources.decode(""), exception);
        }
    }
}
