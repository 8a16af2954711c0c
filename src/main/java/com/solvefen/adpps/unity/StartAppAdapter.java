/*
 * Wraps the StartApp SDK as an ad identity with three entry points. load initializes the SDK from
 * the stored StartApp settings, requests an interstitial and emits this adapter when the ad
 * arrives. show displays that interstitial. createView emits a banner view. show reads the
 * interstitial field that load or createView sets, so it does nothing before one of them has run.
 */
package com.solvefen.adpps.unity;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.orhanobut.logger.Logger;
import com.solvefen.adpps.unity.Identity.AdIdentity;
import com.solvefen.adpps.unity.settings.models.IStartApp;
import com.solvefen.adpps.unity.util.LogUtils;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.banner.BannerListener;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class StartAppAdapter extends AdIdentity {
  /**
   * Null until load or createView runs; each subscription replaces it with a new instance.
   */
  @Nullable StartAppAd interstitial;
  @Nullable IStartApp config;

  public StartAppAdapter() {
    // This id is passed to every global listener callback, so the receiver can tell this network's
    // events apart.
    this.adUnitId = "startapp";
  }

  @Override public void show() {
    try {
      if (interstitial != null) {

        Logger.e("MOSTRAR STARTAPP SHOW");
        // The ad is shown only when the SDK reports it ready and the app is not exiting; otherwise
        // the call does nothing and no listener is told.
        if (interstitial.isReady() && ADpps.sExitApp == false) {
          interstitial.showAd(new AdDisplayListener() {
            @Override public void adHidden(Ad ad) {

              // Only hidden and displayed events are forwarded; clicks and not-displayed events
              // are ignored.
              if (ADpps.sInterstitialListener != null) ADpps.sInterstitialListener.onAdClose(adUnitId);
            }

            @Override public void adDisplayed(Ad ad) {

              if (ADpps.sInterstitialListener != null) ADpps.sInterstitialListener.onAdShow(adUnitId);
            }

            @Override public void adClicked(Ad ad) {

            }

            @Override public void adNotDisplayed(Ad ad) {

            }
          });
        }
      }
    } catch (Exception e) {
      if (LogUtils.getInstance().getListener() != null) LogUtils.getInstance().getListener().onLog(e);
    }
  }

  @Override public final Observable<AdIdentity> load(final Context context) {
    return Observable.create(new ObservableOnSubscribe<AdIdentity>() {
      @Override public final void subscribe(final ObservableEmitter<AdIdentity> emitter) throws Exception {
        try {
          // The context is saved when the Observable is subscribed, not when load is called.
          StartAppAdapter.this.context = context;

          if (StartAppAdapter.this.context != null) {
            StartAppAdapter.this.config = AdConfig.getStartApp(context);
            // With no StartApp settings, or with the listener field already set, this adapter is
            // emitted at once without initializing the SDK or loading; show then does nothing
            // while interstitial is still null.
            if (StartAppAdapter.this.config == null || listener != null) {
              emitter.onNext(StartAppAdapter.this);
              return;
            }
            Logger.e(
                "Keys STARTAPP: " + StartAppAdapter.this.config.appID() + " | " + StartAppAdapter.this.config.developerID());
            // The cast means load needs an Activity context; any other context throws, and the
            // catch below ends the stream empty.
            StartAppSDK.init((Activity) context, StartAppAdapter.this.config.developerID(), StartAppAdapter.this.config.appID(),
                false);
            StartAppAd.disableSplash();
            interstitial = new StartAppAd(context);
            interstitial.loadAd(new AdEventListener() {
              @Override public void onReceiveAd(Ad ad) {
                Logger.e("startapp loaded");
                // Success emits this adapter but does not complete the stream.
                emitter.onNext(StartAppAdapter.this);
                if (ADpps.sInterstitialListener != null) ADpps.sInterstitialListener.onAdLoaded(adUnitId);
              }

              @Override public void onFailedToReceiveAd(Ad ad) {
                Logger.e("Native STARTAPP ERROR: " + ad.getErrorMessage());
                // A failed load completes without an item instead of signaling an error, so
                // subscribers see an empty result.
                emitter.onComplete();

                if (ADpps.sInterstitialListener != null) ADpps.sInterstitialListener.onAdError(adUnitId,
                    new AdException(ad.getErrorMessage()));
              }
            });
          } else {
            emitter.onComplete();
          }
        } catch (Exception e) {
          if (LogUtils.getInstance().getListener() != null) LogUtils.getInstance().getListener().onLog(e);
          // Every exception becomes an empty completion, so this Observable never emits onError
          // from this code.
          emitter.onComplete();
        }
      }
    });
  }

  @Override public final Observable<View> createView(final Context context) {
    return Observable.create(new ObservableOnSubscribe<View>() {
      @Override public final void subscribe(final ObservableEmitter<View> emitter) throws Exception {
        try {
          Logger.e("banner startapp load");
          if (context == null) {
            emitter.onComplete();
            return;
          }

          StartAppAdapter.this.config = AdConfig.getStartApp(context);
          if (StartAppAdapter.this.config == null) {
            emitter.onComplete();
          } else {
            // Unlike load, the context is passed without an Activity cast.
            StartAppSDK.init(context, StartAppAdapter.this.config.developerID(), StartAppAdapter.this.config.appID(), false);
            StartAppAd.disableSplash();
            // This also replaces interstitial with an instance that is never loaded, so a later
            // show skips it unless it reports ready.
            interstitial = new StartAppAd(context);

            // The banner is emitted as soon as it is built, before any ad is received. A later
            // receive failure only completes the stream.
            emitter.onNext(new Banner(context, new BannerListener() {
              @Override public void onReceiveAd(View view) {
                Logger.e("RECIBIDO");
              }

              @Override public void onFailedToReceiveAd(View view) {
                Logger.e("NO RECIBIDO");
                emitter.onComplete();
              }

              @Override public void onClick(View view) {

              }
            }));
          }
        } catch (Exception e) {
          if (LogUtils.getInstance().getListener() != null) LogUtils.getInstance().getListener().onLog(e);
          emitter.onComplete();
        }
      }
    });
  }
}
