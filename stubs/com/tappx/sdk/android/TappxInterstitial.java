// Stand-in for Tappx's interstitial: a load succeeds for a non-empty key and fails with
// INVALID_KEY otherwise; show reports it shown and, since nobody is there to close it,
// dismissed on the next main-thread turn.
package com.tappx.sdk.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TappxInterstitial {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String key;
    private TappxInterstitialListener listener;
    private boolean loaded;

    public TappxInterstitial(Context context, String key) {
        this.key = key;
    }

    public void setListener(TappxInterstitialListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final boolean success = key != null && !key.isEmpty();
        mainHandler.post(() -> {
            loaded = success;
            if (listener == null) {
                return;
            }
            if (success) {
                listener.onInterstitialLoaded(this);
            } else {
                listener.onInterstitialLoadFailed(this, TappxAdError.INVALID_KEY);
            }
        });
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (listener != null) {
            listener.onInterstitialShown(this);
        }
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onInterstitialDismissed(this);
            }
        });
    }
}
