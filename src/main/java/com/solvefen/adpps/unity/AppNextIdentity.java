/*
 * Wraps the AppNext SDK's interstitial as an ad identity with unit id "appnext"; it offers no
 * banner. load returns a cold Observable that, on subscribe, reads IAppNext settings through
 * AdConfig, creates a new Interstitial for the placement, attaches loaded, error and close
 * callbacks and starts the request. A loaded ad emits this identity without completing; no
 * settings, an error or an exception completes empty. ADpps.sInterstitialListener hears each stage
 * when set.
 */
package com.solvefen.adpps.unity;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.solvefen.adpps.unity.Identity.AdIdentity;
import com.solvefen.adpps.unity.settings.models.IAppNext;
import com.solvefen.adpps.unity.util.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class AppNextIdentity extends AdIdentity {
    /**
     * Per-instance ad, replaced on every load subscription and read by show.
     */
    @Nullable
    Interstitial interstitial;

    public AppNextIdentity() {
        this.adUnitId = "appnext";
    }

    @Override
    public void show() {
        try {
            // Skipped when no ad is loaded or ADpps.sExitApp is set; exceptions go to the log
            // listener.
            if (this.interstitial != null && this.interstitial.isAdLoaded() && !ADpps.sExitApp) {
                this.interstitial.showAd();
                if (ADpps.sInterstitialListener != null) {
                    ADpps.sInterstitialListener.onAdShow(this.adUnitId);
                }
            }
        } catch (Exception e) {
            if (LogUtils.getInstance().getListener() != null) {
                LogUtils.getInstance().getListener().onLog(e);
            }
        }
    }

    @Override
    public final Observable<AdIdentity> load(final Context context) {
        return Observable.create(new ObservableOnSubscribe<AdIdentity>() {
            @Override
            public final void subscribe(final ObservableEmitter<AdIdentity> observableEmitter) throws Exception {
                try {
                    Object settings = AdConfig.newSettingsInstance(context);
                    // Any settings object that does not implement IAppNext, including the bare
                    // Object returned on reflection failure, ends the stream with no item.
                    IAppNext iAppNext = settings instanceof IAppNext ? (IAppNext) settings : null;
                    if (iAppNext == null) {
                        observableEmitter.onComplete();
                        return;
                    }
                    // Each subscription replaces the previous Interstitial, so show only sees the
                    // newest one.
                    AppNextIdentity.this.interstitial = new Interstitial(context, iAppNext.placement_id());
                    AppNextIdentity.this.interstitial.setOnAdLoadedCallback(new OnAdLoaded() {
                        @Override
                        public final void adLoaded(String bannerId) {
                            observableEmitter.onNext(AppNextIdentity.this);
                            if (ADpps.sInterstitialListener != null) {
                                ADpps.sInterstitialListener.onAdLoaded(AppNextIdentity.this.adUnitId);
                            }
                        }
                    });
                    AppNextIdentity.this.interstitial.setOnAdErrorCallback(new OnAdError() {
                        @Override
                        public final void adError(String error) {
                            // Completes before notifying, so subscribers see an empty stream and
                            // only the listener gets the error text.
                            observableEmitter.onComplete();
                            if (ADpps.sInterstitialListener != null) {
                                ADpps.sInterstitialListener.onAdError(AppNextIdentity.this.adUnitId, new AdException(error));
                            }
                        }
                    });
                    // Closing only notifies the listener; unlike the AdMob identity, no new ad is
                    // requested.
                    AppNextIdentity.this.interstitial.setOnAdClosedCallback(new OnAdClosed() {
                        @Override
                        public final void onAdClosed() {
                            if (ADpps.sInterstitialListener != null) {
                                ADpps.sInterstitialListener.onAdClose(AppNextIdentity.this.adUnitId);
                            }
                        }
                    });
                    AppNextIdentity.this.interstitial.loadAd();
                } catch (Exception e) {
                    if (LogUtils.getInstance().getListener() != null) {
                        LogUtils.getInstance().getListener().onLog(e);
                    }
                    observableEmitter.onComplete();
                }
            }
        });
    }

    /**
     * Returns null instead of an Observable; ViewObservableFunction skips null view sources.
     */
    @Override
    @Nullable
    public final Observable<View> createView(Context context) {
        return null;
    }
}
