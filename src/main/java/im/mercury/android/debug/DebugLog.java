package im.mercury.android.debug;

import android.content.Context;

import im.mercury.android.core.AndroidApplication;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

import unnamed.ErrorFormatter;

final class DebugLog
{
    private DebugLog() {
    }
    
    static File getFile() {
        final Context context = AndroidApplication.getAppContext();
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return new File(dir, "report.log");
    }
    
    static void logReport(final String message, final Throwable throwable, final boolean fatal, final String details) throws IOException {
        final StringBuilder sb = new StringBuilder();
        sb.append(new Date()).append(fatal ? " FATAL: " : ": ").append(message).append('\n');
        if (details != null) {
            sb.append(details).append('\n');
        }
        if (throwable != null) {
            sb.append(ErrorFormatter.format(throwable));
        }
        write(sb.append('\n').toString());
    }
    
    static void logException(final String message, final Exception exception) throws IOException {
        logReport(message, exception, false, null);
    }
    
    static void logMessage(final String message) throws IOException {
        logReport(message, null, false, null);
    }
    
    private static synchronized void write(final String text) throws IOException {
        final FileWriter writer = new FileWriter(getFile(), true);
        try {
            writer.write(text);
        }
        finally {
            writer.close();
        }
    }
}
