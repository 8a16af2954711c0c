// Stand-in for Tapjoy's SDK entry point: connect answers on the main thread, succeeding for a
// non-empty SDK key and failing for a null or empty one.
package com.tapjoy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Hashtable;

public class Tapjoy {
    private Tapjoy() {
    }

    public static void connect(Context context, String sdkKey, Hashtable<String, Object> flags,
            final TJConnectListener listener) {
        final boolean success = sdkKey != null && !sdkKey.isEmpty();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (success) {
                listener.onConnectSuccess();
            } else {
                listener.onConnectFailure();
            }
        });
    }
}
