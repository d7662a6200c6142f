/*
 * Holds a subscription state, namely the status, package title and expire date read by Gson, plus
 * a timestamp. Setters let callers build or update an instance without JSON.
 */
package model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubscriptionStatus {
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("package_title")
    private String packageTitle;
    @Expose
    @SerializedName("expire_date")
    private String expireDate;
    /**
     * timestamp is not annotated, so a Gson built with excludeFieldsWithoutExposeAnnotation never
     * fills it. It stays 0 until setTimestamp is called.
     */
    private long timestamp;
    public String getExpireDate() {
        return expireDate;
    }

    public String getPackageTitle() {
        return packageTitle;
    }

    public String getStatus() {
        return status;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setPackageTitle(String packageTitle) {
        this.packageTitle = packageTitle;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
