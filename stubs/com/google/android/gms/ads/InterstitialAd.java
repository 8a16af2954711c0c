// Stand-in for Google Mobile Ads' interstitial: a load succeeds for a non-empty ad unit id and
// fails with error code 1 (invalid request) otherwise; show opens the ad and, since nobody is
// there to close it, closes it on the next main-thread turn.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private static final int ERROR_CODE_INVALID_REQUEST = 1;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        // Google's InterstitialAd throws here without an ad unit id; this stub reports a failed
        // load.
        final boolean success = adUnitId != null && !adUnitId.isEmpty();
        mainHandler.post(() -> {
            loaded = success;
            if (listener == null) {
                return;
            }
            if (success) {
                listener.onAdLoaded();
            } else {
                listener.onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (listener != null) {
            listener.onAdOpened();
        }
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onAdClosed();
            }
        });
    }
}
