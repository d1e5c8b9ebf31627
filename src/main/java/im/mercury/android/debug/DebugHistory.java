/*
 * Keeps a static in-memory list of history entries and mirrors it to shared preferences as one
 * comma-joined string. Every add or clear rewrites the whole stored string through save, and load
 * rebuilds the list by splitting that string. Because the list and the lock are static, all
 * callers share one history. This class only hands out the lock; ExceptionReportThread
 * synchronizes on it while filtering and logging.
 */
package im.mercury.android.debug;

import android.content.SharedPreferences;

import im.mercury.android.core.StoreRegistry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AppLogger;
import unnamed.StringUtils;
import unnamed.ErrorReporter;
import unnamed.StringResources;

public final class DebugHistory
{
    private static final Object lock;
    private static List entries;
    
    public static void addEntry(final String entry) {
        log(StringResources.translate("") + entry);
        DebugHistory.entries.add(entry);
        save();
    }
    
    public static boolean containsEntry(final String entry) {
        log(StringResources.translate("") + entry + " " + DebugHistory.entries.contains(entry));
        return DebugHistory.entries.contains(entry);
    }
    
    public static Object getLock() {
        return DebugHistory.lock;
    }
    
    /**
     * Walks from the newest entry backwards and looks at no more than ten slots, skipping entries
     * that are blank after trimming, so blanks still use up the limit. For example, entries a, b,
     * " ", c give "c, b, a".
     */
    public static String getRecentEntries() {
        final StringBuffer sb = new StringBuffer();
        for (int i = 0; i < DebugHistory.entries.size() && i < 10; ++i) {
            final String entry = ((String) DebugHistory.entries.get(DebugHistory.entries.size() - i - 1)).trim();
            if (entry.length() > 0) {
                if (sb.length() > 0) {
                    sb.append(", ");
                }
                sb.append(entry);
            }
        }
        return sb.toString();
    }
    
    public static void clear() {
        log(StringResources.translate(""));
        DebugHistory.entries.clear();
        save();
    }
    
    private static void log(final String message) {
        AppLogger.history.log(message);
    }
    
    public static void load() {
        try {
            final String stored = StoreRegistry.historyStore.getPreferences().getString(StringResources.translate(""), "");
            log(StringResources.translate("") + stored);
            DebugHistory.entries.clear();
            if (stored.length() > 0) {
                // Save joins with the same comma, so an entry that itself contains a comma comes
                // back as several entries after a save and load.
                DebugHistory.entries.addAll(Arrays.asList(stored.split(",")));
                // List.remove(Object) drops only the first empty string. For example, "a,,b"
                // splits to a, "", b and ends as a, b, while "a,,,b" keeps one empty entry.
                DebugHistory.entries.remove("");
            }
        }
        catch (Throwable t) {
            ErrorReporter.reportException(StringResources.translate(""), t);
        }
    }
    
    private static void save() {
        try {
            final String joined = StringUtils.join((String[]) DebugHistory.entries.toArray(new String[0]), ",");
            log(StringResources.translate("") + joined);
            final SharedPreferences.Editor editor = StoreRegistry.historyStore.getPreferences().edit();
            editor.putString(StringResources.translate(""), joined);
            // commit writes the preferences synchronously on the calling thread.
            editor.commit();
        }
        catch (Throwable t) {
            ErrorReporter.reportException(StringResources.translate(""), t);
        }
    }
    
    static {
        lock = new Object();
        DebugHistory.entries = new ArrayList();
    }
}
