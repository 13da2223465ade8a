/*
 * Shows the same three-column grid of ConstData.listSdkAllData entries as the more screen, with a
 * next button that leaves for ActivityStart. ActivitySplash opens this screen only when that list
 * has entries. onCreate loads and shows an interstitial, then initView binds the views, attaches
 * AdepterSkip when the list is non-empty and wires the button.
 */
package com.talvora.ultravideoplayerhd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvora.ultravideoplayerhd.AdsCode.AllAdsKeyPlace;
import com.talvora.ultravideoplayerhd.R;
import com.talvora.ultravideoplayerhd.adapter.AdepterSkip;
import com.talvora.ultravideoplayerhd.utils.ConstData;

public class ActivitySkip extends AppCompatActivity {
    private RecyclerView rvStart;
    private RelativeLayout rlBtnNext;
    private AdepterSkip adp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_skip);

        AllAdsKeyPlace.LoadInterstitialAds(ActivitySkip.this);
        AllAdsKeyPlace.ShowInterstitialAdsOnCreate(ActivitySkip.this);

        initView();
    }

    private void initView() {
        rvStart = findViewById(R.id.rvStart);
        rlBtnNext = findViewById(R.id.rlBtnNext);
        rvStart.setLayoutManager(new GridLayoutManager(this, 3));
        // A null or empty list leaves the grid without an adapter, so only the next button is
        // usable.
        if (ConstData.listSdkAllData != null && !ConstData.listSdkAllData.isEmpty()) {
            adp = new AdepterSkip(this, ConstData.listSdkAllData);
            rvStart.setAdapter(adp);
        }
        rlBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ActivitySkip.this, ActivityStart.class));
                // Finishing removes this screen from the back stack, so Back from ActivityStart
                // does not return here.
                finish();
            }
        });
    }
}
