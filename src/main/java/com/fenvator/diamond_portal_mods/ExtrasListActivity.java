/*
 * Shows a portrait screen of four items, each reachable by an image button and a text button that
 * share one listener, which starts RatingLoadingActivity with four string extras. The options menu
 * opens either a consent dialog or a link page from a string resource. The consent answer goes to
 * StartAppSDK, and a flag in private preferences records that the question was answered. The
 * on-screen back button and the hardware back key both go through onBackPressed, so StartAppAd
 * sees every press before the activity finishes.
 */
package com.fenvator.diamond_portal_mods;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

/**
 * Extras screen, the fifth list. Each image button and its text button open RatingLoadingActivity
 * with kind "5", "x", the index 1 to 4 and this list's item name.
 */
public class ExtrasListActivity extends AppCompatActivity {

	/**
	 * Preference key set to true once any answer is given; the tests read the same literal, so
	 * renaming it here alone would break them.
	 */
	private static final String SHARED_MYPREFS_CONSENT_ANSWERED = "w97n8kpuileec";

	/**
	 * Name of the private preferences file holding the answered flag; the tests repeat this
	 * literal rather than refer to the constant.
	 */
	public static final String MYPREFS_CONSENT_INFO = "Mxcnzzd";

	/**
	 * Reports the answer with the current time in milliseconds to StartAppSDK, then records that a
	 * choice was made. The stored flag is true for agree and for disagree alike, so it tells only
	 * whether the user was asked, not what they said.
	 */
	private void saveConsent(boolean agree) {
		StartAppSDK.setUserConsent(this,
				"pas",
				System.currentTimeMillis(),
				agree);
		// commit() writes synchronously, so the flag is stored before the dialog is dismissed and
		// before a later start reads it.
		getSharedPreferences(MYPREFS_CONSENT_INFO, Context.MODE_PRIVATE).edit().putBoolean(SHARED_MYPREFS_CONSENT_ANSWERED, true).commit();
	}

	@Override
	public void onBackPressed() {
		// The ad SDK gets the press first; the tests count these calls in StartAppAd.backPresses.
		StartAppAd.onBackPressed(this);
		super.onBackPressed();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.hiormqw, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Both branches fall through to return true, so the item counts as handled even when its
		// action threw.
		if (item.getItemId() == R.id.M9cjxeer06) {
			try {
				// Opened from the menu with no follow-up action, so an answer is only saved and
				// the dialog closed.
				showConsentDialog(null);
			} catch (Exception e) { }
		} else if (item.getItemId() == R.id.v3weejexqwv) {
			try {
				// Opens the link through whichever app handles ACTION_VIEW for it; if none does,
				// the catch leaves the screen as it was.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.lz5xfsx))));
			} catch (Exception e) { }
		}
		return true;
	}

	/**
	 * Only the buttons save an answer when the runnable is null; a cancel then stores nothing.
	 */
	private void showConsentDialog(final Runnable runnable) {
		// A light theme without a title bar, so the inflated layout fills the dialog's window.
		final Dialog dialog = new Dialog(this, android.R.style.Theme_Light_NoTitleBar);
		View view = getLayoutInflater().inflate(R.layout.a5hdummyju, null);
		dialog.setContentView(view);
		// One listener serves both answer buttons and takes the answer from the tapped view: only
		// kcehavez means agree, so sj47trtqvnoj2on records disagree.
		final View.OnClickListener answer = new View.OnClickListener() {
			@Override
			public void onClick(View button) {
				// The follow-up runs before saveConsent, so it cannot see the newly stored flag.
				if (runnable != null) {
					runnable.run();
				}
				saveConsent(button.getId() == R.id.kcehavez);
				dialog.dismiss();
			}
		};
		view.findViewById(R.id.sj47trtqvnoj2on).setOnClickListener(answer);
		view.findViewById(R.id.kcehavez).setOnClickListener(answer);
		// Back cancels the dialog; with a follow-up runnable that counts as a refusal, and without
		// one nothing is reported or stored.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				if (runnable != null) {
					runnable.run();
					saveConsent(false);
				}
			}
		});
		dialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_extras_list);
		ExtrasListActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// The two arrays are parallel: position i of each is the image and text control for item i
		// + 1, so they must keep the same length and order.
		int[] imageButtonIds = {R.id.Pophiqq, R.id.M7iplwplj4vo, R.id.Qd2yi8w7qw, R.id.jdd7enki628twz};
		int[] buttonIds = {R.id.Aznw47gtoggsx7, R.id.h7qwaovwaf, R.id.Nps1oxmo, R.id.bzueoxgyaayjdh};
		for (int i = 0; i < imageButtonIds.length; i++) {
			// Fixed per iteration so each listener keeps its own index; the third pair sends "3".
			final String index = String.valueOf(i + 1);
			View.OnClickListener openItem = new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(ExtrasListActivity.this, RatingLoadingActivity.class);
					// Kind "5" marks this list, where ScreensTest expects 1 to 4 from the other
					// lists; the progress screens pass all four extras on unchanged.
					intent.putExtra("Ftwv43ffi6kayz", "5");
					intent.putExtra("rtsgr3kq4k2tcucdj", "x");
					intent.putExtra("of3c0kt1xp8i", index);
					// Resolved at click time, so it follows the string for the current locale.
					intent.putExtra("Fxqizzxcwchqup", getString(R.string.extras_item_name));
					startActivity(intent);
				}
			};
			findViewById(imageButtonIds[i]).setOnClickListener(openItem);
			findViewById(buttonIds[i]).setOnClickListener(openItem);
		}

		// The on-screen back button takes the same path as the back key, including the StartAppAd
		// hook.
		Button backButton = (Button) findViewById(R.id.Iahoxnvcjrwypc6w);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});
	}
}
