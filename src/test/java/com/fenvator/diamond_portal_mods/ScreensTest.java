/*
 * Exercises the screens between the lists and the poster: the eight buttons on each list, the
 * three progress screens that chain into one another, the rating dialog and the poster. open() is
 * shared with MenuConsentBackTest. It gives every screen the same item (kind 2, "x", index 3, name
 * Emerald Portal), so texts can be matched exactly. Progress screens do their work on worker
 * threads, so the test waits with TestHost.idleUntil, which runs the paused main looper until the
 * next button shows.
 */
package com.fenvator.diamond_portal_mods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.startapp.android.publish.adsCommon.StartAppAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** J8 to J13: the five lists, the three progress screens, the rate dialog and the poster. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * The four extra names in the order every list writes them: kind, "x", index and item name;
     * the progress test checks that all four are passed on.
     */
    static final String[] EXTRAS = {"Ftwv43ffi6kayz", "rtsgr3kq4k2tcucdj", "of3c0kt1xp8i", "Fxqizzxcwchqup"};

    static <T extends Activity> T open(Class<T> screen) {
        Intent item = new Intent(RuntimeEnvironment.getApplication(), screen);
        // Values line up with EXTRAS by position.
        String[] values = {"2", "x", "3", "Emerald Portal"};
        for (int i = 0; i < EXTRAS.length; i++) {
            item.putExtra(EXTRAS[i], values[i]);
        }
        return Robolectric.buildActivity(screen, item).setup().get();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static Bitmap picture(Activity screen) {
        // Assumes the picture view holds a BitmapDrawable; any other drawable type fails the cast.
        return ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.pi9z5b4qvfcgfhp0p)).getDrawable()).getBitmap();
    }

    @Before
    public void clearAdSdk() {
        TestHost.clearAdSdk();
    }

    @Test
    public void eachListOpensTheRatingScreenWithItsKindIndexAndItemName() {
        // Each row holds the list class, the kind it must send and the string resource for its
        // item name.
        Object[][] lists = {{CategoryListActivity.class, "1", R.string.ph8l0bdblmwwz},
                {SelectMenuTwoActivity.class, "2", R.string.Qhtnwzib5sxukhavd}, {SelectMenuActivity.class, "3", R.string.dpunxdvd},
                {HomeActivity.class, "4", R.string.xus1nq0h6}, {ExtrasListActivity.class, "5", R.string.extras_item_name}};
        // Row i holds the image and text button for item i + 1; both buttons must send the same
        // index.
        int[][] items = {{R.id.Pophiqq, R.id.Aznw47gtoggsx7}, {R.id.M7iplwplj4vo, R.id.h7qwaovwaf},
                {R.id.Qd2yi8w7qw, R.id.Nps1oxmo}, {R.id.jdd7enki628twz, R.id.bzueoxgyaayjdh}};
        for (int l = 0; l < lists.length; l++) {
            Activity list = Robolectric.buildActivity(((Class<?>) lists[l][0]).asSubclass(Activity.class)).setup().get();
            for (int i = 0; i < items.length; i++) {
                for (int id : items[i]) {
                    list.findViewById(id).performClick();
                    // Reads and removes the intent just started, so each click is checked against
                    // its own intent.
                    Intent rating = shadowOf(list).getNextStartedActivity();
                    assertEquals(RatingLoadingActivity.class.getName(), rating.getComponent().getClassName());
                    assertEquals(lists[l][1], rating.getStringExtra(EXTRAS[0]));
                    assertEquals("x", rating.getStringExtra(EXTRAS[1]));
                    assertEquals(String.valueOf(i + 1), rating.getStringExtra(EXTRAS[2]));
                    assertEquals(list.getString((Integer) lists[l][2]), rating.getStringExtra(EXTRAS[3]));
                }
            }
            list.findViewById(R.id.Iahoxnvcjrwypc6w).performClick();
            // backPresses is not reset between lists, so after the l-th list's back button it
            // equals l + 1: 1 after CategoryListActivity, 5 after ExtrasListActivity.
            assertEquals(l + 1, StartAppAd.backPresses);
            assertTrue(list.isFinishing());
        }
    }

    @Test
    public void eachProgressScreenRunsToOkAndOpensTheNextWithTheSameExtras() {
        // Each row holds the screen, its start button, the first-stage label resource, the screen
        // it opens next and the second-stage label resource.
        Object[][] screens = {{RatingLoadingActivity.class, R.id.Z1flt5ml6ky5u9, R.string.Fomjlnfy5jx1bty, PortalLoadingActivity.class, R.string.rflwh5emgpwbokt5},
                {PortalLoadingActivity.class, R.id.sbgpwshsbhc, R.string.tfcoqu0ii, LoadingActivity.class, R.string.teyvmbkps},
                {LoadingActivity.class, R.id.Xkgtlkm, R.string.Ee5bo3jftp, PosterActivity.class, R.string.asluowy4ujs1ift}};
        for (Object[] s : screens) {
            Activity screen = open(((Class<?>) s[0]).asSubclass(Activity.class));
            // Before the run, the heading is the first label, a space and the item name from
            // open().
            assertEquals(screen.getString((Integer) s[2]) + " Emerald Portal", text(screen, R.id.Artegty8oeuyvgon));
            assertNotNull(picture(screen));
            Button start = screen.findViewById((Integer) s[1]);
            Button next = screen.findViewById(R.id.kgvxggwcldfya);
            assertEquals(View.INVISIBLE, next.getVisibility());

            // Collects every text the progress line shows, one per line, since the final "100% OK"
            // alone would not prove the second stage ran.
            StringBuilder shown = new StringBuilder();
            ((TextView) screen.findViewById(R.id.A3xlugxxs85yiib)).addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence text, int start, int count, int after) {}
                public void onTextChanged(CharSequence text, int start, int before, int count) {}
                public void afterTextChanged(Editable text) {
                    shown.append(text).append('\n');
                }
            });
            // The start button must be disabled at once, before any worker progress is posted.
            start.performClick();
            assertFalse(start.isEnabled());
            // The next button becoming visible marks the end of both stages; idleUntil fails after
            // 30 seconds.
            TestHost.idleUntil(() -> next.getVisibility() == View.VISIBLE);
            assertEquals("100% OK", text(screen, R.id.A3xlugxxs85yiib));
            // The second stage runs its 100 steps too.
            assertTrue(shown.toString().contains("100" + screen.getString((Integer) s[4]) + " Emerald Portal\n"));
            // Qs8vvhtqo82 must be hidden once the run has ended.
            assertEquals(View.INVISIBLE, screen.findViewById(R.id.Qs8vvhtqo82).getVisibility());

            // Next must reset the screen for another run: start enabled, next hidden and the
            // progress text empty, as checked after the extras.
            next.performClick();
            Intent opened = shadowOf(screen).getNextStartedActivity();
            assertEquals(((Class<?>) s[3]).getName(), opened.getComponent().getClassName());
            // Every extra is passed on unchanged, so the item reaches the poster.
            for (String extra : EXTRAS) {
                assertEquals(screen.getIntent().getStringExtra(extra), opened.getStringExtra(extra));
            }
            assertTrue(start.isEnabled());
            assertEquals(View.INVISIBLE, next.getVisibility());
            assertEquals("", text(screen, R.id.A3xlugxxs85yiib));
        }
    }

    @Test
    public void ratingScreenEnablesAutoInterstitialsAndRatesOnTheFirstVisitOnly() {
        // Set false first, so a true afterwards can only come from opening the rating screen.
        StartAppAd.autoInterstitialEnabled = false;
        RatingLoadingActivity first = open(RatingLoadingActivity.class);
        assertTrue(StartAppAd.autoInterstitialEnabled);
        // The rate dialog is found by the tag it is added under.
        DialogFragment rate = (DialogFragment) first.getFragmentManager().findFragmentByTag("custom-dialog");
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches by containment and ignores case, so only Button matches are
        // clicked.
        rate.getDialog().getWindow().getDecorView().findViewsWithText(found, "Rate", View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view instanceof Button) {
                view.performClick();
            }
        }
        // The store page is built from the app's package name.
        assertEquals("market://details?id=com.fenvator.diamond_portal_mods", shadowOf(first).getNextStartedActivity().getDataString());

        // Opening the screen a second time in the same test must show no rate dialog, so the first
        // visit is remembered.
        RatingLoadingActivity second = open(RatingLoadingActivity.class);
        assertNull(second.getFragmentManager().findFragmentByTag("custom-dialog"));
    }

    @Test
    public void posterShowsTheItemsPictureAndLabelAndGoesBack() {
        PosterActivity poster = open(PosterActivity.class);
        // The label is a fixed sentence around the item name from open().
        assertEquals("Your Emerald Portal is ready!", text(poster, R.id.Artegty8oeuyvgon));
        assertNotNull(picture(poster));
        poster.findViewById(R.id.Iahoxnvcjrwypc6w).performClick();
        // The poster's back button must reach the ad SDK's back hook exactly once.
        assertEquals(1, StartAppAd.backPresses);
        assertTrue(poster.isFinishing());
    }
}
