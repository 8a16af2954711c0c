/*
 * An interstitial ad identity with unit id "outadmob" that also uses the Google Mobile Ads SDK and
 * the IAdMob interstitial key. load returns a cold Observable that, on subscribe, builds a new
 * InterstitialAd, marks loaded and emits this identity when an ad arrives, and completes empty
 * when settings are missing, loading fails or an exception occurs. After each close it requests
 * another ad on the same object. Unlike the other identities it reports nothing to
 * ADpps.sInterstitialListener and does not check ADpps.sExitApp before showing.
 */
package com.solvefen.adpps.unity;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.orhanobut.logger.Logger;
import com.solvefen.adpps.unity.Identity.AdIdentity;
import com.solvefen.adpps.unity.settings.models.IAdMob;
import com.solvefen.adpps.unity.util.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class TappxIdentity extends AdIdentity {
    /**
     * Per-instance, unlike AdMobIdentity's static ad, and replaced on every load subscription.
     */
    @Nullable
    InterstitialAd interstitialAd = null;

    public TappxIdentity() {
        this.adUnitId = "outadmob";
    }

    /**
     * Shows the ad only when one is loaded, logs the loaded state either way and passes exceptions
     * to the log listener.
     */
    @Override
    public void show() {
        try {
            if (this.interstitialAd != null) {
                Logger.e("SHOW, Loaded? : " + this.interstitialAd.isLoaded());
                if (this.interstitialAd.isLoaded()) {
                    Logger.e("Show IAdMob");
                    this.interstitialAd.show();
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
                Logger.e("Load IAdMob");
                try {
                    TappxIdentity.this.context = context;
                    IAdMob adMob = AdConfig.getAdMob(TappxIdentity.this.context);
                    if (adMob == null) {
                        observableEmitter.onComplete();
                        return;
                    }
                    // Built from the passed context as given, not from the application context.
                    TappxIdentity.this.interstitialAd = new InterstitialAd(TappxIdentity.this.context);
                    TappxIdentity.this.interstitialAd.setAdUnitId(adMob.interstitialKey());
                    final AdRequest adRequest = new AdRequest.Builder().build();
                    TappxIdentity.this.interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            // Sets the inherited loaded flag before emitting; the stream is not
                            // completed on success.
                            TappxIdentity.this.loaded = true;
                            observableEmitter.onNext(TappxIdentity.this);
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            // A failed load completes with no item and leaves loaded unchanged.
                            observableEmitter.onComplete();
                        }

                        @Override
                        public void onAdOpened() {
                            super.onAdOpened();
                        }

                        @Override
                        public void onAdClosed() {
                            // Reloads on the same InterstitialAd after a close; the listener stays
                            // attached, so a successful reload sets loaded and emits this identity
                            // again.
                            TappxIdentity.this.interstitialAd.loadAd(new AdRequest.Builder().build());
                        }
                    });
                    TappxIdentity.this.interstitialAd.loadAd(adRequest);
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
     * No banner support: returns null, which ViewObservableFunction skips.
     */
    @Override
    @Nullable
    public final Observable<View> createView(Context context) {
        return null;
    }
}
