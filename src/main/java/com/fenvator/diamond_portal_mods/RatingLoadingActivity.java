/*
 * Shows an item's picture from the assets, offers a one-time rating dialog and turns on automatic
 * interstitial ads when it is created. Pressing start runs a two-stage timed progress count on a
 * background thread. That thread posts every label and visibility change to the UI thread through
 * a Handler and reveals the next button at the end. Next re-enables start and opens
 * PortalLoadingActivity, passing on the four extras under the same keys. The progress counter and
 * the views are shared between the worker's posts and the click handlers. The options menu opens
 * an ad-consent dialog or views a URI from resources.
 */
package com.fenvator.diamond_portal_mods;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.androidsx.rateme.RateMeDialog;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

/**
 * The intent extras are held in fields so they can be forwarded unchanged when the next button is
 * pressed.
 */
public class RatingLoadingActivity extends AppCompatActivity {
    private Button startButton;
    private Handler uiHandler;
    /**
     * Written by the worker thread and read by the posted label updates when they run, so a label
     * shows the count at display time; it is zeroed before stage two, in the final post and by the
     * next button.
     */
    private int progress;
    String imageGroup, itemName;
    String imageIndex;
    String imageKind;
    private TextView progressText, titleText;
    private ProgressBar progressBar;
    private Button nextButton;
    /**
     * Name of the preferences file that holds only the rating-shown flag.
     */
    public static final String MYPREFS_RATING= "Yoygybxyjxtjf";
    private static final String SHARED_MYPREFS_RATING_SHOWN = "kencyvom";
    private static final String SHARED_MYPREFS_CONSENT_ANSWERED = "w97n8kpuileec";
    public static final String MYPREFS_CONSENT_INFO = "Mxcnzzd";

