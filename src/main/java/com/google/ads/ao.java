package com.google.ads;

import android.content.DialogInterface;

/**
 * The dialog's refusing button: closes it.
 */
final class ao implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
