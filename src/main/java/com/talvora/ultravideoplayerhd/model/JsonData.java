/*
 * Gson target for the json_data object. It has fifteen string fields, each bound by its
 * SerializedName key, and getters but no setters, so values come only from parsing. A key missing
 * from the response leaves its field null, and the getter returns that null. Several JSON keys are
 * spelled differently from the AppPrefrence keys, for example AM_INTERSTITIAL here and
 * AM_INTERTITIAL there.
 */
package com.talvora.ultravideoplayerhd.model;

import com.google.gson.annotations.SerializedName;

/** The json_data block: the ad settings and unit ids. */
public class JsonData {
    /**
     * CF and CURL are not ad unit ids; Common has static fields of the same names.
     */
    @SerializedName("CF")
    private String cf;
    @SerializedName("CURL")
    private String curl;
    /**
     * Kept as text. Once saved as AM_FB_Priority, CommonAds treats FB in any case as Facebook and
     * every other value as AdMob.
     */
    @SerializedName("AM_FB_Priority")
    private String amFbPriority;
    @SerializedName("AM_APP_ID")
    private String amAppId;
    @SerializedName("AM_INTERSTITIAL")
    private String amInterstitial;
    @SerializedName("AM_BETA")
    private String amBeta;
    @SerializedName("AM_NATIVE")
    private String amNative;
    @SerializedName("AM_RECTANGLE")
    private String amRectangle;
    @SerializedName("AM_BANNER")
    private String amBanner;
    @SerializedName("FB_App_ID")
    private String fbAppId;
    /**
     * Under Facebook priority this id serves both the normal and the beta interstitial, since
     * there is no Facebook beta key.
     */
    @SerializedName("FB_INTERSTITIAL")
    private String fbInterstitial;
    @SerializedName("FB_NATIVE")
    private String fbNative;
    /**
     * Used for the native banner place only under Facebook priority; AdMob uses its native id
     * there instead.
     */
    @SerializedName("FB_NATIVE_BANNER")
    private String fbNativeBanner;
    @SerializedName("FB_RECTANGLE")
    private String fbRectangle;
    @SerializedName("FB_BANNER")
    private String fbBanner;

    public String getCF() {
        return cf;
    }

    public String getCURL() {
        return curl;
    }

    public String getAMFBPriority() {
        return amFbPriority;
    }

    public String getAMAPPID() {
        return amAppId;
    }

    public String getAMINTERSTITIAL() {
        return amInterstitial;
    }

    public String getAMBETA() {
        return amBeta;
    }

    public String getAMNATIVE() {
        return amNative;
    }

    public String getAMRECTANGLE() {
        return amRectangle;
    }

    public String getAMBANNER() {
        return amBanner;
    }

    public String getFBAppID() {
        return fbAppId;
    }

    public String getFBINTERSTITIAL() {
        return fbInterstitial;
    }

    public String getFBNATIVE() {
        return fbNative;
    }

    public String getFBNATIVEBANNER() {
        return fbNativeBanner;
    }

    public String getFBRECTANGLE() {
        return fbRectangle;
    }

    public String getFBBANNER() {
        return fbBanner;
    }
}
