package com.solvefen.adpps.unity;

import android.content.DialogInterface;

import com.orhanobut.logger.Logger;
import com.solvefen.adpps.unity.util.DialogHelper;

public final class PositiveClickListener implements DialogInterface.OnClickListener {
    private final DialogHelper helper;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DialogHelper dialogHelper = this.helper;
        // Only a ClassCastException thrown by positive() is caught. In that case the dialog is
        // cancelled and negative() is called instead; other exceptions propagate.
        try {
            if (dialogHelper.listener != null) {
                dialogHelper.listener.positive();
            }
        } catch (ClassCastException e) {
            Logger.e("Dialog error", e);
            dialog.cancel();
            if (dialogHelper.listener != null) {
                dialogHelper.listener.negative();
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
