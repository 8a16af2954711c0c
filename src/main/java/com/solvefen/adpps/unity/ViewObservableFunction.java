/*
 * Rx mapping function that turns a list of ad identities into one Observable of banner views,
 * asking each identity for its view source with the AdConfig's context.
 */
package com.solvefen.adpps.unity;

import android.view.View;

import com.solvefen.adpps.unity.Identity.AdIdentity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

final class ViewObservableFunction implements Function {
    private final AdConfig adConfig;

    private ViewObservableFunction(AdConfig adConfig) {
        this.adConfig = adConfig;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final Object apply(Object obj) {
        List<AdIdentity> identities = (List<AdIdentity>) obj;
        List<Observable<View>> viewObservables = new ArrayList<>();
        if (!identities.isEmpty()) {
            for (AdIdentity identity : identities) {
                Observable<View> viewObservable = identity.createView(this.adConfig.context);
                // Sources for unit ids admob and tappx are subscribed on the Android main thread;
                // other sources keep the caller's thread, and null sources are dropped.
                if (!identity.adUnitId.equals("admob") && !identity.adUnitId.equals("tappx")) {
                    if (viewObservable != null) {
                        viewObservables.add(viewObservable);
                    }
                } else if (viewObservable != null) {
                    // these banner views have to be created on the main thread
                    viewObservables.add(viewObservable.subscribeOn(AndroidSchedulers.mainThread()));
                }
            }
        }
        // concat subscribes to each source only after the previous one completes, in list order,
        // so a source that emits without completing keeps later ones waiting; an empty list
        // completes at once.
        return Observable.concat(Observable.fromIterable(viewObservables));
    }

    public static Function create(AdConfig adConfig) {
        return new ViewObservableFunction(adConfig);
    }
}
