/*
 * Writes each countdown number onto the dialog's positive button.
 */
package com.solvefen.adpps.unity;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import io.reactivex.functions.Consumer;

final class CountdownTextConsumer implements Consumer {
    private final DialogInterface dialog;

    @Override
    public final void accept(Object o) {
        // Example: 2 becomes "2..."; the dialog must be a support-library AlertDialog, or the cast
        // throws.
        Long seconds = (Long) o;
        ((AlertDialog)this.dialog).getButton(DialogInterface.BUTTON_POSITIVE).setText(String.format("%d...", seconds));
    }

    private CountdownTextConsumer(DialogInterface dialog) {
        this.dialog = dialog;
    }

    public static Consumer create(DialogInterface dialog) {
        return new CountdownTextConsumer(dialog);
    }
}
