package com.google.ads;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;

import unnamed.AppLog;
import unnamed.DeviceInfo;
import unnamed.StringResources;

public final class AdController {

    private static final Object yD = new Object();

    private WeakReference tT;
    private Ad yE;
    private AdSize yI;
    private AdWebViewClient yM;
    private Handler yN;
    private SharedPreferences yQ;
    private AdLoader yG;
    private AdRequest yH;
    private long yO;
    private boolean yP;
    private long yR;
    private RefreshTask yS;
    private AdWebView yL;
    private int yV;
    private LatencyTracker yJ;
    private String yK;
    private AdListener yF;
    private LinkedList yT;
    private LinkedList yU;

    public AdController(Activity activity, Ad adHost, AdSize adSize, String slotId) {
        tT = new WeakReference(activity);
        this.yE = adHost;
        this.yI = adSize;
        this.yK = slotId;
        yJ = new LatencyTracker();
        yF = null;
        yG = null;
        yH = null;
        yN = new Handler();
        yR = 0L;
        yP = false;
        synchronized (yD) {
            yQ = activity.getApplicationContext().getSharedPreferences(StringResources.translate(""), 0);
            yO = yQ.getLong(StringResources.translate("") + slotId, 60000L);
        }
        yS = new RefreshTask(this);
        yT = new LinkedList();
        yU = new LinkedList();
        tN();
        DeviceInfo.registerConnectivityReceiver(activity.getApplicationContext());
    }

    private boolean zh() {
        synchronized (this) {
            return yG != null;
        }
    }

    private void zo() {
        synchronized (this) {
            Activity activity = (Activity) tT.get();
            if (activity == null) {
                AppLog.warn(StringResources.translate(""));
            } else {
                String url;
                for (Iterator iterator = yT.iterator(); iterator.hasNext(); (new Thread(new UrlPingTask(url, activity.getApplicationContext()))).start()) {
                    url = (String) iterator.next();
                }
            }
        }
    }

    private void zq() {
        synchronized (this) {
            Activity activity = (Activity) tT.get();
            if (activity == null) {
                AppLog.warn(StringResources.translate(""));
            } else {
                String url;
                for (Iterator iterator = yU.iterator(); iterator.hasNext(); (new Thread(new UrlPingTask(url, activity.getApplicationContext()))).start()) {
                    url = (String) iterator.next();
                }
            }
        }
    }

    public final void tN() {
        synchronized (this) {
            Activity activity = yX();
            if (activity == null) {
                AppLog.debug(StringResources.translate(""));
            } else {
                yL = new AdWebView(activity.getApplicationContext(), yI);
                yL.setVisibility(8);
                if (yE instanceof AdView) {
                    yM = new AdWebViewClient(this, CommandBridge.tJ, true, false);
                } else {
                    yM = new AdWebViewClient(this, CommandBridge.tJ, true, true);
                }
                yL.setWebViewClient(yM);
            }
        }
    }

    public final void tO() {
        synchronized (this) {
            zt(null);
            zx();
            yL.destroy();
        }
    }

    public final void tP() {
        synchronized (this) {
            if (yP) {
                AppLog.debug(StringResources.translate(""));
                yN.removeCallbacks(yS);
                yP = false;
            } else {
                AppLog.debug(StringResources.translate(""));
            }
        }
    }

    final void ua(String url) {
        synchronized (this) {
            AppLog.debug(StringResources.translate("") + url);
            yT.add(url);
        }
    }

    public final void ub(int retryCount) {
        synchronized (this) {
            this.yV = retryCount;
        }
    }

    public final void ud() {
        synchronized (this) {
            if (yE instanceof AdView) {
                if (!yP) {
                    AppLog.debug(StringResources.translate("") + yR + StringResources.translate(""));
                    yN.postDelayed(yS, yR);
                    yP = true;
                } else {
                    AppLog.debug(StringResources.translate(""));
                }
            } else {
                AppLog.debug(StringResources.translate(""));
            }
        }
    }

    final void yW(LinkedList preloadUrls) {
        synchronized (this) {
            String url;
            for (Iterator iterator = preloadUrls.iterator(); iterator.hasNext(); AppLog.debug(StringResources.translate("") + url)) {
                url = (String) iterator.next();
            }
            this.yU = preloadUrls;
        }
    }

    public final Activity yX() {
        return (Activity) tT.get();
    }

    public final Ad yY() {
        return yE;
    }

    public final AdLoader yZ() {
        synchronized (this) {
            return yG;
        }
    }

