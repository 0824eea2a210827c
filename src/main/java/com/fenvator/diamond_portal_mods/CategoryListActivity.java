/*
 * Shows a portrait-only screen of four entries, each drawn as an image button and a text button,
 * and opens RatingLoadingActivity for whichever entry is tapped. Both buttons of a pair start the
 * same intent, and the four pairs differ only in the value "1" to "4" put under the extra
 * "of3c0kt1xp8i". The options menu and back handling match MainActivity: one menu item reopens the
 * consent dialog, another opens a link from resources, and back passes through the StartApp back
 * hook. Consent answers go to the same preferences file and key that MainActivity reads, so
 * answering here also counts there.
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
import android.widget.ImageButton;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class CategoryListActivity extends AppCompatActivity {

	/**
	 * Key of the flag that marks the consent question as answered; it holds the same string as in
	 * MainActivity, which lets both screens share the flag.
	 */
	private static final String SHARED_MYPREFS_CONSENT_ANSWERED = "w97n8kpuileec";

	/**
	 * Name of the private preferences file holding the flag; it matches MainActivity's value, so
	 * both activities read and write one file.
	 */
	public static final String MYPREFS_CONSENT_INFO = "Mxcnzzd";

	/**
	 * Hands the answer and the current time in milliseconds to StartAppSDK.setUserConsent, then
	 * sets the answered flag to true whether consent was given or refused.
	 */
	private void saveConsent(boolean consent) {
		StartAppSDK.setUserConsent(this,
				"pas",
				System.currentTimeMillis(),
				consent);
		// commit() writes synchronously, so the flag is stored before the caller dismisses the
		// dialog; the stored value records only that a choice was made, not which one.
		getSharedPreferences(MYPREFS_CONSENT_INFO, Context.MODE_PRIVATE).edit().putBoolean(SHARED_MYPREFS_CONSENT_ANSWERED, true).commit();
	}

	/**
	 * Lets the StartApp SDK see the back press first; super then does the default back handling,
	 * which finishes this activity.
	 */
	@Override
	public void onBackPressed() {
		//StartApp Code
		StartAppAd.onBackPressed(this);
		super.onBackPressed();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.hiormqw, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == R.id.M9cjxeer06) {
			try {
				// No runnable is passed, so only the two buttons store an answer and cancelling
				// this dialog stores nothing; exceptions from building the dialog are swallowed.
				showConsentDialog(null);
			} catch (Exception e) {}
			return true;
		} else if (id == R.id.v3weejexqwv) {
			// Opens the resource URL with ACTION_VIEW; if no app can handle it, the exception from
			// startActivity is swallowed and the item still counts as handled.
			Uri uri = Uri.parse(getString(R.string.lz5xfsx));
			try {
				Intent url = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(url);
			} catch (Exception e) { }
			return true;
		}

		// Items not matched above are also reported as handled.
		return true;
	}

	/**
	 * Decline and accept each run the optional runnable first, then store false or true, then
	 * dismiss; a cancel runs the runnable and stores false only when a runnable was given.
	 */
	private void showConsentDialog(final Runnable runnable) {
		final Dialog dialog = new Dialog(this, android.R.style.Theme_Light_NoTitleBar);
		View view = getLayoutInflater().inflate(R.layout.a5hdummyju, null);
		Button declineButton, acceptButton;
		declineButton = (Button) view.findViewById(R.id.sj47trtqvnoj2on);
		acceptButton = (Button) view.findViewById(R.id.kcehavez);
		dialog.setContentView(view);
		declineButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (runnable != null) {
					runnable.run();
				}
				saveConsent(false);
				dialog.dismiss();
			}
		});
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				if (runnable != null) {
					runnable.run();
					saveConsent(false);
				}
			}
		});
		acceptButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (runnable != null) {
					runnable.run();
				}
				saveConsent(true);
				dialog.dismiss();

			}
		});
		dialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gbjzxzeonr3u);
		CategoryListActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		ImageButton firstImageButton, secondImageButton, thirdImageButton, fourthImageButton;
		Button firstButton, secondButton, thirdButton, fourthButton;

		// Every id must exist in layout gbjzxzeonr3u, because each view is used below without a
		// null check.
		firstImageButton = (ImageButton) findViewById(R.id.Pophiqq);
		firstButton = (Button) findViewById(R.id.Aznw47gtoggsx7);
		secondImageButton = (ImageButton) findViewById(R.id.M7iplwplj4vo);
		secondButton = (Button) findViewById(R.id.h7qwaovwaf);
		thirdImageButton = (ImageButton) findViewById(R.id.Qd2yi8w7qw);
		thirdButton = (Button) findViewById(R.id.Nps1oxmo);
		fourthImageButton = (ImageButton) findViewById(R.id.jdd7enki628twz);
		fourthButton = (Button) findViewById(R.id.bzueoxgyaayjdh);

		Button backButton = (Button) findViewById(R.id.Iahoxnvcjrwypc6w);

		// Routes the on-screen back button through onBackPressed, so it also passes the StartApp
		// hook.
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});

		//Buttons listeners
		firstImageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Extras for entry 1: "Ftwv43ffi6kayz" is "1", "rtsgr3kq4k2tcucdj" is "x",
				// "of3c0kt1xp8i" is the entry number and "Fxqizzxcwchqup" is string ph8l0bdblmwwz;
				// only the entry number changes between pairs.
				Intent intent = new Intent(CategoryListActivity.this, RatingLoadingActivity.class);
				intent.putExtra("Ftwv43ffi6kayz", String.valueOf(1));
				intent.putExtra("rtsgr3kq4k2tcucdj", "x");
				intent.putExtra("of3c0kt1xp8i", String.valueOf(1));
				intent.putExtra("Fxqizzxcwchqup", getString(R.string.ph8l0bdblmwwz));
				startActivity(intent);
			}
		}

		);

		// Same intent as the image button above, so either view of entry 1 opens the same screen.
		firstButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(CategoryListActivity.this, RatingLoadingActivity.class);
				intent.putExtra("Ftwv43ffi6kayz", String.valueOf(1));
				intent.putExtra("rtsgr3kq4k2tcucdj", "x");
				intent.putExtra("of3c0kt1xp8i", String.valueOf(1));
				intent.putExtra("Fxqizzxcwchqup", getString(R.string.ph8l0bdblmwwz));
				startActivity(intent);
			}
		}

		);

		// Entry 2 uses the same extras except "of3c0kt1xp8i", which is "2".
		secondImageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(CategoryListActivity.this, RatingLoadingActivity.class);
				intent.putExtra("Ftwv43ffi6kayz", String.valueOf(1));
				intent.putExtra("rtsgr3kq4k2tcucdj", "x");
				intent.putExtra("of3c0kt1xp8i", String.valueOf(2));
				intent.putExtra("Fxqizzxcwchqup", getString(R.string.ph8l0bdblmwwz));
				startActivity(intent);
			}
		}

		);

		secondButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(CategoryListActivity.this, RatingLoadingActivity.class);
				intent.putExtra("Ftwv43ffi6kayz", String.valueOf(1));
				intent.putExtra("rtsgr3kq4k2tcucdj", "x");
				intent.putExtra("of3c0kt1xp8i", String.valueOf(2));
				intent.putExtra("Fxqizzxcwchqup", getString(R.string.ph8l0bdblmwwz));
				startActivity(intent);
			}
		}

		);

		// Entry 3 sends "3" under "of3c0kt1xp8i".
		thirdImageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(CategoryListActivity.this, RatingLoadingActivity.class);
				intent.putExtra("Ftwv43ffi6kayz", String.valueOf(1));
				intent.putExtra("rtsgr3kq4k2tcucdj", "x");
				intent.putExtra("of3c0kt1xp8i", String.valueOf(3));
				intent.putExtra("Fxqizzxcwchqup", getString(R.string.ph8l0bdblmwwz));
				startActivity(intent);
			}
		}

		);

		thirdButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(CategoryListActivity.this, RatingLoadingActivity.class);
				intent.putExtra("Ftwv43ffi6kayz", String.valueOf(1));
				intent.putExtra("rtsgr3kq4k2tcucdj", "x");
				intent.putExtra("of3c0kt1xp8i", String.valueOf(3));
				intent.putExtra("Fxqizzxcwchqup", getString(R.string.ph8l0bdblmwwz));
				startActivity(intent);
			}
		}

		);

		// Entry 4 sends "4"; its text button below starts the same intent.
		fourthImageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(CategoryListActivity.this, RatingLoadingActivity.class);
				intent.putExtra("Ftwv43ffi6kayz", String.valueOf(1));
				intent.putExtra("rtsgr3kq4k2tcucdj", "x");
				intent.putExtra("of3c0kt1xp8i", String.valueOf(4));
				intent.putExtra("Fxqizzxcwchqup", getString(R.string.ph8l0bdblmwwz));
				startActivity(intent);
			}
		}

		);

		fourthButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(CategoryListActivity.this, RatingLoadingActivity.class);
				intent.putExtra("Ftwv43ffi6kayz", String.valueOf(1));
				intent.putExtra("rtsgr3kq4k2tcucdj", "x");
				intent.putExtra("of3c0kt1xp8i", String.valueOf(4));
				intent.putExtra("Fxqizzxcwchqup", getString(R.string.ph8l0bdblmwwz));
				startActivity(intent);
			}
		}

		);

	}
}
