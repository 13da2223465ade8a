package com.talvora.ultravideoplayerhd.AdsCode;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.standin.ads.StandInAds;
import com.talvora.ultravideoplayerhd.model.AppPrefrence;

/** Native, native-banner and banner ads, from the ads flag and unit ids saved in AppPrefrence. */
public class CommonAds {

    static boolean adsOn(AppPrefrence prefrence) {
        return "1".equals(prefrence.getAds_On_Off());
    }

    /** The saved priority names the network whose unit ids are used: "FB", else AdMob's. */
    static boolean facebookFirst(AppPrefrence prefrence) {
        return "FB".equalsIgnoreCase(prefrence.getAM_FB_Priority());
    }

    public static void NativeAdd(Activity activity, RelativeLayout adsContainer, RelativeLayout layout) {
        AppPrefrence prefrence = new AppPrefrence(activity);
        String unitId = facebookFirst(prefrence) ? prefrence.getFB_NATIVE_BIG_HOME() : prefrence.getAM_NATIVE_BIG_HOME();
        place(activity, prefrence, "Native", unitId, adsContainer, layout);
    }

    public static void NativeBannerAds(Activity activity, RelativeLayout adsContainer, RelativeLayout layout) {
        AppPrefrence prefrence = new AppPrefrence(activity);
        // AdMob has no native banner, so its native unit serves here.
        String unitId = facebookFirst(prefrence) ? prefrence.getFB_Native_Banner_HOME() : prefrence.getAM_NATIVE_BIG_HOME();
        place(activity, prefrence, "Native banner", unitId, adsContainer, layout);
    }

    public static void BannerAds(Activity activity, RelativeLayout bannerContainer) {
        AppPrefrence prefrence = new AppPrefrence(activity);
        String unitId = facebookFirst(prefrence) ? prefrence.getFB_BANNER_HOME() : prefrence.getAM_Adaptive_Banner();
        place(activity, prefrence, "Banner", unitId, bannerContainer, bannerContainer);
    }

    /** Puts the ad into the container; hides the container and its layout when ads are off or it fails to load. */
    private static void place(Activity activity, AppPrefrence prefrence, String kind, String unitId,
                              RelativeLayout container, RelativeLayout layout) {
        View ad = adsOn(prefrence) ? StandInAds.loadAdView(activity, kind, unitId) : null;
        if (ad == null) {
            container.setVisibility(View.GONE);
            layout.setVisibility(View.GONE);
            return;
        }
        container.removeAllViews();
        container.addView(ad);
    }
}
