// Stand-in for StartApp's SDK entry point: init only keeps the app id, which decides whether
// StartApp loads succeed.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {
    static String appId;

    private StartAppSDK() {
    }

    public static void init(Context context, String developerId, String appId) {
        init(context, developerId, appId, true);
    }

    public static void init(Context context, String developerId, String appId, boolean returnAds) {
        StartAppSDK.appId = appId;
    }
}
