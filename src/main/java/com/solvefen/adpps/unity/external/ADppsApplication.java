package com.solvefen.adpps.unity.external;

import android.app.Application;
import android.util.Log;

import com.solvefen.adpps.unity.ADpps;
import com.solvefen.adpps.unity.ApplicationLogListener;
import com.solvefen.adpps.unity.event.Register;
import com.solvefen.adpps.unity.util.LogUtils;

/**
 * The program's start on Android: the keys come from the extSettings asset read by ExtCodes, and
 * every logged exception goes to the Android log.
 */
@Register(clazz = ExtCodes.class)
public class ADppsApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // The listener is set before init, so exceptions logged during init already reach the
        // Android log.
        LogUtils.getInstance().setListener(ApplicationLogListener.getInstance());
        ADpps.init(this);
    }

    public static void logException(Exception e) {
        // Logs under the ADpps tag, which the tests search for.
        Log.e("ADpps", "Logged exception", e);
    }
}
