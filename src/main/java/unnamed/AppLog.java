package unnamed;

import android.util.Log;

public final class AppLog {

    private AppLog() {
    }
    
    public static void error(String message, Throwable throwable) {
        if (isLoggable(StringResources.translate(""), 6)) {
            Log.e(StringResources.translate(""), message, throwable);            
        }
    }
    
    public static void error(String message) {
        if (isLoggable(StringResources.translate(""), 6)) {
            Log.e(StringResources.translate(""), message);            
        }
    }
    
    public static void info(String message) {
        if (isLoggable(StringResources.translate(""), 4)) {
            Log.i(StringResources.translate(""), message);            
        }
    }
    
    public static void debug(String message) {
        if (isLoggable(StringResources.translate(""), 3)) {
            Log.d(StringResources.translate(""), message);            
        }
    }
    
    public static void verbose(String message) {
        if (isLoggable(StringResources.translate(""), 2)) {
            Log.v(StringResources.translate(""), message);            
        }
    }

    public static void warn(String message) {
        if (isLoggable(StringResources.translate(""), 5)) {
            Log.w(StringResources.translate(""), message);            
        }
    }

    public static void warn(Throwable throwable) {
        if (isLoggable(StringResources.translate(""), 5)) {
            Log.w(StringResources.translate(""), throwable);            
        }
    }

    public static void warn(String message, Throwable throwable) {
        if (isLoggable(StringResources.translate(""), 5)) {
            Log.w(StringResources.translate(""), message, throwable);            
        }
    }

    // Warnings and errors are always logged; lower levels depend on the tag's setting.
    private static boolean isLoggable(String tag, int logLevel) {
        return logLevel >= 5 || Log.isLoggable(tag, logLevel);
    }
}
