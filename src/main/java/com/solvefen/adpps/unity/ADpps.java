/*
 * Static entry points that a Unity-hosted Android app calls to set up ad networks, preload and
 * show interstitials, attach banners and run an exit confirmation dialog. init installs the RxJava
 * error handler, the Logger adapter and AdMob. preLoad connects Tapjoy and starts a first AdMob
 * load. The show methods then work through the shared AdManager singleton, and each one replaces
 * its listener field, so only the latest caller's callback hears about loaded identities. The
 * static flags adLoaded and sExitApp and the last exit dialog are shared between calls. Nearly
 * every method catches its own exceptions and forwards them to the LogUtils listener when one is
 * set.
 */
package com.solvefen.adpps.unity;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.LinearLayout;

import com.google.android.gms.ads.MobileAds;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.solvefen.adpps.unity.Identity.AdIdentity;
import com.solvefen.adpps.unity.Identity.AdListener;
import com.solvefen.adpps.unity.Identity.InterstitialListener;
import com.solvefen.adpps.unity.event.Register;
import com.solvefen.adpps.unity.settings.models.ITapJoy;
import com.solvefen.adpps.unity.util.DialogHelper;
import com.solvefen.adpps.unity.util.LogUtils;
import com.tapjoy.TJConnectListener;
import com.tapjoy.Tapjoy;
import com.unity3d.player.UnityPlayer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.Hashtable;

public class ADpps {

    /**
     * Exit dialog from the latest exitApp call, kept so destroy can dismiss it; null until exitApp
     * has run.
     */
    @Nullable
    private static DialogHelper dialogHelper = null;

    /**
     * Cleared by init and set only when the user confirms the exit dialog.
     */
    public static boolean sExitApp = false;
    /**
     * Set by the listener preLoad installs once an identity loads; while true, preLoad starts no
     * new load, and confirming the exit dialog clears it.
     */
    private static boolean adLoaded = false;
    /**
     * Host callback invoked first by destroy, when set.
     */
    public static OnDestroyListener listener = null;
    public static InterstitialListener sInterstitialListener = null;

