/*
 * Loads an interstitial through one shared manager by running the default schema through a
 * reactive chain on the io scheduler. The schema goes to IdentitySortMapper, which turns it into
 * an ordered list of ad identities, and then to the loader built by ConcatLoader. Only the first
 * emitted result goes on, to the main thread, for IdentityLoadedConsumer. The mapper, loader and
 * consumer all get this manager, so its package-visible fields are state they share.
 */
package com.solvefen.adpps.unity;

import android.content.Context;
import android.support.annotation.Nullable;

import com.solvefen.adpps.unity.Identity.AdIdentity;
import com.solvefen.adpps.unity.Identity.AdListener;
import com.solvefen.adpps.unity.util.LogUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class AdManager {
  @Nullable private static AdManager instance;

  @Nullable AdIdentity currentAd;
  @Nullable AdListener listener;
  @Nullable List<InterstitialConfig> interstitials;
  Context context;
  boolean isLoading;
  int index;

  private int attempts = 0;
  private int maxAttempts = 0;

  private AdManager(Context context) {
    try {
      this.context = context;
      if (this.context != null) {
        this.isLoading = false;
        this.index = 0;
      }
    } catch (Exception e) {
      if (LogUtils.getInstance().getListener() != null) LogUtils.getInstance().getListener().onLog(e);
    }
  }

  /**
   * The first call creates the single instance. Later calls keep its loading flag, index, listener
   * and configs but replace the context with the one passed.
   */
  public static AdManager getInstance(Context context) {
    if (instance == null) {
      instance = new AdManager(context);
    } else {
      instance.context = context;
    }
    return instance;
  }

  /**
   * Puts the flag and index back to the values the constructor sets, so the next pass starts again
   * from index 0.
   */
  public final void reset() {
    this.isLoading = false;
    this.index = 0;
  }

  public final void loadAds() {
    try {
      if (AdConfig.isNetworkConnected(context)) {
        // take(1L) ends the chain after the first item reaches it.
        Observable.just(AdSchema.defaultSchema())
            .subscribeOn(Schedulers.io())
            .concatMap(IdentitySortMapper.create(this))
            .concatMap(ConcatLoader.of(this))
            .take(1L)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(IdentityLoadedConsumer.create(this));
      } else {
        if (listener != null) listener.onError(new AdError("No Internet"), "no internet");
      }
    } catch (Exception e) {
      if (LogUtils.getInstance().getListener() != null) LogUtils.getInstance().getListener().onLog(e);
      // Reports the same AdError as the offline case, but with a different reason text, when the
      // connectivity check itself throws.
      if (listener != null) listener.onError(new AdError("No Internet"), "no se pudo comprobar internet");
    }
  }
}
