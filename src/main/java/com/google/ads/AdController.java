/*
 * Coordinates one ad slot. It holds the host activity weakly, owns the ad web view, and runs at
 * most one AdLoader at a time: loadAd starts it, and onReceiveAd, onFailedToReceiveAd or
 * stopLoading clear it. Those callbacks and the screen events report to the AdListener and the
 * LatencyTracker. For AdView hosts, a Handler reposts refreshTask every refreshIntervalMs while
 * refreshing is on. Most state is guarded by this object's monitor. The per-unit request timeout
 * and the token age live in SharedPreferences, and PREFS_LOCK serializes timeout access across all
 * controllers.
 */
package com.google.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;

import unnamed.AppLog;
import unnamed.DeviceInfo;
import unnamed.StringResources;

public final class AdController {

    private static final Object PREFS_LOCK = new Object();

    /**
     * Held weakly so the controller never keeps a finished activity alive. getActivity can
     * therefore return null, and callers check for it.
     */
    private WeakReference activityRef;
    private Ad ad;
    private AdSize adSize;
    private AdWebViewClient webViewClient;
    private Handler handler;
    private SharedPreferences prefs;
    private AdLoader loader;
    private AdRequest request;
    /**
     * Read once in the constructor, with a default of 60000 ms. setRequestTimeout only writes
     * preferences, so a new value reaches only controllers built afterwards.
     */
    private long requestTimeoutMs;
    private boolean refreshing;
    /**
     * Milliseconds. It stays 0 until setRefreshInterval is called, and a zero delay makes
     * postDelayed run the task at the next chance.
     */
    private long refreshIntervalMs;
    private RefreshTask refreshTask;
    private AdWebView webView;
    private int orientation;
    private LatencyTracker latencyTracker;
    private String adUnitId;
    private AdListener listener;
    /**
     * Impression URLs collect during a load and are emptied at the next loadAd; clickUrls is
     * replaced whole by setClickUrls.
     */
    private LinkedList impressionUrls;
    private LinkedList clickUrls;

    /**
     * Must run on a thread with a Looper, because new Handler() binds to the calling thread and
     * every posted task later runs there.
     */
    public AdController(Activity activity, Ad adHost, AdSize adSize, String slotId) {
        activityRef = new WeakReference(activity);
        this.ad = adHost;
        this.adSize = adSize;
        this.adUnitId = slotId;
        latencyTracker = new LatencyTracker();
        listener = null;
        loader = null;
        request = null;
        handler = new Handler();
        refreshIntervalMs = 0L;
        refreshing = false;
        synchronized (PREFS_LOCK) {
            prefs = activity.getApplicationContext().getSharedPreferences(StringResources.translate(""), Context.MODE_PRIVATE);
            // The key is a fixed prefix plus slotId, so each ad unit keeps its own stored timeout.
            requestTimeoutMs = prefs.getLong(StringResources.translate("") + slotId, 60000L);
        }
        refreshTask = new RefreshTask(this);
        impressionUrls = new LinkedList();
        clickUrls = new LinkedList();
        // The activity is still strongly held by the local parameter here, so the web view exists
        // after construction.
        createWebView();
        DeviceInfo.registerConnectivityReceiver(activity.getApplicationContext());
    }

    /**
     * True from loadAd until a receive callback, a failure callback or stopLoading clears loader.
     */
    private boolean isLoading() {
        synchronized (this) {
            return loader != null;
        }
    }

    /**
     * Each URL gets its own thread, so no network call runs on the caller's thread. Nothing is
     * pinged once the activity is gone.
     */
    private void pingImpressionUrls() {
        synchronized (this) {
            Activity activity = (Activity) activityRef.get();
            if (activity == null) {
                AppLog.warn(StringResources.translate(""));
            } else {
                String url;
                for (Iterator iterator = impressionUrls.iterator(); iterator.hasNext(); (new Thread(new UrlPingTask(url, activity.getApplicationContext()))).start()) {
                    url = (String) iterator.next();
                }
            }
        }
    }

    /**
     * Uses the same one-thread-per-URL pinging as impressions, over the list last given to
     * setClickUrls.
     */
    private void pingClickUrls() {
        synchronized (this) {
            Activity activity = (Activity) activityRef.get();
            if (activity == null) {
                AppLog.warn(StringResources.translate(""));
            } else {
                String url;
                for (Iterator iterator = clickUrls.iterator(); iterator.hasNext(); (new Thread(new UrlPingTask(url, activity.getApplicationContext()))).start()) {
                    url = (String) iterator.next();
                }
            }
        }
    }

