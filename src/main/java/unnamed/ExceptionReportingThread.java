/*
 * Runs a task on a named thread and catches every Throwable it throws. The error goes to
 * ErrorReporter with a message ending in the stored thread name, together with the exception
 * captured when the thread was built.
 */
package unnamed;

final class ExceptionReportingThread extends Thread {
    private Runnable target;
    private String threadName;
    private Exception creationTrace;

    ExceptionReportingThread(String name, Runnable target, String threadName, Exception creationTrace) {
        super(name);
        this.target = target;
        this.threadName = threadName;
        this.creationTrace = creationTrace;
    }

    @Override
    public final void run() {
        try {
            this.target.run();
        } catch (Throwable e) {
            ErrorReporter.report(StringResources.translate("") + this.threadName + ")", e, this.creationTrace);
        }

    }
}
