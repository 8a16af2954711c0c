/*
 * Ad identity for the StartApp splash screen. load initializes the SDK from the stored StartApp
 * settings and emits this identity at once, without requesting an ad. show then displays the SDK
 * splash over the saved context, using the app's name and launcher icon. show reads the context
 * that load stores, so it does nothing until load has been subscribed.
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
import com.startapp.android.publish.ads.splash.SplashConfig;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class StartAppSplashAd extends AdIdentity {
  @Nullable IStartApp config;

  public StartAppSplashAd() {
    this.adUnitId = "splashstartapp";
  }

  @Override public void show() {
    try {
      if (context != null) {
        // The context is cast to Activity, so a non-Activity context throws here and the exception
        // is only logged.
        StartAppAd.showSplash((Activity) context, null, new SplashConfig().setTheme(SplashConfig.Theme.OCEAN)
            .setAppName(context.getResources().getString(R.string.app_name))
            .setLogo(R.drawable.ic_launcher));
      }
    } catch (Exception e) {
      if (LogUtils.getInstance().getListener() != null) LogUtils.getInstance().getListener().onLog(e);
    }
  }

  @Override public final Observable<AdIdentity> load(final Context context) {
    return Observable.create(new ObservableOnSubscribe<AdIdentity>() {
      @Override public final void subscribe(ObservableEmitter<AdIdentity> emitter) throws Exception {
        try {
          StartAppSplashAd.this.context = context;

          if (StartAppSplashAd.this.context != null) {
            StartAppSplashAd.this.config = AdConfig.getStartApp(context);
            if (StartAppSplashAd.this.config == null) {
              emitter.onComplete();
            } else {
              Logger.e(
                  "Keys STARTAPP: " + StartAppSplashAd.this.config.appID() + " | " + StartAppSplashAd.this.config.developerID());
              // This uses the three-argument init, while StartAppAdapter passes false as a fourth
              // argument.
              StartAppSDK.init((Activity) context, StartAppSplashAd.this.config.developerID(), StartAppSplashAd.this.config.appID());

              // Emits without completing, and only after the SDK init call returns without
              // throwing.
              emitter.onNext(StartAppSplashAd.this);
            }
          } else {
            emitter.onComplete();
          }
        } catch (Exception e) {
          if (LogUtils.getInstance().getListener() != null) LogUtils.getInstance().getListener().onLog(e);
          // Exceptions, including a failed cast, end the stream empty rather than with an error.
          emitter.onComplete();
        }
      }
    });
  }

  @Nullable @Override public final Observable<View> createView(Context context) {
    // Returns null rather than an empty Observable, so callers must check for null before
    // subscribing.
    return null;
  }
}