    /**
     * The web view starts hidden (GONE), and only onReceiveAd shows it. The client's last flag
     * depends on whether the host is an AdView.
     */
    public final void createWebView() {
        synchronized (this) {
            Activity activity = getActivity();
            if (activity == null) {
                AppLog.debug(StringResources.translate(""));
            } else {
                webView = new AdWebView(activity.getApplicationContext(), adSize);
                webView.setVisibility(View.GONE);
                if (ad instanceof AdView) {
                    webViewClient = new AdWebViewClient(this, CommandBridge.AD_COMMANDS, true, false);
                } else {
                    webViewClient = new AdWebViewClient(this, CommandBridge.AD_COMMANDS, true, true);
                }
                webView.setWebViewClient(webViewClient);
            }
        }
    }

    /**
     * The listener is cleared first, so any later onReceiveAd or onFailedToReceiveAd reports to no
     * one.
     */
    public final void destroy() {
        synchronized (this) {
            setAdListener(null);
            stopLoading();
            webView.destroy();
        }
    }

    public final void stopRefreshing() {
        synchronized (this) {
            if (refreshing) {
                AppLog.debug(StringResources.translate(""));
                handler.removeCallbacks(refreshTask);
                refreshing = false;
            } else {
                AppLog.debug(StringResources.translate(""));
            }
        }
    }

    final void addImpressionUrl(String url) {
        synchronized (this) {
            AppLog.debug(StringResources.translate("") + url);
            impressionUrls.add(url);
        }
    }

    public final void setOrientation(int orientation) {
        synchronized (this) {
            this.orientation = orientation;
        }
    }

    /**
     * Only AdView hosts refresh. The refreshing flag keeps a second call from posting a second
     * timer.
     */
    public final void startRefreshing() {
        synchronized (this) {
            if (ad instanceof AdView) {
                if (!refreshing) {
                    AppLog.debug(StringResources.translate("") + refreshIntervalMs + StringResources.translate(""));
                    handler.postDelayed(refreshTask, refreshIntervalMs);
                    refreshing = true;
                } else {
                    AppLog.debug(StringResources.translate(""));
                }
            } else {
                AppLog.debug(StringResources.translate(""));
            }
        }
    }

    /**
     * Stores the given list itself, after logging each URL.
     */
    final void setClickUrls(LinkedList clickUrls) {
        synchronized (this) {
            String url;
            for (Iterator iterator = clickUrls.iterator(); iterator.hasNext(); AppLog.debug(StringResources.translate("") + url)) {
                url = (String) iterator.next();
            }
            this.clickUrls = clickUrls;
        }
    }

    public final Activity getActivity() {
        return (Activity) activityRef.get();
    }

    public final Ad getAd() {
        return ad;
    }

    public final AdLoader getLoader() {
        synchronized (this) {
            return loader;
        }
    }

    /**
     * Refused while a load is running, while an AdActivity is open, or when the activity is gone.
     * It is also refused, with no log, when either DeviceInfo check fails.
     */
    public final void loadAd(AdRequest request) {
        synchronized (this) {
            if (isLoading()) {
                AppLog.warn(StringResources.translate(""));
            } else if (AdActivity.isShowing()) {
                AppLog.warn(StringResources.translate(""));
            } else {
                Activity activity = getActivity();
                if (activity == null) {
                    AppLog.warn(StringResources.translate(""));
                } else if (DeviceInfo.isAdActivityDeclared(activity.getApplicationContext()) && DeviceInfo.hasRequiredPermissions(activity.getApplicationContext())) {
                    long tokenMaxAge = prefs.getLong(StringResources.translate(""), 60000L);
                    SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
                    // A token fetch starts when the component is available and either stored
                    // preference is missing or the stored time is older than tokenMaxAge. With the
                    // 60000 ms default, a time 90000 ms ago qualifies and one 30000 ms ago does
                    // not.
                    boolean shouldStartBackgroundTask = IntentChecker.isComponentAvailable(activity) && (!defaultPrefs.contains(StringResources.translate("")) || !defaultPrefs.contains(StringResources.translate("")) || defaultPrefs.getLong(StringResources.translate(""), 0L) < (new Date()).getTime() - tokenMaxAge);
                    if (shouldStartBackgroundTask) {
                        ProviderQueries.fetchToken(activity);
                    }
                    impressionUrls.clear();
                    // The request is kept so that refresh can repeat it. A new AdLoader is made
                    // for each load.
                    this.request = request;
                    loader = new AdLoader(this);
                    loader.load(request);
                }
            }
        }
    }

