/*
 * Starts the app through TestHost.startApp and prints its texts and any showing dialog to standard
 * output, then taps every main-screen control in turn. Each list button must start the matching
 * activity. That activity is then built from that very intent to check that its fourth image
 * button has a picture. The remaining controls must open the link page, open the consent dialog
 * and finish the activity; the dialog is dismissed so it leaves nothing showing.
 */
package com.fenvator.diamond_portal_mods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as its host does and prints what it shows (the README's start command), then
 * J5: the main screen's buttons open the five lists, the link page, the consent dialog, and leave.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void mainScreenOpensEachListTheConsentDialogAndCloses() {
        MainActivity main = TestHost.startApp();
        System.out.println("Main screen: " + TestHost.texts(main.findViewById(android.R.id.content)));
        Dialog shown = TestHost.showingDialog();
        // shown is null when the key check ended in the splash rather than in a dialog, hence the
        // "none" case.
        System.out.println("Dialog: " + (shown == null ? "none" : TestHost.texts(shown.getWindow().getDecorView())));

        // Parallel with lists below: button i must open class i, so both arrays must keep the same
        // order.
        int[] listButtons = {R.id.Ebgnkhry53b, R.id.qzfwfejyapet6wspk, R.id.Piandr1r, R.id.yfdr2ehkasdd1far, R.id.kfc6wcrvpchw08};
        Class<?>[] lists = {CategoryListActivity.class, SelectMenuTwoActivity.class, SelectMenuActivity.class,
                HomeActivity.class, ExtrasListActivity.class};
        for (int i = 0; i < lists.length; i++) {
            main.findViewById(listButtons[i]).performClick();
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(lists[i].getName(), started.getComponent().getClassName());
            // Built from the intent the main screen started, so each list gets exactly the extras
            // it was sent.
            Activity list = Robolectric.buildActivity(lists[i].asSubclass(Activity.class), started).setup().get();
            assertNotNull(((ImageButton) list.findViewById(R.id.jdd7enki628twz)).getDrawable());
        }

        main.findViewById(R.id.af1ga8ntq5qbh).performClick();
        assertEquals(main.getString(R.string.lz5xfsx), shadowOf(main).getNextStartedActivity().getDataString());

        main.findViewById(R.id.wnto9muvr).performClick();
        Dialog consent = TestHost.showingDialog();
        assertNotNull(consent.findViewById(R.id.kcehavez));
        consent.dismiss();

        main.findViewById(R.id.Wqrgizm9rccthh).performClick();
        assertTrue(main.isFinishing());
    }
}
