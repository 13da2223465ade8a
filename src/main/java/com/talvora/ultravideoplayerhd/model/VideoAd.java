/*
 * Gson holder for one entry of the video_ads list, with a getter and setter for each field. Every
 * field is a string, including the skip time, ratio, rating and downloads, so any numeric use
 * needs parsing, which can fail on empty or malformed text. A key missing from the JSON leaves its
 * field null. AllAdsKeyPlace.videoAds holds a list of these.
 */
package com.talvora.ultravideoplayerhd.model;

import com.google.gson.annotations.SerializedName;

public class VideoAd {
    @SerializedName("app_name")
    private String appName;
    @SerializedName("app_logo")
    private String appLogo;
    @SerializedName("app_description")
    private String appDescription;
    @SerializedName("video_url")
    private String videoUrl;
    /**
     * Kept as text; a caller needing a delay must parse it and handle null.
     */
    @SerializedName("video_skip_time")
    private String videoSkipTime;
    @SerializedName("app_download_link")
    private String appDownloadLink;
    /**
     * Kept as the server sent it; no format is checked here.
     */
    @SerializedName("video_ratio")
    private String videoRatio;
    @SerializedName("app_rating")
    private String appRating;
    @SerializedName("review_user")
    private String reviewUser;
    @SerializedName("downloads")
    private String downloads;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppLogo() {
        return appLogo;
    }

    public void setAppLogo(String appLogo) {
        this.appLogo = appLogo;
    }

    public String getAppDescription() {
        return appDescription;
    }

    public void setAppDescription(String appDescription) {
        this.appDescription = appDescription;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoSkipTime() {
        return videoSkipTime;
    }

    public void setVideoSkipTime(String videoSkipTime) {
        this.videoSkipTime = videoSkipTime;
    }

    public String getAppDownloadLink() {
        return appDownloadLink;
    }

    public void setAppDownloadLink(String appDownloadLink) {
        this.appDownloadLink = appDownloadLink;
    }

    public String getVideoRatio() {
        return videoRatio;
    }

    public void setVideoRatio(String videoRatio) {
        this.videoRatio = videoRatio;
    }

    public String getAppRating() {
        return appRating;
    }

    public void setAppRating(String appRating) {
        this.appRating = appRating;
    }

    public String getReviewUser() {
        return reviewUser;
    }

    public void setReviewUser(String reviewUser) {
        this.reviewUser = reviewUser;
    }

    public String getDownloads() {
        return downloads;
    }

    public void setDownloads(String downloads) {
        this.downloads = downloads;
    }
}
