package com.mobfox.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/**
 * Stand-in for the outside ad SDK's banner view (ad services are not rebuilt). It does no network work: asked for an
 * ad (aNS) it answers, on the main thread, that it has no ad to give, unless a test's own call to answerWith said that
 * the next answers are "loaded" or "failed". pause() stops it until it is asked again.
 */
public class i extends FrameLayout {
	public static final int NO_AD = 0;
	public static final int LOADED = 1;
	public static final int FAILED = 2;

	private static int answer = NO_AD;

	private a listener;
	private boolean paused;

	public i(Context context, String key, f mode) {
		super(context);
	}

	public static void answerWith(int next) {
		answer = next;
	}

	public final void aNT(a listener) {
		this.listener = listener;
	}

	public final void aNS() {
		paused = false;
		final int given = answer;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener == null) {
					return;
				}
				if (given == LOADED) {
					listener.Dl();
				} else if (given == FAILED) {
					listener.Dk(new p("no network here"));
				} else {
					listener.Dj();
				}
			}
		});
	}

	public final void pause() {
		paused = true;
	}

	public final boolean isPaused() {
		return paused;
	}
}
