/*
 * A dialog button listener that opens an ad activity through the stored controller. It builds a
 * parameter map with one fixed entry and launches an AdMessage with a fixed action name. The
 * dialog and the button index are ignored.
 */
package com.google.ads;

import android.content.DialogInterface;

import java.util.HashMap;

import unnamed.StringResources;

final class OpenAdListener implements DialogInterface.OnClickListener {

    private AdController controller;

    public OpenAdListener(AdController adController) {
        this.controller = adController;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        HashMap params = new HashMap();
        params.put("", StringResources.translate(""));
        AdActivity.launch(controller, new AdMessage(StringResources.translate(""), params));
    }
}
