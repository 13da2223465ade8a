/*
 * Gson holder for one promoted app. Each field is filled from the JSON key in its SerializedName,
 * so the Java names can change but the annotation strings must match the server. A key absent from
 * the JSON leaves its field null. The skip grid reads the name, logo and package name.
 */
package com.talvora.ultravideoplayerhd.model;

import com.google.gson.annotations.SerializedName;

/** One promoted app; hotlinks and account apps carry the same fields. */
public class CrossPlatformDatum {
    @SerializedName("app_name")
    private String appName;
    @SerializedName("logo")
    private String logo;
    @SerializedName("package_name")
    private String packageName;
    @SerializedName("promo_banner")
    private String promoBanner;
    /**
     * The key keeps the server's spelling short_discription; a different string here would leave
     * the field null.
     */
    @SerializedName("short_discription")
    private String shortDiscription;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPromoBanner() {
        return promoBanner;
    }

    public void setPromoBanner(String promoBanner) {
        this.promoBanner = promoBanner;
    }

    public String getShortDiscription() {
        return shortDiscription;
    }

    public void setShortDiscription(String shortDiscription) {
        this.shortDiscription = shortDiscription;
    }
}
