/*
 * Controls an inline video view inside an AdActivity from a video command. It needs an action
 * parameter, a calling AdWebView and its activity. Add and layout actions read a position and size
 * in dp, convert them to pixels, and either create the video view or move it. The other actions
 * need an existing video view and otherwise fire an event back to the script. Those actions cover
 * a tap, showing controls, seeking, hiding, loading, pausing, playing, showing and setting the
 * path.
 */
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

    /**
     * Converts an integer dp parameter to pixels with the display density. For example, "10" at
     * density 2.0 gives 20. A missing or non-integer value such as "10.5" returns defaultValue
     * unscaled, so -1 stays -1.
     */
    private static int parseDimension(HashMap map, String key, int defaultValue, DisplayMetrics metrics) {
        int result;
        String value;
        result = defaultValue;
        value = (String) map.get(key);
        if(value != null) {
            try {
                // The float result is cast and truncated, not rounded. For example, 10 dp at
                // density 1.5 is 15.0 and gives 15.
                result = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.parseInt(value), metrics);
            } catch(NumberFormatException nfe) {
                AppLog.debug((new StringBuilder()).append(StringResources.decode("")).append(key).append(StringResources.decode("")).append(value).toString());
            }
        }
        return result;
    }


    @Override
    public final void execute(AdController controller, HashMap params, WebView webView) {
        String action = (String)params.get(StringResources.decode(""));
        if(action == null)
        {
            AppLog.debug(StringResources.decode(""));
            return;
        }
        if(!(webView instanceof AdWebView))
        {
            AppLog.debug(StringResources.decode(""));
            return;
        }
        AdActivity activity = ((AdWebView)webView).getAdActivity();
        if(activity == null) {
            AppLog.debug(StringResources.decode(""));
            return;
        }
        boolean isAdd = action.equals(StringResources.decode(""));
        boolean isLayout = action.equals(StringResources.decode(""));
        // Every action except add and layout works on an existing video view.
        if(!isAdd && !isLayout) {
            AdVideoView videoView = activity.getVideoView();
            // With no video view the action is not carried out. Instead, a fixed event is fired
            // back to the calling view.
            if(videoView == null) {
                CommandBridge.fireEvent((AdWebView)webView, StringResources.decode(""), StringResources.decode(""));
                return;
            }
            if(action.equals(StringResources.decode(""))) {
                DisplayMetrics displayMetrics = DeviceInfo.getDisplayMetrics(activity);
                // The tap position is scaled from dp to pixels, like the layout values, and
                // defaults to 0,0.
                int x = parseDimension(params, "", 0, displayMetrics);
                int y = parseDimension(params, "", 0, displayMetrics);
                long now = SystemClock.uptimeMillis();
                // Only a down event is sent, with the same down and event time and no meta state.
                videoView.sendTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                return;
            }
            if(action.equals(StringResources.decode(""))) {
                String controls = (String)params.get(StringResources.decode(""));
                if(controls == null) {
                    AppLog.debug(StringResources.decode(""));
                    return;
                }
                // Controls are shown only for the one matching value. Any other value hides them.
                if(controls.equals(StringResources.decode(""))) {
                    videoView.setControllerVisible(true);
                    return;
                } else {
                    videoView.setControllerVisible(false);
                    return;
                }
            }
            if(action.equals(StringResources.decode(""))) {
                String seconds = (String)params.get(StringResources.decode(""));
                if(seconds == null) {
                    AppLog.debug(StringResources.decode(""));
                    return;
                }
                try {
                    // Seconds are converted to whole milliseconds. For example, "2.5" gives 2500.
                    videoView.seekTo((int)(1000F * Float.parseFloat(seconds)));
                    return;
                } catch(NumberFormatException nfe) {
                    AppLog.debug((new StringBuilder()).append(StringResources.decode("")).append(seconds).toString());
                    return;
                }
            }
            if(action.equals(StringResources.decode("")))
            {
                videoView.setVisibility(View.INVISIBLE);
                return;
            }
            if(action.equals(StringResources.decode("")))
            {
                videoView.loadVideo();
                return;
            }
            if(action.equals(StringResources.decode("")))
            {
                videoView.pause();
                return;
            }
            if(action.equals(StringResources.decode("")))
            {
                videoView.play();
                return;
            }
            if(action.equals(StringResources.decode("")))
            {
                videoView.setVisibility(View.VISIBLE);
                return;
            }
            if(action.equals(StringResources.decode("")))
            {
                videoView.setVideoPath((String)params.get(StringResources.decode("")));
                return;
            } else
            {
                // Unknown actions are logged at debug level and ignored.
                AppLog.debug((new StringBuilder()).append(StringResources.decode("")).append(action).toString());
                return;
            }
        }
        DisplayMetrics displayMetrics = DeviceInfo.getDisplayMetrics(activity);
        int left = parseDimension(params, "", 0, displayMetrics);
        int top = parseDimension(params, "", 0, displayMetrics);
        // The width and height default to -1 when missing or invalid. The position defaults to 0.
        int width = parseDimension(params, "", -1, displayMetrics);
        int height = parseDimension(params, "", -1, displayMetrics);
        // An add when a video view already exists is handled as a layout change, so a second view
        // is never created.
        if(isAdd && activity.getVideoView() == null)
        {
            activity.addVideoView(left, top, width, height);
            return;
        } else
        {
            activity.setVideoViewLayout(left, top, width, height);
            return;
        }
    }

}
