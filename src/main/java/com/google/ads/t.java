package com.google.ads;

import android.webkit.WebView;

import java.util.HashMap;

public interface t {

    void tc(af adcontroller, HashMap map, WebView webview);

}
