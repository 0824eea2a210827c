/*
 * Initializes the StartApp SDK, works out a region key and an optional update prompt on a
 * background thread, then gates the splash and update dialog behind consent, and wires the main
 * buttons to other screens. The worker combines the locale country with an HTTP response and posts
 * the result as a Message to resultHandler, which the main thread assigns only after starting the
 * worker. The handler copies the result into the update fields and passes runAfterConsent a
 * command that shows the splash and, for status 3, schedules showUpdateDialogCommand. Without a
 * network no worker starts and only the no-network dialog appears.
 */
package com.fenvator.diamond_portal_mods;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.startapp.android.publish.ads.splash.SplashConfig;
import com.startapp.android.publish.adsCommon.AutoInterstitialPreferences;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Locale;

public class MainActivity extends AppCompatActivity {

	/**
	 * Assigned on the main thread after the worker has started; volatile makes that write visible
	 * to the worker's wait loop, and a Handler created there delivers its messages on the main
	 * thread.
	 */
	volatile Handler resultHandler;
	/**
	 * Filled in by resultHandler from the worker's Message; showUpdateDialogCommand reads
	 * updateTitle, updateMessage and updateUri, so it must run only after the handler has set
	 * them.
	 */
	String updateUri, updateMessage, updateTitle, countryKey, serverInfo;
	/**
	 * Country codes compared with the locale's getCountry(); a match sets the region flag to "1",
	 * which makes runAfterConsent ask before running its command on a first launch.
	 */
	String[] consentCountries = {"NO", "DK", "EE", "LT", "MC", "AT", "ME", "CY", "IE", "CZ", "YT", "IT", "LV", "FI", "HR", "RE",
			"MF", "FR", "DE", "GR", "BM", "BG", "PL", "NC", "TF", "AI", "BE", "PM", "GL", "GI", "HU", "PN", "SX", "AX",
			"SE", "GB", "VA", "JE", "GG", "AW", "CW", "SM", "IS", "LI", "EU", "SK", "SH", "AD", "MQ", "BL", "SI", "ES",
			"FK", "MS", "GF", "GP", "TC", "WF", "PF", "IO", "VG", "KY", "LU", "MT", "GS", "PT", "RO", "NL"};

	/**
	 * Same key and file name as in CategoryListActivity, so an answer given on either screen is
	 * seen by both.
	 */
	private static final String SHARED_MYPREFS_CONSENT_ANSWERED = "w97n8kpuileec";
	public static final String MYPREFS_CONSENT_INFO = "Mxcnzzd";

