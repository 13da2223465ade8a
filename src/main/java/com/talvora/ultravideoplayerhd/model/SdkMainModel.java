/*
 * Gson target for the whole sdkdata response: the ads flag, four lists and the json_data block,
 * each bound by its SerializedName key. A list missing from the JSON stays null rather than empty,
 * so BgApiCallService checks the promoted apps for null before copying them.
 */
package com.talvora.ultravideoplayerhd.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SdkMainModel {
    @SerializedName("ads_show_flag")
    private String adsShowFlag;
    @SerializedName("cross_platform_data")
    private List<CrossPlatformDatum> crossPlatformData;
    @SerializedName("all_hotlink")
    private List<AllHotlink> allHotlink;
    @SerializedName("accountwise_app")
    private List<AccountwiseApp> accountwiseApp;
    @SerializedName("video_ads")
    private List<VideoAd> videoAds;
    @SerializedName("json_data")
    private JsonData jsonData;

    public String getAdsShowFlag() {
        return adsShowFlag;
    }

    public List<CrossPlatformDatum> getCrossPlatformData() {
        return crossPlatformData;
    }

    public List<AllHotlink> getAllHotlink() {
        return allHotlink;
    }

    public List<AccountwiseApp> getAccountwiseApp() {
        return accountwiseApp;
    }

    public List<VideoAd> getVideoAds() {
        return videoAds;
    }

    public JsonData getJsonData() {
        return jsonData;
    }
}