    public final void yp(AdRequest request) {
        synchronized (this) {
            if (zh()) {
                AppLog.warn(StringResources.translate(""));
            } else if (AdActivity.isShowing()) {
                AppLog.warn(StringResources.translate(""));
            } else {
                Activity activity = yX();
                if (activity == null) {
                    AppLog.warn(StringResources.translate(""));
                } else if (DeviceInfo.isAdActivityDeclared(activity.getApplicationContext()) && DeviceInfo.hasRequiredPermissions(activity.getApplicationContext())) {
                    long lastRequestTime = yQ.getLong(StringResources.translate(""), 60000L);
                    SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
                    boolean shouldStartBackgroundTask = IntentChecker.aQo(activity) && (!defaultPrefs.contains(StringResources.translate("")) || !defaultPrefs.contains(StringResources.translate("")) || defaultPrefs.getLong(StringResources.translate(""), 0L) < (new Date()).getTime() - lastRequestTime);
                    if (shouldStartBackgroundTask) {
                        ProviderQueries.vc(activity);
                    }
                    yT.clear();
                    yH = request;
                    yG = new AdLoader(this);
                    yG.yp(request);
                }
            }
        }
    }

    public final void yu(ErrorCode error) {
        synchronized (this) {
            yG = null;
            if (yE instanceof InterstitialAd) {
                if (error == ErrorCode.aiy) {
                    yJ.zQ();
                } else if (error == ErrorCode.aiz) {
                    yJ.zO();
                }
            }
            AppLog.info(StringResources.translate("") + error + ")");
            if (yF != null) {
                yF.onFailedToReceiveAd(yE, error);
            }
        }
    }

    final String za() {
        return yK;
    }

    public final AdWebView zb() {
        synchronized (this) {
            return yL;
        }
    }

    public final AdWebViewClient zc() {
        synchronized (this) {
            return yM;
        }
    }

    public final AdSize zd() {
        return yI;
    }

    public final LatencyTracker ze() {
        return yJ;
    }

    public final int zf() {
        synchronized (this) {
            return yV;
        }
    }

    public final long zg() {
        return yO;
    }

    public final boolean zi() {
        synchronized (this) {
            return yP;
        }
    }

    final void zj() {
        synchronized (this) {
            yG = null;
            yL.setVisibility(0);
            yJ.tP();
            if (yE instanceof AdView) {
                zo();
            }
            AppLog.info(StringResources.translate(""));
            if (yF != null) {
                yF.onReceiveAd(yE);
            }
        }
    }

    public final void zk() {
        synchronized (this) {
            yJ.zR();
            AppLog.info(StringResources.translate(""));
            if (yF != null) {
                yF.onPresentScreen(yE);
            }
        }
    }

    public final void zl() {
        synchronized (this) {
            AppLog.info(StringResources.translate(""));
            if (yF != null) {
                yF.onLeaveApplication();
            }
        }
    }

    public final void zm() {
        synchronized (this) {
            AppLog.info(StringResources.translate(""));
        }
    }

    public final void zn() {
        yJ.tO();
        zq();
    }

    final boolean zp() {
        synchronized (this) {
            return !yU.isEmpty();
        }
    }

    final void zr(Runnable r) {
        yN.post(r);
    }

    public final void zs() {
        synchronized (this) {
            if (yH != null) {
                if (yE instanceof AdView) {
                    boolean shouldRefreshAd = ((AdView) yE).isShown() && DeviceInfo.isEnabled();
                    if (shouldRefreshAd) {
                        AppLog.info(StringResources.translate(""));
                        yp(yH);
                    } else {
                        AppLog.debug(StringResources.translate(""));
                    }
                    yN.postDelayed(yS, yR);
                } else {
                    AppLog.debug(StringResources.translate(""));
                }
            } else {
                AppLog.debug(StringResources.translate(""));
            }
        }
    }

    public final void zt(AdListener listener) {
        synchronized (this) {
            yF = listener;
        }
    }

    public final void zu(long timeMs) {
        synchronized (yD) {
            android.content.SharedPreferences.Editor editor = yQ.edit();
            editor.putLong(StringResources.translate("") + yK, timeMs);
            editor.commit();
        }
    }

    public final void zv(float intervalSecs) {
        synchronized (this) {
            yR = (long) (intervalSecs * 1000F);
        }
    }

    public final void zw(long timeMs) {
        synchronized (this) {
            if (timeMs > 0L) {
                yQ.edit().putLong(StringResources.translate(""), timeMs).commit();
            }
        }
    }

    public final void zx() {
        synchronized (this) {
            if (yG != null) {
                yG.tN();
                yG = null;
            }
            yL.stopLoading();
        }
    }

}
