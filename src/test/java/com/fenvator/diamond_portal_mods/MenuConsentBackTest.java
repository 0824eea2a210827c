/*
 * Opens all ten screens before each test, each through ScreensTest.open so every one gets the same
 * four extras, then checks behaviour the screens share. Menus are driven with Robolectric's
 * RoboMenu and RoboMenuItem by calling onCreateOptionsMenu and onOptionsItemSelected directly,
 * with no real action bar. Consent and back-key results are read from the static fields of the ad
 * SDK classes, which clearAdSdk resets first.
 */
package com.fenvator.diamond_portal_mods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.List;

/** J6, J7 and J14 on every screen: the options menu, the consent answer and the back key. */
@RunWith(RobolectricTestRunner.class)
public class MenuConsentBackTest {

    private List<Activity> screens;

    @Before
    public void openEveryScreen() {
        TestHost.clearAdSdk();
        Class<?>[] classes = {MainActivity.class, CategoryListActivity.class, SelectMenuTwoActivity.class,
                SelectMenuActivity.class, HomeActivity.class, ExtrasListActivity.class, RatingLoadingActivity.class,
                PortalLoadingActivity.class, LoadingActivity.class, PosterActivity.class};
        screens = new ArrayList<>();
        for (Class<?> screen : classes) {
            screens.add(ScreensTest.open(screen.asSubclass(Activity.class)));
        }
    }

    /**
     * Selecting the consent item must report handled; the result is the latest dialog, or null if
     * it is not showing.
     */
    private static Dialog openConsent(Activity screen) {
        assertTrue(screen.onOptionsItemSelected(new RoboMenuItem(R.id.M9cjxeer06)));
        return TestHost.showingDialog();
    }

    @Test
    public void everyMenuOpensTheConsentDialogAndTheLinkPage() {
        for (Activity screen : screens) {
            RoboMenu menu = new RoboMenu(screen);
            screen.onCreateOptionsMenu(menu);
            assertNotNull(menu.findItem(R.id.M9cjxeer06));
            assertNotNull(menu.findItem(R.id.v3weejexqwv));

            assertTrue(screen.onOptionsItemSelected(new RoboMenuItem(R.id.v3weejexqwv)));
            // getNextStartedActivity takes the intent off the queue, so each screen's check sees
            // only its own start.
            assertEquals(screen.getString(R.string.lz5xfsx), shadowOf(screen).getNextStartedActivity().getDataString());
            assertNotNull(openConsent(screen).findViewById(R.id.sj47trtqvnoj2on));
            // Dismissed so the next screen's dialog is the latest one shown.
            TestHost.showingDialog().dismiss();
        }
    }

    @Test
    public void consentAnswersAreToldAndStoredWhileACancelStoresNothing() {
        SharedPreferences preferences = screens.get(0).getSharedPreferences("Mxcnzzd", Context.MODE_PRIVATE);
        for (Activity screen : screens) {
            // Reset for each screen so every assertion below reflects this screen alone.
            StartAppSDK.consent = null;
            preferences.edit().clear().commit();
            // A dialog opened from the menu has no follow-up runnable, so a cancel neither reports
            // nor stores anything.
            openConsent(screen).cancel();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(StartAppSDK.consent);
            assertFalse(preferences.getBoolean("w97n8kpuileec", false));

            // sj47trtqvnoj2on is the decline button: FALSE reaches the SDK, yet the answered flag
            // becomes true.
            openConsent(screen).findViewById(R.id.sj47trtqvnoj2on).performClick();
            assertEquals(Boolean.FALSE, StartAppSDK.consent);
            assertTrue(preferences.getBoolean("w97n8kpuileec", false));
            // Cleared again so the next true can only come from the agree tap.
            preferences.edit().clear().commit();
            Dialog dialog = openConsent(screen);
            dialog.findViewById(R.id.kcehavez).performClick();
            assertEquals(Boolean.TRUE, StartAppSDK.consent);
            assertTrue(preferences.getBoolean("w97n8kpuileec", false));
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void theBackKeyClosesEveryScreenAfterTheAdSdkHookWhereTheScreenCallsIt() {
        // Running count of screens expected to call the ad SDK's back hook; RatingLoadingActivity
        // and LoadingActivity finish without it, so after all ten screens the count is 8.
        int hooked = 0;
        for (Activity screen : screens) {
            // A down and up pair of back-key events is what makes the activity run onBackPressed.
            screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            if (!(screen instanceof RatingLoadingActivity || screen instanceof LoadingActivity)) {
                hooked++;
            }
            // The message names the screen, so a failure shows which one broke the count.
            assertEquals(screen.getClass().getSimpleName(), hooked, StartAppAd.backPresses);
            assertTrue(screen.isFinishing());
        }
    }
}
