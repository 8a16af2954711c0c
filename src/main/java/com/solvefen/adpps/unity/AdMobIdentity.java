/*
 * Wraps the Google Mobile Ads SDK as an ad identity with unit id "admob", offering an interstitial
 * and an AdView banner. load and createView each return a cold Observable whose work starts on
 * subscribe, reads the IAdMob keys through AdConfig, emits with onNext on success and completes
 * empty on failure. The interstitial is static and so shared by every instance; once loaded it is
 * reused, and it is reloaded after each close. ADpps.sInterstitialListener, when set, hears about
 * load, error, show and close.
 */
package com.solvefen.adpps.unity;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.orhanobut.logger.Logger;
import com.solvefen.adpps.unity.Identity.AdIdentity;
import com.solvefen.adpps.unity.settings.models.IAdMob;
import com.solvefen.adpps.unity.util.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.Locale;

public class AdMobIdentity extends AdIdentity {
    @Nullable
    AdView bannerView;
    /**
     * Static, so one interstitial is shared by all AdMobIdentity objects; load reuses it while it
     * holds a loaded ad.
     */
    @Nullable
    static InterstitialAd interstitialAd = null;

    public AdMobIdentity() {
        this.adUnitId = "admob";
    }

    /**
     * Shows the shared interstitial only when it is loaded and ADpps.sExitApp is false; otherwise
     * does nothing. Exceptions go to the log listener, not to the caller.
     */
    @Override
    public void show() {
        try {
            if (interstitialAd != null && interstitialAd.isLoaded() && !ADpps.sExitApp) {
                Logger.e("Show IAdMob");
                interstitialAd.show();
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
                    AdMobIdentity.this.context = context;
                    IAdMob adMob = AdConfig.getAdMob(AdMobIdentity.this.context);
                    // An already loaded interstitial, or missing IAdMob settings, emits this
                    // identity at once without completing and without requesting a new ad.
                    boolean loadedFlag = AdMobIdentity.interstitialAd != null && AdMobIdentity.interstitialAd.isLoaded();
                    if (loadedFlag || adMob == null) {
                        observableEmitter.onNext(AdMobIdentity.this);
                        return;
                    }
                    Logger.e("Load IAdMob");
                    // Uses the application context, so the shared static ad is not tied to the
                    // context of whichever caller loaded it.
                    AdMobIdentity.interstitialAd = new InterstitialAd(AdMobIdentity.this.context.getApplicationContext());
                    AdMobIdentity.interstitialAd.setAdUnitId(adMob.interstitialKey());
                    final AdRequest adRequest = new AdRequest.Builder().build();
                    AdMobIdentity.interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            Logger.e("admob loaded");
                            // Emits this identity but never completes; the listener stays
                            // attached, so each successful reload after a close calls onNext on
                            // this same emitter again.
                            observableEmitter.onNext(AdMobIdentity.this);
                            if (ADpps.sInterstitialListener != null) {
                                ADpps.sInterstitialListener.onAdLoaded(AdMobIdentity.this.adUnitId);
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            Logger.e("admob error: " + errorCode);
                            // A failed load completes with no item, so downstream sees an empty
                            // source; the error code reaches the listener as the text of an
                            // AdException, e.g. code 3 becomes "3".
                            observableEmitter.onComplete();
                            if (ADpps.sInterstitialListener != null) {
                                ADpps.sInterstitialListener.onAdError(AdMobIdentity.this.adUnitId, new AdException(String.format(Locale.getDefault(), "%d", errorCode)));
                            }
                        }

                        @Override
                        public void onAdClosed() {
                            // After a close, requests a fresh ad on the same shared interstitial
                            // so the next show has one ready, then reports the close.
                            if (AdMobIdentity.interstitialAd != null) {
                                AdRequest reloadRequest = new AdRequest.Builder().build();
                                AdMobIdentity.interstitialAd.loadAd(reloadRequest);
                                if (ADpps.sInterstitialListener != null) {
                                    ADpps.sInterstitialListener.onAdClose(AdMobIdentity.this.adUnitId);
                                }
                            }
                        }

                        @Override
                        public void onAdOpened() {
                            super.onAdOpened();
                        }
                    });
                    // The listener is attached before this request, so its load callbacks reach
                    // the emitter.
                    AdMobIdentity.interstitialAd.loadAd(adRequest);
                } catch (Exception e) {
                    if (LogUtils.getInstance().getListener() != null) {
                        LogUtils.getInstance().getListener().onLog(e);
                    }
                    // Any exception is logged and ends the stream with no item.
                    observableEmitter.onComplete();
                }
            }
        });
    }

    /**
     * Builds a new standard-size banner AdView for each subscription and emits it once it loads. A
     * null context, missing IAdMob settings, a failed load or an exception completes with no item;
     * ViewObservableFunction subscribes this on the Android main thread.
     */
    @Override
    public final Observable<View> createView(final Context context) {
        return Observable.create(new ObservableOnSubscribe<View>() {
            @Override
            public final void subscribe(final ObservableEmitter<View> observableEmitter) throws Exception {
                try {
                    AdMobIdentity.this.context = context;
                    if (AdMobIdentity.this.context == null) {
                        observableEmitter.onComplete();
                        return;
                    }
                    // Settings are looked up from the application context, while the view is built
                    // from the passed context.
                    IAdMob adMob = AdConfig.getAdMob(AdMobIdentity.this.context.getApplicationContext());
                    if (adMob == null) {
                        observableEmitter.onComplete();
                        return;
                    }
                    AdMobIdentity.this.bannerView = new AdView(AdMobIdentity.this.context);
                    AdMobIdentity.this.bannerView.setAdSize(AdSize.BANNER);
                    AdMobIdentity.this.bannerView.setAdUnitId(adMob.bannerKey());
                    final AdRequest adRequest = new AdRequest.Builder().build();
                    AdMobIdentity.this.bannerView.loadAd(adRequest);
                    AdMobIdentity.this.bannerView.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            observableEmitter.onNext(AdMobIdentity.this.bannerView);
                            super.onAdLoaded();
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            observableEmitter.onComplete();
                            super.onAdFailedToLoad(errorCode);
                        }
                    });
                } catch (Exception e) {
                    if (LogUtils.getInstance().getListener() != null) {
                        LogUtils.getInstance().getListener().onLog(e);
                    }
                    observableEmitter.onComplete();
                }
            }
        });
    }
}