	/**
	 * Passes the choice and current time to StartAppSDK.setUserConsent, then records synchronously
	 * only that a choice was made; runAfterConsent reads that flag to skip the dialog on later
	 * launches.
	 */
	private void saveConsent(boolean consent) {
		StartAppSDK.setUserConsent(this,
				"pas",
				System.currentTimeMillis(),
				consent);
		getSharedPreferences(MYPREFS_CONSENT_INFO, Context.MODE_PRIVATE).edit().putBoolean(SHARED_MYPREFS_CONSENT_ANSWERED, true).commit();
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
				// Opened with no runnable: the buttons still store an answer, but a cancel stores
				// nothing.
				showConsentDialog(null);
			} catch (Exception e) {
			}
			return true;
		} else if (id == R.id.v3weejexqwv) {
			Uri uri = Uri.parse(getString(R.string.lz5xfsx));
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			} catch (Exception e) {
			}
			return true;
		}

		// Every item is reported as handled, including ones not matched above.
		return true;
	}

	@Override
	public void onBackPressed() {
		//StartApp Code
		StartAppAd.onBackPressed(this);
		super.onBackPressed();
	}

	/**
	 * Decline and accept each run the runnable first, then store false or true, then dismiss. A
	 * cancel runs the runnable and stores false only when a runnable exists, so when called from
	 * runAfterConsent a cancel still lets the splash command run.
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

	/**
	 * Runs startAppCommand at once if consent was already answered. Otherwise it asks first only
	 * when askFirst is true. Outside the list, the command runs with no dialog and nothing is
	 * stored.
	 */
	private void runAfterConsent(boolean askFirst, final Runnable startAppCommand) {
		SharedPreferences prefs = getSharedPreferences(MYPREFS_CONSENT_INFO, MODE_PRIVATE);
		boolean answered = prefs.getBoolean(SHARED_MYPREFS_CONSENT_ANSWERED, false);
		if (answered) {
			startAppCommand.run();
		} else {
			if (askFirst) {
				// On a first launch in a listed country, the command waits until the user accepts,
				// declines or cancels the dialog.
				showConsentDialog(new Runnable() {
					@Override
					public void run() {
						startAppCommand.run();
					}
				});
			} else {
				startAppCommand.run();
			}
		}

	}

	/**
	 * Shows a non-cancelable alert with the server's title and message, whose OK opens updateUri
	 * with ACTION_VIEW; Lollipop and later get the Material alert theme, and any exception while
	 * building, showing or launching is swallowed.
	 */
	final Runnable showUpdateDialogCommand = new Runnable() {
		public void run() {
			try {
				AlertDialog.Builder builder = null;
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
					builder = new AlertDialog.Builder(MainActivity.this, android.R.style.Theme_Material_Dialog_Alert);
				} else
					 {
						builder = new AlertDialog.Builder(MainActivity.this);
					}
				builder.setTitle(updateTitle)

						.setIcon(android.R.drawable.ic_dialog_info)

						.setMessage(updateMessage)
						.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int which) {
								Uri uri = Uri.parse(updateUri);
								Intent intent = new Intent(Intent.ACTION_VIEW, uri);
								try {
									startActivity(intent);
								} catch (Exception e) {

								}
							}
						})
						.setCancelable(false)
						.show();
			} catch (Exception e) {
			}
		}
	};

	/**
	 * Non-cancelable alert built from string resources; its only button finishes MainActivity, so
	 * with no network the app offers no other way on from this screen.
	 */
	final Runnable noNetworkDialogCommand = new Runnable() {
		public void run() {
			try {
				AlertDialog.Builder builder = null;
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
					builder = new AlertDialog.Builder(MainActivity.this, android.R.style.Theme_Material_Dialog_Alert);
				} else
					 {
						builder = new AlertDialog.Builder(MainActivity.this);
					}
				builder
						.setIcon(android.R.drawable.ic_dialog_info)

						.setMessage(getString(R.string.Wmfmhu1d))
						.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int which) {
								MainActivity.this.finish();
							}
						})

						.setTitle(getString(R.string.q74swvsggkg0zvi))
						.setCancelable(false)
						.show();
			} catch (Exception e) {
			}
		}
	};

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The app id comes from string Rifufyww; init runs before every other StartApp call in
		// this class.
		StartAppSDK.init(this, getString(R.string.Rifufyww), true); // <-- THIS IS THE INIT
		// The only splash call in this class is showSplash inside the consent-gated command below.
		StartAppAd.disableSplash();
		final Runnable checkKeyRunnable = new Runnable() {
			@Override
			public void run() {
				boolean inConsentCountry;
				int status = 0;
				String resultKey = "";
				String regionFlag = "0";
				String info = "";
				String title = "";
				String message = "";
				String link = "";
				// Sent to the server as query parameter i.
				String currentFullKey = getString(R.string.Dxvgqqqs);
				String country;
				Locale locale;
				// Android N and later read the first of the configured locales; older versions use
				// the single locale field.
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
					locale = getResources().getConfiguration().getLocales().get(0);
					country = locale.getCountry();
				} else {
					country = getResources().getConfiguration().locale.getCountry();
				}
				// Example: a locale country of "FR" is in the list, so resultKey becomes "1:FR";
				// "US" gives "0:US", and an empty country gives "0:". This local key is kept
				// unless the server replaces it.
				inConsentCountry = Arrays.asList(consentCountries).contains(country);
				if (inConsentCountry) {
					regionFlag = "1";
				}
				resultKey = regionFlag + ":" + country;

				HttpURLConnection connection = null;
				try {
					URL url = new URL(getString(R.string.Hxgao2csis) + "?i="
							+ currentFullKey);
					connection = (HttpURLConnection) url.openConnection();
					connection.connect();
					// Only HTTP 200 is read. Any other code, or any exception, keeps the defaults:
					// status 0 and the local key.
					if (connection.getResponseCode() == 200) {
						BufferedReader reader = null;
						// Fifteen slots pre-filled with empty strings, so a response shorter than
						// six lines leaves the missing fields empty instead of null; at most ten
						// lines are read.
						String[] lines = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
						try {
							reader = new BufferedReader(new InputStreamReader(
									connection.getInputStream()));
							int i = 0;
							String line = "";
							while ((line = reader.readLine()) != null
									& i < 10) {
								lines[i] = line;
								i++;
							}
							status = Integer.parseInt(lines[0]);
							if (status != 0) {
								resultKey = lines[1];
								link = lines[5];
								info = lines[2];
								message = lines[4];
								title = lines[3];
							} else {
								resultKey = lines[1];
							}
						}
						finally {
							// Runs even when reading or parsing throws, so the connection is
							// closed on every path through this block.
							connection.disconnect();
						}
					} else {
						connection.disconnect();
					}
				} catch (Exception e) {

				}
				// Wait until the main thread has created the handler
				while (resultHandler == null) ;
				// Every field goes into the Bundle, so when the request failed the defaults are
				// sent: status 0, empty strings and the local key.
				Message msg = resultHandler.obtainMessage();
				Bundle data = new Bundle();
				data.putString("Aq6ehw9zm", title);
				data.putString("Dwf2f4ompdn", message);
				data.putString("z1xx87luhkkbv", info);
				data.putInt("Scon9aagpc4jghq", status);
				data.putString("Gd1t7eyk0qyaa", link);
				data.putString("tkwdhk4ysed85", resultKey);
				msg.setData(data);
				resultHandler.sendMessage(msg);
			}
		};

		// A null active network means no worker starts, no message reaches resultHandler, and the
		// consent and splash flow does not run on this launch.
		ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager.getActiveNetworkInfo() != null) {

			new Thread(checkKeyRunnable).start();
		} else {
			noNetworkDialogCommand.run();
		}
		// handleMessage runs on the main thread, which the dialog, splash and postDelayed calls it
		// triggers rely on.
		resultHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				boolean showConsent;
				Bundle data = msg.getData();
				int status = data.getInt("Scon9aagpc4jghq");
				updateUri = data.getString("Gd1t7eyk0qyaa");
				serverInfo = data.getString("z1xx87luhkkbv");
				countryKey = data.getString("tkwdhk4ysed85");

				// The first character of the key picks the path: "1:FR" asks before running the
				// command, "0:US" runs it at once. A key sent by the server is judged by its own
				// first character.
				showConsent = countryKey.charAt(0) == '1';
				updateTitle = data.getString("Aq6ehw9zm");
				updateMessage = data.getString("Dwf2f4ompdn");

				runAfterConsent(showConsent, new Runnable() {
					@Override
					public void run() {

						StartAppAd.showSplash(MainActivity.this, savedInstanceState,
								new SplashConfig()

										.setTheme(SplashConfig.Theme.SKY)
						);
						StartAppAd.setAutoInterstitialPreferences(new AutoInterstitialPreferences().setSecondsBetweenAds(67));
						StartAppAd.disableAutoInterstitial();

						// The update prompt is scheduled 284 ms later only when status is 3 and
						// the link starts with "mark"; the dialog then reads the fields set above.
						if (status == 3 & updateUri.startsWith("mark")) {
							Handler handler = new Handler();
							handler.postDelayed(showUpdateDialogCommand, 284);
						}

					}

				});
			}
		};

		setContentView(R.layout.activity_main);
		MainActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		Button categoryListButton, selectMenuTwoButton, selectMenuButton, homeButton, extrasButton, linkButton, consentButton, backButton;

		// Each button opens one other screen; the link and consent buttons repeat the matching
		// menu items.
		categoryListButton = (Button) findViewById(R.id.Ebgnkhry53b);
		selectMenuTwoButton = (Button) findViewById(R.id.qzfwfejyapet6wspk);
		selectMenuButton = (Button) findViewById(R.id.Piandr1r);
		homeButton = (Button) findViewById(R.id.yfdr2ehkasdd1far);
		extrasButton = (Button) findViewById(R.id.kfc6wcrvpchw08);
		linkButton = (Button) findViewById(R.id.af1ga8ntq5qbh);
		consentButton = (Button) findViewById(R.id.wnto9muvr);
		backButton = (Button) findViewById(R.id.Wqrgizm9rccthh);

		categoryListButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(MainActivity.this, CategoryListActivity.class);
				startActivity(intent);
			}
		});

		selectMenuTwoButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(MainActivity.this, SelectMenuTwoActivity.class);
				startActivity(intent);
			}
		});
		selectMenuButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(MainActivity.this, SelectMenuActivity.class);
				startActivity(intent);
			}
		});
		homeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(MainActivity.this, HomeActivity.class);
				startActivity(intent);
			}
		});
		extrasButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(MainActivity.this, ExtrasListActivity.class);
				startActivity(intent);
			}
		});
		linkButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Uri uri = Uri.parse(getString(R.string.lz5xfsx));
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
				} catch (Exception e) { }
			}
		});

		consentButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					showConsentDialog(null);
				} catch (Exception e) { }
			}
		});

		// Back goes through onBackPressed, so the StartApp hook sees it before the activity
		// finishes.
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});
	}
}
