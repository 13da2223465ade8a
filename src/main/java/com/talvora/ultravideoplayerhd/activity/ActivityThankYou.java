/*
 * Shows the closing screen. On creation it loads an interstitial, shows the beta interstitial and
 * fills a native ad with a banner container, then offers a rate button and an exit button. Rating
 * opens this app's store page, and exit closes the app's activities.
 */
package com.talvora.ultravideoplayerhd.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.talvora.ultravideoplayerhd.AdsCode.AllAdsKeyPlace;
import com.talvora.ultravideoplayerhd.AdsCode.CommonAds;
import com.talvora.ultravideoplayerhd.R;

public class ActivityThankYou extends AppCompatActivity {
    private LinearLayout llRate;
    private TextView tvBtnExit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_thank_you);


        AllAdsKeyPlace.LoadInterstitialAds(ActivityThankYou.this);
        AllAdsKeyPlace.ShowBetaInterstitialAdsOnCreate(ActivityThankYou.this);
        // Both containers are passed as RelativeLayout. The layout must declare them with that
        // type, or findViewById throws a ClassCastException.
        CommonAds.NativeAdd(this, findViewById(R.id.adsContainer), findViewById(R.id.rlBanner));

        llRate = findViewById(R.id.llRate);
        tvBtnExit = findViewById(R.id.tvBtnExit);
        tvBtnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finishAffinity finishes this activity and every activity below it in the task
                // with the same affinity, so the whole app stack closes.
                finishAffinity();
            }
        });

        llRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RateApp();
            }
        });
    }

    private void RateApp() {
        // The market scheme with this app's own package name opens its store listing. On a device
        // without a store app no activity matches, and the catch shows a toast instead of
        // crashing.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "unable to find app", Toast.LENGTH_LONG).show();
        }
    }
}
