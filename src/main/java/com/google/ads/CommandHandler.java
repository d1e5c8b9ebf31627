package com.google.ads;

import android.webkit.WebView;

import java.util.HashMap;

public interface CommandHandler {

    void handleCommand(AdController adcontroller, HashMap map, WebView webview);

}
