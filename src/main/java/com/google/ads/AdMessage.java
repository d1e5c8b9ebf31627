package com.google.ads;

import android.os.Bundle;

import java.io.Serializable;
import java.util.HashMap;

import unnamed.StringResources;

public final class AdMessage {

    private String yc;
    private HashMap zy;

    public AdMessage(Bundle b) {
        yc = b.getString(StringResources.translate(""));
        Serializable s = b.getSerializable(StringResources.translate(""));
        zy = s instanceof HashMap ? (HashMap) s : null;
    }

    private AdMessage(String url) {
        this.yc = url;
    }

    public AdMessage(String url, HashMap params) {
        this(url);
        this.zy = params;
    }

    public final String zA() {
        return yc;
    }

    public final HashMap zB() {
        return zy;
    }

    public final Bundle zz() {
        Bundle b = new Bundle();
        b.putString(StringResources.translate(""), yc);
        b.putSerializable(StringResources.translate(""), zy);
        return b;
    }
}
