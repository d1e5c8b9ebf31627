/*
 * Content provider URIs and column projections that the opt-out query and token fetch use. They
 * are built once from StringResources at class load.
 */
package com.google.ads;

import android.net.Uri;

import unnamed.StringResources;

public final class ProviderContract {

    public static final Uri TOKEN_URI = Uri.parse(StringResources.translate(""));
    public static final Uri OPT_OUT_URI = Uri.parse(StringResources.translate(""));

    public static final String[] TOKEN_COLUMNS = {
            StringResources.translate(""),
            StringResources.translate("")
    };

    public static final String[] OPT_OUT_COLUMNS = {
            StringResources.translate("")
    };
}
