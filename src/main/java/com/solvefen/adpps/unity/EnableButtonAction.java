/*
 * Completion action of the countdown that re-enables the positive button and sets its text to
 * "YES".
 */
package com.solvefen.adpps.unity;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import io.reactivex.functions.Action;

final class EnableButtonAction implements Action {
    private final DialogInterface dialog;

    /**
     * Runs only when the countdown completes, so an error in the chain skips it.
     */
    @Override
    public final void run() {
        ((AlertDialog)this.dialog).getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
        ((AlertDialog)this.dialog).getButton(DialogInterface.BUTTON_POSITIVE).setText("YES");
    }

    private EnableButtonAction(DialogInterface dialog) {
        this.dialog = dialog;
    }

    public static Action create(DialogInterface dialog) {
        return new EnableButtonAction(dialog);
    }
}
