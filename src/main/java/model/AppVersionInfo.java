/*
 * Holds the latest-version details from apk_version_info: version code and name, release notes,
 * download address and whether the update may be skipped.
 */
package model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppVersionInfo {

    @Expose
    @SerializedName("version_code")
    private String versionCode;

    @Expose
    @SerializedName("version_name")
    private String versionName;

    @Expose
    @SerializedName("whats_new")
    private String whatsNew;

    @Expose
    @SerializedName("apk_url")
    private String apkUrl;

    /**
     * Because this is a primitive, a missing is_skipable key makes isSkipable return false.
     */
    @Expose
    @SerializedName("is_skipable")
    private boolean is_skipable;

    public String getApkUrl() {
        return apkUrl;
    }

    /**
     * versionCode is text, so comparing it with an installed code needs a numeric parse. As
     * strings, "10" sorts before "9".
     */
    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getWhatsNew() {
        return whatsNew;
    }

    public boolean isSkipable() {
        return is_skipable;
    }

}
