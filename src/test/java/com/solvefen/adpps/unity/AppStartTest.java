/*
 * Checks what the Application subclasses do on start, where the ad keys are read from, how a
 * Tapjoy connection is logged, and which log sinks reach the Android log. Robolectric creates the
 * application before each test body runs, so start-up effects are already in the log when an
 * assertion reads it. Tests without a Config annotation run under the manifest's application.
 */
package com.solvefen.adpps.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.solvefen.adpps.unity.event.Register;
import com.solvefen.adpps.unity.external.ADppsApplication;
import com.solvefen.adpps.unity.external.ADppsFabricApplication;
import com.solvefen.adpps.unity.external.ExtCodes;
import com.solvefen.adpps.unity.settings.models.ITapJoy;
import com.solvefen.adpps.unity.util.LogUtils;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

public class AppStartTest extends AdTestSupport {

    /** A game that turns logging on and connects Tapjoy with its own key. */
    @Register(clazz = TapjoyKeys.class, logging = true)
    public static class LoggingApp extends ADppsApplication {
    }

    /**
     * The key is static and mutable so the test can switch between a real key and an empty one.
     */
    public static class TapjoyKeys implements ITapJoy {
        static String key = "tapjoy-key";

        @Override public String tapjoy_sdk_key() { return key; }
    }

    @Test
    public void startInitialisesAdMobAndSendsRxErrorsToTheLogListener() {
        // AdMob start-up is seen through its initialise key appearing in the MobileAds log.
        assertTrue(logged("MobileAds", "ca-app-pub-0000000000000000~0000000000"));
        assertSame(ApplicationLogListener.getInstance(), LogUtils.getInstance().getListener());
        // RxJavaPlugins.onError hands the error to the installed global handler, which must end at
        // the ADpps tag.
        RxJavaPlugins.onError(new IllegalStateException("lost in rx"));
        assertTrue(logged("ADpps", "lost in rx"));
    }

    @Test
    @Config(application = ADppsFabricApplication.class)
    public void fabricStartSendsRxErrorsToCrashlytics() {
        assertSame(FabricLogListener.getInstance(), LogUtils.getInstance().getListener());
        RxJavaPlugins.onError(new IllegalStateException("lost in rx"));
        assertTrue(logged("Crashlytics", "lost in rx"));
    }

    @Test
    public void keysComeFromTheExtSettingsAssetAndAreEmptyWithoutIt() {
        // The expected values below are those stored in the test's extSettings asset.
        assertTrue(AdConfig.newSettingsInstance(app) instanceof ExtCodes);
        assertEquals("ca-app-pub-0000000000000000/1111111111", AdConfig.getAdMob(app).interstitialKey());
        assertEquals("200000000", AdConfig.getStartApp(app).appID());
        assertEquals("pub-00000-android-0000", AdConfig.loadExtSettings(app).tappxKey);
        // The system resources' assets hold no extSettings file, so the keys fall back to empty
        // strings.
        ExtCodes noAsset = new ExtCodes(new ContextWrapper(app) {
            @Override public AssetManager getAssets() { return Resources.getSystem().getAssets(); }
        });
        assertEquals("", noAsset.bannerKey());
        assertEquals("", noAsset.tapjoy_sdk_key_out());
    }

    @Test
    @Config(application = LoggingApp.class)
    public void tapjoyConnectsWithItsKeyAndFailsWithoutOne() {
        // Set first, because the static key outlives a single test.
        TapjoyKeys.key = "tapjoy-key";
        ADpps.connectTapJoy(app);
        idle();
        // Tags carry a 0 or 1 prefix that flips on each log call (see AlternatingLogStrategy), so
        // both forms are accepted.
        assertTrue(logged("0ADpps", "ITapJoy conectado correctamente") || logged("1ADpps", "ITapJoy conectado correctamente"));
        // Cleared so the failure check cannot match the earlier success line.
        ShadowLog.clear();
        // An empty key must make the connection fail.
        TapjoyKeys.key = "";
        ADpps.connectTapJoy(app);
        idle();
        assertTrue(logged("0ADpps", "Error de conexión de ITapJoy") || logged("1ADpps", "Error de conexión de ITapJoy"));
    }

    @Test
    public void logSinksReachTheAndroidLogOrIgnoreIt() {
        // The application sink logs under ADpps and the Fabric sink under Crashlytics.
        ApplicationLogListener.getInstance().onLog(new Exception("to the app"));
        FabricLogListener.getInstance().onLog(new Exception("to fabric"));
        assertTrue(logged("ADpps", "to the app"));
        assertTrue(logged("Crashlytics", "to fabric"));
        ShadowLog.clear();
        // The default sink drops exceptions: nothing shows up under any tag.
        DefaultLogListenerFactory.getInstance().onLog(new Exception("ignored"));
        assertFalse(logged(null, "ignored"));
    }
}
