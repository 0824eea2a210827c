/*
 * Presents a second four-choice menu built like SelectMenuActivity, but with its own layout, kind
 * "2" instead of "3", and a different label string resource. Every choice has an image button and
 * a text button that start RatingLoadingActivity with the same extras: group "x" and index "1" to
 * "4". The extras use the keys PosterActivity reads; if they reach it, the first choice maps to
 * images/kpopbcl2x1.jpg. The consent dialog, link item and back handling work as in the other two
 * activities and share their preference file.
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

public class SelectMenuTwoActivity extends AppCompatActivity {


    /**
     * Shared with PosterActivity and SelectMenuActivity: all three read and write one preference
     * file and one key.
     */
    public static final String MYPREFS_CONSENT_INFO = "Mxcnzzd";

    private static final String SHARED_MYPREFS_CONSENT_ANSWERED = "w97n8kpuileec";

    // Passes the user's ad consent to StartApp and remembers that the question was answered.
    private void saveConsent(boolean agree) {
        // StartApp receives the answer together with the current time in milliseconds as its
        // timestamp.
        StartAppSDK.setUserConsent (this,
                "pas",
                System.currentTimeMillis(),
                agree);
        // MODE_PRIVATE restricts the file to this app. commit blocks until the write finishes, and
        // its boolean result is ignored.
        SharedPreferences consentInfo = getSharedPreferences(MYPREFS_CONSENT_INFO, MODE_PRIVATE);
        SharedPreferences.Editor editor = consentInfo.edit();
        editor.putBoolean (SHARED_MYPREFS_CONSENT_ANSWERED, true);
        editor.commit();
    }

    @Override
    public void onBackPressed() {
        // StartApp handles the event first; super then performs the default back action that
        // finishes the activity.
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.hiormqw, menu);
        return true;
    }

    /**
     * The callback, when given, always runs before the answer is saved and before the dialog
     * closes, for both decline and accept.
     */
    private void showConsentDialog(final Runnable callback) {
        final Dialog dialog = new Dialog(SelectMenuTwoActivity.this, android.R.style.Theme_Light_NoTitleBar);
        View v = getLayoutInflater().inflate(R.layout.a5hdummyju, null);

        Button declineButton = v.findViewById(R.id.sj47trtqvnoj2on); // Это кнопка disagree (не согласен).
        Button acceptButton = v.findViewById(R.id.kcehavez); // Это кнопка i agree (я согласен).
        dialog.setContentView(v);

        declineButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (callback != null) {
                    callback.run();
                }
                saveConsent(false);
                dialog.dismiss();
            }
        });

        // Unlike the buttons, cancelling saves the declined answer only when a callback exists.
        // Called from the menu with null, a cancelled dialog leaves no record.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (callback != null) {
                    callback.run();
                    saveConsent(false);
                }
            }
        });

        acceptButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (callback != null) {
                    callback.run();
                }
                saveConsent (true);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view IDs below are the same ones SelectMenuActivity uses, so this layout must define
        // all nine of them or the listener setup throws on a null view.
        setContentView(R.layout.yozmpexs);

        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        ImageButton firstImageButton;
        Button firstButton;
        ImageButton secondImageButton;
        ImageButton fourthImageButton;
        ImageButton thirdImageButton;
        Button secondButton;
        Button thirdButton;
        Button fourthButton;
        Button buttonBack;


        firstImageButton = findViewById(R.id.Pophiqq);
        firstButton = findViewById(R.id.Aznw47gtoggsx7);
        secondImageButton = findViewById(R.id.M7iplwplj4vo);
        secondButton = findViewById(R.id.h7qwaovwaf);
        thirdImageButton = findViewById(R.id.Qd2yi8w7qw);
        thirdButton = findViewById(R.id.Nps1oxmo);
        fourthImageButton = findViewById(R.id.jdd7enki628twz);
        fourthButton = findViewById(R.id.bzueoxgyaayjdh);



        buttonBack = findViewById(R.id.Iahoxnvcjrwypc6w);
        // The layout's back button is sent through onBackPressed so StartApp also sees it.
        buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });


        // First choice: kind "2", group "x", index "1", and the label from this menu's own string
        // resource.
        firstImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectMenuTwoActivity.this, RatingLoadingActivity.class);
                intent.putExtra("Ftwv43ffi6kayz", "2");
                intent.putExtra("rtsgr3kq4k2tcucdj", "x");
                intent.putExtra("of3c0kt1xp8i", "1");

                // getString runs on each click, so the label matches the resources of the current
                // configuration.
                intent.putExtra("Fxqizzxcwchqup", getString(R.string.Qhtnwzib5sxukhavd));
                startActivity(intent);
            }
        });

        firstButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectMenuTwoActivity.this, RatingLoadingActivity.class);
                intent.putExtra("Ftwv43ffi6kayz", "2");
                intent.putExtra("rtsgr3kq4k2tcucdj", "x");
                intent.putExtra("of3c0kt1xp8i", "1");

                intent.putExtra("Fxqizzxcwchqup", getString(R.string.Qhtnwzib5sxukhavd));
                startActivity(intent);
            }
        });

        // Second choice, index "2"; the image and text buttons send identical extras.
        secondImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectMenuTwoActivity.this, RatingLoadingActivity.class);
                intent.putExtra("Ftwv43ffi6kayz", "2");
                intent.putExtra("rtsgr3kq4k2tcucdj", "x");
                intent.putExtra("of3c0kt1xp8i", "2");

                intent.putExtra("Fxqizzxcwchqup", getString(R.string.Qhtnwzib5sxukhavd));
                startActivity(intent);
            }
        });

        secondButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectMenuTwoActivity.this, RatingLoadingActivity.class);
                intent.putExtra("Ftwv43ffi6kayz", "2");
                intent.putExtra("rtsgr3kq4k2tcucdj", "x");
                intent.putExtra("of3c0kt1xp8i", "2");

                intent.putExtra("Fxqizzxcwchqup", getString(R.string.Qhtnwzib5sxukhavd));
                startActivity(intent);
            }
        });

        // Third choice, index "3".
        thirdImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectMenuTwoActivity.this, RatingLoadingActivity.class);
                intent.putExtra("Ftwv43ffi6kayz", "2");
                intent.putExtra("rtsgr3kq4k2tcucdj", "x");
                intent.putExtra("of3c0kt1xp8i", "3");

                intent.putExtra("Fxqizzxcwchqup", getString(R.string.Qhtnwzib5sxukhavd));
                startActivity(intent);
            }
        });

        thirdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectMenuTwoActivity.this, RatingLoadingActivity.class);
                intent.putExtra("Ftwv43ffi6kayz", "2");
                intent.putExtra("rtsgr3kq4k2tcucdj", "x");
                intent.putExtra("of3c0kt1xp8i", "3");

                intent.putExtra("Fxqizzxcwchqup", getString(R.string.Qhtnwzib5sxukhavd));
                startActivity(intent);
            }
        });


        // Fourth choice, index "4"; this is the highest index this menu sends.
        fourthImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectMenuTwoActivity.this, RatingLoadingActivity.class);
                intent.putExtra("Ftwv43ffi6kayz", "2");
                intent.putExtra("rtsgr3kq4k2tcucdj", "x");
                intent.putExtra("of3c0kt1xp8i", "4");

                intent.putExtra("Fxqizzxcwchqup", getString(R.string.Qhtnwzib5sxukhavd));
                startActivity(intent);
            }
        });


        fourthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectMenuTwoActivity.this, RatingLoadingActivity.class);
                intent.putExtra("Ftwv43ffi6kayz", "2");
                intent.putExtra("rtsgr3kq4k2tcucdj", "x");
                intent.putExtra("of3c0kt1xp8i", "4");

                intent.putExtra("Fxqizzxcwchqup", getString(R.string.Qhtnwzib5sxukhavd));
                startActivity(intent);
            }
        });



    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The consent item shows the dialog with a null callback, and the other recognised item
        // opens the link from a string resource in whatever app handles ACTION_VIEW. Failures in
        // both branches are caught and ignored. The method returns true for any item, so the
        // default handling never runs.
        if (item.getItemId() == R.id.M9cjxeer06) {
            try {
                showConsentDialog(null);
            } catch (Exception e){

            }
        } else if (item.getItemId()==R.id.v3weejexqwv) {
            Uri uri = Uri.parse(getString(R.string.lz5xfsx));
            try {
                startActivity( new Intent( Intent.ACTION_VIEW, uri ) );
            } catch (Exception e ) { }
        }
        return true;
    }
}
