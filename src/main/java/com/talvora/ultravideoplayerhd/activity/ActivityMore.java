/*
 * Shows a three-column grid of entries from the shared ConstData.listSdkAllData list through
 * AdepterSkip, after asking AllAdsKeyPlace to load an interstitial and to show one at creation.
 * With a null or empty list no adapter is attached and the grid stays blank.
 */
package com.talvora.ultravideoplayerhd.activity;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvora.ultravideoplayerhd.AdsCode.AllAdsKeyPlace;
import com.talvora.ultravideoplayerhd.R;
import com.talvora.ultravideoplayerhd.adapter.AdepterSkip;
import com.talvora.ultravideoplayerhd.utils.ConstData;

public class ActivityMore extends AppCompatActivity {
    private RecyclerView rvStart;
    private AdepterSkip adp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_more);

        AllAdsKeyPlace.LoadInterstitialAds(ActivityMore.this);
        AllAdsKeyPlace.ShowInterstitialAdsOnCreate(ActivityMore.this);

        rvStart = findViewById(R.id.rvStart);
        // Three columns: with 7 entries the rows hold 3, 3 and 1.
        rvStart.setLayoutManager(new GridLayoutManager(this, 3));
        if (ConstData.listSdkAllData != null && !ConstData.listSdkAllData.isEmpty()) {
            adp = new AdepterSkip(this, ConstData.listSdkAllData);
            rvStart.setAdapter(adp);
        }

    }
}
