/*
 * Forms the top-level object Gson fills from the configuration JSON. It nests the app, ads and
 * payment settings and the version info, plus lists of genres, countries and TV categories. Each
 * part comes from its own key and stays null when that key is absent. Gson takes each list's
 * element type from the generic field declaration.
 */
package model;

import java.util.List;
import catalog.Channel;
import catalog.Genre;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * ConfigResponse Model
 *
 */

public class ConfigResponse {

    @Expose
    @SerializedName("app_config")
    private AppConfig appConfig;

    @Expose
    @SerializedName("ads_config")
    private AdsConfig adsConfig;

    @Expose
    @SerializedName("payment_config")
    private PaymentConfig paymentConfig;

    /**
     * Starting the list at null keeps an absent genre key distinct from an empty array: getGenres
     * returns null for the first and an empty list for the second.
     */
    @Expose
    @SerializedName("genre")
    private List<Genre> genres = null;

    /**
     * country entries are read into catalog.Channel and tv_category entries into TvCategory. The JSON
     * shape must fit those types.
     */
    @Expose
    @SerializedName("country")
    private List<Channel> countries = null;

    @Expose
    @SerializedName("tv_category")
    private List<TvCategory> tvCategories = null;

    @Expose
    @SerializedName("apk_version_info")
    private AppVersionInfo apkVersionInfo;

    public AdsConfig getAdsConfig() {
        return adsConfig;
    }

    public AppVersionInfo getApkVersionInfo() {
        return apkVersionInfo;
    }

    public AppConfig getAppConfig() {
        return appConfig;
    }

    public List<Channel> getCountries() {
        return countries;
    }

    public List<Genre> getGenres() {
        return genres;
    }

    public PaymentConfig getPaymentConfig() {
        return paymentConfig;
    }

    public List<TvCategory> getTvCategories() {
        return tvCategories;
    }


    /**
     * Only the three config objects have setters. The lists and the version info are set only by
     * Gson.
     */
    public void setAdsConfig(AdsConfig adsConfig) {
        this.adsConfig = adsConfig;
    }

    public void setAppConfig(AppConfig appConfig) {
        this.appConfig = appConfig;
    }

    public void setPaymentConfig(PaymentConfig paymentConfig) {
        this.paymentConfig = paymentConfig;
    }

}
