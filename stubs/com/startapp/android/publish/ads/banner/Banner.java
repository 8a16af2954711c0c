// Stand-in for StartApp's banner view: an empty FrameLayout that, once built, loads like a
// StartAppAd (so it succeeds when StartAppSDK.init was given a non-empty app id) and tells its
// listener on the main thread.
package com.startapp.android.publish.ads.banner;

import android.content.Context;

import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class Banner extends android.widget.FrameLayout {
    public Banner(Context context, final BannerListener listener) {
        super(context);
        new StartAppAd(context).loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
                if (listener != null) {
                    listener.onReceiveAd(Banner.this);
                }
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
                if (listener != null) {
                    listener.onFailedToReceiveAd(Banner.this);
                }
            }
        });
    }
}
