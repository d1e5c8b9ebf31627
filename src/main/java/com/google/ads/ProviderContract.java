package com.google.ads;

import android.net.Uri;

import unnamed.StringResources;

public final class ProviderContract {

    public static final Uri uF = Uri.parse(StringResources.translate(""));
    public static final Uri uG = Uri.parse(StringResources.translate(""));

    public static final String[] uH = {
            StringResources.translate(""),
            StringResources.translate("")
    };

    public static final String[] uI = {
            StringResources.translate("")
    };
}
