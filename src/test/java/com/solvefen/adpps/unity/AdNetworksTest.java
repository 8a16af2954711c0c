/*
 * Exercises the ad waterfall end to end under Robolectric. It covers a banner that falls past an
 * AdMob set with empty keys, the offline error path, and the interstitial counter that AdManager
 * keeps in index and isLoading. It also checks identities picked by name. Events reach the test
 * through the recorder as strings such as "show admob", so order checks compare positions in the
 * events list.
 */
package com.solvefen.adpps.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;

import com.solvefen.adpps.unity.Identity.AdIdentity;
import com.solvefen.adpps.unity.Identity.AdListener;
import com.solvefen.adpps.unity.event.Register;
import com.solvefen.adpps.unity.external.ADppsApplication;
import com.solvefen.adpps.unity.settings.models.IAdMob;
import com.solvefen.adpps.unity.settings.models.IStartApp;
import com.solvefen.adpps.unity.settings.models.ITappx;
import com.solvefen.adpps.unity.util.UnityManager;
import com.startapp.android.publish.ads.banner.Banner;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.annotation.Config;

public class AdNetworksTest extends AdTestSupport {

    /** A game whose AdMob keys are empty: the waterfall has to go on to the next network. */
    @Register(clazz = NoAdMobKeys.class)
    public static class NoAdMobApp extends ADppsApplication {
    }

    /**
     * AdMob keys are empty while the Tappx and StartApp keys are not, so the chain has a next
     * network to fall to.
     */
    public static class NoAdMobKeys implements IAdMob, ITappx, IStartApp {
        @Override public String initializeKey() { return ""; }
        @Override public String interstitialKey() { return ""; }
        @Override public String bannerKey() { return ""; }
        @Override public String videoRewardKey() { return ""; }
        @Override public String key_tappx() { return "tappx-key"; }
        @Override public String developerID() { return "dev"; }
        @Override public String appID() { return "app"; }
    }

    @Test
    @Config(application = NoAdMobApp.class)
    public void withTheAdMobKeyEmptyTheNextNetworkIsShown() throws Exception {
        online();
        UnityManager unity = startUnity();
        unity.build(false, true, true);
        LinearLayout slot = bannerSlot(unity);
        assertTrue(waitFor(() -> events.contains("show tappx") && slot.getChildCount() == 1));
        // The AdMob error must come ahead of the Tappx show in the recorded order.
        assertTrue(events.indexOf("error admob") < events.indexOf("show tappx"));
        // The view placed in the slot is StartApp's Banner type, although the event is keyed
        // tappx.
        assertTrue(slot.getChildAt(0) instanceof Banner);
    }

    @Test
    public void offlineTheListenerGetsNoInternet() {
        // A null active network makes the device count as offline.
        network(null);
        UnityManager unity = startUnity();
        AdManager manager = AdManager.getInstance(unity);
        Throwable[] error = {null};
        // The one-element array lets the anonymous listener hand the throwable back to the test.
        manager.listener = new AdListener() {
            @Override public void onError(Throwable throwable, String message) { error[0] = throwable; }
            @Override public void onLoaded(AdIdentity identity, String message) { }
        };
        manager.loadAds();
        // Read straight after loadAds without waiting, so the offline error has to be reported
        // synchronously.
        assertEquals("No Internet", error[0].getMessage());
    }

    @Test
    public void countedInterstitialLoadsEveryOtherCallAndBackOnlyResets() throws Exception {
        online();
        UnityManager unity = startUnity();
        AdManager manager = AdManager.getInstance(unity);
        unity.build(false, false, false);
        assertTrue(waitFor(() -> events.contains("loaded admob")));
        assertEquals(1, manager.index);
        unity.build(false, false, false);
        unity.back("Menu");
        idle();
        assertEquals(0, manager.index);
        assertTrue(manager.isLoading);
        unity.build(false, false, false);
        idle();
        assertFalse(manager.isLoading);
        assertEquals(0, manager.index);
        settle();
        // settle gives any late show time to post before counting, so the count of one is final.
        assertEquals(1, events.stream().filter("show admob"::equals).count());

        unity.build(false, false, false);
        assertTrue(waitFor(() -> events.stream().filter("show admob"::equals).count() == 2));
        // ADpps.cleanCounter zeroes the same counter from outside the manager.
        ADpps.cleanCounter(unity);
        assertEquals(0, manager.index);
    }

    @Test
    public void namedIdentitiesShowTheStartAppSplashAndTheOutAdMobInterstitial() throws Exception {
        UnityManager unity = startUnity();
        // A name picks the identity class: splashstartapp gives a StartApp splash.
        AdIdentity splash = new InterstitialConfig("splashstartapp", 1).getIdentity();
        assertTrue(splash instanceof StartAppSplashAd);
        // blockingFirst waits for the load to emit before show is called.
        splash.load(unity).blockingFirst();
        splash.show();
        ArrayList<View> found = new ArrayList<>();
        // The splash is found by its text in the activity's window, which shows it was attached
        // there.
        unity.getWindow().getDecorView().findViewsWithText(found, "ADpps Unity", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());

        // The name outadmob gives a TappxIdentity. After show, its interstitialAd no longer
        // reports loaded.
        AdIdentity out = new BannerConfig("outadmob", 1).getIdentity();
        assertTrue(out instanceof TappxIdentity);
        // The load is subscribed without blocking, so the loaded flag is polled instead.
        out.load(unity).subscribe();
        assertTrue(waitFor(() -> out.loaded));
        assertTrue(((TappxIdentity) out).interstitialAd.isLoaded());
        out.show();
        assertFalse(((TappxIdentity) out).interstitialAd.isLoaded());
    }
}
