/*
 * Drives the app's start-up through TestHost.startApp while a KeyServer listens on the loopback
 * port of the app's own server address. That server answers from a reply file that each test
 * writes into a fresh temporary folder. Each test writes its reply lines first, then starts
 * MainActivity. It then checks the ad SDK's recorded state, the dialogs Robolectric saw and the
 * consent flag in preferences. clearAdSdk runs before each test because the SDK fields are static
 * and would otherwise carry counts from one test into the next.
 */
package com.fenvator.diamond_portal_mods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import keyserver.KeyServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** J1 to J4: the start-up key check, run against the key-server stand-in on loopback. */
@RunWith(RobolectricTestRunner.class)
public class KeyCheckTest {

    /**
     * A new folder per test, so a reply written by one test never reaches the next; with no file
     * written, the server gives no reply for the key, which the third test relies on.
     */
    @Rule
    public TemporaryFolder replies = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();
    private KeyServer server;

    @Before
    public void startServer() throws IOException {
        TestHost.clearAdSdk();
        // Takes the port from resource Hxgao2csis, the address the app itself calls, so the app's
        // URL reaches this server unchanged; replies are served from the temporary folder.
        server = new KeyServer(Uri.parse(context.getString(R.string.Hxgao2csis)).getPort(), replies.getRoot().toPath());
    }

    @After
    public void stopServer() {
        // Frees the port for the next test's server; the third test has already stopped it once by
        // the time this runs.
        server.stop();
    }

    private void reply(String... lines) throws IOException {
        Files.write(replies.getRoot().toPath().resolve(context.getString(R.string.Dxvgqqqs)),
                String.join("\n", lines).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Reads the flag saveConsent writes, through the same literal file and key names; false when
     * it was never set.
     */
    private boolean consentAnswered() {
        return context.getSharedPreferences("Mxcnzzd", Context.MODE_PRIVATE).getBoolean("w97n8kpuileec", false);
    }

    @Test
    public void statusZeroShowsSplashAndSetsAutoInterstitialsWithTheServersKey() throws IOException {
        // With status 0 and key 0:DE, the app must start the SDK with its app id and show one
        // splash. It must also set 67 seconds between automatic interstitials while leaving them
        // off, and show no dialog.
        RuntimeEnvironment.setQualifiers("de-rDE"); // the local key would ask; the server's does not
        reply("0", "0:DE");
        TestHost.startApp();
        assertEquals(context.getString(R.string.Rifufyww), StartAppSDK.appId);
        assertEquals(1, StartAppAd.splashesShown);
        assertEquals(67, StartAppAd.autoInterstitialPreferences.secondsBetweenAds);
        assertFalse(StartAppAd.autoInterstitialEnabled);
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void consentKeyAsksOnceBeforeTheSplash() throws IOException {
        // The locale is left at the default here, so the question comes from the server's reply
        // alone, and the splash waits for an answer.
        reply("0", "1:DE");
        TestHost.startApp();
        assertEquals(0, StartAppAd.splashesShown);
        // kcehavez is the agree button, so TRUE reaches StartAppSDK and the answered flag is set.
        TestHost.showingDialog().findViewById(R.id.kcehavez).performClick();
        assertEquals(1, StartAppAd.splashesShown);
        assertEquals(Boolean.TRUE, StartAppSDK.consent);
        assertTrue(consentAnswered());

        // A second start with the flag already set shows a splash without a new dialog, so the
        // dialog count stays at the one from the first start.
        TestHost.startApp();
        assertEquals(2, StartAppAd.splashesShown);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void withoutAServerReplyTheDevicesCountryDecides() {
        RuntimeEnvironment.setQualifiers("de-rDE"); // 404: no reply for the key
        TestHost.startApp();
        assertEquals(0, StartAppAd.splashesShown);
        // The cancel callback arrives through the main looper, so the looper is idled before the
        // splash and the FALSE answer are checked.
        TestHost.showingDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, StartAppAd.splashesShown);
        assertEquals(Boolean.FALSE, StartAppSDK.consent);

        // Clears the answered flag so the second start would ask again if the country called for
        // it.
        context.getSharedPreferences("Mxcnzzd", Context.MODE_PRIVATE).edit().clear().commit();
        server.stop(); // unreachable
        RuntimeEnvironment.setQualifiers("en-rUS");
        // With no server and a US locale, the splash comes straight away and no answer is stored.
        TestHost.startApp();
        assertEquals(2, StartAppAd.splashesShown);
        assertFalse(consentAnswered());
    }

    @Test
    public void statusThreeWithAMarketLinkPromptsForTheUpdate() throws IOException {
        // After the status and the key come a version, the prompt's title, its message and the
        // link, as the assertions below show.
        String link = "market://details?id=com.fenvator.diamond_portal_mods";
        reply("3", "0:US", "v2", "A new version", "Update now", link);
        MainActivity main = TestHost.startApp();
        AlertDialog prompt = (AlertDialog) TestHost.showingDialog();
        assertEquals("Update now", ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        assertEquals("A new version", ((TextView) prompt.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        // Not cancelable, so the prompt can only be left through its button.
        assertFalse(shadowOf(prompt).isCancelable());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button must open the market link as an ACTION_VIEW intent, delivered
        // through the looper.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(link, opened.getDataString());

        // The same reply with an https link brings no prompt: the dialog count stays at one, from
        // the first start.
        reply("3", "0:US", "v2", "A new version", "Update now", "https://example.com/update");
        TestHost.startApp();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void withoutANetworkTheNoticeClosesTheApp() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the shadow reports no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Built directly instead of through startApp, so nothing waits for a key check; the notice
        // must already be showing once setup returns.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog notice = (AlertDialog) TestHost.showingDialog();
        assertEquals(context.getString(R.string.Wmfmhu1d), ((TextView) notice.findViewById(android.R.id.message)).getText().toString());
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The notice's button finishes the activity, and the app never reaches its splash.
        assertTrue(main.isFinishing());
        assertEquals(0, StartAppAd.splashesShown);
    }
}
