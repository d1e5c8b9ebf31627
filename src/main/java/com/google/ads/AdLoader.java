package com.google.ads;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;

import unnamed.AppLog;
import unnamed.DeviceInfo;
import unnamed.SignalParams;
import unnamed.StringResources;

public final class AdLoader implements Runnable {
    private AdController ye;
    private AdRequest yf;
    private volatile boolean yj;
    private Thread yn;
    private boolean yo;
    private String yh;
    private String yc;
    private String hW;
    private LinkedList yi;
    private ErrorCode yk;
    private boolean yl;
    private int ym;
    private WebView yg;
    private AdHtmlLoader yd;

    public AdLoader(AdController adController) {
        this.ye = adController;
        this.yh = null;
        this.yc = null;
        this.hW = null;
        this.yi = new LinkedList();
        this.yk = null;
        this.yl = false;
        this.ym = -1;
        Activity activity = adController.getActivity();
        if (activity != null) {
            this.yg = new AdWebView(activity, null);
            this.yg.setWebViewClient(new AdWebViewClient(this.ye, CommandBridge.xK, false, false));
            this.yg.setVisibility(8);
            this.yg.setWillNotDraw(true);
            this.yd = new AdHtmlLoader(this, this.ye);
            return;
        }
        this.yg = null;
        this.yd = null;
        AppLog.warn(StringResources.translate(""));
    }

