package com.google.ads;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.StringTokenizer;

import unnamed.DeviceInfo;
import unnamed.AppLog;
import unnamed.StringResources;

public final class AdHtmlLoader implements Runnable {
    private String xV;
    private AdController hZ;
    private AdLoader xU;
    private boolean tL;
    private volatile boolean tK;

    AdHtmlLoader(AdLoader adListener, AdController adController) {
        this.xU = adListener;
        this.hZ = adController;
    }

    private void xW(HttpURLConnection httpURLConnection) {
        String headerField = httpURLConnection.getHeaderField(StringResources.translate(""));
        if (headerField != null) {
            StringTokenizer stringTokenizer = new StringTokenizer(headerField);
            while (stringTokenizer.hasMoreTokens()) {
                this.hZ.addImpressionUrl(stringTokenizer.nextToken());
            }
        }
        xX(httpURLConnection);
        String headerField2 = httpURLConnection.getHeaderField(StringResources.translate(""));
        if (headerField2 != null) {
            try {
                float parseFloat = Float.parseFloat(headerField2);
                if (parseFloat > 0.0f) {
                    this.hZ.setRefreshInterval(parseFloat);
                    if (!this.hZ.isRefreshing()) {
                        this.hZ.startRefreshing();
                    }
                } else if (this.hZ.isRefreshing()) {
                    this.hZ.stopRefreshing();
                }
            } catch (NumberFormatException e) {
                AppLog.warn(StringResources.translate("") + headerField2, e);
            }
        }
        headerField2 = httpURLConnection.getHeaderField(StringResources.translate(""));
        if (headerField2 != null) {
            try {
                this.hZ.setRequestTimeout((long) (Float.parseFloat(headerField2) * 1000.0f));
            } catch (NumberFormatException e) {
                AppLog.warn(StringResources.translate("") + headerField2, e);
            }
        }
        headerField2 = httpURLConnection.getHeaderField(StringResources.translate(""));
        if (headerField2 != null) {
            if (headerField2.equals(StringResources.translate(""))) {
                this.xU.setOrientation(DeviceInfo.getAlternateFlag());
            } else if (headerField2.equals(StringResources.translate(""))) {
                this.xU.setOrientation(DeviceInfo.getOrientationFlag());
            }
        }
        if (!TextUtils.isEmpty(httpURLConnection.getHeaderField(StringResources.translate("")))) {
            try {
                this.hZ.setTokenMaxAge(Long.parseLong(httpURLConnection.getHeaderField(StringResources.translate(""))));
            } catch (NumberFormatException e) {
                AppLog.warn(StringResources.translate("") + httpURLConnection.getHeaderField(StringResources.translate("")) + StringResources.translate(""));
            }
        }
    }

    private void xX(HttpURLConnection httpURLConnection) {
        String headerField = httpURLConnection.getHeaderField(StringResources.translate(""));
        if (headerField != null) {
            StringTokenizer stringTokenizer = new StringTokenizer(headerField);
            while (stringTokenizer.hasMoreTokens()) {
                this.xU.addClickUrl(stringTokenizer.nextToken());
            }
        }
    }

    @Override
    public final void run() {
        try {
            while (!this.tK) {
                HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(this.xV).openConnection();
                try {
                    Activity activity = this.hZ.getActivity();
                    if (activity == null) {
                        AppLog.info(StringResources.translate(""));
                        this.xU.onError(ErrorCode.aiA);
                        return;
                    }
                    SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
                    if (this.tL && !TextUtils.isEmpty(defaultSharedPreferences.getString(StringResources.translate(""), ""))) {
                        if (DeviceInfo.sdkVersion == 8) {
                            httpURLConnection.addRequestProperty(StringResources.translate(""), defaultSharedPreferences.getString(StringResources.translate(""), ""));
                        } else {
                            httpURLConnection.addRequestProperty(StringResources.translate(""), defaultSharedPreferences.getString(StringResources.translate(""), ""));
                        }
                    }
                    DeviceInfo.setUserAgentHeader(httpURLConnection, activity.getApplicationContext());
                    // Redirects are followed by hand so that the headers of every response are read.
                    httpURLConnection.setInstanceFollowRedirects(false);
                    httpURLConnection.connect();
                    int responseCode = httpURLConnection.getResponseCode();
                    if (300 <= responseCode && responseCode < 400) {
                        String headerField = httpURLConnection.getHeaderField(StringResources.translate(""));
                        if (headerField == null) {
                            AppLog.info(StringResources.translate("") + responseCode + StringResources.translate(""));
                            this.xU.onError(ErrorCode.aiA);
                            return;
                        }
                        xW(httpURLConnection);
                        this.xV = headerField;
                        continue;
                    }
                    if (responseCode == 200) {
                        xW(httpURLConnection);
                        InputStream inputStream = httpURLConnection.getInputStream();
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream), 4096);
                        StringBuilder stringBuilder = new StringBuilder();
                        while (!this.tK) {
                            String readLine = bufferedReader.readLine();
                            if (readLine == null) {
                                break;
                            }
                            stringBuilder.append(readLine);
                            stringBuilder.append("\n");
                        }
                        String response = stringBuilder.toString();
                        AppLog.debug(StringResources.translate("") + response);
                        if (response != null && response.trim().length() > 0) {
                            this.xU.onHtmlLoaded(response, this.xV);
                            return;
                        }
                        AppLog.debug(StringResources.translate("") + response);
                        this.xU.onError(ErrorCode.aiy);
                        return;
                    }
                    if (responseCode == 400) {
                        AppLog.info(StringResources.translate(""));
                        this.xU.onError(ErrorCode.aix);
                        return;
                    }
                    AppLog.info(StringResources.translate("") + responseCode);
                    this.xU.onError(ErrorCode.aiA);
                } finally {
                    httpURLConnection.disconnect();
                }
                return;
            }
        } catch (MalformedURLException e) {
            AppLog.error(StringResources.translate(""), e);
            this.xU.onError(ErrorCode.aiA);
        } catch (IOException e) {
            AppLog.warn(StringResources.translate(""), e);
            this.xU.onError(ErrorCode.aiz);
        } catch (Exception e) {
            AppLog.error(StringResources.translate(""), e);
            this.xU.onError(ErrorCode.aiA);
        }
    }

    final void tN() {
        this.tK = true;
    }

    public final void tZ(boolean sendAuth) {
        this.tL = sendAuth;
    }

    final void ua(String url) {
        this.xV = url;
        this.tK = false;
        new Thread(this).start();
    }
}
