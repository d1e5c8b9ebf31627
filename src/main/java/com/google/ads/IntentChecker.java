/*
 * Checks whether an activity can handle an intent. canResolve asks the package manager for
 * default-category matches, and isComponentAvailable applies it to one fixed explicit component.
 */
package com.google.ads;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import unnamed.StringResources;

public final class IntentChecker {


    public static boolean isComponentAvailable(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(StringResources.translate(""), StringResources.translate("")));
        return IntentChecker.canResolve(intent, context);
    }

    public static boolean canResolve(Intent intent, Context context) {
        // Any positive match count means true. An explicit component that is not installed returns
        // an empty list and so false.
        return context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }
}
