/*
 * Wraps a Tappx interstitial as an ad identity. load reads the Tappx key from the settings object,
 * creates and loads a TappxInterstitial, and emits this adapter when the SDK reports it loaded; on
 * any failure it completes empty. show displays the stored interstitial. Show, dismiss, load and
 * error events go to the global listener on ADpps, tagged with the "tappx" unit id.
 */
package com.solvefen.adpps.unity;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.orhanobut.logger.Logger;
import com.solvefen.adpps.unity.Identity.AdIdentity;
import com.solvefen.adpps.unity.settings.models.ITappx;
import com.solvefen.adpps.unity.util.LogUtils;
import com.tappx.sdk.android.TappxAdError;
import com.tappx.sdk.android.TappxInterstitial;
import com.tappx.sdk.android.TappxInterstitialListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class TappxInterstitialAdapter extends AdIdentity {
  /**
   * Null until a load subscription creates it; each subscription replaces it.
   */
  @Nullable TappxInterstitial interstitial;

  public TappxInterstitialAdapter() {
    this.adUnitId = "tappx";
  }

  @Override public void show() {
    try {
      // show does not check that the ad has finished loading, only that one exists and that the
      // app is not exiting.
      if (interstitial != null && ADpps.sExitApp == false) {
        interstitial.show();
        // onAdShow fires right after the show call, not from the SDK's onInterstitialShown
        // callback, which is empty.
        if (ADpps.sInterstitialListener != null) ADpps.sInterstitialListener.onAdShow(adUnitId);
      }
    } catch (Exception e) {
      if (LogUtils.getInstance().getListener() != null) LogUtils.getInstance().getListener().onLog(e);
    }
  }

  @Override public final Observable<AdIdentity> load(final Context context) {
    return Observable.create(new ObservableOnSubscribe<AdIdentity>() {
      @Override public final void subscribe(final ObservableEmitter<AdIdentity> emitter) throws Exception {
        try {
          TappxInterstitialAdapter.this.context = context;
          ITappx config;
          Logger.e("Load ITappx");

          if (TappxInterstitialAdapter.this.context != null) {
            // The settings come back as a plain Object. They are used only if they implement
            // ITappx; otherwise the stream completes empty.
            Object tappxSettings = AdConfig.newSettingsInstance(context);
            config = tappxSettings instanceof ITappx ? (ITappx) tappxSettings : null;

            if (config != null) {
              Logger.e("ITappx with " + config.key_tappx());
              interstitial = new TappxInterstitial(context, config.key_tappx());
              // The listener is attached before loadAd so that the load result reaches it.
              interstitial.setListener(new TappxInterstitialListener() {
                @Override public void onInterstitialShown(TappxInterstitial interstitial) {

                }

                @Override public void onInterstitialClicked(TappxInterstitial interstitial) {

                }

                @Override public void onInterstitialDismissed(TappxInterstitial interstitial) {

                  if (ADpps.sInterstitialListener != null) ADpps.sInterstitialListener.onAdClose(adUnitId);
                }

                @Override public void onInterstitialLoaded(TappxInterstitial interstitial) {
                  Logger.e("ITappx loaded");

                  emitter.onNext(TappxInterstitialAdapter.this);
                  if (ADpps.sInterstitialListener != null) ADpps.sInterstitialListener.onAdLoaded(adUnitId);
                }

                @Override public void onInterstitialLoadFailed(TappxInterstitial interstitial, TappxAdError tappxAdError) {
                  Logger.e(tappxAdError.name() + " | " + tappxAdError.toString());
                  Logger.e("ITappx error");
                  // The stream completes empty rather than with an error, and the listener then
                  // gets an AdException whose message joins the error's name and its toString with
                  // a colon.
                  emitter.onComplete();

                  if (ADpps.sInterstitialListener != null) ADpps.sInterstitialListener.onAdError(adUnitId,
                      new AdException(String.format("%s: %s", tappxAdError.name(), tappxAdError.toString())));
                }
              });
              interstitial.loadAd();
            } else {
              emitter.onComplete();
            }
          } else {
            emitter.onComplete();
          }
        } catch (Exception e) {
          if (LogUtils.getInstance().getListener() != null) LogUtils.getInstance().getListener().onLog(e);
          // Any exception, including one from the SDK constructor, is logged and ends the stream
          // empty.
          emitter.onComplete();
        }
      }
    });
  }

  @Nullable @Override public final Observable<View> createView(Context context) {
    // This identity has no view form; callers must check for null before subscribing.
    return null;
  }
}
