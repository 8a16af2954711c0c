/*
 * RxJava function that turns a list of ad identities into one Observable running their loads in
 * list order.
 */
package com.solvefen.adpps.unity;

import com.solvefen.adpps.unity.Identity.AdIdentity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

final class ConcatLoader implements Function {
	private final AdManager adManager;

	@Override
	public final Object apply(Object o) {
		// Unchecked cast: the input must be a List of AdIdentity, or iteration fails.
		List<AdIdentity> pipeline = (List<AdIdentity>) o;
		List<Observable<AdIdentity>> loaders = new ArrayList<>();
        for (AdIdentity identity : pipeline) {
            Observable<AdIdentity> observable;
            // admob and tappx loads are subscribed on the main thread, every other network on the
            // io scheduler.
            if (identity.adUnitId.equals("admob") || identity.adUnitId.equals("tappx")) {
                observable = identity.load(this.adManager.context).subscribeOn(AndroidSchedulers.mainThread());
            } else {
                observable = identity.load(this.adManager.context).subscribeOn(Schedulers.io());
            }
            loaders.add(observable);
        }
        // concat starts each load only after the previous one completes; an empty list yields an
        // Observable that completes without items.
        return Observable.concat(Observable.fromIterable(loaders));
	}

	private ConcatLoader(AdManager adManager) {
		this.adManager = adManager;
	}

	public static Function of(AdManager adManager) {
		return new ConcatLoader(adManager);
	}
}
