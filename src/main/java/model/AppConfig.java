/*
 * Carries the app-wide switches and addresses from the app_config object of the configuration
 * JSON. Four flags are typed. programGuideEnabled and mandatoryLogin are boxed Booleans that stay
 * null when their key is absent, while genreVisible and countryVisible are primitives that default
 * to false. The other settings are raw Strings that callers interpret, several on/off values among
 * them. Setters exist only for the menu and the four typed flags.
 */
package model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppConfig {

    @Expose
    @SerializedName("program_guide_enable")
    private Boolean programGuideEnabled;

    @Expose
    @SerializedName("mandatory_login")
    private Boolean mandatoryLogin;

    @Expose
    @SerializedName("menu")
    private String menu;


    @Expose
    @SerializedName("VideoLinkSites")
    private String videoLinkSites;

    @Expose
    @SerializedName("BackupDomainUrl")
    private String backupDomainUrl;

    @Expose
    @SerializedName("PaidUserDomain")
    private String paidUserDomain;

    @Expose
    @SerializedName("supportlink")
    private String supportLink;


    @Expose
    @SerializedName("TitanUrl")
    private String titanUrl;


    /**
     * TitanEnabled and DeviceLimitEnabled are Strings rather than booleans, so callers compare
     * their text themselves.
     */
    @Expose
    @SerializedName("TitanEnabled")
    private String titanEnabled;

    @Expose
    @SerializedName("DeviceLimitEnabled")
    private String deviceLimitEnabled;

    @Expose
    @SerializedName("TitanThread")
    private String titanThread;

    public String getClientLoginSnapshotEnabled() {
        return clientLoginSnapshotEnabled;
    }

    @Expose
    @SerializedName("ClientLoginSnapshotEnabled")
    private String clientLoginSnapshotEnabled;


    /**
     * Because this is a primitive, an absent key leaves it false. Gson also skips assigning a JSON
     * null to a primitive field, so a null value leaves it false as well.
     */
    @Expose
    @SerializedName("genre_visible")
    private boolean genreVisible;

    @Expose
    @SerializedName("country_visible")
    private boolean countryVisible;

    public String getBackupDomainUrl() {
        return backupDomainUrl;
    }

    public String getDeviceLimitEnabled() {
        return deviceLimitEnabled;
    }

    /**
     * Autoboxes the primitive field, so unlike getMandatoryLogin it never returns null.
     */
    public Boolean getCountryVisible() {
        return countryVisible;
    }

    public Boolean getGenreVisible() {
        return genreVisible;
    }

    /**
     * Returns the boxed value as parsed and may be null. isMandatoryLogin unboxes the same field.
     */
    public Boolean getMandatoryLogin() {
        return mandatoryLogin;
    }

    public String getMenu() {
        return menu;
    }

    public String getPaidUserDomain() {
        return paidUserDomain;
    }

    public Boolean getProgramGuideEnabled() {
        return programGuideEnabled;
    }

    public String getTitanEnabled() {
        return titanEnabled;
    }

    public String getTitanThread() {
        return titanThread;
    }

    public String getTitanUrl() {
        return titanUrl;
    }

    public String getVideoLinkSites() {
        return videoLinkSites;
    }

    public String getSupportLink() {
        return supportLink;
    }

    public boolean isCountryVisible() {
        return countryVisible;
    }

    public boolean isGenreVisible() {
        return genreVisible;
    }

    /**
     * Unboxing mandatoryLogin throws NullPointerException when the key was missing. Use
     * getMandatoryLogin where the key may be absent.
     */
    public boolean isMandatoryLogin() {
        return mandatoryLogin;
    }

    /**
     * Behaves like isMandatoryLogin: it unboxes programGuideEnabled and throws
     * NullPointerException when program_guide_enable was not in the JSON.
     */
    public boolean isProgramGuideEnabled() {
        return programGuideEnabled;
    }


    public void setCountryVisible(boolean countryVisible) {
        this.countryVisible = countryVisible;
    }

    public void setGenreVisible(boolean genreVisible) {
        this.genreVisible = genreVisible;
    }

    public void setMandatoryLogin(Boolean mandatoryLogin) {
        this.mandatoryLogin = mandatoryLogin;
    }

    public void setMenu(String menu) {
        this.menu = menu;
    }

    public void setProgramGuideEnabled(Boolean programGuideEnabled) {
        this.programGuideEnabled = programGuideEnabled;
    }

    /** The cloud address, encoded as the splash screen stores it. */
    @Expose
    @SerializedName("cloudhash")
    private String cloudHash;
    /** "domain#flag": the flag "1" makes the domain the premium one. */
    @Expose
    @SerializedName("AdsUp")
    private String adsUp;

    public String getCloudHash() {
        return cloudHash;
    }

    public String getAdsUp() {
        return adsUp;
    }
}