    /**
     * Passes the choice and the current time in milliseconds to StartAppSDK, then stores the
     * answered flag as true for either choice, written synchronously by commit().
     */
    private void saveConsent(boolean isAccepted)
    {
        StartAppSDK.setUserConsent(this, "pas", System.currentTimeMillis(), isAccepted);
        getSharedPreferences(MYPREFS_CONSENT_INFO, Context.MODE_PRIVATE).edit().putBoolean(SHARED_MYPREFS_CONSENT_ANSWERED, true).commit();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.hiormqw, menu);
        return true;
    }
    /**
     * Returns the decoded asset or null; a missing or unreadable file only prints its IOException,
     * and undecodable data also gives null from BitmapFactory. The stream is closed only when
     * opening and decoding succeed.
     */
    public static Bitmap loadAssetBitmap(Context context, String name) {
        AssetManager assetManager = context.getResources().getAssets();
        Bitmap bitmap = null;
        try {
            InputStream inputStream = assetManager.open(name);
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
    /**
     * Each dialog button runs the callback before saving the choice and dismissing. The cancel
     * listener saves a refusal only when a callback exists, so the menu's null callback means
     * cancelling records nothing.
     */
    private void showConsentDialog(final Runnable callback) {
        final Dialog dialog = new Dialog(RatingLoadingActivity.this, android.R.style.Theme_Light_NoTitleBar);
        final View view = this.getLayoutInflater().inflate(R.layout.a5hdummyju, null);
        final Button no = (Button) view.findViewById(R.id.sj47trtqvnoj2on),
                yes = (Button) view.findViewById(R.id.kcehavez);
        dialog.setContentView(view);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null)
                    callback.run();
                saveConsent(false);
                dialog.dismiss();
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (callback!=null) {
                    callback.run();
                    saveConsent(false);
                }
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback!=null)
                    callback.run();
                saveConsent(true);
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.f6ludnekqqq6aijbe);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        imageKind=getIntent().getStringExtra("Ftwv43ffi6kayz");
        imageIndex=getIntent().getStringExtra("of3c0kt1xp8i");
        startButton=(Button)findViewById(R.id.Z1flt5ml6ky5u9);
        uiHandler=new Handler();

        progressText=(TextView)findViewById(R.id.A3xlugxxs85yiib);
        titleText=(TextView)findViewById(R.id.Artegty8oeuyvgon);
        itemName=getIntent().getStringExtra("Fxqizzxcwchqup");
        titleText.setText(getString(R.string.Fomjlnfy5jx1bty)+" "+itemName);
        ImageView imageView=(ImageView)findViewById(R.id.pi9z5b4qvfcgfhp0p);
        nextButton=(Button)findViewById(R.id.kgvxggwcldfya);
        imageGroup=getIntent().getStringExtra("rtsgr3kq4k2tcucdj");

        nextButton.setVisibility(View.INVISIBLE);
        progressBar=(ProgressBar)findViewById(R.id.Qs8vvhtqo82);
        // Example path: kind "1", group "x" and index "2" give "images/kpopbcl1x2.jpg". Any
        // missing extra is inserted as "null".
        Bitmap imageBitmap=loadAssetBitmap(this,"images/kpopbcl"+imageKind+imageGroup+imageIndex+".jpg");
        // If the asset could not be loaded, the null bitmap leaves the view blank.
        imageView.setImageBitmap(imageBitmap);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setAdjustViewBounds(true);
        // Runs two simulated progress stages with random delays, then shows the next button
        final Runnable progressRunnable=new Runnable() {
            @Override
            public void run() {
                // Stage one waits 711 ms, then takes 100 steps of 7 ms plus 1 to 358 ms each,
                // giving about 1.5 s to 37.2 s in total.
                SystemClock.sleep(711);
                // When the activity is finishing the loop stops early, yet the remaining posts and
                // sleeps still execute.
                while (progress<100 && !isFinishing()) {
                    Random random=new Random();
                    SystemClock.sleep(7);
                    SystemClock.sleep(random.nextInt(358)+1);
                    progress++;
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressText.setText(String.valueOf(progress)+getString(R.string.Dlhfqlhg)+" "+itemName);
                        }
                    });
                }
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressText.setText("100% OK");
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                });
                SystemClock.sleep(1679);
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                });
                // Needed because the first loop ends with progress at 100, which would skip the
                // second loop entirely.
                progress=0;
                // Each stage-two step lasts 5 to 183 ms, so the whole stage takes 0.5 s to 18.3 s.
                while (progress<100 && !isFinishing()) {
                    Random random=new Random();
                    SystemClock.sleep(4);
                    SystemClock.sleep(random.nextInt(179)+1);
                    progress++;
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressText.setText(String.valueOf(progress)+getString(R.string.rflwh5emgpwbokt5)+" "+itemName);
                        }
                    });
                }
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.INVISIBLE);
                        // Zeroing the counter on the UI thread lets a later start click run both
                        // stages again from 0.
                        progress=0;
                        progressText.setText("100% OK");
                        nextButton.setVisibility(View.VISIBLE);
                    }
                });
            }
        };
        // The rating dialog is shown only once
        final SharedPreferences ratingPrefs=getSharedPreferences(MYPREFS_RATING, Context.MODE_PRIVATE);
        // The flag defaults to false, so a fresh install shows the dialog. It is set right after
        // show() whatever the user taps, so the dialog appears once until the app data is cleared.
        if (!ratingPrefs.getBoolean(SHARED_MYPREFS_RATING_SHOWN,false)) {
            // Built from the package name and the app name, with five stars preselected and
            // colours taken from resources. show() adds it through the platform fragment manager
            // under the tag custom-dialog.
            new RateMeDialog.Builder(getPackageName(), getString(R.string.app_name))
                    .setRateButtonPressedBackgroundColor(getResources().getColor(R.color.T1fgftl2earubor))
                    .setRateButtonTextColor(getResources().getColor(R.color.fhsy43wgei9zlp4))
                    .setRateButtonBackgroundColor(getResources().getColor(R.color.T1fgftl2earubor))
                    .setDefaultNumberOfStars(5)
                    .setBodyBackgroundColor(getResources().getColor(R.color.rtarj2iw4ikaartl))
                    .setIconCloseColorFilter(getResources().getColor(R.color.rtarj2iw4ikaartl))
                    .setBodyTextColor(getResources().getColor(R.color.fhsy43wgei9zlp4))
                    .showAppIcon(R.mipmap.ic_launcher)
                    .setHeaderBackgroundColor(getResources().getColor(R.color.gtcrrvoimrtycxerc))
                    .build()
                    .show(getFragmentManager(), "custom-dialog");

            // commit() writes synchronously, so the flag is stored before onCreate goes on.
            ratingPrefs.edit().putBoolean(SHARED_MYPREFS_RATING_SHOWN, true).commit();
        }
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen is restored to its pre-start state before leaving, so returning shows
                // an enabled start button.
                nextButton.setVisibility(View.INVISIBLE);
                progressText.setText("");
                startButton.setBackgroundResource(R.drawable.f4hmsze7aj6ca);
                startButton.setEnabled(true);
                progress=0;
                progressBar.setVisibility(View.INVISIBLE);
                Intent intent=new Intent(RatingLoadingActivity.this,PortalLoadingActivity.class);
                intent.putExtra("rtsgr3kq4k2tcucdj",imageGroup);
                intent.putExtra("Fxqizzxcwchqup", itemName);
                intent.putExtra("Ftwv43ffi6kayz",imageKind);
                intent.putExtra("of3c0kt1xp8i",imageIndex);
                startActivity(intent);
            }
        });
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextButton.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                startButton.setBackgroundResource(R.drawable.qdpnvfwmycai9t);
                // Start stays disabled until the next button re-enables it, so only one worker at
                // a time changes the shared counter.
                startButton.setEnabled(false);
                progressText.setVisibility(View.VISIBLE);
                Thread thread = new Thread(progressRunnable);
                thread.start();
            }
        });
        // Automatic interstitials are enabled as the last step of onCreate, after every listener
        // is set.
        StartAppAd.enableAutoInterstitial();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The URI is parsed on every selection, even for the consent item.
        Uri uri=Uri.parse(getString(R.string.lz5xfsx));
        switch(item.getItemId())
        {
            case R.id.M9cjxeer06:
                // Exceptions while showing the dialog are swallowed.
                try {
                    showConsentDialog(null);
                }catch (Exception e)
                {

                }
                break;
            case R.id.v3weejexqwv:
                try {
                    // If no app can view the URI, the resulting ActivityNotFoundException is
                    // caught and ignored.
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }catch (Exception e){

                }
                break;
        }
        // Every item, matched or not, is reported as handled.
        return true;
    }
}
