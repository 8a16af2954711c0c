/*
 * Base for one ad unit: subclasses load through an Observable that emits the instance, may build a
 * view Observable, and show themselves; context, unit id, listener and the loaded flag are public
 * shared state.
 */
package com.solvefen.adpps.unity.Identity;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.google.android.gms.common.annotation.KeepName;

import io.reactivex.Observable;

@KeepName
abstract public class AdIdentity {

    @Nullable
    public Context context;
    public String adUnitId = "";
    @Nullable
    public AdListener listener;

    public boolean loaded = false;
    public abstract Observable<AdIdentity> load(Context context);

    @Nullable
    public abstract Observable<View> createView(Context context);

    @KeepName
    public abstract void show();
}
