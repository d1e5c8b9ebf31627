package com.google.ads;

import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import java.util.HashMap;

import unnamed.AppLog;
import unnamed.DeviceInfo;
import unnamed.StringResources;

public final class VideoCommand implements AdCommand {

    private static int parseDimension(HashMap map, String key, int defaultValue, DisplayMetrics metrics) {
        int result;
        String value;
        result = defaultValue;
        value = (String) map.get(key);
        if(value != null) {
            try {
                result = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.parseInt(value), metrics);
            } catch(NumberFormatException nfe) {
                AppLog.debug((new StringBuilder()).append(StringResources.decode("")).append(key).append(StringResources.decode("")).append(value).toString());
            }
        }
        return result;
    }


    @Override
    public final void execute(AdController controller, HashMap map, WebView webview) {
        String action = (String)map.get(StringResources.decode(""));
        if(action == null)
        {
            AppLog.debug(StringResources.decode(""));
            return;
        }
        if(!(webview instanceof AdWebView))
        {
            AppLog.debug(StringResources.decode(""));
            return;
        }
        AdActivity activity = ((AdWebView)webview).getAdActivity();
        if(activity == null) {
            AppLog.debug(StringResources.decode(""));
            return;
        }
        boolean flag = action.equals(StringResources.decode(""));
        boolean flag1 = action.equals(StringResources.decode(""));
        if(!flag && !flag1) {
            AdVideoView videoadview = activity.getVideoView();
            if(videoadview == null) {
                CommandBridge.fireEvent((AdWebView)webview, StringResources.decode(""), StringResources.decode(""));
                return;
            }
            if(action.equals(StringResources.decode(""))) {
                DisplayMetrics displaymetrics = DeviceInfo.getDisplayMetrics(activity);
                int j = parseDimension(map, "", 0, displaymetrics);
                int k = parseDimension(map, "", 0, displaymetrics);
                long l = SystemClock.uptimeMillis();
                videoadview.sendTouchEvent(MotionEvent.obtain(l, l, MotionEvent.ACTION_DOWN, j, k, 0));
                return;
            }
            if(action.equals(StringResources.decode(""))) {
                String s1 = (String)map.get(StringResources.decode(""));
                if(s1 == null) {
                    AppLog.debug(StringResources.decode(""));
                    return;
                }
                if(s1.equals(StringResources.decode(""))) {
                    videoadview.setControllerVisible(true);
                    return;
                } else {
                    videoadview.setControllerVisible(false);
                    return;
                }
            }
            if(action.equals(StringResources.decode(""))) {
                String s = (String)map.get(StringResources.decode(""));
                if(s == null) {
                    AppLog.debug(StringResources.decode(""));
                    return;
                }
                try {
                    videoadview.seekTo((int)(1000F * Float.parseFloat(s)));
                    return;
                } catch(NumberFormatException nfe) {
                    AppLog.debug((new StringBuilder()).append(StringResources.decode("")).append(s).toString());
                    return;
                }
            }
            if(action.equals(StringResources.decode("")))
            {
                videoadview.setVisibility(View.INVISIBLE);
                return;
            }
            if(action.equals(StringResources.decode("")))
            {
                videoadview.loadVideo();
                return;
            }
            if(action.equals(StringResources.decode("")))
            {
                videoadview.pause();
                return;
            }
            if(action.equals(StringResources.decode("")))
            {
                videoadview.play();
                return;
            }
            if(action.equals(StringResources.decode("")))
            {
                videoadview.setVisibility(View.VISIBLE);
                return;
            }
            if(action.equals(StringResources.decode("")))
            {
                videoadview.setVideoPath((String)map.get(StringResources.decode("")));
                return;
            } else
            {
                AppLog.debug((new StringBuilder()).append(StringResources.decode("")).append(action).toString());
                return;
            }
        }
        DisplayMetrics displaymetrics1 = DeviceInfo.getDisplayMetrics(activity);
        int i = parseDimension(map, "", 0, displaymetrics1);
        int j1 = parseDimension(map, "", 0, displaymetrics1);
        int k1 = parseDimension(map, "", -1, displaymetrics1);
        int l1 = parseDimension(map, "", -1, displaymetrics1);
        if(flag && activity.getVideoView() == null)
        {
            activity.addVideoView(i, j1, k1, l1);
            return;
        } else
        {
            activity.setVideoViewLayout(i, j1, k1, l1);
            return;
        }
    }

}
