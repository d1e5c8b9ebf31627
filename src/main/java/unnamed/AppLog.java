/*
 * Wraps android.util.Log in static methods for error, warning, info, debug and verbose messages,
 * all under one tag obtained from StringResources.translate. Each method first asks isLoggable for
 * its level and only then writes through the matching Log call. The tag is fetched once for the
 * check and again for the write.
 */
package unnamed;

import android.util.Log;

/**
 * Holds only static methods; the private constructor keeps it from being instantiated.
 */
public final class AppLog {

    private AppLog() {
    }
    
    public static void error(String message, Throwable throwable) {
        if (isLoggable(StringResources.translate(""), Log.ERROR)) {
            Log.e(StringResources.translate(""), message, throwable);            
        }
    }
    
    public static void error(String message) {
        if (isLoggable(StringResources.translate(""), Log.ERROR)) {
            Log.e(StringResources.translate(""), message);            
        }
    }
    
    public static void info(String message) {
        // Info, debug and verbose messages pass only when Log.isLoggable allows that level for the
        // tag.
        if (isLoggable(StringResources.translate(""), Log.INFO)) {
            Log.i(StringResources.translate(""), message);            
        }
    }
    
    public static void debug(String message) {
        if (isLoggable(StringResources.translate(""), Log.DEBUG)) {
            Log.d(StringResources.translate(""), message);            
        }
    }
    
    public static void verbose(String message) {
        if (isLoggable(StringResources.translate(""), Log.VERBOSE)) {
            Log.v(StringResources.translate(""), message);            
        }
    }

    public static void warn(String message) {
        if (isLoggable(StringResources.translate(""), Log.WARN)) {
            Log.w(StringResources.translate(""), message);            
        }
    }

    public static void warn(Throwable throwable) {
        if (isLoggable(StringResources.translate(""), Log.WARN)) {
            // This overload writes the throwable alone, with no message text.
            Log.w(StringResources.translate(""), throwable);            
        }
    }

    public static void warn(String message, Throwable throwable) {
        if (isLoggable(StringResources.translate(""), Log.WARN)) {
            Log.w(StringResources.translate(""), message, throwable);            
        }
    }

    // Warnings and errors are always logged; lower levels depend on the tag's setting.
    private static boolean isLoggable(String tag, int logLevel) {
        // Log.WARN is 5 and Log.ERROR is 6, so warn (5 >= 5) skips the tag lookup, while info (4)
        // depends on Log.isLoggable.
        return logLevel >= Log.WARN || Log.isLoggable(tag, logLevel);
    }
}
