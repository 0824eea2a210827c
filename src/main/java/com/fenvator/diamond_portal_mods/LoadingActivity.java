/*
 * Shows the chosen item's bundled image. The start button runs two simulated progress phases on a
 * worker thread, after which a button appears that opens PosterActivity with the same extras. The
 * worker thread only sleeps and counts; every view change is posted to uiHandler, which is created
 * with the activity on the main thread. The progress field is shared by the worker, the posted
 * label updates and the click handlers. The consent dialog and options menu repeat HomeActivity's
 * behaviour and write to the same preference file.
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

import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class LoadingActivity extends AppCompatActivity {

    /**
     * Same key and file as in HomeActivity, so consent answered in either activity sets the same
     * flag.
     */
    private static final String SHARED_MYPREFS_CONSENT_ANSWERED = "w97n8kpuileec";
    public static final String MYPREFS_CONSENT_INFO = "Mxcnzzd";  //разное

    /**
     * Sends the answer and the current time to StartAppSDK and marks the question as answered. The
     * yes/no value itself is not stored locally.
     */
    private void saveConsent(boolean consent) {
        StartAppSDK.setUserConsent (this,
                "pas",
                System.currentTimeMillis(),
                consent);

        //Запоминаем что предложили выбор и ответ больше не спрашиваем
        SharedPreferences sharedPreferences = getSharedPreferences(MYPREFS_CONSENT_INFO, MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(SHARED_MYPREFS_CONSENT_ANSWERED, true).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.hiormqw, menu);
        return true;
    }

    /**
     * A no-argument Handler binds to the looper of the constructing thread, the main thread.
     * Runnables posted from the worker therefore run where views may be changed.
     */
    private Handler uiHandler = new Handler();
    /**
     * Step count of the current phase, from 0 to 100. The worker thread writes it and posted label
     * updates read it when they run, so a label may show a later value than the step that posted
     * it.
     */
    private int progress;
    private Button startButton;
    private TextView progressLabel;
    private TextView titleText;
    private Button nextButton;
    private ProgressBar progressBar;
    /**
     * Intent extras kept so they can be forwarded unchanged to PosterActivity.
     */
    String imageKind;
    String imageIndex;
    String imageGroup;
    String itemName;

    /**
     * Decodes a bitmap from the app's assets. Returns null if the file cannot be opened or cannot
     * be decoded; the IOException is only printed.
     */
    public static Bitmap loadAssetBitmap(Context context, String path){
        AssetManager assetManager = context.getResources().getAssets();
        Bitmap image = null;
        InputStream stream;
        try {
            stream = assetManager.open(path);
            image = BitmapFactory.decodeStream(stream);
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }


    //показать диалог
    private void showConsentDialog(final Runnable callback) {
        // Same consent dialog as in HomeActivity: Yes or No runs the optional callback first, then
        // saves the answer and dismisses.
        final Dialog dialog = new Dialog(LoadingActivity.this, android.R.style.Theme_Light_NoTitleBar);
        View view = this.getLayoutInflater().inflate(R.layout.a5hdummyju, null);
        Button noButton = view.findViewById(R.id.sj47trtqvnoj2on);
        Button yesButton = view.findViewById(R.id.kcehavez);
        dialog.setContentView(view);
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.run();
                }
                saveConsent(false);
                dialog.dismiss();
            }
        });
        // A cancel records a refusal only when a callback exists; the menu passes null, so
        // cancelling there saves nothing.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (callback != null) {
                    callback.run();
                    saveConsent(false);
                }
            }
        });
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.run();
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
        setContentView(R.layout.ihewqtbt1);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        //разные кнопки и надпи и инфу
        imageKind = getIntent().getStringExtra("Ftwv43ffi6kayz");
        imageIndex = getIntent().getStringExtra("of3c0kt1xp8i");
        startButton = findViewById(R.id.Xkgtlkm);
        progressLabel = findViewById(R.id.A3xlugxxs85yiib);
        titleText = findViewById(R.id.Artegty8oeuyvgon);
        itemName = getIntent().getStringExtra("Fxqizzxcwchqup");
        // String concatenation turns a missing title extra into the text "null" after the prefix.
        titleText.setText(getString(R.string.Ee5bo3jftp)+" "+itemName);
        ImageView imageView = findViewById(R.id.pi9z5b4qvfcgfhp0p);

        nextButton = findViewById(R.id.kgvxggwcldfya);

        imageGroup = getIntent().getStringExtra("rtsgr3kq4k2tcucdj");

        //nextButton is INVISIBLE пока не загрузится
        nextButton.setVisibility(View.INVISIBLE);

        progressBar = findViewById(R.id.Qs8vvhtqo82);
        // The path joins the extras in kind, group, index order. For "4", "x", "1" it is
        // "images/kpopbcl4x1.jpg". A missing extra is concatenated as "null".
        Bitmap bitmapToDisplay = loadAssetBitmap(this, "images/kpopbcl"+imageKind+imageGroup+imageIndex+".jpg");
        // A null bitmap from a missing asset leaves the image view empty instead of failing.
        imageView.setImageBitmap(bitmapToDisplay);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setAdjustViewBounds(true);

        // Runs on a new thread started by the start button. Phase one waits 809 ms, then takes 100
        // steps of 7 to 160 ms each, about 0.7 to 16 s in total. After a 1725 ms pause, phase two
        // takes 100 steps of 4 to 133 ms, about 0.4 to 13.3 s.
        Runnable progressRunnable = new Runnable()  {
            @Override
            public void run() {
                SystemClock.sleep(809);
                // isFinishing ends the loop early when the activity is closing, but the posts and
                // the pause that follow still run.
                while (progress < 100 && !isFinishing()) {
                    Random rand = new Random();
                    SystemClock.sleep(6);
                    // nextInt(154) returns 0 to 153, so this sleep lasts 1 to 154 ms, and with the
                    // 6 ms above each step takes 7 to 160 ms.
                    SystemClock.sleep(rand.nextInt(154) + 1);
                    progress ++;
                    uiHandler.post(new Runnable()  {
                        @Override
                        public void run()  {
                            progressLabel.setText(String.valueOf(progress)+getString(R.string.Czucoequbeae)+" "+itemName);
                        }
                    });
                }
                // Posted after the loop, so it runs after every queued label update and its final
                // text is not overwritten.
                uiHandler.post(new Runnable()  {
                    @Override
                    public void run()  {
                        progressLabel.setText("100% OK");
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                });
                SystemClock.sleep(1725);
                uiHandler.post(new Runnable()  {
                    @Override
                    public void run()  {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                });
                // Reset so phase two counts from 0 again.
                progress=0; //обнул
                while (progress < 100 && !isFinishing()) {
                    Random rand = new Random();
                    SystemClock.sleep(3);
                    // 1 to 130 ms plus the 3 ms above gives 4 to 133 ms per step.
                    SystemClock.sleep(rand.nextInt(130) + 1);
                    progress ++;
                    uiHandler.post(new Runnable()  {
                        @Override
                        public void run()  {
                            progressLabel.setText(String.valueOf(progress)+ getString(R.string.asluowy4ujs1ift)+" "+itemName);
                        }
                    });
                }
                // Hides the bar, shows the next button and clears progress, so a later run starts
                // from 0.
                uiHandler.post(new Runnable()  {
                    @Override
                    public void run()  {
                        progressBar.setVisibility(View.INVISIBLE);
                        progress=0; //обнул
                        progressLabel.setText("100% OK");
                        nextButton.setVisibility(View.VISIBLE);
                    }
                });
            }
        };

        // Restores the pre-start state and re-enables the start button, then forwards all four
        // extras to PosterActivity. The screen is ready for another run when the user comes back.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextButton.setVisibility(View.INVISIBLE);
                progressLabel.setText("");
                startButton.setBackgroundResource(R.drawable.f4hmsze7aj6ca);
                startButton.setEnabled(true);
                progress = 0; //обнул
                progressBar.setVisibility(View.INVISIBLE);

                //переходим в активити постера
                //Создание интента для вызова новой активити
                Intent intent = new Intent(LoadingActivity.this, PosterActivity.class);
                intent.putExtra("rtsgr3kq4k2tcucdj", imageGroup);
                intent.putExtra("Fxqizzxcwchqup", itemName);
                intent.putExtra("Ftwv43ffi6kayz", imageKind);
                intent.putExtra("of3c0kt1xp8i", imageIndex);
                //и запуск
                startActivity(intent);
            }
        });

        // Disabling the button stops a second worker thread from starting while one is running;
        // only the next button re-enables it.
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextButton.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                startButton.setBackgroundResource(R.drawable.qdpnvfwmycai9t);
                startButton.setEnabled(false);
                progressLabel.setVisibility(View.VISIBLE);
                // Each click starts a fresh thread with the same runnable. progress is not reset
                // here; the previous run and the next button have already set it to 0.
                new Thread(progressRunnable).start();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {

            // Exceptions while showing the dialog are dropped, and the item still reports handled.
            case R.id.M9cjxeer06:
                try {
                    showConsentDialog(null);
                } catch (Exception e) {
                }
                return true;

            case R.id.v3weejexqwv:
                // Opens the URL resource in an external app; if no app can handle it, the
                // exception is swallowed.
                Uri page = Uri.parse(getString(R.string.lz5xfsx));
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, page);
                    startActivity(intent);
                } catch (Exception exx) {
                }
                return true;


            default:
                // Other items are consumed too, so the superclass handler is never reached.
                return true;
        }
    }
}
