/*
 * Shows one ad at a time inside this layout, loading ads on the scheduler and rendering them
 * through the handler. Each time the window becomes visible, one load cycle starts, guarded by
 * loadScheduled. startLoad stores the picked ad in pendingAd and posts RenderAdTask.
 * renderPendingAd retries after the refresh interval when nothing was picked, and falls back to
 * adProvider.nextAd() when rendering throws. showAd promotes pendingAd to shownAd and pings a URL,
 * and a touch-down on a shown ad pings again.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class BannerView extends LinearLayout {
	public static boolean globalFlag = false;

	public AdProvider adProvider;
	public AdConfig config;
	public AdDetail clickInfo;

	/**
	 * Set by window visibility; startLoad checks it, so loading stops while the view is hidden.
	 */
	private boolean attached;
	/**
	 * Keeps repeated VISIBLE events from starting more than one load cycle at once.
	 */
	private boolean loadScheduled;

	public ScheduledExecutorService scheduler;
	public Handler handler;

	private AdEntry shownAd;
	/**
	 * Written by startLoad and loadFallback and read when rendering; shownAd changes only in
	 * showAd, so pings always describe the ad on screen.
	 */
	private AdEntry pendingAd;

	protected BannerView(Context context) {
		super(context);
	}

	public final void scheduleLoad() {
		scheduler.schedule(new LoadAdTask(this), 0, TimeUnit.SECONDS);
	}

	public final void scheduleRetry() {
		AppLogger.instance.log(StringResources.translate("") + config.refreshIntervalMs + StringResources.translate(""));
		// Needs config to be non-null; the delay is in milliseconds.
		scheduler.schedule(new LoadAdTask(this), config.refreshIntervalMs, TimeUnit.MILLISECONDS);
	}

	// Picks the next ad while the view is attached and hands it to the handler for rendering
	final void startLoad() {
		if (!attached) {
			// Clearing the flag lets the next VISIBLE event restart loading; without it, loading
			// would stay stopped after the view is hidden.
			loadScheduled = false;
			return;
		}

		Log.i(StringResources.translate(""), StringResources.translate(""));
		pendingAd = adProvider.pickWeightedAd();
		handler.post(new RenderAdTask(this));
	}

	final void renderPendingAd() {
		if (pendingAd == null) {
			Log.e(StringResources.translate(""), StringResources.translate(""));
			scheduleRetry();
			return;
		}
		AppLogger.instance.log(String.format(StringResources.translate(""), pendingAd.url, pendingAd.name, pendingAd.type, pendingAd.imageUrl, pendingAd.linkUrl));
		try {
			AdRenderer.render(this, pendingAd);
		} catch (Throwable e) {
			Log.w(StringResources.translate(""), StringResources.translate(""), e);
			// Replaces pendingAd with the provider's next ad and posts a new render, which may
			// fall back again if that ad also fails.
			loadFallback();
		}
	}

	public final void showAd(ViewGroup view) {
		removeAllViews();
		addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		setVisibility(VISIBLE);
		AppLogger.instance.log(StringResources.translate(""));
		// Set only after the view is added, so a failed render never becomes shownAd.
		shownAd = pendingAd;
		reportImpression();
	}

	private void reportImpression() {
		if (shownAd != null) {
			String url = String.format(StringResources.translate(""), null, shownAd.url, shownAd.type, adProvider.deviceHash, adProvider.locale, 300);
			scheduler.schedule(new UrlPinger(url), 0, TimeUnit.SECONDS);
		}
	}

	private void reportTouch() {
		if (shownAd != null) {
			String url = String.format(StringResources.translate(""), null, shownAd.url, shownAd.type, adProvider.deviceHash, adProvider.locale, 300);
			scheduler.schedule(new UrlPinger(url), 0, TimeUnit.SECONDS);
		}
	}

	public final void loadFallback() {
		pendingAd = adProvider.nextAd();
		handler.post(new RenderAdTask(this));
	}

	@Override public final boolean onInterceptTouchEvent(MotionEvent e) {
		switch (e.getAction()) {
			case MotionEvent.ACTION_DOWN:
				AppLogger.instance.log(StringResources.translate(""));
				if (shownAd != null) {
					reportTouch();
					// Only type 9 opens a link; other types just report the touch.
					switch (shownAd.type) {
						case 9:
							if (clickInfo == null || clickInfo.targetUrl == null) {
								Log.w(StringResources.translate(""), StringResources.translate(""));
								break;
							}
							Intent intent = new Intent(StringResources.translate(""), Uri.parse(clickInfo.targetUrl));
							// Needed because getContext() may not be an Activity, and starting an
							// activity from any other context requires a new task.
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							getContext().startActivity(intent);
							break;
					}
				}
				break;
		}
		return false; // pass through to underlying views (only intercepting touches)
	}

	@Override protected final void onWindowVisibilityChanged(int visibility) {
		if (visibility == VISIBLE) {
			attached = true;
			if (!loadScheduled) {
				loadScheduled = true;
				if (config != null) {
					scheduleLoad();
				} else {
					// With no config yet, a config load is scheduled instead of an ad load.
					scheduler.schedule(new ConfigLoadTask(this), 0, TimeUnit.SECONDS);
				}
			}
		} else {
			attached = false;
		}
	}
}
