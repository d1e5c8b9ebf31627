/*
 * Records timings and outcomes for one ad request, using the elapsedRealtime clock, and formats
 * them as numbers or comma-separated strings. The record methods stamp the request start, the
 * load, each click and each screen opening. The getters derive the load time, the click-to-open
 * gaps and the click offsets from those stamps. Click and open stamps are paired by index, so
 * every click is expected to be followed by one open before the getters are read. reset clears all
 * per-request state except the click URL and the shared request count.
 */
package com.google.ads;

import android.os.SystemClock;

import java.util.LinkedList;

import unnamed.AppLog;
import unnamed.StringResources;

public final class LatencyTracker {

    /**
     * Counts calls to recordRequestStart across all instances. reset never clears it.
     */
    private static long requestCount = 0L;

    private String clickUrl;
    private String requestId;
    private long requestStartTime;
    private long loadedTime;
    private boolean networkError;
    private boolean noFill;
    /**
     * Click and open stamps as Long values, in call order. Entry i of one list pairs with entry i
     * of the other.
     */
    private LinkedList clickTimes;
    private LinkedList openTimes;

    LatencyTracker() {
        networkError = false;
        noFill = false;
        clickTimes = new LinkedList();
        openTimes = new LinkedList();
        // The fields were set just above, but reset gives the same zero and empty starting state
        // as any later reset.
        reset();
    }

    static long getRequestCount() {
        return requestCount;
    }

    final void reset() {
        clickTimes.clear();
        loadedTime = 0L;
        requestStartTime = 0L;
        openTimes.clear();
        requestId = null;
        networkError = false;
        noFill = false;
    }

    final void recordClick() {
        AppLog.verbose(StringResources.translate(""));
        clickTimes.add(Long.valueOf(SystemClock.elapsedRealtime()));
    }

    final void recordAdLoaded() {
        AppLog.verbose(StringResources.translate(""));
        loadedTime = SystemClock.elapsedRealtime();
    }

    public final void setRequestId(String requestId) {
        AppLog.verbose((new StringBuilder()).append(StringResources.translate("")).append(requestId).toString());
        this.requestId = requestId;
    }

    final void recordRequestStart() {
        AppLog.verbose(StringResources.translate(""));
        requestStartTime = SystemClock.elapsedRealtime();
        // Only the static counter grows. Per-request fields other than the start time are left as
        // they are.
        requestCount = 1L + requestCount;
    }

    public final void setClickUrl(String url) {
        AppLog.verbose((new StringBuilder()).append(StringResources.translate("")).append(url).toString());
        this.clickUrl = url;
    }

    /**
     * Returns -1 when the two lists differ in size, for example 2 clicks with 1 open. Otherwise it
     * returns the click count, which is 0 when both lists are empty.
     */
    final long getClickCount() {
        if (clickTimes.size() != openTimes.size()) {
            return -1L;
        } else {
            return clickTimes.size();
        }
    }

    /**
     * Gives each open time minus its click time. For example, clicks at 1000 and 5000 with opens
     * at 1200 and 5300 give "200,300". It returns null when there are no clicks or the counts
     * differ.
     */
    final String getClickToOpenTimes() {
        if (!clickTimes.isEmpty() && clickTimes.size() == openTimes.size()) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < clickTimes.size(); i++) {
                if (i != 0) {
                    sb.append(",");
                }
                sb.append(Long.toString(((Long) openTimes.get(i)).longValue() - ((Long) clickTimes.get(i)).longValue()));
            }

            return sb.toString();
        } else {
            return null;
        }
    }

    /**
     * Gives each click time minus the load time. For example, a load at 900 with clicks at 1000
     * and 5000 gives "100,4100". If recordAdLoaded was never called, loadedTime is 0 and the raw
     * clock values are returned.
     */
    final String getClickOffsets() {
        if (clickTimes.isEmpty()) {
            return null;
        } else {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < clickTimes.size(); i++) {
                if (i != 0) {
                    sb.append(",");
                }
                sb.append(Long.toString(((Long) clickTimes.get(i)).longValue() - loadedTime));
            }

            return sb.toString();
        }
    }

    /**
     * Both stamps start at 0, so this gives 0 before a request. It is negative if a request
     * started but the ad has not loaded, for example 0 - 3000 = -3000.
     */
    final long getLoadTime() {
        return loadedTime - requestStartTime;
    }

    final String getRequestId() {
        return requestId;
    }

    final boolean hadNetworkError() {
        return networkError;
    }

    final void recordNetworkError() {
        AppLog.verbose(StringResources.translate(""));
        networkError = true;
    }

    final boolean hadNoFill() {
        return noFill;
    }

    final void recordNoFill() {
        AppLog.verbose(StringResources.translate(""));
        noFill = true;
    }

    public final void recordScreenOpened() {
        AppLog.verbose(StringResources.translate(""));
        openTimes.add(Long.valueOf(SystemClock.elapsedRealtime()));
    }

    final String getClickUrl() {
        return clickUrl;
    }

}
