/*
 * Shows a portrait home screen with four image-and-title pairs, an exit button and an options
 * menu. Each pair opens RatingLoadingActivity. The menu offers an ad consent dialog and an
 * external page. All four pairs send the same set of intent extras and differ only in the index
 * extra, "1" to "4", so the image button and the text button of a pair launch identical intents.
 * The consent dialog passes its answer to saveConsent, which hands it to StartAppSDK and marks the
 * question as answered in private shared preferences.
 */
package com.fenvator.diamond_portal_mods;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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

public class HomeActivity extends AppCompatActivity {

    /**
     * Key under which saveConsent stores true once the user has answered. LoadingActivity declares
     * the same key and file name, so both activities read and write one shared flag.
     */
    private static final String SHARED_MYPREFS_CONSENT_ANSWERED = "w97n8kpuileec";
    public static final String MYPREFS_CONSENT_INFO = "Mxcnzzd";  //разное

    /**
     * Passes the answer to StartAppSDK with the current time in milliseconds, then records that
     * the question was answered. Only the fact of answering is kept locally, not the yes/no value.
     * commit writes synchronously, here on the UI thread.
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
    public void onBackPressed(){
        // The ad SDK sees the back event first; the default handling then closes the activity as
        // usual.
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.hiormqw, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    //показать диалог
    private void showConsentDialog(final Runnable callback) {
        // Builds a full-screen dialog with no title bar from the consent layout. Both Yes and No
        // run the optional callback first, then save the matching answer and dismiss. The only
        // caller here passes null, so the callback is skipped.
        final Dialog dialog = new Dialog(HomeActivity.this, android.R.style.Theme_Light_NoTitleBar);
        // Inflated with a null parent because the dialog, set below, becomes the view's container.
        View view = this.getLayoutInflater().inflate(R.layout.a5hdummyju, null);
        Button noButton = (Button) view.findViewById(R.id.sj47trtqvnoj2on);
        Button yesButton = (Button) view.findViewById(R.id.kcehavez);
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
        // A cancel by the back key or an outside touch saves a refusal only when a callback was
        // supplied. With null, as from the options menu, cancelling stores nothing, so the
        // question stays unanswered.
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
        setContentView(R.layout.mkurccguveeqn);
        // Portrait is requested after the layout is set, so a device held in landscape may
        // recreate the activity once to apply it.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        //картинка и заголовок 1
        ImageButton openButton1 = (ImageButton) findViewById(R.id.Pophiqq);
        Button openButton1text = (Button) findViewById(R.id.Aznw47gtoggsx7);
        //картинка и заголовок 2
        ImageButton openButton2 = (ImageButton) findViewById(R.id.M7iplwplj4vo);
        Button openButton2text = (Button) findViewById(R.id.h7qwaovwaf);
        //картинка и заголовок 3
        ImageButton openButton3 = (ImageButton) findViewById(R.id.Qd2yi8w7qw);
        Button openButton3text = (Button) findViewById(R.id.Nps1oxmo);
        //картинка и заголовок 4
        ImageButton openButton4 = (ImageButton) findViewById(R.id.jdd7enki628twz);
        Button openButton4text = (Button) findViewById(R.id.bzueoxgyaayjdh);
        //выход
        Button backButton = (Button) findViewById(R.id.Iahoxnvcjrwypc6w);
        // Exit goes through onBackPressed, so the ad SDK handles it the same way as the hardware
        // back key.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeActivity.this.onBackPressed();
            }
        });

        // Sends RatingLoadingActivity the constants "4" and "x", this pair's index and a title
        // string. LoadingActivity reads the same keys and joins kind, group and index into an
        // asset path, for example images/kpopbcl4x1.jpg for this pair.
        openButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Создание интента для вызова новой активити
                Intent intent = new Intent(HomeActivity.this, RatingLoadingActivity.class);
                intent.putExtra("Ftwv43ffi6kayz", "4");
                intent.putExtra("rtsgr3kq4k2tcucdj", "x");
                intent.putExtra("of3c0kt1xp8i", "1");
                intent.putExtra("Fxqizzxcwchqup", getString(R.string.xus1nq0h6));
                //и запуск
                startActivity(intent);
            }
        });
        // Repeats the image button's intent exactly, so either half of a pair opens the same
        // screen; any change must be made in both listeners.
        openButton1text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Создание интента для вызова новой активити
                Intent intent = new Intent(HomeActivity.this, RatingLoadingActivity.class);
                intent.putExtra("Ftwv43ffi6kayz", "4");
                intent.putExtra("rtsgr3kq4k2tcucdj", "x");
                intent.putExtra("of3c0kt1xp8i", "1");
                intent.putExtra("Fxqizzxcwchqup", getString(R.string.xus1nq0h6));
                //и запуск
                startActivity(intent);
            }
        });

        openButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Создание интента для вызова новой активити
                Intent intent = new Intent(HomeActivity.this, RatingLoadingActivity.class);
                intent.putExtra("Ftwv43ffi6kayz", "4");
                intent.putExtra("rtsgr3kq4k2tcucdj", "x");
                // Index "2" is the only difference from pair 1.
                intent.putExtra("of3c0kt1xp8i", "2");
                intent.putExtra("Fxqizzxcwchqup", getString(R.string.xus1nq0h6));
                //и запуск
                startActivity(intent);
            }
        });
        openButton2text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Создание интента для вызова новой активити
                Intent intent = new Intent(HomeActivity.this, RatingLoadingActivity.class);
                intent.putExtra("Ftwv43ffi6kayz", "4");
                intent.putExtra("rtsgr3kq4k2tcucdj", "x");
                intent.putExtra("of3c0kt1xp8i", "2");
                intent.putExtra("Fxqizzxcwchqup", getString(R.string.xus1nq0h6));
                //и запуск
                startActivity(intent);
            }
        });

        openButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Создание интента для вызова новой активити
                Intent intent = new Intent(HomeActivity.this, RatingLoadingActivity.class);
                intent.putExtra("Ftwv43ffi6kayz", "4");
                intent.putExtra("rtsgr3kq4k2tcucdj", "x");
                // Index "3" selects the third image.
                intent.putExtra("of3c0kt1xp8i", "3");
                intent.putExtra("Fxqizzxcwchqup", getString(R.string.xus1nq0h6));
                //и запуск
                startActivity(intent);
            }
        });
        openButton3text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Создание интента для вызова новой активити
                Intent intent = new Intent(HomeActivity.this, RatingLoadingActivity.class);
                intent.putExtra("Ftwv43ffi6kayz", "4");
                intent.putExtra("rtsgr3kq4k2tcucdj", "x");
                intent.putExtra("of3c0kt1xp8i", "3");
                intent.putExtra("Fxqizzxcwchqup", getString(R.string.xus1nq0h6));
                //и запуск
                startActivity(intent);
            }
        });

        openButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Создание интента для вызова новой активити
                Intent intent = new Intent(HomeActivity.this, RatingLoadingActivity.class);
                intent.putExtra("Ftwv43ffi6kayz", "4");
                intent.putExtra("rtsgr3kq4k2tcucdj", "x");
                // Index "4" selects the fourth image.
                intent.putExtra("of3c0kt1xp8i", "4");
                intent.putExtra("Fxqizzxcwchqup", getString(R.string.xus1nq0h6));
                //и запуск
                startActivity(intent);
            }
        });
        openButton4text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Создание интента для вызова новой активити
                Intent intent = new Intent(HomeActivity.this, RatingLoadingActivity.class);
                intent.putExtra("Ftwv43ffi6kayz", "4");
                intent.putExtra("rtsgr3kq4k2tcucdj", "x");
                intent.putExtra("of3c0kt1xp8i", "4");
                intent.putExtra("Fxqizzxcwchqup", getString(R.string.xus1nq0h6));
                //и запуск
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {

            // Any exception while building or showing the consent dialog is swallowed, and the
            // item still counts as handled.
            case R.id.M9cjxeer06:
                try {
                    showConsentDialog(null);
                } catch (Exception e) {
                }
                return true;

            case R.id.v3weejexqwv:
                // Opens the URL from a string resource in whatever app handles ACTION_VIEW. If no
                // app can handle it, startActivity throws and the empty catch absorbs the error,
                // so the tap does nothing.
                Uri page = Uri.parse(getString(R.string.lz5xfsx));
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, page);
                    startActivity(intent);
                } catch (Exception exx) {
                }
                return true;


            default:
                // Unknown items are also reported as handled, so they never reach the superclass
                // handler.
                return true;
        }
    }
}
