/*
 * Builds the backend request URLs when an ApiUrls is constructed. Field initializers read the base
 * addresses from AppConfig and build one shared query string from AppPrefs, and the constructor
 * joins each endpoint path to a base and that query string. Callers create an instance and read
 * the URLs through its getters. Some URLs end in an open parameter such as page= or email=, which
 * the caller completes. Public static fields hold login, device and payment values that are shared
 * across the app.
 */
package app.util;

import constants.AppConfig;

import com.jalrazo.elmastv.utils.MyAppClass;

/**
 * Each instance is a snapshot: its URLs embed the preference values read during construction, so a
 * later change to plan status, app version or country takes effect only in a new instance.
 */
public class ApiUrls {
    String sliderUrl;
    String moviesUrl;
    String featuredChannelsUrl;
    String tvSeriesUrl;
    String countriesUrl;
    String genresUrl;
    String singleDetailsUrl;
    String moviesByCountryUrl;
    String moviesByGenreUrl;
    String deviceByUserUrl;
    String moviesByStarUrl;
    //login logoff
    String loginUrl;
    String signupUrl;
    String checkDeviceUrl;
    String deviceDeactivateUrl;
    String deviceLogoutUrl;
    String searchUrl;
    //api server url
    String apiBaseUrl = AppConfig.getApiServerUrl();

    String apiBaseUrlAlt = AppConfig.getApiServerUrlAlt();
    String favoritesUrl;
    String passwordResetUrl;
    String addFavoriteUrl;
    /**
     * This query string is appended to every endpoint except defaultUrl. The sp value is a boolean
     * written as "true" or "false". The country value is "ir" or "other", and the version falls
     * back to "unknown". Instance initializers run in textual order before the constructor body,
     * so apiBaseUrl, apiBaseUrlAlt and this string are all set before any URL is built.
     */
    String commonParams = "api_secret_key=" + AppConfig.API_KEY + "&&version=" + AppPrefs.getPushAppVersion(MyAppClass.getContext()) + "&&sp=" + AppPrefs.hasActivePlan(MyAppClass.getContext())
            + "&&country=" + AppPrefs.getCountryCode(MyAppClass.getContext());
    String verifyFavoriteUrl;
    String removeFavoriteUrl;
    String addCommentUrl;
    String allCommentsUrl;
    String addReplyUrl;
    String allReplyUrl;
    String defaultUrl;
    String checkStatusUrl;
    String createTransactionUrl;
    /**
     * These are mutable static values shared by the whole app. This class never assigns them, so
     * they read null until some caller sets them.
     */
    public static String otpCode;
    public static String loginPhone;
    public static String userId;
    public static String userEmail;
    public static String deviceId;
    public static String sessionKey;
    public static String userToken;
    /** Payment and plan addresses from the config. */
    public static String PAYMENT_GATEWAY_URL;
    public static String PAYMENT_VERIFY_URL;
    public static String PAYMENT_CALLBACK_URL;
    public static String PLANS_URL;
    public static String PURCHASE_URL;
    public static String SUBSCRIPTION_URL;

