/*
 * Wraps one private SharedPreferences file named AppPrefrence. Each ad setting has a setter, and
 * most have a getter, storing strings under keys that match the method names. All instances open
 * the same named file, so a value written through one is read through any other. A key never
 * written reads back as empty, which the ads code treats as ads off and as AdMob priority.
 */
package com.talvora.ultravideoplayerhd.model;

import android.content.Context;
import android.content.SharedPreferences;

/** The ad settings that the splash saves from the config server and the ads code reads. */
public class AppPrefrence {
    private final SharedPreferences preferences;

    public AppPrefrence(Context context) {
        preferences = context.getSharedPreferences("AppPrefrence", Context.MODE_PRIVATE);
    }

    private void put(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a failed disk
        // write is not reported to the caller.
        preferences.edit().putString(key, value).apply();
    }

    private String get(String key) {
        // Missing keys give an empty string rather than null, so callers can compare without a
        // null check.
        return preferences.getString(key, "");
    }

    public void setAds_On_Off(String value) {
        // CommonAds turns ads on only for exactly 1. Any other text, such as 0 or empty, means
        // off.
        put("Ads_On_Off", value);
    }

    public String getAds_On_Off() {
        return get("Ads_On_Off");
    }

    public void setAM_FB_Priority(String value) {
        // Compared with FB ignoring case; any other value, empty included, selects the AdMob unit
        // ids.
        put("AM_FB_Priority", value);
    }

    public String getAM_FB_Priority() {
        return get("AM_FB_Priority");
    }

    public void setAM_AppID(String value) {
        put("AM_AppID", value);
    }

    public void setAM_INTERTITIAL(String value) {
        put("AM_INTERTITIAL", value);
    }

    public String getAM_INTERTITIAL() {
        return get("AM_INTERTITIAL");
    }

    public void setAM_BETA(String value) {
        put("AM_BETA", value);
    }

    /**
     * Read only by the beta interstitial, and only when priority is not FB; under FB priority the
     * beta takes FB_INTERTITIAL too.
     */
    public String getAM_BETA() {
        return get("AM_BETA");
    }

    public void setAM_NATIVE_BIG_HOME(String value) {
        put("AM_NATIVE_BIG_HOME", value);
    }

    public String getAM_NATIVE_BIG_HOME() {
        // Serves both the AdMob native place and the AdMob native banner place.
        return get("AM_NATIVE_BIG_HOME");
    }

    public void setAM_RECT_BIG_HOME(String value) {
        put("AM_RECT_BIG_HOME", value);
    }

    public void setAM_Adaptive_Banner(String value) {
        put("AM_Adaptive_Banner", value);
    }

    public String getAM_Adaptive_Banner() {
        return get("AM_Adaptive_Banner");
    }

    public void setFB_AppID(String value) {
        put("FB_AppID", value);
    }

    public void setFB_INTERTITIAL(String value) {
        put("FB_INTERTITIAL", value);
    }

    public String getFB_INTERTITIAL() {
        return get("FB_INTERTITIAL");
    }

    public void setFB_NATIVE_BIG_HOME(String value) {
        put("FB_NATIVE_BIG_HOME", value);
    }

    public String getFB_NATIVE_BIG_HOME() {
        return get("FB_NATIVE_BIG_HOME");
    }

    public void setFB_Native_Banner_HOME(String value) {
        put("FB_Native_Banner_HOME", value);
    }

    public String getFB_Native_Banner_HOME() {
        return get("FB_Native_Banner_HOME");
    }

    public void setFB_RECT_BIG_HOME(String value) {
        put("FB_RECT_BIG_HOME", value);
    }

    public void setFB_BANNER_HOME(String value) {
        put("FB_BANNER_HOME", value);
    }

    public String getFB_BANNER_HOME() {
        return get("FB_BANNER_HOME");
    }
}
