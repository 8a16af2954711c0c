/*
 * Base for every Robolectric test here. It resets the library's static state before each test and
 * removes RxJava scheduler overrides after it. It offers helpers to fake connectivity, start
 * UnityManager with an event recorder, drive the main looper and search Robolectric's captured
 * log. Because results arrive from other threads, tests poll with waitFor, or with settle when
 * checking that nothing happened, rather than relying on one idle.
 */
package com.solvefen.adpps.unity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.util.Log;
import android.widget.LinearLayout;

import com.solvefen.adpps.unity.Identity.InterstitialListener;
import com.solvefen.adpps.unity.util.UnityManager;

import io.reactivex.plugins.RxJavaPlugins;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Shared setup: the library keeps its state in statics, which outlive one test in Robolectric's
 * sandbox, so each test starts from a fresh process state.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AdTestSupport {
    /**
     * Copy-on-write, so the test can iterate and stream the list while callbacks add entries.
     */
    protected final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * Turns each interstitial callback into an event word plus the network key, e.g.
     * onAdShow("admob") becomes "show admob".
     */
    protected final InterstitialListener recorder = new InterstitialListener() {
        @Override public void onAdLoaded(String key) { events.add("loaded " + key); }
        @Override public void onAdShow(String key) { events.add("show " + key); }
        @Override public void onAdClose(String key) { events.add("close " + key); }
        @Override public void onAdError(String key, Exception e) { events.add("error " + key); }
    };
    protected Context app;
    protected ActivityController<UnityManager> controller;

    /**
     * Clears each static the library keeps. Without this, an AdManager or a loaded interstitial
     * from one test would carry into the next.
     */
    @Before
    public void freshProcess() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Private statics are cleared by reflection; the others are reachable from this package.
        setStatic(AdManager.class, "instance", null);
        setStatic(ADpps.class, "adLoaded", false);
        AdMobIdentity.interstitialAd = null;
        AdConfig.instance = null;
        ADpps.sInterstitialListener = null;
        ADpps.listener = null;
        UnityManager.unityManager = null;
    }

    /**
     * A TestScheduler or trampoline installed by one test would otherwise stay in place for later
     * tests.
     */
    @After
    public void resetSchedulers() {
        RxJavaPlugins.setComputationSchedulerHandler(null);
        RxJavaPlugins.setIoSchedulerHandler(null);
    }

    /**
     * Writes a static field, private ones included; the target is null because the field is
     * static.
     */
    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * Reports a connected Wi-Fi network as the active one.
     */
    protected void online() {
        network(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Passing null leaves no active network, which offlineTheListenerGetsNoInternet expects to
     * read as offline.
     */
    protected void network(NetworkInfo active) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(active);
    }

    /**
     * setup drives the activity through create, start and resume. The recorder is attached after
     * that, and the looper is drained so queued start-up work has run before the test goes on.
     */
    protected UnityManager startUnity() {
        controller = Robolectric.buildActivity(UnityManager.class).setup();
        UnityManager unity = controller.get();
        unity.setInterstitialListener(recorder);
        idle();
        return unity;
    }

    /**
     * hueco_banner is the layout slot that banners are added to.
     */
    protected static LinearLayout bannerSlot(UnityManager unity) {
        return unity.findViewById(R.id.hueco_banner);
    }

    /**
     * Runs every task currently queued on the main looper.
     */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the loads on RxJava's threads have posted their results. */
    protected static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // Five-second limit. It returns false rather than throwing, so the caller's assertTrue
        // reports the timeout.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            // The short sleep gives background threads time to post before the next idle.
            Thread.sleep(10);
        }
        return false;
    }

    /** Gives background loads time to post anything they would, then idles. */
    protected static void settle() throws InterruptedException {
        // Twenty rounds of idle plus a 10 ms sleep, about 200 ms, used where a test asserts that
        // something did not happen.
        for (int i = 0; i < 20; i++) {
            idle();
            Thread.sleep(10);
        }
    }

    /**
     * A null tag searches every log. A match in either the message or the attached throwable's
     * stack trace counts.
     */
    protected static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : tag == null ? ShadowLog.getLogs() : ShadowLog.getLogsForTag(tag)) {
            // The stack-trace check catches text that exists only in the logged exception, not in
            // the message.
            if (String.valueOf(item.msg).contains(text) || Log.getStackTraceString(item.throwable).contains(text)) {
                return true;
            }
        }
        return false;
    }
}