    /**
     * Assigns every URL field. Content and account endpoints join apiBaseUrl. The device and
     * transaction .php endpoints join AppConfig.getRootServerUrl(), and checkStatusUrl joins
     * apiBaseUrlAlt.
     */
    public ApiUrls(){

        sliderUrl = apiBaseUrl + "get_slider?" + commonParams;
        new StringBuilder().append(apiBaseUrl)
                .append("get_latest_movies?")
                .append(commonParams);
        new StringBuilder().append(apiBaseUrl)
                .append("createlogin?")
                .append(commonParams);
        // This is a paged list URL ending in "page=", and featuredChannelsUrl and tvSeriesUrl
        // follow the same pattern. The caller appends the page number, so moviesUrl + 2 asks for
        // page 2.
        moviesUrl = apiBaseUrl +
                "get_movies?" + commonParams + "&&page=";
        new StringBuilder().append(apiBaseUrl)
                .append("get_featured_tv_channel?")
                .append(commonParams);
        featuredChannelsUrl = apiBaseUrl +
                "get_featured_tv_channel?" + commonParams + "&&page=";
        new StringBuilder().append(apiBaseUrl)
                .append("get_latest_tvseries?")
                .append(commonParams);
        tvSeriesUrl = apiBaseUrl +
                "get_tvseries?" + commonParams + "&&page=";
        countriesUrl = apiBaseUrl + "get_all_country?" + commonParams;
        genresUrl = apiBaseUrl + "get_all_genre?" + commonParams;

        singleDetailsUrl = apiBaseUrl + "get_single_details?" + commonParams;
        moviesByCountryUrl = apiBaseUrl + "get_movie_by_country_id?" + commonParams;
        moviesByGenreUrl = apiBaseUrl + "get_movie_by_genre_id?" + commonParams;
        deviceByUserUrl = apiBaseUrl + "get_device_by_user_id?" + commonParams;
        moviesByStarUrl = apiBaseUrl + "get_movie_by_star_id?" + commonParams;
        loginUrl = apiBaseUrl + "login?" + commonParams;
        signupUrl = apiBaseUrl + "signup?" + commonParams;
        // These three device endpoints use the root server and a .php path rather than apiBaseUrl,
        // so changing the API base does not move them.
        checkDeviceUrl = AppConfig.getRootServerUrl() + "check_device.php?"  + commonParams;
        deviceDeactivateUrl = AppConfig.getRootServerUrl() + "device_deactivate.php?"  + commonParams;
        deviceLogoutUrl = AppConfig.getRootServerUrl() + "device_logout.php?"  + commonParams;
        searchUrl = apiBaseUrl + "search?" + commonParams;
        favoritesUrl = apiBaseUrl + "get_favorite?" + commonParams;
        // Ends in "email=", so the caller must append the address as the last value.
        passwordResetUrl = apiBaseUrl + "password_reset?" + commonParams + "&&email=";
        new StringBuilder().append(apiBaseUrl)
                .append("update_profile?")
                .append(commonParams);
        new StringBuilder().append(apiBaseUrl)
                .append("get_user_details_by_email?")
                .append(commonParams)
                .append("&&email=");

        addFavoriteUrl = apiBaseUrl + "add_favorite?" + commonParams;
        verifyFavoriteUrl = apiBaseUrl + "verify_favorite_list?" + commonParams;

        removeFavoriteUrl = apiBaseUrl + "remove_favorite?" + commonParams;
        addCommentUrl = apiBaseUrl + "add_comments?" + commonParams;
        allCommentsUrl = apiBaseUrl + "get_all_comments?" + commonParams;
        addReplyUrl = apiBaseUrl + "add_replay?" + commonParams;
        allReplyUrl = apiBaseUrl + "get_all_replay?" + commonParams;
        // Holds the configured domain alone, with no endpoint path and no commonParams.
        defaultUrl = AppConfig.DEFAULT_DOMAIN;
        //feature genre and movie
        new StringBuilder().append(apiBaseUrl)
                .append("/get_features_genre_and_movie?")
                .append(commonParams);
        new StringBuilder().append(apiBaseUrl)
                .append("get_ads?")
                .append(commonParams);
        new StringBuilder().append(apiBaseUrlAlt)
                .append("createsotp?")
                .append(commonParams);
        new StringBuilder().append(apiBaseUrlAlt)
                .append("createlogin?")
                .append(commonParams);
        new StringBuilder().append(apiBaseUrlAlt)
                .append("confirmsotp?")
                .append(commonParams);
        new StringBuilder().append(apiBaseUrlAlt)
                .append("confirmlogin?")
                .append(commonParams);
        // The status check goes to apiBaseUrlAlt, unlike the other API endpoints, which use
        // apiBaseUrl.
        checkStatusUrl = apiBaseUrlAlt + "checkstatus?" + commonParams;
        createTransactionUrl = AppConfig.getRootServerUrl() + "createtransaction.php?" + commonParams;
        new StringBuilder().append(apiBaseUrlAlt)
                .append("createlogout?")
                .append(commonParams);
        new StringBuilder().append(apiBaseUrlAlt)
                .append("movieview?")
                .append(commonParams);
    }
    /**
     * The getters return the strings fixed at construction; none of them rebuilds a URL from the
     * current preferences.
     */
    public String getDefaultUrl() {
        return defaultUrl;
    }
    public String getAddCommentUrl() {
        return addCommentUrl;
    }
    public String getAddFavoriteUrl() {
        return addFavoriteUrl;
    }
    public String getAddReplyUrl() {
        return addReplyUrl;
    }

    public String getSignupUrl() {
        return signupUrl;
    }
    public String getGenresUrl() {
        return genresUrl;
    }
    public String getLoginUrl() {
        return loginUrl;
    }
    public String getSingleDetailsUrl() {
        return singleDetailsUrl;
    }
    public String getAllCommentsUrl() {
        return allCommentsUrl;
    }
    public String getMoviesByStarUrl() {
        return moviesByStarUrl;
    }
    public String getMoviesByGenreUrl() {
        return moviesByGenreUrl;
    }
    public String getSliderUrl() {
        return sliderUrl;
    }
    public String getFeaturedChannelsUrl() {
        return featuredChannelsUrl;
    }
    public String getRemoveFavoriteUrl() {
        return removeFavoriteUrl;
    }
    public String getAllReplyUrl() {
        return allReplyUrl;
    }
    public String getTvSeriesUrl() {
        return tvSeriesUrl;
    }
    public String getMoviesByCountryUrl() {
        return moviesByCountryUrl;
    }
    public String getMoviesUrl() {
        return moviesUrl;
    }
    public String getFavoritesUrl() {
        return favoritesUrl;
    }
    public String getDeviceByUserUrl() {
        return deviceByUserUrl;
    }
    public String getCheckDeviceUrl() {
        return checkDeviceUrl;
    }
    public String getDeviceDeactivateUrl() {
        return deviceDeactivateUrl;
    }
    public String getDeviceLogoutUrl() {
        return deviceLogoutUrl;
    }
    public String getPasswordResetUrl() {
        return passwordResetUrl;
    }
    public String getSearchUrl() {
        return searchUrl;}
    public String getVerifyFavoriteUrl() {
        return verifyFavoriteUrl;
    }
    public String getCountriesUrl() {
        return countriesUrl;
    }
    public String getCheckStatusUrl() {
        return checkStatusUrl;
    }
    public String getCreateTransactionUrl() {
        return createTransactionUrl;
    }
}
