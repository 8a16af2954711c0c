/*
 * Consumer used by preLoad that stores each loaded identity in AdManager.currentAd and passes it,
 * with its adUnitId as message, to the listener set at that moment.
 */
package com.solvefen.adpps.unity;

import com.orhanobut.logger.Logger;
import com.solvefen.adpps.unity.Identity.AdIdentity;

import io.reactivex.functions.Consumer;

final class IdentityLoadedNotifier implements Consumer {
	private final AdManager adManager;

	@Override
	public final void accept(Object o) {
        AdIdentity identity = (AdIdentity) o;
        // currentAd is updated even when no listener is set, and the log line runs either way.
        this.adManager.currentAd = identity;
        if (this.adManager.listener != null) {
            this.adManager.listener.onLoaded(identity, identity.adUnitId);
        }
        Logger.e(identity.adUnitId + " se ha cargado");
	}

	private IdentityLoadedNotifier(AdManager adManager) {
		this.adManager = adManager;
	}

	public static Consumer create(AdManager adManager) {
		return new IdentityLoadedNotifier(adManager);
	}
}
