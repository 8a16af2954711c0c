/*
 * Drives the UnityManager activity the way a Unity game's scripts would. It covers start-up with
 * the player and the AdMob preload, build calls that show interstitials and banners, the back call
 * sent to Unity, and the reward-video keys. It also covers the exit dialog and its countdown,
 * input forwarding, destroy, the loading dialog, and the Runnable factories, some of which are
 * given no activity. Messages sent to Unity land in the log under the Unity tag, which is how the
 * tests read them.
 */
package com.solvefen.adpps.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.solvefen.adpps.unity.util.DialogHelper;
import com.solvefen.adpps.unity.util.UnityManager;
import com.unity3d.player.UnityPlayer;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProgressDialog;

public class UnityManagerTest extends AdTestSupport {

    @Test
    public void startPutsThePlayerInFrameUnityAndPreloadsAdMobWhenOnline() throws Exception {
        online();
        UnityManager unity = startUnity();
        // frameUnity is the container the player view is added to.
        FrameLayout frame = unity.findViewById(R.id.frameUnity);
        assertTrue(frame.getChildAt(0) instanceof UnityPlayer);
        // On start, the activity also stores itself in the static unityManager field.
        assertSame(unity, UnityManager.unityManager);
        // This runs online, and the preloaded ad is loaded in the background, so its loaded state
        // is polled.
        assertTrue(waitFor(() -> AdMobIdentity.interstitialAd != null && AdMobIdentity.interstitialAd.isLoaded()));
    }

    @Test
    public void buildForcesAnInterstitialInASceneAndResetsTheCounterInTheMainScene() throws Exception {
        online();
        UnityManager unity = startUnity();
        unity.build(false, true, true);
        assertTrue(waitFor(() -> events.contains("show admob") && bannerSlot(unity).getChildCount() == 1));

        // The counter is set by hand so its reset can be seen.
        AdManager.getInstance(unity).index = 1;
        // With the first flag true, the counter goes back to 0 and no banner is placed in the
        // slot.
        unity.build(true, false, false);
        idle();
        assertEquals(0, AdManager.getInstance(unity).index);
        assertEquals(0, bannerSlot(unity).getChildCount());
    }

    @Test
    public void interstitialEventsReachTheGamesListener() throws Exception {
        online();
        UnityManager unity = startUnity();
        unity.build(false, true, false);
        assertTrue(waitFor(() -> events.contains("loaded admob")));
        // The first two recorded events are show and close; a loaded event is awaited separately.
        assertEquals("show admob", events.get(0));
        assertEquals("close admob", events.get(1));
    }

    @Test
    public void bannerIsShownReplacedAndHidden() throws Exception {
        online();
        UnityManager unity = startUnity();
        LinearLayout slot = bannerSlot(unity);
        unity.showBanner();
        assertTrue(waitFor(() -> slot.getChildCount() == 1));
        View first = slot.getChildAt(0);
        // With AdMob keys present, the banner is an AdMob AdView.
        assertTrue(first instanceof AdView);
        // A second showBanner replaces the view rather than adding another, so the slot still
        // holds one child.
        unity.showBanner();
        assertTrue(waitFor(() -> slot.getChildAt(0) != first));
        assertEquals(1, slot.getChildCount());
        // hideBanner removes the view from the slot.
        unity.hideBanner();
        idle();
        assertEquals(0, slot.getChildCount());
    }

    @Test
    public void backSendsBackPressedWithTheSceneToUnity() {
        UnityManager unity = startUnity();
        // back forwards the scene name to Unity in a BackPressed message and also sets the
        // manager's isLoading.
        unity.back("Level2");
        idle();
        assertTrue(logged("Unity", "UnityManager.BackPressed(Level2)"));
        assertTrue(AdManager.getInstance(unity).isLoading);
    }

    @Test
    public void videoRewardKeysComeFromTheExtSettingsAsset() {
        UnityManager unity = startUnity();
        // Both values come from the extSettings asset; the first is the same key AdMob is
        // initialised with at start.
        assertEquals("ca-app-pub-0000000000000000~0000000000", unity.getVideoRewardInitialize());
        assertEquals("ca-app-pub-0000000000000000/3333333333", unity.getVideoRewardKey());
        // With the static field cleared the key becomes empty, so the getter depends on that
        // field, not on the instance it is called on.
        UnityManager.unityManager = null;
        assertEquals("", unity.getVideoRewardKey());
    }

