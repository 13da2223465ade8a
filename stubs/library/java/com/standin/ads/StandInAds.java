/*
 * Stand-in for the ad network SDK (no ad SDK is served here). It uses no network and shows no real
 * ads: an ad loads for any non-empty unit id and shows as a plain placeholder with a close button;
 * an empty unit id fails to load.
 */
package com.standin.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class StandInAds {
    private StandInAds() {
    }

    /** A full-screen ad loaded for one unit id. */
    public static final class Interstitial {
        private final String unitId;

        private Interstitial(String unitId) {
            this.unitId = unitId;
        }

        /** Shows the placeholder over the activity; onClosed runs once it is closed. */
        public void show(Activity activity, Runnable onClosed) {
            Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            dialog.setContentView(placeholder(activity, "Interstitial ad " + unitId, v -> dialog.dismiss()));
            dialog.setCancelable(false);
            dialog.setOnDismissListener(d -> onClosed.run());
            dialog.show();
        }
    }

    /** Loads an interstitial: null when the unit id is empty and the load fails. */
    public static Interstitial loadInterstitial(String unitId) {
        return TextUtils.isEmpty(unitId) ? null : new Interstitial(unitId);
    }

    /** Loads a native, native-banner or banner ad as a view: null when the unit id is empty. */
    public static View loadAdView(Context context, String kind, String unitId) {
        if (TextUtils.isEmpty(unitId)) {
            return null;
        }
        return placeholder(context, kind + " ad " + unitId, v -> ((View) v.getParent()).setVisibility(View.GONE));
    }

    private static View placeholder(Context context, String text, View.OnClickListener onClose) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.rgb(255, 236, 179));
        TextView label = new TextView(context);
        label.setText(text);
        label.setTextColor(Color.BLACK);
        Button close = new Button(context);
        close.setText("Close");
        close.setOnClickListener(onClose);
        layout.addView(label);
        layout.addView(close);
        return layout;
    }
}
