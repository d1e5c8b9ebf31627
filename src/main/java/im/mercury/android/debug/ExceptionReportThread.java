/*
 * A background thread that holds the shared DebugHistory lock while ReportFilter checks one
 * exception, then logs it through DebugLog if accepted. Any Throwable raised during this is
 * discarded.
 */
package im.mercury.android.debug;

final class ExceptionReportThread extends Thread
{
    private String message;
    private Exception exception;
    
    ExceptionReportThread(final String name, final String message, final Exception exception) {
        super(name);
        this.message = message;
        this.exception = exception;
    }
    
    @Override
    public final void run() {
        try {
            synchronized (DebugHistory.getLock()) {
                if (ReportFilter.shouldReport(this.message, this.exception)) {
                    DebugLog.logException(this.message, this.exception);
                }
            }
        }
        catch (Throwable t) {}
    }
}
