package im.mercury.android.core;

import android.app.Activity;

import java.util.LinkedList;

import unnamed.ActivityTracker;
import unnamed.Logger;

public final class LogHelper {

	// the number of lines kept for the dump
	private static final int maxLines = 100;

	private static final LinkedList lines = new LinkedList();

	private LogHelper() {
	}

	private static void record(String line) {
		synchronized (lines) {
			lines.add(line);
			if (lines.size() > maxLines) {
				lines.removeFirst();
			}
		}
		Logger.debug(line);
	}

	public static void logActivityMessage(Activity activity, String message) {
		record(ActivityTracker.getActivityTag(activity) + ": " + message);
	}

	public static void logActivityDetail(Activity activity, String message, String detail) {
		record(ActivityTracker.getActivityTag(activity) + ": " + message + " " + detail);
	}

	public static void logClassDetail(Class clazz, String message, String detail) {
		record(ActivityTracker.getClassTag(clazz) + ": " + message + " " + detail);
	}

	public static String getBufferDump() {
		StringBuilder builder = new StringBuilder();
		synchronized (lines) {
			for (Object line : lines) {
				builder.append(line).append('\n');
			}
		}
		return builder.toString();
	}
}
