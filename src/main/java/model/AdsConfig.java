/*
 * Holds the advertising settings that Gson reads from the ads_config object of the configuration
 * JSON, with one String field per key. Every value stays raw text, including on/off flags, launch
 * counts and pause times, so callers must parse and compare it themselves. A key missing from the
 * JSON leaves its field null. Getters return the stored value unchanged, and a few setters let
 * code replace the network identifiers after parsing. Gson matches fields only by their
 * @SerializedName keys, so the mixed order of fields and methods has no effect.
 */
package model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdsConfig {
    @Expose
    @SerializedName("TvPaymentEnabled")
    private String tvPaymentEnabled;

    public String getTvPaymentEnabled() {
        return tvPaymentEnabled;
    }

    public String getTvLaunchCountEnabled() {
        return tvLaunchCountEnabled;
    }

    @Expose
    @SerializedName("TvLaunchCountEnabled")
    private String tvLaunchCountEnabled;

    /**
     * Returns the count as text. Integer.parseInt turns "5" into 5 but throws
     * NumberFormatException on null or non-digit text, so a caller that parses it needs a
     * fallback.
     */
    public String getTvLaunchCount() {
        return tvLaunchCount;
    }


    @Expose
    @SerializedName("TvLaunchCount")
    private String tvLaunchCount;


    public String getMyBannerMainDownEnabled() {
        return myBannerMainDownEnabled;
    }

    /**
     * Banner settings come in pairs per screen, a …Enabled key and a …Data key. Gson reads each
     * half on its own, so either one may be present while the other is null.
     */
    @Expose
    @SerializedName("MyBannerMainDownEnabled")
    private String myBannerMainDownEnabled;


    public String getMyBannerMainDownData() {
        return myBannerMainDownData;
    }

    @Expose
    @SerializedName("MyBannerMainDownData")
    private String myBannerMainDownData;

    public String getMyBannerMoviesEnabled() {
        return myBannerMoviesEnabled;
    }

    @Expose
    @SerializedName("MyBannerMoviesEnabled")
    private String myBannerMoviesEnabled;

    public String getMyBannerMoviesData() {
        return myBannerMoviesData;
    }

    @Expose
    @SerializedName("MyBannerMoviesData")
    private String myBannerMoviesData;


    public String getMyBannerSeriesEnabled() {
        return myBannerSeriesEnabled;
    }

    @Expose
    @SerializedName("MyBannerSeriesEnabled")
    private String myBannerSeriesEnabled;


    public String getMyBannerSeriesData() {
        return myBannerSeriesData;
    }

    @Expose
    @SerializedName("MyBannerSeriesData")
    private String myBannerSeriesData;

    public String getMyBannerSearchEnabled() {
        return myBannerSearchEnabled;
    }

    @Expose
    @SerializedName("MyBannerSearchEnabled")
    private String myBannerSearchEnabled;


    public String getMyBannerSearchData() {
        return myBannerSearchData;
    }

    @Expose
    @SerializedName("MyBannerSearchData")
    private String myBannerSearchData;

    @Expose
    @SerializedName("ads_enable")
    private String adsEnable;


    public String getPreRollPauseTime() {
        return preRollPauseTime;
    }

    public String getRewardedEnabled() {
        return rewardedEnabled;
    }

    public String getRewardedPauseTime() {
        return rewardedPauseTime;
    }

    public String getStartappAppId() {
        return startappAppId;
    }

    public String getTapsellAppKey() {
        return tapsellAppKey;
    }

    public String getTapsellEnabled() {
        return tapsellEnabled;
    }

    public String getTapsellRewardedKey() {
        return tapsellRewardedKey;
    }

    public String getTapsellVastKey() {
        return tapsellVastKey;
    }

    /**
     * mobileAdsNetwork is kept exactly as sent. This class does not decide which of the identifier
     * fields below that value selects.
     */
    @Expose
    @SerializedName("mobile_ads_network")
    private String mobileAdsNetwork;

    @Expose
    @SerializedName("admob_app_id")
    private String admobAppId;

    @Expose
    @SerializedName("admob_banner_ads_id")
    private String admobBannerAdsId;

    @Expose
    @SerializedName("admob_interstitial_ads_id")
    private String admobInterstitialAdsId;

    @Expose
    @SerializedName("fan_native_ads_placement_id")
    private String fanNativeAdsPlacementId;

    @Expose
    @SerializedName("fan_banner_ads_placement_id")
    private String fanBannerAdsPlacementId;

    @Expose
    @SerializedName("fan_interstitial_ads_placement_id")
    private String fanInterstitialAdsPlacementId;

    @Expose
    @SerializedName("startapp_app_id")
    private String startappAppId;

    @Expose
    @SerializedName("PreRollEnabled")
    private String preRollEnabled;

    /**
     * Pause times and launch counts are text like every other value here. This class checks no
     * unit or range for them.
     */
    @Expose
    @SerializedName("PreRollPauseTime")
    private String preRollPauseTime;

    @Expose
    @SerializedName("RewardedEnabled")
    private String rewardedEnabled;

    @Expose
    @SerializedName("RewardedPauseTime")
    private String rewardedPauseTime;

    @Expose
    @SerializedName("AdsPauseLaunchCount")
    private String adsPauseLaunchCount;

    @Expose
    @SerializedName("TapsellEnabled")
    private String tapsellEnabled;

    @Expose
    @SerializedName("TapsellAppKey")
    private String tapsellAppKey;

    @Expose
    @SerializedName("TapsellVastKey")
    private String tapsellVastKey;

    @Expose
    @SerializedName("TapsellRewardedKey")
    private String tapsellRewardedKey;

    @Expose
    @SerializedName("AnimationEnabled")
    private String animationEnabled;

    /**
     * The Download…Paid and …Enabled values are Strings too. A caller comparing them must use the
     * exact text the server sends for "on".
     */
    @Expose
    @SerializedName("DownloadMoviePaid")
    private String downloadMoviePaid;

    @Expose
    @SerializedName("DownloadTvseriesPaid")
    private String downloadTvseriesPaid;

    @Expose
    @SerializedName("DownloadLaunchCountEnabled")
    private String downloadLaunchCountEnabled;

    @Expose
    @SerializedName("MyBannerMainEnabled")
    private String myBannerMainEnabled;

    public String getMyBannerMainData() {
        return myBannerMainData;
    }

    @Expose
    @SerializedName("MyBannerMainData")
    private String myBannerMainData;


    @Expose
    @SerializedName("MyBannerDetailEnabled")
    private String myBannerDetailEnabled;

    @Expose
    @SerializedName("MyBannerDetailData")
    private String myBannerDetailData;

    public String getAdmobAppId() {
        return admobAppId;
    }

    public String getAdmobBannerAdsId() {
        return admobBannerAdsId;
    }

    public String getAdmobInterstitialAdsId() {
        return admobInterstitialAdsId;
    }

    /**
     * Returns the raw ads_enable text. It is read from a separate key than per-feature flags such
     * as PreRollEnabled, and nothing in this class combines the two.
     */
    public String getAdsEnable() {
        return adsEnable;
    }

    public String getAdsPauseLaunchCount() {
        return adsPauseLaunchCount;
    }

    public String getAnimationEnabled() {
        return animationEnabled;
    }

    public String getDownloadLaunchCountEnabled() {
        return downloadLaunchCountEnabled;
    }

    public String getDownloadMoviePaid() {
        return downloadMoviePaid;
    }

    public String getDownloadTvseriesPaid() {
        return downloadTvseriesPaid;
    }

    public String getFanBannerAdsPlacementId() {
        return fanBannerAdsPlacementId;
    }

    public String getFanInterstitialAdsPlacementId() {
        return fanInterstitialAdsPlacementId;
    }

    public String getFanNativeAdsPlacementId() {
        return fanNativeAdsPlacementId;
    }

    public String getMobileAdsNetwork() {
        return mobileAdsNetwork;
    }

    public String getMyBannerDetailData() {
        return myBannerDetailData;
    }

    public String getMyBannerDetailEnabled() {
        return myBannerDetailEnabled;
    }

    public String getMyBannerMainEnabled() {
        return myBannerMainEnabled;
    }

    public String getPreRollEnabled() {
        return preRollEnabled;
    }


    /**
     * Only the network identifiers, adsEnable and mobileAdsNetwork have setters. All other fields
     * are filled only by Gson through reflection, which needs no setter.
     */
    public void setAdmobAppId(String admobAppId) {
        this.admobAppId = admobAppId;
    }

    public void setAdmobBannerAdsId(String admobBannerAdsId) {
        this.admobBannerAdsId = admobBannerAdsId;
    }

    public void setAdmobInterstitialAdsId(String admobInterstitialAdsId) {
        this.admobInterstitialAdsId = admobInterstitialAdsId;
    }

    public void setAdsEnable(String adsEnable) {
        this.adsEnable = adsEnable;
    }

    public void setFanBannerAdsPlacementId(String fanBannerAdsPlacementId) {
        this.fanBannerAdsPlacementId = fanBannerAdsPlacementId;
    }

    public void setFanInterstitialAdsPlacementId(String fanInterstitialAdsPlacementId) {
        this.fanInterstitialAdsPlacementId = fanInterstitialAdsPlacementId;
    }

    public void setFanNativeAdsPlacementId(String fanNativeAdsPlacementId) {
        this.fanNativeAdsPlacementId = fanNativeAdsPlacementId;
    }

    public void setMobileAdsNetwork(String mobileAdsNetwork) {
        this.mobileAdsNetwork = mobileAdsNetwork;
    }

    public void setStartappAppId(String startappAppId) {
        this.startappAppId = startappAppId;
    }




}
