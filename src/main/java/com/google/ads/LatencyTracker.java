package com.google.ads;

import android.os.SystemClock;

import java.util.LinkedList;

import unnamed.AppLog;
import unnamed.StringResources;

public final class LatencyTracker {

    private static long zF = 0L;

    private String yc;
    private String yh;
    private long tW;
    private long zD;
    private boolean zG;
    private boolean yj;
    private LinkedList zC;
    private LinkedList zE;

    LatencyTracker() {
        zG = false;
        yj = false;
        zC = new LinkedList();
        zE = new LinkedList();
        tN();
    }

    static long zL() {
        return zF;
    }

    final void tN() {
        zC.clear();
        zD = 0L;
        tW = 0L;
        zE.clear();
        yh = null;
        zG = false;
        yj = false;
    }

    final void tO() {
        AppLog.verbose(StringResources.translate(""));
        zC.add(Long.valueOf(SystemClock.elapsedRealtime()));
    }

    final void tP() {
        AppLog.verbose(StringResources.translate(""));
        zD = SystemClock.elapsedRealtime();
    }

    public final void ua(String requestId) {
        AppLog.verbose((new StringBuilder()).append(StringResources.translate("")).append(requestId).toString());
        this.yh = requestId;
    }

    final void ud() {
        AppLog.verbose(StringResources.translate(""));
        tW = SystemClock.elapsedRealtime();
        zF = 1L + zF;
    }

    public final void yt(String url) {
        AppLog.verbose((new StringBuilder()).append(StringResources.translate("")).append(url).toString());
        this.yc = url;
    }

    final long zH() {
        if (zC.size() != zE.size()) {
            return -1L;
        } else {
            return (long) zC.size();
        }
    }

    final String zI() {
        if (!zC.isEmpty() && zC.size() == zE.size()) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < zC.size(); i++) {
                if (i != 0) {
                    sb.append(",");
                }
                sb.append(Long.toString(((Long) zE.get(i)).longValue() - ((Long) zC.get(i)).longValue()));
            }

            return sb.toString();
        } else {
            return null;
        }
    }

    final String zJ() {
        if (zC.isEmpty()) {
            return null;
        } else {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < zC.size(); i++) {
                if (i != 0) {
                    sb.append(",");
                }
                sb.append(Long.toString(((Long) zC.get(i)).longValue() - zD));
            }

            return sb.toString();
        }
    }

    final long zK() {
        return zD - tW;
    }

    final String zM() {
        return yh;
    }

    final boolean zN() {
        return zG;
    }

    final void zO() {
        AppLog.verbose(StringResources.translate(""));
        zG = true;
    }

    final boolean zP() {
        return yj;
    }

    final void zQ() {
        AppLog.verbose(StringResources.translate(""));
        yj = true;
    }

    public final void zR() {
        AppLog.verbose(StringResources.translate(""));
        zE.add(Long.valueOf(SystemClock.elapsedRealtime()));
    }

    final String zS() {
        return yc;
    }

}
