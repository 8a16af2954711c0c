/*
 * Hosts a Unity player inside this activity's layout, forwards lifecycle, focus, configuration and
 * input events to it, and lets callers trigger ad actions through ADpps. Instance methods store
 * their arguments and post a Runnable to the UI thread, while the static run methods run the same
 * Runnables directly on the caller's thread. The static unityManager reference, set at the end of
 * onCreate, is the shared state each entry point checks. Interstitial callbacks reaching this
 * activity are relayed to the optional listener set with setInterstitialListener.
 */
package com.solvefen.adpps.unity.util;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.orhanobut.logger.Logger;
import com.solvefen.adpps.unity.ADpps;
import com.solvefen.adpps.unity.AdConfig;
import com.solvefen.adpps.unity.Identity.InterstitialListener;
import com.solvefen.adpps.unity.R;
import com.unity3d.player.UnityPlayer;

public class UnityManager extends Activity implements InterstitialListener {
    /**
     * Set only at the end of onCreate and dropped in onDestroy. Outside that span every public
     * entry point does nothing, because each one checks this field first.
     */
    @Nullable
    public static UnityManager unityManager;
    private UnityPlayer mUnityPlayer;
    /**
     * Flags written by build and read by conf; they decide which ADpps call conf makes and whether
     * the banner slot is filled.
     */
    private boolean mMain;
    private boolean mForcePub;
    private boolean mShowBanner;
    @Nullable
    private String sceneName;
    private InterstitialListener mInterstitialListener;
    /**
     * Decision table: mMain true calls only cleanCounter; otherwise mForcePub picks interstitial
     * over interstitialWithCount. Example: build(false, true, false) calls ADpps.interstitial,
     * then empties hueco_banner if it has children. Any exception goes to the LogUtils listener
     * instead of being thrown.
     */
    private Runnable conf = () -> {
        try {
            if (unityManager != null) {
                // Registers this activity as ADpps.sInterstitialListener, the path by which the
                // callback overrides below can be reached.
                ADpps.sInterstitialListener = this;
                if (!mMain) {
                    if (!mForcePub) {
                        Logger.e("No fuerza pub");
                        ADpps.interstitialWithCount(unityManager);
                    } else {
                        Logger.e("Fuerza pub");
                        ADpps.interstitial(unityManager);
                    }
                } else {
                    ADpps.cleanCounter(unityManager);
                }
                LinearLayout bannerLayout = (LinearLayout) unityManager.findViewById(R.id.hueco_banner);
                if (mShowBanner) {
                    ADpps.banner(unityManager, bannerLayout);
                } else if (bannerLayout.getChildCount() > 0) {
                    bannerLayout.removeAllViews();
                }
            }
        } catch (Exception e) {
            if (LogUtils.getInstance().getListener() != null)
                LogUtils.getInstance().getListener().onLog(e);
        }
    };
    private Runnable exitRun = () -> {
        try {
            if (unityManager != null)
                ADpps.exitApp(unityManager);
        } catch (Exception e) {
            if (LogUtils.getInstance().getListener() != null)
                LogUtils.getInstance().getListener().onLog(e);
        }
    };
    private Runnable backRun = () -> {
        try {
            // Skipped until back has stored a scene name.
            if (unityManager != null && sceneName != null)
                ADpps.onBackActivity(unityManager, sceneName);
        } catch (Exception e) {
            if (LogUtils.getInstance().getListener() != null)
                LogUtils.getInstance().getListener().onLog(e);
        }
    };
    /**
     * Unlike conf, this and the two banner Runnables have no try block, so their exceptions reach
     * the thread that runs them.
     */
    private Runnable forcePubRun = () -> ADpps.interstitial(unityManager);
    private Runnable hideBannerRun = () -> {
        LinearLayout bannerLayout = (LinearLayout) unityManager.findViewById(R.id.hueco_banner);
        if (bannerLayout.getChildCount() > 0)
            bannerLayout.removeAllViews();
    };
    private Runnable showBannerRun = () -> {
        LinearLayout bannerLayout = (LinearLayout) unityManager.findViewById(R.id.hueco_banner);
        ADpps.banner(unityManager, bannerLayout);
    };

    /**
     * Runs conf synchronously on the calling thread; build is the variant that posts it to the UI
     * thread. Does nothing for null.
     */
    public static void runConfig(UnityManager manager) {
        if (manager != null)
            manager.conf.run();
    }

    public static void runBack(UnityManager manager) {
        if (manager != null)
            manager.backRun.run();
    }

    /**
     * These static variants use the current unityManager instead of a passed instance and run on
     * the caller's thread.
     */
    public static void runExit() {
        if (unityManager != null)
            unityManager.exitRun.run();
    }

    public static void runForcePub() {
        if (unityManager != null)
            unityManager.forcePubRun.run();
    }

    public static void runHideBanner() {
        if (unityManager != null)
            unityManager.hideBannerRun.run();
    }

