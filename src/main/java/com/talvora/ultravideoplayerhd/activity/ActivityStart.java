/*
 * Shows the home screen full screen, tries to show an interstitial at once, and routes taps. The
 * videos entry opens the albums screen only when video-read access is already granted; otherwise
 * it asks, and a grant that comes back later through the permission result opens the albums too.
 * The more entry opens the more apps screen. Back starts the thank-you screen instead of closing
 * this one.
 */
package com.talvora.ultravideoplayerhd.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.talvora.ultravideoplayerhd.AdsCode.AllAdsKeyPlace;
import com.talvora.ultravideoplayerhd.R;

/** Home: opens the video albums and the more apps screen; Back opens the thank-you screen. */
public class ActivityStart extends AppCompatActivity {
    /**
     * Request code checked in onRequestPermissionsResult, so results for other requests are
     * ignored.
     */
    private static final int REQUEST_VIDEOS = 1;
    // Android 13 and later read videos with their own permission.
    private static final String VIDEO_PERMISSION = Build.VERSION.SDK_INT >= 33
            ? Manifest.permission.READ_MEDIA_VIDEO : Manifest.permission.READ_EXTERNAL_STORAGE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, since window features can't be added once content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_start);

        // Load must come first so show finds the interstitial. With ads off, load returns null,
        // show sees no ad and, having no follow-up, does nothing.
        AllAdsKeyPlace.LoadInterstitialAds(ActivityStart.this);
        AllAdsKeyPlace.ShowInterstitialAdsOnCreate(ActivityStart.this);

        findViewById(R.id.tvVideos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checking first avoids a permission dialog when access is already granted.
                if (ContextCompat.checkSelfPermission(ActivityStart.this, VIDEO_PERMISSION) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(new Intent(ActivityStart.this, ActivityVideos.class));
                } else {
                    ActivityCompat.requestPermissions(ActivityStart.this, new String[]{VIDEO_PERMISSION}, REQUEST_VIDEOS);
                }
            }
        });
        findViewById(R.id.tvMore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ActivityStart.this, ActivityMore.class));
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial, or an empty result from a cancelled request, leaves the user on this screen.
        if (requestCode == REQUEST_VIDEOS && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startActivity(new Intent(ActivityStart.this, ActivityVideos.class));
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so this screen stays under the thank-you screen in
        // the back stack.
        startActivity(new Intent(ActivityStart.this, ActivityThankYou.class));
    }
}
