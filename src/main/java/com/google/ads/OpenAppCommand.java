/*
 * Handles the open-app command. Two sub-commands are handled first: one runs a wrapped script in
 * the calling view, and the other starts a background opt-out query. Otherwise it checks whether a
 * fixed component can be resolved and, if so, launches an ad activity with the original
 * parameters. If not, and a fixed view intent can be resolved, it either shows a confirm dialog
 * built from three parameters or launches a fixed message when any of those three is empty.
 */
package com.google.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import java.util.HashMap;

import unnamed.AppLog;
import unnamed.StringResources;

public final class OpenAppCommand implements AdCommand {

    @Override
    public final void execute(AdController controller, HashMap parameters, WebView view) {
        // A missing sub-command parameter skips both special cases and goes straight to the
        // component check.
        String command = (String) parameters.get("");
        if (command != null) {
            if (command.equals(StringResources.translate(""))) {
                String js = (String) parameters.get("");
                // The script parameter is put between fixed strings without escaping. A null value
                // is appended as "null".
                CommandBridge.runScript(view, (new StringBuilder()).append(StringResources.translate("")).append(js).append(StringResources.translate("")).toString());
                return;
            }
            if (command.equals(StringResources.translate(""))) {
                // This returns at once. The query runs on its own thread and reports back later
                // through the view.
                ProviderQueries.queryOptOut(controller.getActivity(), view, (String) parameters.get(""));
                return;
            }
        }
        Intent i = new Intent();
        i.setComponent(new ComponentName(StringResources.translate(""), StringResources.translate("")));
        Activity activity = controller.getActivity();
        // Without an activity there is no context for the resolve checks, so the command stops
        // after a warning.
        if (activity == null) {
            AppLog.warn(StringResources.translate(""));
        } else if (!IntentChecker.canResolve(i, activity.getApplicationContext())) {
            Intent j = new Intent(StringResources.translate(""), Uri.parse(StringResources.translate("")));
            if (!IntentChecker.canResolve(j, activity.getApplicationContext())) {

            } else if (TextUtils.isEmpty((CharSequence) parameters.get("")) || TextUtils.isEmpty((CharSequence) parameters.get("")) || TextUtils.isEmpty((CharSequence) parameters.get(""))) {
                HashMap params = new HashMap();
                params.put("", StringResources.translate(""));
                AdActivity.launch(controller, new AdMessage(StringResources.translate(""), params));
            } else {
                AlertDialog.Builder b = new AlertDialog.Builder(activity);
                // The positive button launches through OpenAdListener and the negative button only
                // dismisses. Both labels and the message come from the parameters.
                b.setMessage((CharSequence) parameters.get("")).setPositiveButton((CharSequence) parameters.get(""), new OpenAdListener(controller)).setNegativeButton((CharSequence) parameters.get(""), new DismissListener());
                b.create().show();
            }
        } else {
            // The component is resolvable, so all of the incoming parameters are forwarded
            // unchanged.
            AdActivity.launch(controller, new AdMessage(StringResources.translate(""), parameters));
        }
    }

}