    /**
     * Sets up error handling, logging and AdMob; every failure is caught below and only reported
     * through LogUtils, never thrown to the caller.
     */
    public static void init(Context context) {
        sExitApp = false;
        try {
            // append the error handler to rxjava
            RxJavaPlugins.setErrorHandler(ErrorHandlers.getInstance());
            // Loading register values
            Register register = AdConfig.getRegisterAnnotation(context);
            // This check runs after AdConfig.getRegisterAnnotation(context), so a null context
            // reaches that call before the method returns.
            if (context == null) {
                return;
            }
            // The format tags every line "ADpps" and uses AlternatingLogStrategy; the adapter is
            // added only when the register enables logging, otherwise all Logger adapters are
            // removed, which silences Logger for the whole process.
            PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                    .tag("ADpps")
                    .logStrategy(new AlternatingLogStrategy())
                    .build();
            if (register.logging()) {
                Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy));
            } else {
                Logger.clearLogAdapters();
            }
            // Starting Google AdMob
            Bundle bundle = null;
            try {
                // A NameNotFoundException here leaves bundle null, so AdMob is skipped without any
                // report.
                ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                bundle = applicationInfo.metaData;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            String key = "";
            if (bundle != null) {
                key = bundle.getString("com.google.android.gms.ads.APPLICATION_ID");
            }
            // getString returns null when the meta-data entry is missing, so both a missing and an
            // empty application id skip MobileAds.initialize.
            if (key != null && !key.isEmpty()) {
                MobileAds.initialize(context, key);
            }
        } catch (Exception e) {
            if (LogUtils.getInstance().getListener() != null) {
                LogUtils.getInstance().getListener().onLog(e);
            }
        }
    }

    // Reports errors that reach the RxJava global error handler
    static void logRxError(Throwable e) throws Exception {
        // The Throwable is wrapped because the log listener takes an Exception, and an RxJava
        // failure may be an Error.
        if (LogUtils.getInstance().getListener() != null) {
            LogUtils.getInstance().getListener().onLog(new Exception(e));
        }
    }

    /**
     * Runs the host OnDestroyListener, drops the interstitial listener, then dismisses the exit
     * dialog only if it is still showing; a hidden or absent dialog is just logged.
     */
    public static void destroy() {
        if (listener != null) {
            listener.destroy();
        }
        if (sInterstitialListener != null) {
            sInterstitialListener = null;
        }
        if (dialogHelper != null) {
            try {
                if (dialogHelper.dialog != null && dialogHelper.dialog.isShowing()) {
                    dialogHelper.dialog.dismiss();
                } else {
                    Logger.e("Dialogo no especificado");
                }
            } catch (Exception e) {
                if (LogUtils.getInstance().getListener() != null) {
                    LogUtils.getInstance().getListener().onLog(e);
                }
            }
        }
    }

    /**
     * A null context or application context returns before anything runs; otherwise Tapjoy is
     * connected on the application context, the AdManager singleton is reset and, unless an
     * earlier preLoad already saw an identity load, an AdMob load starts.
     */
    public static void preLoad(Context context) {
        try {
            if (context == null || context.getApplicationContext() == null) {
                return;
            }
            // Connecting TapJoy according to definitions
            connectTapJoy(context.getApplicationContext());
            // Load register definitions
            AdConfig.getRegisterAnnotation(context);
            // Load Ad Manager
            AdManager adManager = AdManager.getInstance(context);
            // Reset its data
            adManager.reset();
            // Check and start loading
            if (!adLoaded) {
                // Offline, nothing is loaded and the listener present before this call receives an
                // AdError "No Internet".
                if (AdConfig.isNetworkConnected(adManager.context)) {
                    AdMobIdentity admobIdentity = new AdMobIdentity();
                    // take(1) keeps only the first identity the AdMob load emits;
                    // IdentityLoadedNotifier stores it as adManager.currentAd and calls whatever
                    // listener adManager holds at that moment.
                    admobIdentity.load(adManager.context).take(1)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(IdentityLoadedNotifier.create(adManager));
                } else {
                    if (adManager.listener != null) {
                        adManager.listener.onError(new AdError("No Internet"), "no internet");
                    }
                }
                // Installed after the load is started; because the notifier reads
                // adManager.listener when the identity arrives, a load finishing after this line
                // reaches this listener, which only records adLoaded and does not show the ad.
                adManager.listener = new AdListener() {
                    @Override
                    public void onError(Throwable throwable, String message) {
                    }

                    @Override
                    public void onLoaded(AdIdentity identity, String message) {
                        adLoaded = true;
                    }
                };
            }
        } catch (Exception e) {
            if (LogUtils.getInstance().getListener() != null) {
                LogUtils.getInstance().getListener().onLog(e);
            }
        }
    }

    /**
     * Shows an interstitial on every other call. Worked: with isLoading false and index 0, loadAds
     * runs and index becomes 1; the next call sees index 1 and only resets it to 0, so calls 1, 3,
     * 5 load ads and 2, 4 do not.
     */
    public static void interstitialWithCount(Context context) {
        if (context == null) {
            return;
        }
        try {
            AdManager adManager = AdManager.getInstance(context);
            // Shows each identity reported loaded; set before any loading so it replaces the
            // earlier listener.
            adManager.listener = new AdListener() {
                @Override
                public void onError(Throwable throwable, String message) {
                }

                @Override
                public void onLoaded(AdIdentity identity, String message) {
                    identity.show();
                }
            };
            try {
                // check if it's loading
                if (adManager.isLoading) {
                    // While isLoading is set, for instance after onBackActivity, the call resets
                    // the manager instead of counting or loading.
                    adManager.reset();
                } else if (adManager.index < 1) {
                    adManager.loadAds();
                    adManager.index++;
                } else {
                    adManager.index = 0;
                }
            } catch (Exception e) {
                // Failures in this counter step go only to Logger, not to the LogUtils listener.
                Logger.e(e.getMessage());
            }
        } catch (Exception e) {
            if (LogUtils.getInstance().getListener() != null) {
                LogUtils.getInstance().getListener().onLog(e);
            }
        }
    }

    /**
     * Resets the shared AdManager, as preLoad also does before loading; a null context is ignored.
     */
    public static void cleanCounter(Context context) {
        if (context == null) {
            return;
        }
        try {
            AdManager adManager = AdManager.getInstance(context);
            adManager.reset();
        } catch (Exception e) {
            if (LogUtils.getInstance().getListener() != null) {
                LogUtils.getInstance().getListener().onLog(e);
            }
        }
    }

    /**
     * Loads without consulting the counter used by interstitialWithCount, and shows each identity
     * the load reports.
     */
    public static void interstitial(Context context) {
        if (context == null) {
            return;
        }
        try {
            AdManager adManager = AdManager.getInstance(context);
            adManager.listener = new AdListener() {
                @Override
                public void onError(Throwable throwable, String message) {
                }

                @Override
                public void onLoaded(AdIdentity identity, String message) {
                    identity.show();
                }
            };
            adManager.loadAds();
        } catch (Exception e) {
            if (LogUtils.getInstance().getListener() != null) {
                LogUtils.getInstance().getListener().onLog(e);
            }
        }
    }

    public interface OnDestroyListener {
        void destroy();
    }

    public static void banner(final Context context, LinearLayout bannerLayout) {
        if (context == null || bannerLayout == null) {
            return;
        }
        try {
            final AdConfig instance;
            // AdConfig.instance is created on first use and afterwards reused with its context
            // replaced, so the network check and pipeline below use the latest caller's context.
            if (AdConfig.instance == null) {
                instance = new AdConfig(context);
                AdConfig.instance = instance;
            } else {
                AdConfig.instance.context = context;
                instance = AdConfig.instance;
            }
            // The subscribe call has no error consumer, so a failure inside the chain goes to the
            // RxJava error handler set by init; these catch blocks only see failures while the
            // chain is built. Offline, no banner is attached and nothing is reported.
            try {
                if (bannerLayout == null || !AdConfig.isNetworkConnected(instance.context)) {
                    return;
                }
                // Starts from the built-in default schema; EnabledIdentityFilter decides whether it
                // continues. Fusion and parsing run off the main thread, and the banner is
                // attached on the main thread.
                Observable.just(AdSchema.defaultSchema())
                        .subscribeOn(Schedulers.io())
                        .takeWhile(EnabledIdentityFilter.getInstance())
                        .concatMap(IdentityLoadFunction.create(instance))
                        .concatMap(ViewObservableFunction.create(instance))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(ViewAttachConsumer.create(instance, bannerLayout));
            } catch (Exception e) {
                if (LogUtils.getInstance().getListener() != null) {
                    LogUtils.getInstance().getListener().onLog(e);
                }
            }
        } catch (Exception e) {
            if (LogUtils.getInstance().getListener() != null) {
                LogUtils.getInstance().getListener().onLog(e);
            }
        }
    }

    /**
     * With no listener, confirming the dialog sends ExitApp to Unity and ends the process.
     */
    public static void exitApp(Context context) {
        exitApp(context, null);
    }

    /**
     * Starts an interstitial load, then builds and shows an exit dialog; the ad and dialog proceed
     * independently, and the new dialog replaces the one destroy would dismiss.
     */
    public static void exitApp(final Context context, @Nullable final DialogHelper.DialogListener listener) {
        if (context == null) {
            return;
        }
        try {
            AdManager adManager = AdManager.getInstance(context);
            adManager.listener = new AdListener() {
                @Override
                public void onError(Throwable throwable, String message) {
                }

                @Override
                public void onLoaded(AdIdentity identity, String message) {
                    identity.show();
                }
            };
            adManager.loadAds();
            dialogHelper = new DialogHelper(context, DialogHelper.DialogType.EXIT_ALERT);
            dialogHelper.listener = new DialogHelper.DialogListener() {
                @Override
                public void positive() {
                    // Confirming clears adLoaded so a later preLoad loads again, and sets
                    // sExitApp; a supplied listener takes over the exit instead of the default
                    // Unity message and System.exit(0).
                    adLoaded = false;
                    sExitApp = true;
                    if (listener != null) {
                        listener.positive();
                    } else {
                        UnityPlayer.UnitySendMessage("UnityManager", "ExitApp", "");
                        System.exit(0);
                    }
                }

                @Override
                public void negative() {
                    if (listener != null) {
                        listener.negative();
                    }
                }
            };
            try {
                // A helper that built no dialog is only logged, so no exit prompt appears.
                if (dialogHelper.dialog != null) {
                    dialogHelper.dialog.show();
                } else {
                    Logger.e("Dialogo no especificado");
                }
            } catch (Exception e) {
                if (LogUtils.getInstance().getListener() != null) {
                    LogUtils.getInstance().getListener().onLog(e);
                }
            }
        } catch (Exception e) {
            if (LogUtils.getInstance().getListener() != null) {
                LogUtils.getInstance().getListener().onLog(e);
            }
        }
    }

    /**
     * Marks the shared AdManager as loading, so the next interstitialWithCount resets instead of
     * loading, then sends BackPressed with the message to the Unity object UnityManager.
     */
    public static void onBackActivity(Context context, String message) {
        try {
            AdManager adManager = AdManager.getInstance(context);
            adManager.isLoading = true;
            UnityPlayer.UnitySendMessage("UnityManager", "BackPressed", message);
        } catch (Exception e) {
            if (LogUtils.getInstance().getListener() != null) {
                LogUtils.getInstance().getListener().onLog(e);
            }
        }
    }

    /**
     * Connects Tapjoy only when the settings model implements ITapJoy and returns a non-null key;
     * otherwise it returns without reporting.
     */
    public static void connectTapJoy(Context context) {
        try {
            if (context == null) {
                return;
            }
            Register register = AdConfig.getRegisterAnnotation(context);
            Hashtable<String, Object> connectFlags = new Hashtable<>();
            // The logging flag is passed as the string "true" or "false", following the register's
            // logging setting.
            connectFlags.put("TJC_OPTION_ENABLE_LOGGING", (register.logging() ? "true" : "false"));
            String tapjoySdkKey = null;
            Object model = AdConfig.newSettingsInstance(context);
            ITapJoy itapjoy = null;
            if (model instanceof ITapJoy) {
                itapjoy = (ITapJoy) model;
            }
            if (itapjoy != null) {
                tapjoySdkKey = itapjoy.tapjoy_sdk_key();
            }
            if (tapjoySdkKey == null) {
                return;
            }
            // Both callbacks only log, so a failed connection has no other effect.
            Tapjoy.connect(context, tapjoySdkKey, connectFlags, new TJConnectListener() {
                @Override
                public void onConnectSuccess() {
                    Logger.e("ITapJoy conectado correctamente");
                }

                @Override
                public void onConnectFailure() {
                    Logger.e("Error de conexión de ITapJoy");
                }
            });

        } catch (Exception e) {
            if (LogUtils.getInstance().getListener() != null) {
                LogUtils.getInstance().getListener().onLog(e);
            }
        }
    }
}
