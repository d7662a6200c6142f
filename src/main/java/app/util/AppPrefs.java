/*
 * Reads and writes app settings through SharedPreferences files. The "appConfig" file holds
 * configuration such as server addresses, feature switches, ad settings and payment text. The
 * "push" file holds local state such as the app version, launch and touch counters and device
 * mode, and "login_status" holds the login flag. Most getters return a stored string or boolean
 * with a fixed default, and they read through MyAppClass.getContext() rather than the context
 * passed in. A few derive their results: payment message choice, country code, an expiry time,
 * counted show limits and content filtering by subscription. Subscription and device checks go
 * through UserSession.
 */
package app.util;

import static android.content.Context.MODE_PRIVATE;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalrazo.elmastv.R;
import com.jalrazo.elmastv.utils.MyAppClass;

import constants.AppConfig;
import model.ContentItem;
import session.UserSession;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class AppPrefs {

    /**
     * A default of "0" marks an address that was never stored, so callers get that string rather
     * than null. The other server URL getters that follow use the same default.
     */
    public static String getApiServerUrl(Context context) {
        SharedPreferences shp = (MyAppClass.getContext()).getSharedPreferences("appConfig", MODE_PRIVATE);
        String res = shp.getString("API_SERVER_URL", "0");
        return res;
    }

    public static String getApiServerUrlAnimation(Context context) {
        SharedPreferences shp =  (MyAppClass.getContext()).getSharedPreferences("appConfig", MODE_PRIVATE);
        String res = shp.getString("API_SERVER_URL_Animation", "0");
        return res;
    }

    public static String getApiServerUrlAnimationRest(Context context) {
        SharedPreferences shp =  (MyAppClass.getContext()).getSharedPreferences("appConfig", MODE_PRIVATE);
        String res = shp.getString("API_SERVER_URL_Animation_REST", "0");
        return res;
    }

    public static String getApiServerUrlRest(Context context) {
        SharedPreferences shp =  (MyAppClass.getContext()).getSharedPreferences("appConfig", MODE_PRIVATE);
        String res = shp.getString("API_SERVER_URL_REST", "0");
        return res;
    }

    public static String getRootServerUrl(Context context) {
        SharedPreferences shp =  (MyAppClass.getContext()).getSharedPreferences("appConfig", MODE_PRIVATE);
        String res = shp.getString("ROOT_SERVER_URL", "0");
        return res;
    }
    public static String getRootServerUrlPaymentZarin(Context context) {
        SharedPreferences shp =  (MyAppClass.getContext()).getSharedPreferences("appConfig", MODE_PRIVATE);
        String res = shp.getString("ROOT_SERVER_URL_PAYMENT_ZARIN", "0");
        return res;
    }

    public static String getRootServerUrlAnimation(Context context) {
        SharedPreferences shp =  (MyAppClass.getContext()).getSharedPreferences("appConfig", MODE_PRIVATE);
        String res = shp.getString("ROOT_SERVER_URL_Animation", "0");
        return res;
    }

    public static String getSupportLink(Context context) {
        SharedPreferences shp =  (MyAppClass.getContext()).getSharedPreferences("appConfig", MODE_PRIVATE);
        String res = shp.getString("supportlink", "https://wa.me/message/EXAMPLE00000001");
        return res;
    }


    /**
     * Search filters live in the "push" file and default to an empty string, unlike the "0"
     * default of the "appConfig" flags.
     */
    public static String getSearchGenre(Context context){
        SharedPreferences shp = (MyAppClass.getContext()).getSharedPreferences("push",MODE_PRIVATE );
        String res = shp.getString("searchgenre", "");
        return res;
    }

    public static String getSearchCountry(Context context){
        SharedPreferences shp = (MyAppClass.getContext()).getSharedPreferences("push",MODE_PRIVATE );
        String res = shp.getString("searchcountry", "");
        return res;
    }

    /**
     * Defaults to "unknown". ApiUrls sends this value as its version parameter.
     */
    public static String getPushAppVersion(Context context) {
        SharedPreferences shp =  (MyAppClass.getContext()).getSharedPreferences("push",MODE_PRIVATE );
        String version = shp.getString("appversion", "unknown");
        return version;
    }

    /**
     * Ads count as enabled until "adstatus" is stored as false.
     */
    public static boolean isAdsEnabled(Context context) {
        SharedPreferences shp =  (MyAppClass.getContext()).getSharedPreferences("push",MODE_PRIVATE );
        boolean res =  shp.getBoolean("adstatus",true);
        return res;
    }

    /**
     * This and the flag getters below return strings that callers compare or parse, and a missing
     * entry yields "0".
     */
    public static String getAdsPauseLaunchCount(Context context) {

        SharedPreferences shp =  (MyAppClass.getContext()).getSharedPreferences("appConfig", MODE_PRIVATE);
        String res = shp.getString("AdsPauseLaunchCount", "0");
        return res;
    }


    public static String getAdsUnitFullscreen(Context context) {

        SharedPreferences shp =  (MyAppClass.getContext()).getSharedPreferences("appConfig", MODE_PRIVATE);
        // Both ad unit getters fall back to AppConfig.DEFAULT_DOMAIN.
        String res = shp.getString("adsuf", AppConfig.DEFAULT_DOMAIN);
        return res;
    }

    public static String getAdsup(Context context) {

        SharedPreferences shp =  (MyAppClass.getContext()).getSharedPreferences("appConfig", MODE_PRIVATE);
        String res = shp.getString("adsup", AppConfig.DEFAULT_DOMAIN);
        return res;
    }

    public static String getBannerSearchEnabled(Context context) {
        SharedPreferences shp =  (MyAppClass.getContext()).getSharedPreferences("appConfig", MODE_PRIVATE);
        String res = shp.getString("MyBannerSearchEnabled", "0");
        return res;
    }

    public static String getBannerMainEnabled(Context context) {
        SharedPreferences shp =  (MyAppClass.getContext()).getSharedPreferences("appConfig", MODE_PRIVATE);
        String res = shp.getString("MyBannerMainEnabled", "0");
        return res;
    }

    public static String getBannerMainDownEnabled(Context context) {
        SharedPreferences shp =  (MyAppClass.getContext()).getSharedPreferences("appConfig", MODE_PRIVATE);
        String res = shp.getString("MyBannerMainDownEnabled", "0");
        return res;
    }

    public static String getBannerMoviesEnabled(Context context) {
        SharedPreferences shp =  (MyAppClass.getContext()).getSharedPreferences("appConfig", MODE_PRIVATE);
        String res = shp.getString("MyBannerMoviesEnabled", "0");
        return res;
    }


    public static String getBannerDetailEnabled(Context context) {
        SharedPreferences shp =  (MyAppClass.getContext()).getSharedPreferences("appConfig", MODE_PRIVATE);
        String res = shp.getString("MyBannerDetailEnabled", "0");
        return res;
    }

    public static String getPaymentPageText(Context context) {
        SharedPreferences shp =  (MyAppClass.getContext()).getSharedPreferences("appConfig", MODE_PRIVATE);
        String res = shp.getString("PaymentPageText", "");
        return res;
    }

    // picks the part of the "#"-separated payment text that belongs to the content type
    public static String getPaymentMessage(Context context, String type) {
        SharedPreferences shp =  (MyAppClass.getContext()).getSharedPreferences("appConfig", MODE_PRIVATE);
        try {
            // Splits the stored text on "#" and picks a part by position: movie takes index 5, tv
            // takes index 7 and any other type takes index 6. With "a#b#c#d#e#f#g#h", movie gives
            // "f", tv gives "h" and others give "g". Too few parts throws
            // ArrayIndexOutOfBoundsException, which the catch handles. An empty or missing entry
            // splits into one element, so it always falls back.
            String[] parts = shp.getString("PaymentPageText", "").split("#");
            if (type.equals("movie")) {
                return parts[5];
            }
            if (type.equals("tv")) {
                return parts[7];
            }
            return parts[6];
        } catch (Exception e) {
            // Fallback path: movie and any other type each get a fixed message, and tv gets an
            // empty string.
            if (type.equals("movie")) {
                return "\u0628\u0631\u0627\u06cc \u062a\u0645\u0627\u0634\u0627\u06cc \u0627\u06cc\u0646 \u0641\u06cc\u0644\u0645 \u0628\u0627 \u0627\u06cc\u0646 \u06a9\u06cc\u0641\u06cc\u062a \u0628\u0627\u06cc\u062f \u0628\u0631\u0646\u0627\u0645\u0647 \u0631\u0627 \u0628\u0647 \u0646\u0633\u062e\u0647 \u0648\u06cc\u0698\u0647 \u0627\u0631\u062a\u0642\u0627 \u062f\u0647\u06cc\u062f.";
            }
            if (type.equals("tv")) {
                return "";
            }
            return "\u0628\u0631\u0627\u06cc \u062a\u0645\u0627\u0634\u0627\u06cc \u0627\u06cc\u0646 \u0642\u0633\u0645\u062a \u0628\u0627\u06cc\u062f \u0628\u0631\u0646\u0627\u0645\u0647 \u0631\u0627 \u0628\u0647 \u0646\u0633\u062e\u0647 \u0648\u06cc\u0698\u0647 \u0627\u0631\u062a\u0642\u0627 \u062f\u0647\u06cc\u062f.";
        }
    }

    public static String getPaymentLink(Context context) {
        SharedPreferences shp =  (MyAppClass.getContext()).getSharedPreferences("appConfig", MODE_PRIVATE);
        String res = shp.getString("PaymentLink", "");
        return res;
    }
    /**
     * Any exception while reading is swallowed and "0" is returned, the same result as when Domain
     * was never stored.
     */
    public static String getDomain(Context context) {
        String res = "0";
        try{
            SharedPreferences shp =  (MyAppClass.getContext()).getSharedPreferences("appConfig", MODE_PRIVATE);
            res = shp.getString("Domain", "0");
        }catch(Exception e){}
        return res;
    }
    public static String getDownloadMoviePaid(Context context) {
        SharedPreferences shp =  (MyAppClass.getContext()).getSharedPreferences("appConfig", MODE_PRIVATE);
        String res = shp.getString("DownloadMoviePaid", "0");
        return res;
    }
    public static String getDownloadTvseriesPaid(Context context) {
        SharedPreferences shp =  (MyAppClass.getContext()).getSharedPreferences("appConfig", MODE_PRIVATE);
        String res = shp.getString("DownloadTvseriesPaid", "0");
        return res;
    }
    /**
     * Feeds the sp parameter of ApiUrls.commonParams and is false when never stored.
     */
    public static boolean hasActivePlan(Context context) {
        SharedPreferences shp =  (MyAppClass.getContext()).getSharedPreferences("appConfig", MODE_PRIVATE);
        boolean res = shp.getBoolean("hasactiveplan", false);
        return res;
    }
    public static boolean isClassicMode(Context context) {
        SharedPreferences shp = (MyAppClass.getContext()).getSharedPreferences("push",MODE_PRIVATE );
        boolean res = shp.getBoolean("ClassicMode", false);
        return res;
    }
    /**
     * The setting is stored as a boolean, not a code: true maps to "ir", and false or a missing
     * entry maps to "other".
     */
    public static String getCountryCode(Context context) {
        SharedPreferences shp =  (MyAppClass.getContext()).getSharedPreferences("appConfig", MODE_PRIVATE);
        boolean res = shp.getBoolean("countrycode", false);
        if(res){
            return "ir";
        }else return "other";
    }
    public static String getTapsellEnabled(Context context) {
        SharedPreferences shp =  (MyAppClass.getContext()).getSharedPreferences("appConfig", MODE_PRIVATE);
        String res = shp.getString("TapsellEnabled", "0");
        return res;
    }
    public static String getTitanEnabled(Context context) {
        SharedPreferences shp =  (MyAppClass.getContext()).getSharedPreferences("appConfig", MODE_PRIVATE);
        String res = shp.getString("TitanEnabled", "0");
        return res;
    }
    public static String getTvLaunchCount(Context context) {
        SharedPreferences shp =  (MyAppClass.getContext()).getSharedPreferences("appConfig", MODE_PRIVATE);
        String res = shp.getString("TvLaunchCount", "0");
        return res;
    }
    public static String getTvLaunchCountEnabled(Context context) {
        SharedPreferences shp =  (MyAppClass.getContext()).getSharedPreferences("appConfig", MODE_PRIVATE);
        String res = shp.getString("TvLaunchCountEnabled", "0");
        return res;
    }
    public static String getTvPaymentEnabled(Context context) {
        SharedPreferences shp =  (MyAppClass.getContext()).getSharedPreferences("appConfig", MODE_PRIVATE);
        String res = shp.getString("TvPaymentEnabled", "0");
        return res;
    }
    public static String getTitanThread(Context context) {
        SharedPreferences shp =  (MyAppClass.getContext()).getSharedPreferences("appConfig", MODE_PRIVATE);
        String res = shp.getString("TitanThread", "0");
        return res;
    }
    public static String getTitanUrl(Context context) {
        SharedPreferences shp =  (MyAppClass.getContext()).getSharedPreferences("appConfig", MODE_PRIVATE);
        String res = shp.getString("TitanUrl", "0");
        return res;
    }
    /**
     * True only when VersionControl exactly equals the app_version string resource. That resource
     * is read through the passed context, so a null context throws NullPointerException. A missing
     * VersionControl yields "0", which matches only if app_version is "0".
     */
    public static boolean isCurrentVersion(Context context) {
        SharedPreferences shp =  (MyAppClass.getContext()).getSharedPreferences("appConfig", MODE_PRIVATE);
        String res = shp.getString("VersionControl", "0");
        return res.equals(context.getResources().getString(R.string.app_version));
    }
    /**
     * Defaults to false, so a fresh install counts as logged out.
     */
    public static boolean isLoggedIn(Context context){
        SharedPreferences shp =  (MyAppClass.getContext()).getSharedPreferences("login_status", MODE_PRIVATE);
        boolean res = shp.getBoolean("login_status", false);
        return res;
    }
    /**
     * Signs the user out on this device: clears the flag isLoggedIn reads and the stored user.
     */
    public static void clearLoginData(Context context) {
        SharedPreferences shp = (MyAppClass.getContext()).getSharedPreferences("login_status", MODE_PRIVATE);
        // apply() updates the in-memory value at once and writes to disk in the background, so
        // isLoggedIn returns false right after this line.
        shp.edit().putBoolean("login_status", false).apply();
        new UserSession(context).deleteUserData();
    }
    public static boolean isResetFlagSet(Context context){
        SharedPreferences shp =  (MyAppClass.getContext()).getSharedPreferences("appConfig", MODE_PRIVATE);
        boolean res = shp.getBoolean("resetflag", false);
        return res;
    }

    /**
     * This helper and the status helpers below build a new UserSession from the given context on
     * each call and read through it; nothing is cached in this class.
     */
    public static void refreshUserStatus(Context context){
        new UserSession(context).refresh();
    }
    public static String getUserStatus(Context context){

        return new UserSession(context).getStatusInfo().getStatus();
    }
    public static String getSubscriptionType (Context context){

        return new UserSession(context).getStatusInfo().getPackageTitle();
    }
    /**
     * Requires an exact, case-sensitive match on "active"; any other status string counts as
     * inactive.
     */
    public static boolean isSubscriptionActive (Context context) {
        return getUserStatus(context).equals("active");
    }
    public static boolean isDeviceActive(Context context){
        return new UserSession(context).getUserInfo().getDevice().isActive();
    }
    /**
     * Formats the current time to minute precision and parses it back, which drops seconds and
     * milliseconds, then adds two hours in the default time zone. At 14:37:52.400 the result is
     * the millis of 16:37:00.000 the same day.
     */
    public static long getExpiryMillis(){
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy:MM:dd:HH:mm");
        String date_now = dateFormat.format(new Date()); // Find todays date
        Date d1 = null;
        try {

            d1 = dateFormat.parse(date_now);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(d1);
        // Calendar.add rolls over into the next day, so 23:30 becomes 01:30 of the following date.
        cal.add(Calendar.HOUR, 2); // Adds 2 hours
        return cal.getTimeInMillis();
    }
    public static String getPreRollPauseTime(Context context) {
        SharedPreferences shp = (MyAppClass.getContext()).getSharedPreferences("appConfig", MODE_PRIVATE);
        String res = shp.getString("PreRollPauseTime", "0");
        return res;
    }

    public static String getPreRollEnabled(Context context) {
        SharedPreferences shp = (MyAppClass.getContext()).getSharedPreferences("appConfig", MODE_PRIVATE);
        String res = shp.getString("PreRollEnabled", "0");
        return res;
    }
    public static String getRewardedPauseTime(Context context) {
        SharedPreferences shp = (MyAppClass.getContext()).getSharedPreferences("appConfig", MODE_PRIVATE);
        String res = shp.getString("RewardedPauseTime", "0");
        return res;
    }

    public static String getRewardedEnabled(Context context) {
        SharedPreferences shp = (MyAppClass.getContext()).getSharedPreferences("appConfig", MODE_PRIVATE);
        String res = shp.getString("RewardedEnabled", "0");
        return res;
    }
    public static String getVideoLinkSites(Context context) {
        SharedPreferences shp= (MyAppClass.getContext()).getSharedPreferences("appConfig", MODE_PRIVATE);
        String res = shp.getString("VideoLinkSites", "DigiMovies#digimovies");
        return res;
    }

    public static boolean isTv(Context context){
        SharedPreferences shp = (MyAppClass.getContext()).getSharedPreferences("push",MODE_PRIVATE );
        boolean res = shp.getBoolean("istv", false);
        return res;
    }

    public static String getDownloadChoiceLevel(Context context){
        SharedPreferences shp = (MyAppClass.getContext()).getSharedPreferences("push",MODE_PRIVATE );
        String res = shp.getString("userdownloadchoicelevel2", "other");
        return res;
    }

    /**
     * Returns true without counting when MxEnabled is 1. Otherwise it counts calls in MxTouchCount
     * in the "push" file, against a limit read from Bebin2tvCount with a default of 10. Counts 0
     * through 10 return true and store 1 through 11. After that the count stays at 11 and every
     * later call returns false. A non-numeric MxEnabled or limit throws NumberFormatException to
     * the caller.
     */
    public static boolean shouldShowMx(Context context){
        // Mode 0 is MODE_PRIVATE, the same mode the other getters use.
        SharedPreferences sharedPref=(MyAppClass.getContext()).getSharedPreferences("appConfig",0);
        SharedPreferences pushPref=(MyAppClass.getContext()).getSharedPreferences("push",0);
        if (Integer.parseInt(sharedPref.getString("MxEnabled", "0")) == 1 ) {
            return true;
        } else {
            int number = pushPref.getInt("MxTouchCount", 0);
            if (number > Integer.parseInt(sharedPref.getString("Bebin2tvCount", "10")) ) {
                return false;
            } else {
                // The editor comes from a fresh lookup of the same "push" file, and apply() makes
                // the new count visible to the next call at once.
                SharedPreferences.Editor editor = (MyAppClass.getContext()).getSharedPreferences("push",0).edit();
                editor.putInt("MxTouchCount", number + 1);
                editor.apply();
                return true;
            }

        }
    }
    /**
     * Uses the same counting rule as shouldShowMx, with its own Bebin2tvEnabled switch and
     * Bebin2TVTouchCount counter but the same Bebin2tvCount limit. With the default limit of 10 it
     * returns true eleven times before returning false.
     */
    public static boolean shouldShowBebin2tv(Context context){
        SharedPreferences appConfigPref=(MyAppClass.getContext()).getSharedPreferences("appConfig",0);
        SharedPreferences pushPref=(MyAppClass.getContext()).getSharedPreferences("push",0);
        if (Integer.parseInt(appConfigPref.getString("Bebin2tvEnabled", "0")) == 1 ) {
            return true;
        } else {
            int number = pushPref.getInt("Bebin2TVTouchCount", 0);
            if (number <= Integer.parseInt(appConfigPref.getString("Bebin2tvCount", "10")) ) {
                SharedPreferences.Editor editor = (MyAppClass.getContext()).getSharedPreferences("push",0).edit();
                editor.putInt("Bebin2TVTouchCount", number + 1);
                editor.apply();
                return true;
            } else {
                return false;
            }

        }
    }
    public static String getBebin2tvLink(Context context){
        SharedPreferences shp =  (MyAppClass.getContext()).getSharedPreferences("appConfig", MODE_PRIVATE);
        String res = shp.getString("Bebin2tvLink", "");
        return res;
    }
    public static String getClientLoginSnapshotEnabled(Context context){
        SharedPreferences shp =  (MyAppClass.getContext()).getSharedPreferences("appConfig", MODE_PRIVATE);
        String res = shp.getString("ClientLoginSnapshotEnabled", "0");
        return res;
    }
    public static String getDeviceLimitEnabled(Context context){
        SharedPreferences shp =  (MyAppClass.getContext()).getSharedPreferences("appConfig", MODE_PRIVATE);
        String res = shp.getString("DeviceLimitEnabled", "0");
        return res;
    }
    public static String getDownloadLaunchCountEnabled(Context context){
        SharedPreferences shp =  (MyAppClass.getContext()).getSharedPreferences("appConfig", MODE_PRIVATE);
        String res = shp.getString("DownloadLaunchCountEnabled", "0");
        return res;
    }

    /**
     * How many times the app has started; free downloads unlock when it reaches
     * AppConfig.FREE_DOWNLOAD_MIN_LEVEL and DownloadLaunchCountEnabled is "1".
     */
    public static String getFreeDownloadLevel(Context context){
        // The count is stored as an int in "push" and returned as its decimal string, which is "0"
        // when no launch has been counted.
        SharedPreferences shp = (MyAppClass.getContext()).getSharedPreferences("push",MODE_PRIVATE );
        return String.valueOf(shp.getInt("LaunchCount", 0));
    }

    public static Boolean getHr(Context context) {
        SharedPreferences shp =  (MyAppClass.getContext()).getSharedPreferences("appConfig", MODE_PRIVATE);
        Boolean res = shp.getBoolean("hr", false);
        return res;
    }

    /**
     * Builds a new list in the input's order and leaves the input unchanged. Subscribers keep
     * access levels "2" and "3", everyone else keeps "2" and "1", and any other level is dropped
     * for both. For levels 1, 2 and 3, an active user gets 2 and 3 and an inactive user gets 1 and
     * 2.
     */
    public static ArrayList<ContentItem> filterByAccess (ArrayList<ContentItem> items){
        ArrayList<ContentItem> filteredItems=new ArrayList<>();
        boolean isActive=false;
        try{
            // If the status lookup throws, isActive stays false and the user is filtered as not
            // subscribed.
            isActive = AppPrefs.isSubscriptionActive(MyAppClass.getContext());
        }catch(Exception e){}

        if(isActive) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getAccessLevel().equals("2") || items.get(i).getAccessLevel().equals("3")){
                    filteredItems.add(items.get(i));
                }
            }
            return filteredItems;
        }else {
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).getAccessLevel().equals("2") || items.get(i).getAccessLevel().equals("1")){
                        filteredItems.add(items.get(i));
                    }
                }

                return filteredItems;

        }
    }


}
