/*
 * Starts named background threads and posts work to the main thread. Each background helper ends
 * in startThread, which wraps the task in a ConfiguredThread given Thread.NORM_PRIORITY and
 * Process.THREAD_PRIORITY_BACKGROUND, then in an ExceptionReportingThread with the thread name and
 * an Exception made at the call site, and starts it. post and runLater instead queue the task on
 * the main looper inside SafeRunnable, which hands any Throwable to ErrorReporter under the given
 * name.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;

public final class ThreadUtil {

	private ThreadUtil() {
	}

	public static Thread startThread(final String name, final String detail, final Runnable task) {
		// A detail is appended after a space: ("sync", "inbox") names the thread "sync inbox".
		final String threadName = detail == null ? name : name + " " + detail;
		// The Exception is created here, on the caller's thread, so its stack trace records the
		// code that started the thread.
		final Thread thread = new ExceptionReportingThread(threadName, new ConfiguredThread(Thread.NORM_PRIORITY, Process.THREAD_PRIORITY_BACKGROUND, task), threadName, new Exception());
		thread.start();
		return thread;
	}

	public static void runInBackground(final String name, final Runnable task) {
		startThread(name, null, task);
	}

	public static void runInBackground(final String name, final String detail, final Runnable task) {
		startThread(name, detail, task);
	}

	public static void execute(final String name, final Runnable task) {
		startThread(name, null, task);
	}

	public static void runTask(final String name, final Runnable task) {
		startThread(name, null, task);
	}

	public static void submit(final String name, final Runnable task) {
		startThread(name, null, task);
	}

	public static void postDescribed(final String name, final String detail, final Runnable task) {
		startThread(name, detail, task);
	}

	public static void post(final String name, final Runnable task) {
		// A new Handler on the main looper is made per call, and the task always runs later on the
		// UI thread, never inline, even when post is called from that thread.
		new Handler(Looper.getMainLooper()).post(new SafeRunnable(name, task));
	}

	public static void runLater(final String name, final Runnable task) {
		post(name, task);
	}

	public static void configure(final int priority, final int androidPriority) {
		Thread.currentThread().setPriority(priority);
		// Both settings act only on the calling thread: the Java priority and the Android
		// process-level thread priority.
		Process.setThreadPriority(androidPriority);
	}

	public static void sleep(final long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			// Restores the interrupt flag that InterruptedException clears, so callers can still
			// see the interrupt; the sleep just ends early.
			Thread.currentThread().interrupt();
		}
	}

	private static final class SafeRunnable implements Runnable {
		private final String name;
		private final Runnable task;

		SafeRunnable(final String name, final Runnable task) {
			this.name = name;
			this.task = task;
		}

		@Override
		public void run() {
			try {
				this.task.run();
			} catch (Throwable t) {
				ErrorReporter.report(this.name, t);
			}
		}
	}
}