    /**
     * Clearing loader first lets the next loadAd proceed. No-fill and network errors feed the
     * tracker only for interstitials.
     */
    public final void onFailedToReceiveAd(ErrorCode error) {
        synchronized (this) {
            loader = null;
            if (ad instanceof InterstitialAd) {
                if (error == ErrorCode.NO_FILL) {
                    latencyTracker.recordNoFill();
                } else if (error == ErrorCode.NETWORK_ERROR) {
                    latencyTracker.recordNetworkError();
                }
            }
            AppLog.info(StringResources.translate("") + error + ")");
            if (listener != null) {
                listener.onFailedToReceiveAd(ad, error);
            }
        }
    }

    final String getAdUnitId() {
        return adUnitId;
    }

    public final AdWebView getWebView() {
        synchronized (this) {
            return webView;
        }
    }

    public final AdWebViewClient getWebViewClient() {
        synchronized (this) {
            return webViewClient;
        }
    }

    public final AdSize getAdSize() {
        return adSize;
    }

    public final LatencyTracker getLatencyTracker() {
        return latencyTracker;
    }

    public final int getOrientation() {
        synchronized (this) {
            return orientation;
        }
    }

    public final long getRequestTimeout() {
        return requestTimeoutMs;
    }

    public final boolean isRefreshing() {
        synchronized (this) {
            return refreshing;
        }
    }

    final void onReceiveAd() {
        synchronized (this) {
            loader = null;
            webView.setVisibility(View.VISIBLE);
            latencyTracker.recordAdLoaded();
            if (ad instanceof AdView) {
                // Impression URLs are pinged here only for AdView hosts.
                pingImpressionUrls();
            }
            AppLog.info(StringResources.translate(""));
            if (listener != null) {
                listener.onReceiveAd(ad);
            }
        }
    }

    public final void onPresentScreen() {
        synchronized (this) {
            latencyTracker.recordScreenOpened();
            AppLog.info(StringResources.translate(""));
            if (listener != null) {
                listener.onPresentScreen(ad);
            }
        }
    }

    public final void onLeaveApplication() {
        synchronized (this) {
            AppLog.info(StringResources.translate(""));
            if (listener != null) {
                listener.onLeaveApplication();
            }
        }
    }

    /**
     * Only logs; AdListener has no matching callback.
     */
    public final void onDismissScreen() {
        synchronized (this) {
            AppLog.info(StringResources.translate(""));
        }
    }

    /**
     * Not synchronized itself; pingClickUrls takes the lock.
     */
    public final void onClick() {
        latencyTracker.recordClick();
        pingClickUrls();
    }

    final boolean hasClickUrls() {
        synchronized (this) {
            return !clickUrls.isEmpty();
        }
    }

    final void post(Runnable r) {
        handler.post(r);
    }

    /**
     * Reloads only when a request exists, the AdView is on screen and DeviceInfo.isEnabled()
     * holds. It reposts refreshTask on every AdView pass, so the cycle keeps running while the
     * view is hidden, and loadAd's own guards drop overlapping loads.
     */
    public final void refresh() {
        synchronized (this) {
            if (request != null) {
                if (ad instanceof AdView) {
                    boolean shouldRefreshAd = ((AdView) ad).isShown() && DeviceInfo.isEnabled();
                    if (shouldRefreshAd) {
                        AppLog.info(StringResources.translate(""));
                        loadAd(request);
                    } else {
                        AppLog.debug(StringResources.translate(""));
                    }
                    handler.postDelayed(refreshTask, refreshIntervalMs);
                } else {
                    AppLog.debug(StringResources.translate(""));
                }
            } else {
                AppLog.debug(StringResources.translate(""));
            }
        }
    }

    public final void setAdListener(AdListener listener) {
        synchronized (this) {
            this.listener = listener;
        }
    }

    /**
     * Persisted per ad unit under PREFS_LOCK; commit writes synchronously.
     */
    public final void setRequestTimeout(long timeMs) {
        synchronized (PREFS_LOCK) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong(StringResources.translate("") + adUnitId, timeMs);
            editor.commit();
        }
    }

    /**
     * Converts seconds to milliseconds, so 30.5 becomes 30500. The value applies from the next
     * post of refreshTask.
     */
    public final void setRefreshInterval(float intervalSecs) {
        synchronized (this) {
            refreshIntervalMs = (long) (intervalSecs * 1000F);
        }
    }

    /**
     * Zero or negative values are ignored, keeping the stored age or loadAd's 60000 ms default.
     */
    public final void setTokenMaxAge(long timeMs) {
        synchronized (this) {
            if (timeMs > 0L) {
                prefs.edit().putLong(StringResources.translate(""), timeMs).commit();
            }
        }
    }

    /**
     * Cancelling and clearing loader also lets loadAd run again. The web view is stopped even when
     * nothing was loading.
     */
    public final void stopLoading() {
        synchronized (this) {
            if (loader != null) {
                loader.cancel();
                loader = null;
            }
            webView.stopLoading();
        }
    }

}
