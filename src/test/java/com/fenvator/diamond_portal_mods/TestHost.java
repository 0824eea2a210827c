/*
 * Static helpers shared by every test: resetting the counters the ad SDK classes keep in static
 * fields, running the main looper until a condition holds, starting MainActivity and waiting out
 * its start-up, finding the dialog on screen and collecting a view tree's texts. startApp builds
 * on idleUntil and on the counters that clearAdSdk resets. Tests call clearAdSdk in @Before
 * because those fields outlive each test.
 */
package com.fenvator.diamond_portal_mods;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Runs the main looper, which Robolectric keeps paused, while worker threads do their part. */
final class TestHost {

    static void clearAdSdk() {
        StartAppSDK.appId = null;
        StartAppSDK.consent = null;
        StartAppAd.splashesShown = 0;
        StartAppAd.backPresses = 0;
        // Starts true so a test expecting false sees the app actually turn automatic interstitials
        // off.
        StartAppAd.autoInterstitialEnabled = true;
        StartAppAd.autoInterstitialPreferences = null;
    }

    static void idleUntil(BooleanSupplier done) {
        // A thirty-second limit, so a screen that never reaches the condition fails rather than
        // hangs.
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            // Idles before checking, so messages posted by worker threads since the last pass run
            // first.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                // A short sleep gives worker threads time to post their next message.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Starts the app as its host does and waits for its key check: the splash or a dialog, then
     * the update prompt's delay.
     */
    static MainActivity startApp() {
        // Counts are taken before the start and the wait ends when either grows, so it works
        // however many splashes or dialogs earlier starts in the same test produced.
        final int splashes = StartAppAd.splashesShown;
        final int dialogs = ShadowDialog.getShownDialogs().size();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> StartAppAd.splashesShown > splashes || ShadowDialog.getShownDialogs().size() > dialogs);
        // Advancing the looper's clock runs messages posted with a delay of up to 284 ms after the
        // splash or dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(284));
        return main;
    }

    static Dialog showingDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null both when no dialog was ever shown and when the latest one has been dismissed or
        // cancelled.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The texts of a view tree, in order, separated by " | ". */
    static String texts(View view) {
        // TextView subclasses such as Button count as well; leaf views that are neither TextView
        // nor ViewGroup add nothing.
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " | ";
        }
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }
}
