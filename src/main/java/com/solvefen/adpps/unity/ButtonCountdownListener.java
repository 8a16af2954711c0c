/*
 * Shared OnShowListener that, when an AlertDialog appears, disables its positive button and drives
 * a countdown through CountdownMapper, CountdownTextConsumer and EnableButtonAction.
 */
package com.solvefen.adpps.unity;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public final class ButtonCountdownListener implements DialogInterface.OnShowListener {
    private static final ButtonCountdownListener instance = new ButtonCountdownListener();

    private ButtonCountdownListener() { }

    public static DialogInterface.OnShowListener getInstance() {
        return instance;
    }

    /**
     * Disables the positive button for three seconds. The button counts
     * down 2, 1, 0 and is then re-enabled as "YES".
     */
    @Override
    public final void onShow(DialogInterface dialog) {
        ((AlertDialog)dialog).getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
        // interval emits 0, 1, 2 one second apart and take(3) then completes; the mapper turns
        // these into 2, 1, 0, written on the main thread, completion re-enables the button and
        // errors go to LogErrorConsumer. The button keeps its own text for the first second.
        Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .take(3)
                .map(CountdownMapper.getInstance())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CountdownTextConsumer.create(dialog),
                        LogErrorConsumer.getInstance(),
                        EnableButtonAction.create(dialog));
    }
}