    public static void runShowBanner() {
        if (unityManager != null)
            unityManager.showBannerRun.run();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ADpps.preLoad(this);
        // The window surface and RGBX_8888 pixel format are set before the UnityPlayer is created.
        getWindow().takeSurface(null);
        getWindow().setFormat(PixelFormat.RGBX_8888);
        mUnityPlayer = new UnityPlayer(this);
        // The setting defaults to true, so fullscreen applies unless the player settings turn it
        // off.
        if (mUnityPlayer.getSettings().getBoolean("hide_status_bar", true)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // gles_mode defaults to 1 when absent and goes straight to init.
        int glesMode = mUnityPlayer.getSettings().getInt("gles_mode", 1);
        mUnityPlayer.init(glesMode, false);
        View playerView = mUnityPlayer.getView();
        setContentView(R.layout.edited_activity);
        ((FrameLayout) findViewById(R.id.frameUnity)).addView(playerView, 0, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // The player view was added at index 0 of frameUnity, beneath the frame's other children,
        // and takes focus so key events reach it.
        playerView.requestFocus();
        unityManager = this;
    }

    /**
     * Stores the three flags on this instance, then posts conf; nothing is stored while no
     * activity is live.
     */
    public void build(boolean main, boolean force, boolean showBanner) {
        try {
            if (unityManager != null) {
                mMain = main;
                mForcePub = force;
                mShowBanner = showBanner;
                unityManager.runOnUiThread(conf);
            }
        } catch (Exception e) {
            if (LogUtils.getInstance().getListener() != null)
                LogUtils.getInstance().getListener().onLog(e);
        }
    }

    public void exit() {
        try {
            if (unityManager != null)
                unityManager.runOnUiThread(exitRun);
        } catch (Exception e) {
            if (LogUtils.getInstance().getListener() != null)
                LogUtils.getInstance().getListener().onLog(e);
        }
    }

    /**
     * Writes the scene name to unityManager and posts backRun, which skips work while the name is
     * null.
     */
    public void back(final String newScene) {
        try {
            if (unityManager != null) {
                unityManager.sceneName = newScene;
                UnityManager.unityManager.runOnUiThread(backRun);
            }
        } catch (Exception e) {
            if (LogUtils.getInstance().getListener() != null)
                LogUtils.getInstance().getListener().onLog(e);
        }
    }

    public void forcePub() {
        if (unityManager != null)
            unityManager.runOnUiThread(forcePubRun);
    }

    public void hideBanner() {
        if (unityManager != null)
            unityManager.runOnUiThread(hideBannerRun);
    }

    public void showBanner() {
        if (unityManager != null)
            unityManager.runOnUiThread(showBannerRun);
    }

    /**
     * Empty string when no activity is live, AdConfig.getAdMob returns null, or the key is null;
     * AdConfig.getAdMob is called up to three times.
     */
    public String getVideoRewardInitialize() {
        return unityManager != null && AdConfig.getAdMob(unityManager) != null && AdConfig.getAdMob(unityManager).initializeKey() != null ?
                AdConfig.getAdMob(unityManager).initializeKey() : "";
    }

    /**
     * Same rules as getVideoRewardInitialize, reading videoRewardKey instead.
     */
    public String getVideoRewardKey() {
        return unityManager != null && AdConfig.getAdMob(unityManager) != null && AdConfig.getAdMob(unityManager).videoRewardKey() != null ?
                AdConfig.getAdMob(unityManager).videoRewardKey() : "";
    }

    @Override
    protected void onDestroy() {
        // The Unity player is stopped before the ads are torn down and before the activity itself
        // is destroyed; the static reference is dropped unless a newer activity already holds it.
        mUnityPlayer.quit();
        ADpps.destroy();
        if (unityManager == this)
            unityManager = null;
        super.onDestroy();
    }

    /**
     * In both hooks super runs before the player is paused or resumed.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mUnityPlayer.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mUnityPlayer.resume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_MULTIPLE is routed to the player's onKeyMultiple. Every other event
        // goes through the normal dispatch, which ends in the onKeyUp and onKeyDown overrides
        // below.
        return event.getAction() == KeyEvent.ACTION_MULTIPLE ? mUnityPlayer.onKeyMultiple(event.getKeyCode(), event.getRepeatCount(), event) : super.dispatchKeyEvent(event);
    }

    /**
     * Key presses and releases all go to the player, and its result decides whether the event
     * counts as handled.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    /**
     * Touch and generic motion events bypass the activity's default handling and go to the player.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    /**
     * Each callback is dropped silently while no listener is set.
     */
    @Override
    public void onAdLoaded(String key) {
        if (mInterstitialListener != null)
            mInterstitialListener.onAdLoaded(key);
    }

    @Override
    public void onAdShow(String key) {
        if (mInterstitialListener != null)
            mInterstitialListener.onAdShow(key);
    }

    @Override
    public void onAdClose(String key) {
        if (mInterstitialListener != null)
            mInterstitialListener.onAdClose(key);
    }

    @Override
    public void onAdError(String key, Exception e) {
        if (mInterstitialListener != null)
            mInterstitialListener.onAdError(key, e);
    }

    /**
     * Passing null stops relaying without unregistering this activity from ADpps.
     */
    public void setInterstitialListener(InterstitialListener interstitialListener) {
        mInterstitialListener = interstitialListener;
    }
}
