/*
 * A background thread that passes one message to DebugLog.logMessage and discards any Throwable it
 * raises.
 */
package im.mercury.android.debug;

final class LogReportThread extends Thread
{
    private String message;
    
    LogReportThread(final String name, final String message) {
        super(name);
        this.message = message;
    }
    
    @Override
    public final void run() {
        try {
            DebugLog.logMessage(this.message);
        }
        catch (Throwable t) {}
    }
}
