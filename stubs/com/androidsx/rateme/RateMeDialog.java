/*
 * Small replacement for the RateMe dialog library, which no registry here serves; written from
 * the app's own calls. It shows the app's icon and name, stars, a close control and a rate
 * button that opens the app's store page, in the colours it was given.
 */
package com.androidsx.rateme;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

/**
 * Builds a dialog from the Bundle that the nested Builder fills. The header shows the icon if one
 * was set, then the app name and a close control that dismisses the dialog. The body shows text, a
 * five-star bar preset from the stars argument (5 if unset), and a rate button that opens the
 * package's market details page and then dismisses the dialog, silently ignoring any failure to
 * start that page. A colour that was never set reads as 0 from the Bundle.
 */
public class RateMeDialog extends DialogFragment {

    public static class Builder {
        private final Bundle arguments = new Bundle();

        public Builder(String packageName, String appName) {
            arguments.putString("packageName", packageName);
            arguments.putString("appName", appName);
        }

        private Builder put(String key, int value) {
            arguments.putInt(key, value);
            return this;
        }

        public Builder setHeaderBackgroundColor(int color) { return put("headerColor", color); }
        public Builder setBodyBackgroundColor(int color) { return put("bodyColor", color); }
        public Builder setBodyTextColor(int color) { return put("bodyTextColor", color); }
        public Builder setIconCloseColorFilter(int color) { return put("closeColor", color); }
        public Builder setRateButtonBackgroundColor(int color) { return put("rateColor", color); }
        public Builder setRateButtonPressedBackgroundColor(int color) { return put("ratePressedColor", color); }
        public Builder setRateButtonTextColor(int color) { return put("rateTextColor", color); }
        public Builder setDefaultNumberOfStars(int stars) { return put("stars", stars); }
        public Builder showAppIcon(int iconResource) { return put("icon", iconResource); }

        public RateMeDialog build() {
            RateMeDialog dialog = new RateMeDialog();
            dialog.setArguments(arguments);
            return dialog;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle arguments = getArguments();
        final Context context = getActivity();

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setPadding(24, 24, 24, 24);
        header.setBackgroundColor(arguments.getInt("headerColor"));
        ImageView icon = new ImageView(context);
        if (arguments.getInt("icon") != 0) {
            icon.setImageResource(arguments.getInt("icon"));
        }
        header.addView(icon);
        TextView name = new TextView(context);
        name.setText(arguments.getString("appName"));
        name.setTextSize(20);
        name.setPadding(24, 0, 24, 0);
        header.addView(name, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        ImageView close = new ImageView(context);
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        close.setColorFilter(arguments.getInt("closeColor"));
        close.setContentDescription("Close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        header.addView(close);

        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setGravity(Gravity.CENTER_HORIZONTAL);
        body.setPadding(24, 24, 24, 24);
        body.setBackgroundColor(arguments.getInt("bodyColor"));
        TextView text = new TextView(context);
        text.setText("Do you like " + arguments.getString("appName") + "? Rate it on the store.");
        text.setTextColor(arguments.getInt("bodyTextColor"));
        body.addView(text);
        RatingBar stars = new RatingBar(context);
        stars.setNumStars(5);
        stars.setStepSize(1);
        stars.setRating(arguments.getInt("stars", 5));
        body.addView(stars, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        Button rate = new Button(context);
        rate.setText("Rate");
        rate.setTextColor(arguments.getInt("rateTextColor"));
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(arguments.getInt("ratePressedColor")));
        background.addState(new int[0], new ColorDrawable(arguments.getInt("rateColor")));
        rate.setBackground(background);
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri page = Uri.parse("market://details?id=" + arguments.getString("packageName"));
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, page));
                } catch (Exception e) {
                }
                dismiss();
            }
        });
        body.addView(rate);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(header);
        root.addView(body);
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        return dialog;
    }
}
