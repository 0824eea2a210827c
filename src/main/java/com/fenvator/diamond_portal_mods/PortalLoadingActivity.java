/*
 * Shows an item's picture from the app assets and, when the start button is pressed, runs a
 * two-stage timed progress count on a background thread that posts each step to the UI thread
 * through a Handler. The worker thread's posts and the click handlers share the progress counter,
 * the label, the bar and the two buttons. Start disables itself and launches the worker. The
 * worker shows the next button when both stages end. Next re-enables start and opens
 * LoadingActivity with the same four extras this screen received. The options menu opens an
 * ad-consent dialog or views a URI taken from resources.
 */
package com.fenvator.diamond_portal_mods;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

/**
 * The four intent extras are kept as fields so the next-button handler can pass them on unchanged.
 */
public class PortalLoadingActivity extends AppCompatActivity {
    private Button startButton;
    private Handler uiHandler;
    /**
     * Step counter from 0 to 100, incremented on the worker thread and read by posted runnables
     * only when they run, so a label shows the value current at that moment rather than when it
     * was posted; it is reset before stage two, in the final post and by the next button.
     */
    private int progress;
    String imageGroup, itemName;
    String imageIndex;
    String imageKind;
    private TextView progressText, titleText;
    private ProgressBar progressBar;
    private Button nextButton;
    private static final String SHARED_MYPREFS_CONSENT_ANSWERED = "w97n8kpuileec";
    public static final String MYPREFS_CONSENT_INFO = "Mxcnzzd";

    /**
     * Reports the choice to StartAppSDK with the current time in milliseconds, then sets the
     * answered flag to true whatever the choice was; commit() writes synchronously on the calling
     * thread.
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
     * Opens the named file under the app's assets and decodes it, returning null when the file is
     * missing or unreadable (the IOException is only printed); BitmapFactory also yields null for
     * data it cannot decode. The stream is closed only on the success path.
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

    @Override
    public void onBackPressed() {
        // The ad SDK gets the back press before super.onBackPressed(), whose default behaviour
        // finishes the activity.
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }

    /**
     * Builds a full-screen light dialog with no and yes buttons; each button runs the callback
     * first, then saves the choice and dismisses. Cancelling saves a refusal only when a callback
     * is given, so with the null callback that the menu passes, a cancelled dialog stores nothing.
     */
    private void showConsentDialog(final Runnable callback)
    {
        final Dialog dialog=new Dialog(PortalLoadingActivity.this, android.R.style.Theme_Light_NoTitleBar);
        final View view=this.getLayoutInflater().inflate(R.layout.a5hdummyju,null);
        final Button no=(Button)view.findViewById(R.id.sj47trtqvnoj2on),
                yes=(Button)view.findViewById(R.id.kcehavez);
        dialog.setContentView(view);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback!=null)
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
        setContentView(R.layout.se3ongxmpcelgpb);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        imageKind=getIntent().getStringExtra("Ftwv43ffi6kayz");
        imageIndex=getIntent().getStringExtra("of3c0kt1xp8i");
        startButton=(Button)findViewById(R.id.sbgpwshsbhc);
        uiHandler=new Handler();

        progressText=(TextView)findViewById(R.id.A3xlugxxs85yiib);
        titleText=(TextView)findViewById(R.id.Artegty8oeuyvgon);
        itemName=getIntent().getStringExtra("Fxqizzxcwchqup");
        titleText.setText(getString(R.string.tfcoqu0ii)+" "+itemName);
        ImageView imageView=(ImageView)findViewById(R.id.pi9z5b4qvfcgfhp0p);
        nextButton=(Button)findViewById(R.id.kgvxggwcldfya);
        imageGroup=getIntent().getStringExtra("rtsgr3kq4k2tcucdj");

        nextButton.setVisibility(View.INVISIBLE);
        progressBar=(ProgressBar)findViewById(R.id.Qs8vvhtqo82);
        // Null extras join as the text "null". Example: kind "1", group "x" and index "2" give
        // "images/kpopbcl1x2.jpg".
        Bitmap imageBitmap=loadAssetBitmap(this,"images/kpopbcl"+imageKind+imageGroup+imageIndex+".jpg");
        // A null bitmap from a missing asset leaves the image view empty.
        imageView.setImageBitmap(imageBitmap);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setAdjustViewBounds(true);
        // Runs two simulated progress stages with random delays, then shows the next button
        final Runnable progressRunnable=new Runnable() {
            @Override
            public void run() {
                // Stage one is an 823 ms pause, then 100 steps of 7 ms plus 1 to 325 ms each, so
                // about 1.6 s to 34 s in all, near 18 s on average.
                SystemClock.sleep(823);
                // isFinishing() ends the loop early once the activity is closing, but the posts
                // and sleeps after it still run.
                while (progress<100 && !isFinishing()) {
                    Random random=new Random();
                    SystemClock.sleep(7);
                    SystemClock.sleep(random.nextInt(325)+1);
                    progress++;
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressText.setText(String.valueOf(progress)+getString(R.string.ngyec4v7w5)+" "+itemName);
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
                SystemClock.sleep(1734);
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                });
                // The first loop leaves progress at 100, so without this reset the second loop
                // would not run at all.
                progress=0;
                // Stage two steps take 5 to 172 ms each, so its 100 steps last 0.5 s to 17.2 s.
                while (progress<100 && !isFinishing()) {
                    Random random=new Random();
                    SystemClock.sleep(4);
                    SystemClock.sleep(random.nextInt(168)+1);
                    progress++;
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressText.setText(String.valueOf(progress)+getString(R.string.teyvmbkps)+" "+itemName);
                        }
                    });
                }
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.INVISIBLE);
                        // The reset happens on the UI thread so that a later start click counts
                        // both stages from 0 again.
                        progress=0;
                        progressText.setText("100% OK");
                        nextButton.setVisibility(View.VISIBLE);
                    }
                });
            }
        };
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen returns to its state before start, so coming back with the back key
                // shows an enabled start button and no leftover text.
                nextButton.setVisibility(View.INVISIBLE);
                progressText.setText("");
                startButton.setBackgroundResource(R.drawable.f4hmsze7aj6ca);
                startButton.setEnabled(true);
                progress=0;
                progressBar.setVisibility(View.INVISIBLE);
                Intent intent=new Intent(PortalLoadingActivity.this,LoadingActivity.class);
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
                // Start stays disabled until the next button restores it, so only one worker
                // thread updates the shared counter at a time.
                startButton.setEnabled(false);
                progressText.setVisibility(View.VISIBLE);
                Thread thread = new Thread(progressRunnable);
                thread.start();
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The URI is parsed on every menu selection, even for the consent item.
        Uri uri=Uri.parse(getString(R.string.lz5xfsx));
        switch(item.getItemId())
        {
            case R.id.M9cjxeer06:
                // Any exception while building or showing the dialog is swallowed.
                try {
                    showConsentDialog(null);
                }catch (Exception e)
                {

                }
                break;
            case R.id.v3weejexqwv:
                try {
                    // ActivityNotFoundException, thrown when no app can view the URI, is caught
                    // and ignored.
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }catch (Exception e){

                }
                break;
        }
        // Returns true for every item, including ids the switch does not match.
        return true;
    }

}
