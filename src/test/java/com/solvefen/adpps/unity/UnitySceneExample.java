/*
 * Runs one scripted scene and prints each step and its result to standard output rather than
 * asserting. The scene covers start-up, an interstitial with a banner, back, hiding the banner,
 * the reward-video keys, and the exit dialog until its countdown reaches YES, followed by No.
 * Results are read from the listener, the banner slot, the Unity log tag and the dialog's views.
 */
package com.solvefen.adpps.unity;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvefen.adpps.unity.Identity.InterstitialListener;
import com.solvefen.adpps.unity.util.UnityManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The start command: Robolectric plays Android (it creates ADppsApplication and UnityManager from
 * the manifest) and this class plays a Unity scene's scripts, printing what comes back.
 * Run it with: mvn -q test -Dtest=UnitySceneExample
 */
public class UnitySceneExample extends AdTestSupport {

    @Test
    public void playScene() throws Exception {
        System.out.println("Application: " + app.getClass().getName());
        online();
        UnityManager unity = startUnity();
        System.out.println("Activity: " + unity.getClass().getName() + " started");

        final StringBuilder heard = new StringBuilder();
        // Replaces the recorder set by startUnity, so events go to heard and standard output
        // instead of the events list.
        unity.setInterstitialListener(new InterstitialListener() {
            @Override public void onAdLoaded(String key) { print(heard, "onAdLoaded " + key); }
            @Override public void onAdShow(String key) { print(heard, "onAdShow " + key); }
            @Override public void onAdClose(String key) { print(heard, "onAdClose " + key); }
            @Override public void onAdError(String key, Exception e) { print(heard, "onAdError " + key + " " + e.getMessage()); }
        });
        final LinearLayout banner = bannerSlot(unity);
        System.out.println("> build(false, true, true)");
        unity.build(false, true, true);
        // The result is not checked: the example prints whatever state is reached within five
        // seconds.
        waitFor(() -> heard.indexOf("onAdClose") >= 0 && banner.getChildCount() > 0);
        System.out.println("banner in hueco_banner: " + banner.getChildAt(0).getClass().getName());

        System.out.println("> back(\"Level1\")");
        // Cleared so only messages from this back call are printed.
        ShadowLog.clear();
        unity.back("Level1");
        idle();
        // Each message sent to Unity is logged under the Unity tag.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            System.out.println("Unity receives: " + item.msg);
        }

        System.out.println("> hideBanner()");
        unity.hideBanner();
        idle();
        System.out.println("views in hueco_banner: " + banner.getChildCount());

        System.out.println("> getVideoRewardInitialize(): " + unity.getVideoRewardInitialize());
        System.out.println("> getVideoRewardKey(): " + unity.getVideoRewardKey());

        System.out.println("> exit()");
        unity.exit();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        System.out.println("dialog: " + ((TextView) dialog.findViewById(android.R.id.message)).getText());
        // Polls the yes label in real time for up to six seconds and prints it only when it
        // changes, e.g. 3..., 2..., 1..., then YES.
        String last = "";
        long end = System.currentTimeMillis() + 6000;
        while (!last.equals("YES") && System.currentTimeMillis() < end) {
            idle();
            String text = dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString();
            if (!text.equals(last)) {
                last = text;
                System.out.println("button: " + text + (dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled() ? " (enabled)" : " (disabled)"));
            }
            Thread.sleep(20);
        }
        System.out.println("> NO");
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        System.out.println("dialog showing: " + dialog.isShowing());
    }

    /**
     * Appends the line to heard, which the wait above searches, and prints the same line.
     */
    private static void print(StringBuilder heard, String line) {
        heard.append(line).append('\n');
        System.out.println("listener: " + line);
    }
}
