/*
 * Click handler that cancels a dialog only while the helper's dialog exists and is showing.
 */
package com.solvefen.adpps.unity;

import android.content.DialogInterface;

import com.solvefen.adpps.unity.util.DialogHelper;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    private final DialogHelper helper;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // It cancels the dialog passed to onClick, not helper.dialog; cancel, unlike dismiss, also
        // fires the dialog's cancel listener.
        if (this.helper.dialog != null && this.helper.dialog.isShowing()) {
            dialog.cancel();
        }
    }

    private DismissClickListener(DialogHelper helper) {
        this.helper = helper;
    }

    public static DialogInterface.OnClickListener create(DialogHelper helper) {
        return new DismissClickListener(helper);
    }
}
