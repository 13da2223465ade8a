/*
 * Runs the splash: it starts BgApiCallService, schedules a move to the next screen after six
 * seconds, and meanwhile fetches the remote SDK payload with Retrofit. The response fills shared
 * state: Common.crossPlatformData and Common.sdkAdData with promoted apps, Common.CF and
 * Common.CURL, the ad settings in AppPrefrence and AllAdsKeyPlace.videoAds. It then asks for
 * interstitials to load. The timer and the fetch run independently, so the timer does not wait for
 * the response, and the next screen is chosen from ConstData.listSdkAllData, which this class does
 * not fill.
 */
package com.talvora.ultravideoplayerhd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.talvora.ultravideoplayerhd.AdsCode.AllAdsKeyPlace;
import com.talvora.ultravideoplayerhd.R;
import com.talvora.ultravideoplayerhd.model.APIClient;
import com.talvora.ultravideoplayerhd.model.APIInterface;
import com.talvora.ultravideoplayerhd.model.AccountwiseApp;
import com.talvora.ultravideoplayerhd.model.AllHotlink;
import com.talvora.ultravideoplayerhd.model.AppPrefrence;
import com.talvora.ultravideoplayerhd.model.Common;
import com.talvora.ultravideoplayerhd.model.CrossPlatformDatum;
import com.talvora.ultravideoplayerhd.model.JsonData;
import com.talvora.ultravideoplayerhd.model.SdkMainModel;
import com.talvora.ultravideoplayerhd.model.VideoAd;
import com.talvora.ultravideoplayerhd.utils.BgApiCallService;
import com.talvora.ultravideoplayerhd.utils.ConstData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivitySplash extends AppCompatActivity{
    /**
     * Raw lists from the last response; they are read only inside onResponse.
     */
    List<CrossPlatformDatum> crossPlatformDatumList;
    List<AllHotlink> hotlinkArrayList;
    List<AccountwiseApp> accountwiseAppArrayList;
    /**
     * Starts empty but is replaced by whatever the response holds, which may be null; hence the
     * null check before copying.
     */
    List<VideoAd> videoAdsArrayList = new ArrayList<>();
    AppPrefrence appPrefrence;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        startService(new Intent(this, BgApiCallService.class));

        // The timer is scheduled before the fetch starts, so the six seconds run regardless of
        // network speed or failure.
        MoveToNext();
        // Must be set before getSdkData, because the callback writes the ad settings through it.
        appPrefrence = new AppPrefrence(this);

        getSdkData();
    }

    private void getSdkData() {
        // enqueue runs the call off the main thread. Retrofit on Android delivers onResponse and
        // onFailure on the main thread, so the shared lists are changed there.
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<SdkMainModel> call = apiInterface.doGetListResources();
        call.enqueue(new Callback<SdkMainModel>() {
            @Override
            public void onResponse(Call<SdkMainModel> call, Response<SdkMainModel> response) {
                // Any exception in this block, such as a null response body or null JsonData,
                // lands in the catch below and skips every step after the failing one. State can
                // be left half written, for example with the lists filled but the ad settings not
                // stored.
                try {
                        crossPlatformDatumList = response.body().getCrossPlatformData();
                        hotlinkArrayList = response.body().getAllHotlink();
                        accountwiseAppArrayList = response.body().getAccountwiseApp();
                        videoAdsArrayList  = response.body().getVideoAds();
                        // A fetch in a process that is still alive replaces what an earlier one
                        // gathered.
                        Common.crossPlatformData.clear();
                        Common.sdkAdData.clear();
                        AllAdsKeyPlace.videoAds.clear();
                        // Hotlinks come first in crossPlatformData and keep server order, and the
                        // first two also go to sdkAdData. Example: 3 hotlinks give sdkAdData 2
                        // entries and crossPlatformData its first 3.
                        if (hotlinkArrayList != null && hotlinkArrayList.size() != 0) {
                            for (int i = 0; i <hotlinkArrayList.size(); i++) {
                                // Each source type is copied field by field into a new
                                // CrossPlatformDatum, carrying only name, logo, package, banner
                                // and short description.
                                CrossPlatformDatum data = new CrossPlatformDatum();
                                data.setAppName(hotlinkArrayList.get(i).getAppName());
                                data.setLogo(hotlinkArrayList.get(i).getLogo());
                                data.setPackageName(hotlinkArrayList.get(i).getPackageName());
                                data.setPromoBanner(hotlinkArrayList.get(i).getPromoBanner());
                                data.setShortDiscription(hotlinkArrayList.get(i).getShortDiscription());

                                if(i<2) {
                                    Common.sdkAdData.add(data);
                            }
                            Common.crossPlatformData.add(data);
                        }
                    }

                    if (crossPlatformDatumList != null && crossPlatformDatumList.size() != 0) {
                        // Shuffles the response list in place, so the order of these entries
                        // differs each launch while hotlinks stay in front.
                        Collections.shuffle(crossPlatformDatumList);
                        for (int i = 0; i < crossPlatformDatumList.size(); i++) {
                            CrossPlatformDatum data = new CrossPlatformDatum();
                            data.setAppName(crossPlatformDatumList.get(i).getAppName());
                            data.setLogo(crossPlatformDatumList.get(i).getLogo());
                            data.setPackageName(crossPlatformDatumList.get(i).getPackageName());
                            data.setPromoBanner(crossPlatformDatumList.get(i).getPromoBanner());
                            data.setShortDiscription(crossPlatformDatumList.get(i).getShortDiscription());
                            Common.crossPlatformData.add(data);

                            // Logs the running size after each append; with 3 hotlinks and 4 of
                            // these entries it prints 4 through 7.
                            Log.e("dkdk", "onResponse: "+Common.crossPlatformData.size());
                        }
                    }

                    if (accountwiseAppArrayList != null && accountwiseAppArrayList.size() != 0) {
                        // Account apps are shuffled too and appended last. Example: 3 hotlinks, 4
                        // cross-platform and 2 account apps give crossPlatformData 9 entries.
                        Collections.shuffle(accountwiseAppArrayList);

                        for (int i = 0; i < accountwiseAppArrayList.size(); i++) {
                            CrossPlatformDatum data = new CrossPlatformDatum();
                            data.setAppName(accountwiseAppArrayList.get(i).getAppName());
                            data.setLogo(accountwiseAppArrayList.get(i).getLogo());
                            data.setPackageName(accountwiseAppArrayList.get(i).getPackageName());
                            data.setPromoBanner(accountwiseAppArrayList.get(i).getPromoBanner());
                            data.setShortDiscription(accountwiseAppArrayList.get(i).getShortDiscription());
                            Common.crossPlatformData.add(data);
                        }
                    }

                    // When there were no hotlinks, sdkAdData falls back to everything gathered so
                    // far. The Common lists were cleared above, so they hold this response alone.
                    if (Common.sdkAdData != null && Common.sdkAdData.size() == 0) {
                        Common.sdkAdData.addAll(Common.crossPlatformData);
                    }

                    // A missing JsonData throws at the next line, so neither CF, CURL nor any ad
                    // setting below is stored.
                    JsonData jsonData = response.body().getJsonData();

                    Common.CF = jsonData.getCF();
                    Common.CURL = jsonData.getCURL();

                    // The show flag comes from the response body itself; the rest come from
                    // JsonData, one setter per value.
                    appPrefrence.setAds_On_Off(response.body().getAdsShowFlag());
                    appPrefrence.setAM_FB_Priority(jsonData.getAMFBPriority());
                    appPrefrence.setAM_AppID(jsonData.getAMAPPID());
                    appPrefrence.setAM_INTERTITIAL(jsonData.getAMINTERSTITIAL());
                    appPrefrence.setAM_BETA(jsonData.getAMBETA());
                    appPrefrence.setAM_NATIVE_BIG_HOME(jsonData.getAMNATIVE());
                    appPrefrence.setAM_RECT_BIG_HOME(jsonData.getAMRECTANGLE());
                    appPrefrence.setAM_Adaptive_Banner(jsonData.getAMBANNER());


                    appPrefrence.setFB_AppID(jsonData.getFBAppID());
                    appPrefrence.setFB_INTERTITIAL(jsonData.getFBINTERSTITIAL());
                    appPrefrence.setFB_NATIVE_BIG_HOME(jsonData.getFBNATIVE());
                    appPrefrence.setFB_Native_Banner_HOME(jsonData.getFBNATIVEBANNER());
                    appPrefrence.setFB_RECT_BIG_HOME(jsonData.getFBRECTANGLE());
                    appPrefrence.setFB_BANNER_HOME(jsonData.getFBBANNER());

                    // videoAds was cleared above, so it ends with only this response's entries.
                    // Each one is copied into a new VideoAd with all ten fields.
                    if (videoAdsArrayList != null) {
                        for (int j = 0; j < videoAdsArrayList.size(); j++) {
                            VideoAd data = new VideoAd();
                            data.setAppName(videoAdsArrayList.get(j).getAppName());
                            data.setAppLogo(videoAdsArrayList.get(j).getAppLogo());
                            data.setAppDescription(videoAdsArrayList.get(j).getAppDescription());
                            data.setVideoUrl(videoAdsArrayList.get(j).getVideoUrl());
                            data.setVideoSkipTime(videoAdsArrayList.get(j).getVideoSkipTime());
                            data.setAppDownloadLink(videoAdsArrayList.get(j).getAppDownloadLink());
                            data.setVideoRatio(videoAdsArrayList.get(j).getVideoRatio());
                            data.setAppRating(videoAdsArrayList.get(j).getAppRating());
                            data.setReviewUser(videoAdsArrayList.get(j).getReviewUser());
                            data.setDownloads(videoAdsArrayList.get(j).getDownloads());
                            AllAdsKeyPlace.videoAds.add(data);

                        }
                    }
                    // Reached only if nothing above threw, so the loads are requested after the ad
                    // settings are stored.
                    AllAdsKeyPlace.LoadInterstitialAds(ActivitySplash.this);
                    AllAdsKeyPlace.LoadInterstitialBetaAds(ActivitySplash.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(Call<SdkMainModel> call, Throwable t) {
                // On failure only a log is written. The Common lists and videoAds keep what an
                // earlier response left, since they are cleared only in onResponse.
                Log.e("SDKError", "" + t.getMessage());
            }
        });
    }

    private void MoveToNext() {
        // The Handler is bound to the main thread's looper, so run executes on the UI thread 6000
        // ms after onCreate.
        new Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        // Back during the delay finishes the splash, and then nothing opens.
                        if (isFinishing()) return;
                        // A non-empty list sends the user to ActivitySkip, otherwise straight to
                        // ActivityStart. Either way the splash finishes, so Back does not return
                        // to it.
                        if (ConstData.listSdkAllData != null && !ConstData.listSdkAllData.isEmpty()) {
                            Intent i = new Intent(ActivitySplash.this, ActivitySkip.class);
                            startActivity(i);
                            finish();
                        } else {
                            Intent i = new Intent(ActivitySplash.this, ActivityStart.class);
                            startActivity(i);
                            finish();
                        }
                    }
                }, 6000);
    }
}
