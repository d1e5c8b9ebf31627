/*
 * Carries an action string and an optional parameter map, and converts both to and from a Bundle.
 * The Bundle constructor and toBundle read and write the same StringResources keys, so a round
 * trip keeps both fields.
 */
package com.google.ads;

import android.os.Bundle;

import java.io.Serializable;
import java.util.HashMap;

import unnamed.StringResources;

public final class AdMessage {

    private String action;
    private HashMap params;

    public AdMessage(Bundle bundle) {
        action = bundle.getString(StringResources.translate(""));
        Serializable value = bundle.getSerializable(StringResources.translate(""));
        // A missing value, or one that is not a HashMap, leaves params null instead of failing the
        // cast.
        params = value instanceof HashMap ? (HashMap) value : null;
    }

    private AdMessage(String action) {
        this.action = action;
    }

    public AdMessage(String action, HashMap params) {
        this(action);
        this.params = params;
    }

    public final String getAction() {
        return action;
    }

    public final HashMap getParams() {
        return params;
    }

    public final Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString(StringResources.translate(""), action);
        bundle.putSerializable(StringResources.translate(""), params);
        return bundle;
    }
}
