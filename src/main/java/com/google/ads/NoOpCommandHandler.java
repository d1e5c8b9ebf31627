package com.google.ads;

import android.webkit.WebView;

import java.util.HashMap;

public final class NoOpCommandHandler implements CommandHandler {

    @Override
    public final void handleCommand(AdController adcontroller, HashMap hashmap, WebView webview) {
    }
}