    @Test
    public void exitDialogCountsDownThenYesRunsTheCallersListenerAndStopsAds() throws Exception {
        // A virtual clock drives the countdown's timer, so each second is advanced by hand.
        TestScheduler clock = new TestScheduler();
        // Every computation scheduler is replaced by the clock until resetSchedulers runs after
        // the test.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        // the countdown subscribes on io: run that at once, so the clock has it before it moves
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        online();
        UnityManager unity = startUnity();
        unity.build(true, false, false);
        boolean[] positive = {false};
        ADpps.exitApp(unity, new DialogHelper.DialogListener() {
            @Override public void positive() { positive[0] = true; }
            @Override public void negative() { }
        });
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to Exit?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        Button yes = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // The label starts at 3..., and the first two advanced seconds take it to 2... and then
        // 1... with the button disabled. The third second shows YES and enables the button.
        assertEquals("3...", yes.getText().toString());
        for (String label : new String[] {"2...", "1..."}) {
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            // The label change is awaited by idling the main looper after the clock moves.
            assertTrue(waitFor(() -> yes.getText().toString().equals(label)));
            assertFalse(yes.isEnabled());
        }
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        assertTrue(waitFor(() -> yes.getText().toString().equals("YES")));
        assertTrue(yes.isEnabled());
        // An AdMob interstitial finishes loading while the dialog is up.
        assertTrue(waitFor(() -> events.contains("loaded admob")));

        // Yes runs the caller's positive callback and sets ADpps.sExitApp.
        yes.performClick();
        idle();
        assertTrue(positive[0]);
        assertTrue(ADpps.sExitApp);
        events.clear();
        // Once exiting, forcePub must show nothing; settle gives any show time to appear before
        // the check.
        unity.forcePub();
        settle();
        assertFalse(events.contains("show admob"));
    }

    @Test
    public void exitDialogNoCancels() {
        UnityManager unity = startUnity();
        // exit opens the exit dialog directly, with no caller listener.
        unity.exit();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        // No closes the dialog and leaves sExitApp false.
        assertFalse(ADpps.sExitApp);
    }

    @Test
    public void inputGoesToThePlayerAndDestroyDismissesTheExitDialog() {
        UnityManager unity = startUnity();
        // Both calls return true: touch and the back key are consumed by the activity.
        assertTrue(unity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)));
        assertTrue(unity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        boolean[] destroyed = {false};
        // ADpps.listener is called when the activity is destroyed.
        ADpps.listener = () -> destroyed[0] = true;
        unity.exit();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Destroying the activity must dismiss the open dialog, or its window would outlive the
        // activity.
        controller.pause().stop().destroy();
        assertTrue(destroyed[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void loadingDialogIsAnUncancelableProgressDialog() {
        UnityManager unity = startUnity();
        // The helper builds the dialog and exposes it in its dialog field; the test shows it
        // itself.
        ProgressDialog dialog = (ProgressDialog) new DialogHelper(unity, DialogHelper.DialogType.SPLASH_LOADING).dialog;
        dialog.show();
        ShadowProgressDialog shadow = shadowOf(dialog);
        assertEquals("Loading...", shadow.getMessage().toString());
        assertTrue(dialog.isIndeterminate());
        assertFalse(shadow.isCancelable());
    }

    @Test
    public void runnablesRunTheirUnityManagerAction() throws Exception {
        online();
        UnityManager unity = startUnity();
        LinearLayout slot = bannerSlot(unity);
        // getInstance factories are given no activity, while create(unity) factories are given
        // one.
        ShowBannerRunnableFactory.getInstance().run();
        assertTrue(waitFor(() -> slot.getChildCount() == 1));
        HideBannerRunnableFactory.getInstance().run();
        assertEquals(0, slot.getChildCount());

        // A config run acts like a first build: the counter goes to 1 and an AdMob interstitial
        // loads.
        ConfigRunnableFactory.create(unity).run();
        assertEquals(1, AdManager.getInstance(unity).index);
        assertTrue(waitFor(() -> events.contains("loaded admob")));
        events.clear();
        // ForcePub then shows the loaded ad.
        ForcePubRunnableFactory.getInstance().run();
        assertTrue(waitFor(() -> events.contains("show admob")));

        unity.back("Menu");
        idle();
        ShadowLog.clear();
        // BackRunnableFactory sends BackPressed with the scene from the last back call, Menu here;
        // the log was cleared so only its message is found.
        BackRunnableFactory.create(unity).run();
        assertTrue(logged("Unity", "BackPressed(Menu)"));

        // The exit factory opens the same dialog as exit.
        ExitRunnableFactory.getInstance().run();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
