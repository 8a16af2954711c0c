// Stand-in for StartApp's interstitial and splash: a load succeeds when StartAppSDK.init was
// given a non-empty app id; results and the closing of a shown ad arrive on the main thread.
// showSplash draws a plain splash (logo and app name) over the activity.
package com.startapp.android.publish.adsCommon;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.startapp.android.publish.ads.splash.SplashConfig;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

/**
 * Readiness lives in one flag: loadAd sets it on the main thread from the app id read at call
 * time, and each showAd spends it, so showing again without a new load reports adNotDisplayed.
 */
public class StartAppAd extends Ad {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean ready;

    public StartAppAd(Context context) {
    }

    public boolean isReady() {
        return ready;
    }

    public void loadAd(final AdEventListener listener) {
        final String appId = StartAppSDK.appId;
        mainHandler.post(() -> {
            ready = appId != null && !appId.isEmpty();
            errorMessage = ready ? null : "StartApp app id is null or empty";
            if (listener == null) {
                return;
            }
            if (ready) {
                listener.onReceiveAd(this);
            } else {
                listener.onFailedToReceiveAd(this);
            }
        });
    }

    public void showAd(final AdDisplayListener listener) {
        if (!ready) {
            if (listener != null) {
                listener.adNotDisplayed(this);
            }
            return;
        }
        ready = false;
        if (listener != null) {
            listener.adDisplayed(this);
            mainHandler.post(() -> listener.adHidden(this));
        }
    }

    public static void disableSplash() {
    }

    public static void showSplash(Activity activity, Bundle savedInstanceState, SplashConfig config) {
        LinearLayout splash = new LinearLayout(activity);
        splash.setOrientation(LinearLayout.VERTICAL);
        splash.setGravity(Gravity.CENTER);
        splash.setBackgroundColor(Color.WHITE);
        ImageView logo = new ImageView(activity);
        if (config.getLogo() != 0) {
            logo.setImageResource(config.getLogo());
        }
        splash.addView(logo);
        TextView name = new TextView(activity);
        name.setText(config.getAppName());
        splash.addView(name);
        activity.addContentView(splash, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
