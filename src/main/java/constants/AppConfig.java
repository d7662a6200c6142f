package constants;

/**
 * Process-wide settings: the API key, the server addresses (the splash screen moves them to the
 * free or premium domain), the values the config call delivers, and the content type, "movie" or
 * "animation", that picks the movie or the animation server paths.
 */
public class AppConfig {
    public static String API_KEY = "elmastv-android";

    public static String DEFAULT_DOMAIN = "http://elmastv.test";
    public static String DOMAIN = DEFAULT_DOMAIN;
    public static String API_SERVER_URL_REST = DOMAIN + "/elmas/rest-api/";
    public static String API_SERVER_URL = DOMAIN + "/elmas/api/";
    public static String API_SERVER_URL_ANIMATION_REST = DOMAIN + "/kids2/rest-api/";
    public static String ROOT_SERVER_URL = DOMAIN + "/elmas/";
    public static String ROOT_SERVER_URL_PAYMENT_ZARIN = DOMAIN + "/elmas/pay_zarin/";
    public static String API_SERVER_URL_ANIMATION = DOMAIN + "/kids2/api/";
    public static String ROOT_SERVER_URL_ANIMATION = DOMAIN + "/kids2/";

    public static String CONTENT_TYPE = "movie";

    public static String ADS_PAUSE_LAUNCH_COUNT;
    public static String PRE_ROLL_ENABLED;
    public static String PRE_ROLL_PAUSE_TIME;
    public static String REWARDED_ENABLED;
    public static String REWARDED_PAUSE_TIME;
    public static String TAPSELL_ENABLED;
    public static String ANIMATION_ENABLED;
    public static String TAPSELL_APP_KEY;
    public static String TAPSELL_VAST_KEY;
    public static String TAPSELL_REWARDED_KEY;
    public static String DOWNLOAD_MOVIE_PAID;
    public static String DOWNLOAD_TVSERIES_PAID;
    public static String DOWNLOAD_LAUNCH_COUNT_ENABLED;
    public static String MY_BANNER_MAIN_ENABLED;
    public static String MY_BANNER_MAIN_DATA;
    public static String MY_BANNER_DETAIL_ENABLED;
    public static String MY_BANNER_DETAIL_DATA;
    public static String MY_BANNER_MAIN_DOWN_ENABLED;
    public static String MY_BANNER_MAIN_DOWN_DATA;
    public static String MY_BANNER_MOVIES_ENABLED;
    public static String MY_BANNER_MOVIES_DATA;
    public static String MY_BANNER_SERIES_ENABLED;
    public static String MY_BANNER_SERIES_DATA;
    public static String MY_BANNER_SEARCH_ENABLED;
    public static String MY_BANNER_SEARCH_DATA;
    public static String PAYMENT_PAGE_TEXT;
    public static String VIDEO_LINK_SITES;
    public static String TV_PAYMENT_ENABLED;
    public static String TV_LAUNCH_COUNT_ENABLED;
    public static String TV_LAUNCH_COUNT;
    public static String stripePublishableKey;

    /** Player choice; an episode row's host is MoviePage whatever the value. */
    public static String PLAYER_TYPE = "1";
    /** Page choice; lists open MoviePage whatever the value. */
    public static String moviePageMode = "0";
    /** Smart-TV app link used when the configured one is missing. */
    public static String TV_APP_URL = DEFAULT_DOMAIN + "/elmas/tvapp/";
    /** Free downloads unlock once the download counter reaches this. */
    public static int FREE_DOWNLOAD_MIN_LEVEL = 3;
    public static String movieUrlSuffix = "";
    public static String seriesName = "";
    public static String currentVideoId;
    public static String currentSeason;

    private static boolean isMovie() {
        return "movie".equals(CONTENT_TYPE);
    }

    public static String getApiServerUrl() {
        return isMovie() ? API_SERVER_URL : API_SERVER_URL_ANIMATION;
    }

    public static String getApiServerUrlAlt() {
        return isMovie() ? API_SERVER_URL_REST : API_SERVER_URL_ANIMATION_REST;
    }

    public static String getRootServerUrl() {
        return isMovie() ? ROOT_SERVER_URL : ROOT_SERVER_URL_ANIMATION;
    }
}
