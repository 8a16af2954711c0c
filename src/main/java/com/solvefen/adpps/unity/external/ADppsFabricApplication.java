/*
 * Starts the library for a game that reports errors to Crashlytics: Fabric is set up first, then
 * the library's log sink is pointed at Crashlytics, and only then does ADpps.init run.
 */
package com.solvefen.adpps.unity.external;

import android.app.Application;

import com.crashlytics.android.Crashlytics;
import com.solvefen.adpps.unity.ADpps;
import com.solvefen.adpps.unity.FabricLogListener;
import com.solvefen.adpps.unity.event.Register;
import com.solvefen.adpps.unity.util.LogUtils;

import io.fabric.sdk.android.Fabric;

/**
 * The same start as ADppsApplication for a game that reports its errors to Fabric's Crashlytics.
 */
@Register(clazz = ExtCodes.class)
public class ADppsFabricApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Crashlytics needs Fabric set up before logException can report anything.
        Fabric.with(this, new Crashlytics());
        LogUtils.getInstance().setListener(FabricLogListener.getInstance());
        ADpps.init(this);
    }

    public static void logException(Exception e) {
        Crashlytics.logException(e);
    }
}
