package im.mercury.android.debug;

final class ErrorReportThread extends Thread
{
    private String message;
    private Throwable throwable;
    private boolean fatal;
    private String details;
    
    ErrorReportThread(final String name, final String message, final Throwable throwable, final boolean fatal, final String details) {
        super(name);
        this.message = message;
        this.throwable = throwable;
        this.fatal = fatal;
        this.details = details;
    }
    
    @Override
    public final void run() {
        try {
            synchronized (DebugHistory.getLock()) {
                if (ReportFilter.shouldReport(this.message, this.throwable)) {
                    DebugLog.logReport(this.message, this.throwable, this.fatal, this.details);
                }
            }
        }
        catch (Throwable t) {}
    }
}