    // Collects the request parameters and wraps their JSON form in a script call.
    private String yq(AdRequest params, Activity activity) throws InternalErrorException, NetworkErrorException {
        Context context = activity.getApplicationContext();
        Map buildParams = params.Sa(context);
        LatencyTracker latencyTracker = this.ye.getLatencyTracker();
        long loadDuration = latencyTracker.zK();
        if (loadDuration > 0) {
            buildParams.put(StringResources.translate(""), loadDuration);
        }
        String startOffsets = latencyTracker.zJ();
        if (startOffsets != null) {
            buildParams.put(StringResources.translate(""), startOffsets);
        }
        startOffsets = latencyTracker.zI();
        if (startOffsets != null) {
            buildParams.put(StringResources.translate(""), startOffsets);
        }
        loadDuration = latencyTracker.zH();
        if (loadDuration > 0) {
            buildParams.put(StringResources.translate(""), loadDuration);
        }
        buildParams.put(StringResources.translate(""), LatencyTracker.zL());
        startOffsets = latencyTracker.zM();
        if (startOffsets != null) {
            buildParams.put(StringResources.translate(""), startOffsets);
        }
        if (latencyTracker.zN()) {
            buildParams.put(StringResources.translate(""), StringResources.translate(""));
        }
        if (latencyTracker.zP()) {
            buildParams.put(StringResources.translate(""), StringResources.translate(""));
        }
        startOffsets = latencyTracker.zS();
        if (startOffsets != null) {
            buildParams.put(StringResources.translate(""), startOffsets);
        }
        latencyTracker.tN();
        latencyTracker.ud();
        if (this.ye.getAd() instanceof InterstitialAd) {
            buildParams.put(StringResources.translate(""), StringResources.translate(""));
        } else {
            AdSize adSize = this.ye.getAdSize();
            startOffsets = adSize.toString();
            if (startOffsets != null) {
                buildParams.put(StringResources.translate(""), startOffsets);
            } else {
                Map hashMap = new HashMap();
                hashMap.put("", adSize.getWidth());
                hashMap.put("", adSize.getHeight());
                buildParams.put(StringResources.translate(""), hashMap);
            }
        }
        buildParams.put(StringResources.translate(""), this.ye.getAdUnitId());
        buildParams.put(StringResources.translate(""), StringResources.translate(""));
        String packageName = context.getPackageName();
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            int i = packageInfo.versionCode;
            packageName = DeviceInfo.getAppVersionAndPackage(context);
            if (!TextUtils.isEmpty(packageName)) {
                buildParams.put(StringResources.translate(""), packageName);
            }
            buildParams.put(StringResources.translate(""), StringResources.translate(""));
            buildParams.put(StringResources.translate(""), new StringBuilder().append(i).append(StringResources.translate("")).append(context.getPackageName()).toString());
            buildParams.put(StringResources.translate(""), DeviceInfo.getHashedSecureSetting(context));
            String networkType = DeviceInfo.getNetworkType(context);
            if (networkType == null) {
                throw new NetworkErrorException(StringResources.translate(""));
            }
            buildParams.put(StringResources.translate(""), networkType);
            packageName = DeviceInfo.getIntentHandlers(context);
            if (!(packageName == null || packageName.length() == 0)) {
                buildParams.put(StringResources.translate(""), packageName);
            }
            buildParams.put(StringResources.translate(""), DeviceInfo.getAudioMode(context).ordinal());
            DisplayMetrics displayMetrics = DeviceInfo.getDisplayMetrics(activity);
            buildParams.put(StringResources.translate(""), displayMetrics.density);
            buildParams.put(StringResources.translate(""), DeviceInfo.getScreenHeight(context, displayMetrics));
            buildParams.put(StringResources.translate(""), DeviceInfo.getScreenWidth(context, displayMetrics));
            buildParams.put(StringResources.translate(""), Locale.getDefault().getLanguage());
            if (DeviceInfo.isReferenceBuild()) {
                buildParams.put(StringResources.translate(""), 1);
            }
            String json = DeviceInfo.mapToJsonString(buildParams);
            String script = new StringBuilder()
                    .append(this.yf instanceof SignalParams ? StringResources.translate("") : StringResources.translate(""))
                    .append(StringResources.translate("")).append("(").append(json).append(StringResources.translate(""))
                    .append(StringResources.translate("")).toString();
            AppLog.info(StringResources.translate("") + script);
            return script;
        } catch (PackageManager.NameNotFoundException e) {
            throw new InternalErrorException(StringResources.translate(""));
        }
    }

    private void yr(ErrorCode result, boolean flag) {
        if (this.yd != null) {
            this.yd.tN();
        }
        this.ye.post(new LoadFailureTask(this.ye, this.yg, this.yd, result, flag));
    }

    // Runs the load steps one after another, each waiting for its callback within the request timeout.
    @Override
    public final void run() {
        synchronized (this) {
            try {
                if (this.yg == null || this.yd == null) {
                    AppLog.warn(StringResources.translate(""));
                    yr(ErrorCode.aiA, false);
                } else {
                    Activity activity = this.ye.getActivity();
                    if (activity == null) {
                        AppLog.warn(StringResources.translate(""));
                        yr(ErrorCode.aiA, false);
                    } else {
                        long requestTimeoutMs = this.ye.getRequestTimeout();
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        Object obj = this.yf.Sa(activity).get(StringResources.translate(""));
                        String str;
                        if (obj instanceof Map) {
                            Map map = (Map) obj;
                            obj = map.get(StringResources.translate(""));
                            if (obj instanceof String) {
                                this.yc = (String) obj;
                            }
                            obj = map.get(StringResources.translate(""));
                            if (obj instanceof String) {
                                str = (String) obj;
                                if (str.equals("")) {
                                    this.ym = 1;
                                } else if (str.equals("")) {
                                    this.ym = 0;
                                }
                            }
                        }
                        if (this.yc == null) {
                            try {
                                str = yq(this.yf, activity);
                                this.ye.post(new WebViewLoadTask(this.yg, null, str));
                                long remainingMs = requestTimeoutMs - (SystemClock.elapsedRealtime() - elapsedRealtime);
                                if (remainingMs > 0) {
                                    try {
                                        wait(remainingMs);
                                    } catch (InterruptedException e) {
                                        AppLog.debug(StringResources.translate("") + e);
                                        return;
                                    }
                                }
                                if (this.yj) {
                                    return;
                                }
                                if (this.yk != null) {
                                    yr(this.yk, false);
                                    return;
                                } else if (this.yh == null) {
                                    AppLog.info(StringResources.translate("") + requestTimeoutMs + StringResources.translate(""));
                                    yr(ErrorCode.aiz, false);
                                    return;
                                } else {
                                    this.yd.tZ(this.yo);
                                    this.yd.ua(this.yh);
                                    remainingMs = requestTimeoutMs - (SystemClock.elapsedRealtime() - elapsedRealtime);
                                    if (remainingMs > 0) {
                                        try {
                                            wait(remainingMs);
                                        } catch (InterruptedException e) {
                                            AppLog.debug(StringResources.translate("") + e);
                                            return;
                                        }
                                    }
                                    if (this.yj) {
                                        return;
                                    }
                                    if (this.yk != null) {
                                        yr(this.yk, false);
                                        return;
                                    } else if (this.hW == null) {
                                        AppLog.info(StringResources.translate("") + requestTimeoutMs + StringResources.translate(""));
                                        yr(ErrorCode.aiz, false);
                                        return;
                                    }
                                }
                            } catch (NetworkErrorException e) {
                                AppLog.info(StringResources.translate("") + e);
                                yr(ErrorCode.aiz, false);
                                return;
                            } catch (InternalErrorException e) {
                                AppLog.info(StringResources.translate("") + e);
                                yr(ErrorCode.aiA, false);
                                return;
                            }
                        }
                        AdWebView webView = this.ye.getWebView();
                        this.ye.getWebViewClient().tO();
                        this.ye.post(new WebViewLoadTask(webView, this.yc, this.hW));
                        long remainingMs = requestTimeoutMs - (SystemClock.elapsedRealtime() - elapsedRealtime);
                        if (remainingMs > 0) {
                            try {
                                wait(remainingMs);
                            } catch (InterruptedException e) {
                                AppLog.debug(StringResources.translate("") + e);
                                return;
                            }
                        }
                        if (this.yl) {
                            this.ye.post(new LoadSuccessTask(this.ye, this.yi, this.ym));
                        } else {
                            AppLog.info(StringResources.translate("") + requestTimeoutMs + StringResources.translate(""));
                            yr(ErrorCode.aiz, true);
                        }
                    }
                }
            } catch (Exception e) {
                AppLog.error(StringResources.translate(""), e);
                yr(ErrorCode.aiA, true);
            }
        }
    }

    final void tN() {
        AppLog.debug(StringResources.translate(""));
        if (this.yg != null) {
            this.yg.stopLoading();
            this.yg.destroy();
        }
        if (this.yn != null) {
            this.yn.interrupt();
            this.yn = null;
        }
        if (this.yd != null) {
            this.yd.tN();
        }
        this.yj = true;
    }

    final void tO() {
        synchronized (this) {
            this.yl = true;
            notify();
        }
    }

    public final void tZ(boolean shouldRetry) {
        this.yo = shouldRetry;
    }

    final void ua(String message) {
        synchronized (this) {
            this.yi.add(message);
        }
    }

    public final void ub(int orientation) {
        synchronized (this) {
            this.ym = orientation;
        }
    }

    final void yp(AdRequest adRequestParams) {
        this.yf = adRequestParams;
        this.yj = false;
        this.yn = new Thread(this);
        this.yn.start();
    }

    final void ys(String url, String html) {
        synchronized (this) {
            this.yc = html;
            this.hW = url;
            notify();
        }
    }

    public final void yt(String secret) {
        synchronized (this) {
            this.yh = secret;
            notify();
        }
    }

    public final void yu(ErrorCode result) {
        synchronized (this) {
            this.yk = result;
            notify();
        }
    }
}
