/*
 * Positive-button handler that forwards the click to the helper's DialogListener, treating a
 * ClassCastException from it as a decline.
 */
package com.solvefen.adpps.unity;

import android.content.DialogInterface;

import com.orhanobut.logger.Logger;
import com.solvefen.adpps.unity.util.DialogHelper;

public final class PositiveClickListener implements DialogInterface.OnClickListener {
    private final DialogHelper helper;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // On ClassCastException the dialog is cancelled and negative runs instead; other
        // exceptions propagate to the caller. With no listener set, the click does nothing.
        try {
            if (this.helper.listener != null) {
                this.helper.listener.positive();
            }
        } catch (ClassCastException e) {
            Logger.e("Dialog error", e);
            dialog.cancel();
            if (this.helper.listener != null) {
                this.helper.listener.negative();
            }
        }
    }

    private PositiveClickListener(DialogHelper helper) {
        this.helper = helper;
    }

    public static DialogInterface.OnClickListener create(DialogHelper helper) {
        return new PositiveClickListener(helper);
    }
}
