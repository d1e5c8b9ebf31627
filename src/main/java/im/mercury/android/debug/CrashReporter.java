/*
 * Routes error reports by severity. A fatal error is logged through DebugLog if ReportFilter
 * accepts it, the crash-report screen may be launched, and then the process is forced to exit. A
 * non-fatal error that ThrowableFilter does not mark as ignorable is passed to a new
 * ErrorReportThread, so the caller does not wait for it.
 */
package im.mercury.android.debug;

import android.content.Context;

import im.mercury.android.core.AppExitHelper;

import unnamed.Logger;
import unnamed.ThrowableFilter;
import unnamed.ErrorReportHandler;
import unnamed.StringResources;
import unnamed.CrashPrefs;

final class CrashReporter implements ErrorReportHandler
{
    private Context context;
    
    CrashReporter(final Context context) {
        this.context = context;
    }
    
    @Override
    public final void reportError(final String message, final Throwable throwable, final boolean fatal, final String details) {
        // The fatal path runs on the calling thread. Logging and launching the screen are each
        // wrapped, so a failure in either still reaches forceExit.
        if (fatal) {
            try {
                if (ReportFilter.shouldReport(message, throwable)) {
                    DebugLog.logReport(message, throwable, fatal, details);
                }
            }
            catch (Throwable e) {
                Logger.logError(StringResources.translate(""), e);
            }
            if (CrashPrefs.isReportDialogEnabled()) {
                try {
                    SendCrashReportActivity.launch(this.context, message, throwable);
                }
                catch (Throwable e) {
                }
            }
            AppExitHelper.forceExit();
            return;
        }
        if (!ThrowableFilter.isIgnorable(throwable)) {
            new ErrorReportThread(StringResources.translate(""), message, throwable, fatal, details).start();
        }
    }
}
