/*
 * Routes command URIs from ad WebViews to handler objects and sends script events back into those
 * WebViews. Two fixed maps from command name to AdCommand are built once at class load. dispatch
 * parses the URI's query into a parameter map and takes the command name from either the host or
 * the path. It then looks the name up in whichever map the caller passes and runs the handler. The
 * reverse direction builds a script string and loads it into the WebView through runScript, which
 * fireEvent and its wrappers share.
 */
package com.google.ads;

import android.net.Uri;
import android.webkit.WebView;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import unnamed.DeviceInfo;
import unnamed.AppLog;
import unnamed.StringResources;

public final class CommandBridge {
    /**
     * Handlers for the loader stage, keyed by command name. The map is unmodifiable, so put calls
     * throw.
     */
    public static final Map LOADER_COMMANDS;
    /**
     * Handlers for a displayed ad, keyed by command name. Like the loader map, it cannot be
     * changed after class load.
     */
    public static final Map AD_COMMANDS;

    static {
        // One scratch map is filled and then wrapped for each table. A new map is created before
        // filling the second table, so the two tables never share entries.
        Map hashMap = new HashMap();
        hashMap.put(StringResources.translate(""), new ScriptErrorCommand());
        hashMap.put(StringResources.translate(""), new AdUrlCommand());
        LOADER_COMMANDS = Collections.unmodifiableMap(hashMap);
        hashMap = new HashMap();
        hashMap.put(StringResources.translate(""), new CanOpenCommand());
        hashMap.put(StringResources.translate(""), new JavascriptCommand());
        hashMap.put(StringResources.translate(""), new NoOpCommand());
        hashMap.put(StringResources.translate(""), new LogCommand());
        hashMap.put(StringResources.translate(""), new CloseCommand());
        hashMap.put(StringResources.translate(""), new OpenCommand());
        hashMap.put(StringResources.translate(""), new ClickCommand());
        hashMap.put(StringResources.translate(""), new PingCommand());
        hashMap.put(StringResources.translate(""), new VideoCommand());
        hashMap.put(StringResources.translate(""), new OpenAppCommand());
        AD_COMMANDS = Collections.unmodifiableMap(hashMap);
    }

    private CommandBridge() {
    }

    /**
     * The caller chooses which table is searched by passing LOADER_COMMANDS or AD_COMMANDS. Every
     * failure is logged and returned from, so a bad URI never throws out of here.
     */
    static void dispatch(AdController adController, Map commands, Uri uri, WebView webView) {
        HashMap params = DeviceInfo.parseQueryParams(uri);
        if (params == null) {
            AppLog.warn(StringResources.translate(""));
            return;
        }
        // Resolve the command name from the host or from the path, depending on the scheme.
        String command;
        // Host-style is tested before path-style, so a URI that passes both checks is resolved by
        // its host.
        if (isHostCommandUri(uri)) {
            String host = uri.getHost();
            if (host == null) {
                AppLog.warn(StringResources.translate(""));
                command = null;
            } else if (host.equals(StringResources.translate(""))) {
                command = StringResources.translate("");
                params.put("", StringResources.translate(""));
                params.put("", params.get(StringResources.translate("")));
                params.remove(StringResources.translate(""));
            } else if (host.equals(StringResources.translate(""))) {
                command = StringResources.translate("");
            } else if (host.equals(StringResources.translate(""))) {
                command = StringResources.translate("");
            } else {
                AppLog.warn(StringResources.translate("") + uri.toString());
                command = null;
            }
        } else if (isPathCommandUri(uri)) {
            // getPath keeps the leading slash, so the table keys must match the full path for a
            // lookup to succeed.
            command = uri.getPath();
        } else {
            AppLog.warn(StringResources.translate(""));
            command = null;
        }
        if (command == null) {
            AppLog.warn(StringResources.translate(""));
            return;
        }
        // An unknown command name gives null here. It is logged and ignored rather than treated as
        // an error.
        AdCommand commandHandler = (AdCommand) commands.get(command);
        if (commandHandler == null) {
            AppLog.warn(StringResources.translate("") + command + ">");
        } else {
            commandHandler.execute(adController, params, webView);
        }
    }

    /**
     * Null and opaque URIs are rejected before either scheme check runs. Neither private check
     * tests for null, so this order matters.
     */
    public static boolean isCommandUri(Uri uri) {
        return uri != null && uri.isHierarchical() && (isPathCommandUri(uri) || isHostCommandUri(uri));
    }

    /**
     * Path-style commands need both the scheme and the authority to equal fixed strings. Any other
     * authority, or none, fails the check.
     */
    private static boolean isPathCommandUri(Uri uri) {
        String scheme = uri.getScheme();
        if (scheme != null && scheme.equals(StringResources.translate(""))) {
            String authority = uri.getAuthority();
            if (authority != null && authority.equals(StringResources.translate(""))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Host-style commands are recognized by scheme alone. The host is checked later, in dispatch.
     */
    private static boolean isHostCommandUri(Uri uri) {
        String scheme = uri.getScheme();
        if (scheme == null || !scheme.equals(StringResources.translate(""))) {
            return false;
        }
        return true;
    }

    /**
     * When arguments is null, the event is built without an argument part. Otherwise the text is
     * put in as given, with no escaping.
     */
    public static void fireEvent(WebView webView, String name, String arguments) {
        String prefix = StringResources.translate("");
        if (arguments != null) {
            runScript(webView, prefix + StringResources.translate("") + name + StringResources.translate("") + arguments + StringResources.translate(""));
        } else {
            runScript(webView, prefix + StringResources.translate("") + name + StringResources.translate(""));
        }
    }

    /**
     * Scripts run by loading a URL made from a fixed prefix and the content. WebView calls belong
     * on the view's thread, which is why background tasks post back before calling this.
     */
    public static void runScript(WebView webView, String content) {
        AppLog.verbose(StringResources.translate("") + content);
        webView.loadUrl(StringResources.translate("") + content);
    }

    /**
     * The results map is serialized as JSON object text and passed as the event's argument.
     */
    public static void sendCanOpenResults(WebView webView, Map results) {
        fireEvent(webView, StringResources.translate(""), new JSONObject(results).toString());
    }

    public static void fireLoadEvent(WebView webView) {
        fireEvent(webView, StringResources.translate(""), StringResources.translate(""));
    }

    public static void xT(WebView webView) {
        fireEvent(webView, StringResources.translate(""), null);
    }
}
