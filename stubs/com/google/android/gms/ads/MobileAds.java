// Stand-in for Google Mobile Ads' SDK entry point: initialize only logs the application id.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, String applicationId) {
        Log.i("MobileAds", "initialize(" + applicationId + ")");
    }
}
