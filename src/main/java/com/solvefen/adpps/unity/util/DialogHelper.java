/*
 * Builds one of two dialogs chosen by DialogType and keeps it alongside a button listener. The
 * constructor records the type, builds the dialog, then installs a default listener whose two
 * callbacks do nothing; the public dialog and listener fields can be replaced afterwards.
 */
package com.solvefen.adpps.unity.util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;

import com.solvefen.adpps.unity.ButtonCountdownListener;
import com.solvefen.adpps.unity.DismissClickListener;
import com.solvefen.adpps.unity.PositiveClickListener;

public class DialogHelper {

    @NonNull
    public DialogListener listener;

    @NonNull
    public Dialog dialog;

    @NonNull
    private DialogType type;

    public DialogHelper(@NonNull Context context, @NonNull DialogType type) {
        this.type = type;
        // Runs before listener is assigned, so the click listeners built inside receive this
        // helper while its listener field is still null.
        this.dialog = createDialog(context, type);
        this.listener = new DialogListener() {
            @Override
            public void positive() {

            }

            @Override
            public void negative() {

            }
        };
    }

    /**
     * Never returns null: a null type, which makes the switch throw, or any exception while
     * building is reported to the LogUtils listener and replaced by a plain Dialog on the same
     * context.
     */
    private Dialog createDialog(Context context, DialogType type) {
        Dialog dialog = null;
        try {
            switch (type) {
                case SPLASH_LOADING:
                    dialog = new ProgressDialog(context);
                    ((ProgressDialog) dialog).setIndeterminate(true);
                    ((ProgressDialog) dialog).setMessage("Loading...");
                    // The loading dialog cannot be cancelled with back, so it stays until code
                    // closes it.
                    dialog.setCancelable(false);
                    break;
                case EXIT_ALERT:
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("Do you want to Exit?")
                            .setCancelable(false)
                            .setPositiveButton("3...", PositiveClickListener.create(this))
                            .setNegativeButton("NO", DismissClickListener.create(this));
                    dialog = builder.create();
                    dialog.setOnShowListener(ButtonCountdownListener.getInstance());
                    break;
            }
        } catch (Exception e) {
            if (LogUtils.getInstance().getListener() != null)
                LogUtils.getInstance().getListener().onLog(e);
        }
        return dialog == null ? new Dialog(context) : dialog;
    }

    public interface DialogListener {
        void positive();

        void negative();
    }

    public enum DialogType {
        SPLASH_LOADING,
        EXIT_ALERT;
    }
}
