/*
 * Consumer that records a loaded ad identity as the AdManager's current ad and tells the manager's
 * listener.
 */
package com.solvefen.adpps.unity;

import com.orhanobut.logger.Logger;
import com.solvefen.adpps.unity.Identity.AdIdentity;

import io.reactivex.functions.Consumer;

final class IdentityLoadedConsumer implements Consumer {
	private final AdManager adManager;

	@Override
	public final void accept(Object o) {
        AdIdentity identity = (AdIdentity) o;
        // currentAd is set before the callback, and the listener is read at each call, so
        // whichever listener was installed last is notified.
        this.adManager.currentAd = identity;
        if (this.adManager.listener != null) {
            this.adManager.listener.onLoaded(identity, identity.adUnitId);
        }
        Logger.e(identity.adUnitId + " se ha cargado");
	}

	private IdentityLoadedConsumer(AdManager adManager) {
		this.adManager = adManager;
	}

	public static Consumer create(AdManager adManager) {
		return new IdentityLoadedConsumer(adManager);
	}
}
