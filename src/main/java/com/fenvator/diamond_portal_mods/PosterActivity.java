/*
 * Shows one image from the app's assets with a caption built from string extras of the launching
 * intent. onCreate builds an asset path from three extras and decodes it through loadAssetBitmap,
 * which returns null rather than throwing when the asset is missing. The options menu opens an
 * ad-consent dialog or a link. Both dialog buttons go through saveConsent, which tells StartApp
 * the answer and records in shared preferences that the question was answered.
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
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows an image from the assets together with its label.
 */
public class PosterActivity extends AppCompatActivity {

    /**
     * Raw extras from the launching intent. Each is null when its extra was not supplied, and
     * string concatenation then puts the text "null" into the asset path or caption.
     */
    String imageKind;
    String imageIndex;
    String imageGroup;
    String label;

    private TextView labelView;

    /**
     * The preference file and key names are identical in all three activities, so an answer
     * recorded in one is visible to the others.
     */
    public static final String MYPREFS_CONSENT_INFO = "Mxcnzzd";

    private static final String SHARED_MYPREFS_CONSENT_ANSWERED = "w97n8kpuileec";

    // Passes the user's ad consent to StartApp and remembers that the question was answered.
    private void saveConsent(boolean agree) {
        StartAppSDK.setUserConsent (this,
                "pas",
                System.currentTimeMillis(),
                agree);
        // commit writes synchronously, so the answered flag is on disk before the dialog is
        // dismissed.
        SharedPreferences consentInfo = getSharedPreferences(MYPREFS_CONSENT_INFO, MODE_PRIVATE);
        SharedPreferences.Editor editor = consentInfo.edit();
        editor.putBoolean (SHARED_MYPREFS_CONSENT_ANSWERED, true);
        editor.commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.hiormqw, menu);
        return true;
    }

    /**
     * Opens the asset at path, decodes it and closes the stream. It returns null when the asset
     * cannot be opened (the IOException is only printed) or when BitmapFactory cannot decode the
     * bytes.
     */
    public static Bitmap loadAssetBitmap(Context context, String path){
        AssetManager am = context.getResources().getAssets();
        InputStream is;
        Bitmap bitmapTemp = null;
        try {
            is = am.open(path);
            bitmapTemp = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmapTemp;
    }
    @Override
    public void onBackPressed() {
        // StartApp receives the back event before super finishes the activity.
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }

    private void showConsentDialog(final Runnable callback) {
        final Dialog dialog = new Dialog(PosterActivity.this, android.R.style.Theme_Light_NoTitleBar);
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

        // Consent is saved as declined only inside the callback check, so with the null callback
        // used by the options menu, cancelling (for example with the back key) records no answer.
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
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qiuaduwrmz1bg);
        // Устанавливаем вертикальную ориентацию.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        imageKind = getIntent().getStringExtra("Ftwv43ffi6kayz");
        imageIndex = getIntent().getStringExtra("of3c0kt1xp8i");

        final ImageView imageView = findViewById(R.id.pi9z5b4qvfcgfhp0p);

        imageGroup = getIntent().getStringExtra("rtsgr3kq4k2tcucdj");
        labelView = findViewById(R.id.Artegty8oeuyvgon);
        label = getIntent().getStringExtra("Fxqizzxcwchqup");
        // The caption is the label extra placed between two string resources, joined by single
        // spaces.
        labelView.setText(getString(R.string.chwuzif7xod1) + " " + label + " " + getString(R.string.epn9krcer7hucm));


        Button buttonBack = findViewById(R.id.Iahoxnvcjrwypc6w);
        buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // The path is images/kpopbcl followed by kind, group and index. For example, extras "3",
        // "x" and "2" give images/kpopbcl3x2.jpg. A null bitmap leaves the view without an image.
        imageView.setImageBitmap(PosterActivity.loadAssetBitmap(this,"images/kpopbcl" + imageKind + imageGroup + imageIndex + ".jpg"));



        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setAdjustViewBounds(true);

    }



    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // true is returned for every item, including unrecognised ones. Exceptions from showing
        // the dialog or starting a viewer, such as when no app can open the link, are swallowed.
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
