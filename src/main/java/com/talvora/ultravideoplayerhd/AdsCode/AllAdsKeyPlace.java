package com.talvora.ultravideoplayerhd.AdsCode;

import android.app.Activity;
import android.content.Intent;

import com.standin.ads.StandInAds;
import com.talvora.ultravideoplayerhd.model.AppPrefrence;
import com.talvora.ultravideoplayerhd.model.VideoAd;

import java.util.ArrayList;

/** The interstitial and beta interstitial ads, from the ads flag and unit ids saved in AppPrefrence. */
public class AllAdsKeyPlace {
    /** The video ads that the splash read from the config server. */
    public static ArrayList<VideoAd> videoAds = new ArrayList<>();
    private static StandInAds.Interstitial interstitial;
    private static StandInAds.Interstitial betaInterstitial;

    /** Loads the interstitial unless one is already waiting. */
    public static void LoadInterstitialAds(Activity activity) {
        if (interstitial == null) {
            interstitial = load(activity, false);
        }
    }

    public static void LoadInterstitialBetaAds(Activity activity) {
        if (betaInterstitial == null) {
            betaInterstitial = load(activity, true);
        }
    }

    private static StandInAds.Interstitial load(Activity activity, boolean beta) {
        AppPrefrence prefrence = new AppPrefrence(activity);
        if (!CommonAds.adsOn(prefrence)) {
            return null;
        }
        String unitId = CommonAds.facebookFirst(prefrence) ? prefrence.getFB_INTERTITIAL()
                : beta ? prefrence.getAM_BETA() : prefrence.getAM_INTERTITIAL();
        return StandInAds.loadInterstitial(unitId);
    }

    public static void ShowInterstitialAdsOnCreate(Activity activity) {
        show(activity, false, null);
    }

    public static void ShowBetaInterstitialAdsOnCreate(Activity activity) {
        show(activity, true, null);
    }

    /**
     * Shows the interstitial, then starts next once it is closed, or at once when none is loaded.
     * The caller finishes when finish is "True".
     */
    public static void ShowInterstitialAds(Activity activity, Class<?> next, String finish) {
        show(activity, false, () -> {
            activity.startActivity(new Intent(activity, next));
            if ("True".equals(finish)) {
                activity.finish();
            }
        });
    }

    /** Shows the loaded ad, if any; when it is closed the next one loads and then runs. */
    private static void show(Activity activity, boolean beta, Runnable then) {
        StandInAds.Interstitial ad = beta ? betaInterstitial : interstitial;
        if (ad == null) {
            if (then != null) {
                then.run();
            }
            return;
        }
        if (beta) {
            betaInterstitial = null;
        } else {
            interstitial = null;
        }
        ad.show(activity, () -> {
            if (beta) {
                LoadInterstitialBetaAds(activity);
            } else {
                LoadInterstitialAds(activity);
            }
            if (then != null) {
                then.run();
            }
        });
    }
}
