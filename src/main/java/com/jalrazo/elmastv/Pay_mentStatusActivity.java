/*
 * Shows the result of a payment that returns to the app through the launching intent's data URI,
 * then opens MainActivity after a two-second splash. A URI containing "status=1" or "status=0"
 * recolors the screen, logs an analytics event and refreshes the user's subscription through
 * fetchSubscription. fetchConfig runs only after onRequestPermissionsResult sees its first two
 * permissions granted. It downloads remote configuration into static fields of AppConfig, ApiUrls
 * and AppFlags, caches part of it in the "appConfig" preferences for offline use, stores the full
 * response in UserSession and may show an update dialog. The splash thread built in onCreate is
 * the only route to MainActivity, and fetchConfig's callbacks and the dialog start that same
 * object, so onCreate must run first.
 */
package com.jalrazo.elmastv;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import androidx.core.content.res.ResourcesCompat;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import api.ConfigService;
import api.UserInfoService;

import constants.AppConfig;

import model.AppVersionInfo;
import model.ConfigResponse;
import model.SubscriptionStatus;

import network.ApiClient;

import session.UserSession;

import app.util.ApiUrls;
import app.util.AppFlags;
import app.util.AppPrefs;

public class Pay_mentStatusActivity extends AppCompatActivity {
    /**
     * Milliseconds the splash thread sleeps before opening MainActivity; 2000 gives a two-second
     * pause.
     */
    private int splashDelay = 2000;
    /**
     * Splash thread assigned in onCreate; fetchConfig's callbacks and the update dialog's negative
     * button call start on this same object, so it is null until onCreate has run.
     */
    private Thread thread;
    /**
     * Assigned lazily by fetchConfig only; onCreate and fetchSubscription build their own
     * UserSession, so this stays null until fetchConfig runs, and the dialog's negative button
     * reads it after that.
     */
    private UserSession session;

    /**
     * Parses as a decimal int and is true only above the installed version, R.string.app_version:
     * with version 10, "11" gives true and "10" gives false. A null or non-numeric value throws
     * NumberFormatException.
     */
    private boolean isAboveThreshold(String value) {
        return Integer.parseInt(value) > Integer.parseInt(getResources().getString(R.string.app_version));
    }

    /**
     * Reached only from fetchConfig's success path when the server's version code is above the
     * installed one; the button the user picks decides whether the app continues to MainActivity,
     * hands off to the APK download or exits.
     */
    private void showUpdateDialog(final AppVersionInfo appVersionInfo) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        // The title puts a fixed label before the server's version name, and the message is the
        // release-notes text from getWhatsNew.
        dialogBuilder.setTitle("اطلاعیه: " + appVersionInfo.getVersionName())
                .setIcon(R.drawable.logowhitewithtext)
                .setInverseBackgroundForced(true)
                .setMessage(appVersionInfo.getWhatsNew())
                .setPositiveButton("نصب می کنم", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Hands the APK URL to whatever app handles ACTION_VIEW for it, then
                        // finishes this activity without starting the splash thread, so
                        // MainActivity is not opened on this path.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appVersionInfo.getApkUrl()));
                        startActivity(intent);
                        Pay_mentStatusActivity.this.finish();
                    }
                })
                .setNegativeButton("بعدا", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A skippable update continues to MainActivity through the splash thread
                        // only when stored configuration exists, and without it the activity just
                        // finishes. A non-skippable update ends the process with System.exit(0),
                        // so declining closes the app.
                        if (appVersionInfo.isSkipable()) {
                            if (session.getConfigurationData() != null) {
                                thread.start();
                            } else {
                                Pay_mentStatusActivity.this.finish();
                            }
                        } else {
                            System.exit(0);
                        }
                        dialog.dismiss();
                    }
                })
                .setCancelable(false);
        AlertDialog dialog = dialogBuilder.create();
        // Right-to-left direction is set once the dialog is shown, when its window and decor view
        // exist; a failure there is only printed and the dialog keeps the default direction.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                try {
                    dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        dialog.show();

        // The message TextView is looked up only after show(), because an AlertDialog installs its
        // content views when first shown. Any failure, such as a null view or a font that cannot
        // load, leaves the default typeface.
        try {
            Typeface tf = ResourcesCompat.getFont(this, R.font.bkoodak_regular);
            TextView tv = (TextView) dialog.findViewById(android.R.id.message);
            tv.setTypeface(tf);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests remote configuration for this app version and country code. Retrofit on Android
     * delivers both callbacks on the main thread. onFailure and the success path without an update
     * both start the splash thread, so the thread field must already be assigned by onCreate.
     */
    public void fetchConfig() {
        // Created only when unset, so repeated calls reuse one session.
        if (session == null) {
            session = new UserSession(this);
        }
        ConfigService service = ApiClient.getInstance().create(ConfigService.class);
        service.getConfig(AppConfig.API_KEY,
                getResources().getString(R.string.app_version),
                AppPrefs.getCountryCode(this)).enqueue(new
                                                               Callback<ConfigResponse>() {
                                                                   @Override
                                                                   public void onFailure(Call<ConfigResponse> call, Throwable t) {
                                                                       // String.valueOf turns a null message into the text
                                                                       // "null", so the log call always receives a string.
                                                                       Log.e("ConfigError", String.valueOf(t.getLocalizedMessage()));
                                                                       // check fall back config
                                                                       SharedPreferences prefs = getSharedPreferences("appConfig", MODE_PRIVATE);
                                                                       AppFlags.orientation = prefs.getString("navMenuStyle", "grid");
                                                                       AppFlags.fullscreen = prefs.getBoolean("enableProgramGuide", false);
                                                                       AppFlags.paused = prefs.getBoolean("loginMandatory", false);
                                                                       AppFlags.showAds = prefs.getBoolean("genreShow", true);
                                                                       AppFlags.showBanners = prefs.getBoolean("countryShow", true);
                                                                       // Continues to MainActivity after the splash delay
                                                                       // even though no fresh configuration arrived.
                                                                       thread.start();
                                                                   }

                                                                   @Override
                                                                   public void onResponse(Call<ConfigResponse> call, Response<ConfigResponse> response) {
                                                                       // Only a 200 reply with a body updates anything; any
                                                                       // other code or a null body leaves the static
                                                                       // fields, preferences and stored session as they
                                                                       // were.
                                                                       if (response.code() == 200) {
                                                                           ConfigResponse body = response.body();

                                                                           if (body != null) {
                                                                               // The ads section is copied into static AppConfig
                                                                               // fields that live only in memory; most of them are
                                                                               // also written to preferences below under keys
                                                                               // matching their field names.
                                                                               AppConfig.ADS_PAUSE_LAUNCH_COUNT = body.getAdsConfig().getAdsPauseLaunchCount();
                                                                               AppConfig.PRE_ROLL_ENABLED = body.getAdsConfig().getPreRollEnabled();
                                                                               AppConfig.PRE_ROLL_PAUSE_TIME = body.getAdsConfig().getPreRollPauseTime();
                                                                               AppConfig.REWARDED_ENABLED = body.getAdsConfig().getRewardedEnabled();
                                                                               AppConfig.REWARDED_PAUSE_TIME = body.getAdsConfig().getRewardedPauseTime();
                                                                               AppConfig.TAPSELL_ENABLED = body.getAdsConfig().getTapsellEnabled();
                                                                               AppConfig.ANIMATION_ENABLED = body.getAdsConfig().getAnimationEnabled();
                                                                               AppConfig.TAPSELL_APP_KEY = body.getAdsConfig().getTapsellAppKey();
                                                                               AppConfig.TAPSELL_VAST_KEY = body.getAdsConfig().getTapsellVastKey();
                                                                               AppConfig.TAPSELL_REWARDED_KEY = body.getAdsConfig().getTapsellRewardedKey();
                                                                               AppConfig.DOWNLOAD_MOVIE_PAID = body.getAdsConfig().getDownloadMoviePaid();
                                                                               AppConfig.DOWNLOAD_TVSERIES_PAID = body.getAdsConfig().getDownloadTvseriesPaid();
                                                                               AppConfig.DOWNLOAD_LAUNCH_COUNT_ENABLED = body.getAdsConfig().getDownloadLaunchCountEnabled();

                                                                               // Each banner slot has an enabled value and a data
                                                                               // value, copied as a pair.
                                                                               AppConfig.MY_BANNER_MAIN_ENABLED = body.getAdsConfig().getMyBannerMainEnabled();
                                                                               AppConfig.MY_BANNER_MAIN_DATA = body.getAdsConfig().getMyBannerMainData();
                                                                               AppConfig.MY_BANNER_DETAIL_ENABLED = body.getAdsConfig().getMyBannerDetailEnabled();
                                                                               AppConfig.MY_BANNER_DETAIL_DATA = body.getAdsConfig().getMyBannerDetailData();
                                                                               AppConfig.MY_BANNER_MAIN_DOWN_ENABLED = body.getAdsConfig().getMyBannerMainDownEnabled();
                                                                               AppConfig.MY_BANNER_MAIN_DOWN_DATA = body.getAdsConfig().getMyBannerMainDownData();
                                                                               AppConfig.MY_BANNER_MOVIES_ENABLED = body.getAdsConfig().getMyBannerMoviesEnabled();
                                                                               AppConfig.MY_BANNER_MOVIES_DATA = body.getAdsConfig().getMyBannerMoviesData();
                                                                               AppConfig.MY_BANNER_SERIES_ENABLED = body.getAdsConfig().getMyBannerSeriesEnabled();
                                                                               AppConfig.MY_BANNER_SERIES_DATA = body.getAdsConfig().getMyBannerSeriesData();
                                                                               AppConfig.MY_BANNER_SEARCH_ENABLED = body.getAdsConfig().getMyBannerSearchEnabled();
                                                                               AppConfig.MY_BANNER_SEARCH_DATA = body.getAdsConfig().getMyBannerSearchData();

                                                                               // The purchase plan screen checks that
                                                                               // PAYMENT_PAGE_TEXT is non-empty before it fills its
                                                                               // header texts.
                                                                               AppConfig.PAYMENT_PAGE_TEXT = body.getPaymentConfig().getPaymentPageText();
                                                                               AppConfig.VIDEO_LINK_SITES = body.getAppConfig().getVideoLinkSites();
                                                                               AppConfig.TV_PAYMENT_ENABLED = body.getAdsConfig().getTvPaymentEnabled();
                                                                               AppConfig.TV_LAUNCH_COUNT_ENABLED = body.getAdsConfig().getTvLaunchCountEnabled();
                                                                               AppConfig.TV_LAUNCH_COUNT = body.getAdsConfig().getTvLaunchCount();
                                                                               // Payment settings go into static ApiUrls fields,
                                                                               // one getter per field as written. The pairing is by
                                                                               // line, so a change to either class has to keep each
                                                                               // line's source and target together.
                                                                               ApiUrls.userToken = body.getPaymentConfig().getCurrency();
                                                                               ApiUrls.otpCode = body.getPaymentConfig().getPlayStackPublicKey();
                                                                               ApiUrls.userEmail = body.getPaymentConfig().getPaypalClientId();
                                                                               ApiUrls.sessionKey = body.getPaymentConfig().getReveEncryptionKey();
                                                                               ApiUrls.loginPhone = body.getPaymentConfig().getStripeSecretKey();
                                                                               AppConfig.stripePublishableKey = body.getPaymentConfig().getStripePublishableKey();
                                                                               ApiUrls.deviceId = body.getPaymentConfig().getRevePublicKey();
                                                                               ApiUrls.userId = body.getPaymentConfig().getExchangeRate();


                                                                               // Genre, country and TV category lists go to
                                                                               // AppFlags, followed by the five menu and visibility
                                                                               // flags, which use the same mapping as the fallback
                                                                               // in onFailure.
                                                                               AppFlags.movies = body.getGenres();
                                                                               AppFlags.channels = body.getCountries();
                                                                               AppFlags.banners = body.getTvCategories();
                                                                               AppFlags.orientation = body.getAppConfig().getMenu();
                                                                               AppFlags.fullscreen = body.getAppConfig().getProgramGuideEnabled();
                                                                               AppFlags.paused = body.getAppConfig().getMandatoryLogin();
                                                                               AppFlags.showAds = body.getAppConfig().getGenreVisible();
                                                                               AppFlags.showBanners = body.getAppConfig().getCountryVisible();
                                                                               // save settings
                                                                               SharedPreferences prefs = getSharedPreferences("appConfig", MODE_PRIVATE);
                                                                               SharedPreferences.Editor editor = prefs.edit();
                                                                               editor.putString("navMenuStyle", body.getAppConfig().getMenu());
                                                                               editor.putBoolean("enableProgramGuide", body.getAppConfig().getProgramGuideEnabled());
                                                                               editor.putBoolean("loginMandatory", body.getAppConfig().getMandatoryLogin());
                                                                               editor.putBoolean("genreShow", body.getAppConfig().getGenreVisible());
                                                                               editor.putBoolean("countryShow", body.getAppConfig().getCountryVisible());
                                                                               editor.putString("AdsPauseLaunchCount", body.getAdsConfig().getAdsPauseLaunchCount());
                                                                               editor.putString("PreRollEnabled", body.getAdsConfig().getPreRollEnabled());
                                                                               editor.putString("PreRollPauseTime", body.getAdsConfig().getPreRollPauseTime());
                                                                               editor.putString("RewardedEnabled", body.getAdsConfig().getRewardedEnabled());
                                                                               editor.putString("RewardedPauseTime", body.getAdsConfig().getRewardedPauseTime());
                                                                               editor.putString("TapsellEnabled", body.getAdsConfig().getTapsellEnabled());
                                                                               editor.putString("AnimationEnabled", body.getAdsConfig().getAnimationEnabled());
                                                                               editor.putString("TapsellAppKey", body.getAdsConfig().getTapsellAppKey());
                                                                               editor.putString("TapsellVastKey", body.getAdsConfig().getTapsellVastKey());
                                                                               editor.putString("TapsellRewardedKey", body.getAdsConfig().getTapsellRewardedKey());
                                                                               editor.putString("DownloadMoviePaid", body.getAdsConfig().getDownloadMoviePaid());
                                                                               editor.putString("DownloadTvseriesPaid", body.getAdsConfig().getDownloadTvseriesPaid());
                                                                               editor.putString("DownloadLaunchCountEnabled", body.getAdsConfig().getDownloadLaunchCountEnabled());
                                                                               editor.putString("MyBannerMainEnabled", body.getAdsConfig().getMyBannerMainEnabled());
                                                                               editor.putString("MyBannerMainData", body.getAdsConfig().getMyBannerMainData());
                                                                               editor.putString("MyBannerDetailEnabled", body.getAdsConfig().getMyBannerDetailEnabled());
                                                                               editor.putString("MyBannerDetailData", body.getAdsConfig().getMyBannerDetailData());
                                                                               editor.putString("MyBannerMainDownEnabled", body.getAdsConfig().getMyBannerMainDownEnabled());
                                                                               editor.putString("MyBannerMainDownData", body.getAdsConfig().getMyBannerMainDownData());
                                                                               editor.putString("MyBannerMoviesEnabled", body.getAdsConfig().getMyBannerMoviesEnabled());
                                                                               editor.putString("MyBannerMoviesData", body.getAdsConfig().getMyBannerMoviesData());
                                                                               editor.putString("MyBannerSeriesEnabled", body.getAdsConfig().getMyBannerSeriesEnabled());
                                                                               editor.putString("MyBannerSeriesData", body.getAdsConfig().getMyBannerSeriesData());
                                                                               editor.putString("MyBannerSearchEnabled", body.getAdsConfig().getMyBannerSearchEnabled());
                                                                               editor.putString("MyBannerSearchData", body.getAdsConfig().getMyBannerSearchData());
                                                                               editor.putString("TvPaymentEnabled", body.getAdsConfig().getTvPaymentEnabled());
                                                                               editor.putString("TvLaunchCountEnabled", body.getAdsConfig().getTvLaunchCountEnabled());
                                                                               editor.putString("TvLaunchCount", body.getAdsConfig().getTvLaunchCount());
                                                                               editor.putString("PaymentPageText", body.getPaymentConfig().getPaymentPageText());
                                                                               editor.putString("VideoLinkSites", body.getAppConfig().getVideoLinkSites());
                                                                               // The cloud hash is stored only when longer than 10
                                                                               // characters, so a shorter value keeps whatever hash
                                                                               // was saved before.
                                                                               if (body.getAppConfig().getCloudHash().length() > 10) {
                                                                                   editor.putString("cloudhash", body.getAppConfig().getCloudHash());
                                                                               }
                                                                               editor.apply();
                                                                               // Old stored configuration is cleared before the new
                                                                               // body is inserted, so the getConfigurationData
                                                                               // check below reads this response.
                                                                               session.clearAppConfig();
                                                                               session.clearConfigCache();
                                                                               session.insertConfigData(body);

                                                                               // Assumes stored user data exists. A null user id
                                                                               // only skips the subscription refresh, and the
                                                                               // version check below still runs.
                                                                               String userId = session.getUserData().getUserId();
                                                                               if (userId != null) {
                                                                                   fetchSubscription(userId);
                                                                               }

                                                                               // Example: with version 10 installed, a version code
                                                                               // of "12" shows the update dialog and "10" does not.
                                                                               // A non-numeric code throws here.
                                                                               if (isAboveThreshold(body.getApkVersionInfo().getVersionCode())) {
                                                                                   // The dialog's buttons take over from here, so the
                                                                                   // splash thread is not started on this path.
                                                                                   showUpdateDialog(body.getApkVersionInfo());
                                                                               } else {
                                                                                   // Without stored configuration, the splash thread is
                                                                                   // not started from this callback.
                                                                                   if (session.getConfigurationData() != null) {
                                                                                       thread.start();
                                                                                   }
                                                                               }
                                                                           }
                                                                       }

                                                                   }
                                                               });
    }

    /**
     * Refreshes the stored subscription for userId in the background and returns nothing to the
     * caller; a failure is only printed, which leaves the old subscription data in place.
     */
    public void fetchSubscription(String userId) {
        UserInfoService service = ApiClient.getInstance().create(UserInfoService.class);
        service.getUserInfo(AppConfig.API_KEY, userId).enqueue(new Callback<SubscriptionStatus>() {
            @Override
            public void onFailure(Call<SubscriptionStatus> call, Throwable t) {
                t.printStackTrace();
            }

            @Override
            public void onResponse(Call<SubscriptionStatus> call, Response<SubscriptionStatus> response) {
                if (response.code() == 200) {
                    SubscriptionStatus status = response.body();
                    if (status != null) {
                        // A new UserSession is built instead of using the field, which is still
                        // null when this is called from onCreate; deleting before inserting keeps
                        // only the latest status.
                        UserSession userSession = new UserSession(Pay_mentStatusActivity.this);
                        userSession.deleteSubscriptionData();
                        userSession.insertSubscriptionData(status);
                    }
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_mentstatus);
        ImageView logo = findViewById(R.id.logo);
        LinearLayout lyt = findViewById(R.id.lyt);

        // The result screen depends only on the intent's data URI; without one the layout keeps
        // its defaults and only the splash runs.
        TextView statustext = findViewById(R.id.statustext);
        Uri data = getIntent().getData();
        if (data != null) {
            try {
                // Only hierarchical URIs are examined, and the status is found by substring search
                // on the whole data string, so "status=1" also matches "status=12".
                if (data.isHierarchical()) {
                    String uri = getIntent().getDataString();
                    if (uri.contains("status=1")) {
                        logo.setImageResource(R.drawable.logowhitwithouttext);
                        statustext.setText("پرداخت موفق");
                        lyt.setBackgroundColor(getResources().getColor(R.color.md_green_600));

                        try {
                            // A local session shadows the field. Any exception here, such as
                            // missing user data or an unset analytics instance, is swallowed so
                            // the success visuals already applied stay on screen.
                            UserSession session = new UserSession(this);
                            String userId = session.getUserData().getUserId();
                            if (userId != null) {
                                Bundle bundle = new Bundle();
                                bundle.putString("UserId", userId);
                                // Time is the current epoch milliseconds sent as a string.
                                bundle.putString("Time", "" + System.currentTimeMillis());
                                MoviePage.analytics.logEvent("PaymentSuccess", bundle);
                                // fetch new user data
                                fetchSubscription(userId);
                            }
                        } catch (Exception e) {
                            // do nothing
                        }
                    }
                    // Checked separately from the success case, so a URI containing both
                    // substrings ends on these failure visuals. Exceptions here reach the outer
                    // catch, which silently skips the rest of the block.
                    if (uri.contains("status=0")) {
                        logo.setImageResource(R.drawable.logowhitwithouttext);
                        statustext.setText("پرداخت ناموفق");
                        lyt.setBackgroundColor(getResources().getColor(R.color.md_red_A700));
                        String userId = new UserSession(this).getUserData().getUserId();
                        if (userId != null) {
                            Bundle bundle = new Bundle();
                            bundle.putString("UserId", userId);
                            bundle.putString("Time", "" + System.currentTimeMillis());
                            MoviePage.analytics.logEvent("PaymentFailed", bundle);
                            // fetch new user data
                            fetchSubscription(userId);
                        }
                    }
                }
            } catch (Exception e) {
            }


        }

        // Sleeps splashDelay, then opens MainActivity and finishes from the finally block, so the
        // hand-off happens even if the sleep is interrupted.
        thread = new Thread() {
            @Override
            public void run() {
                try {
                    sleep(splashDelay);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    startActivity(new Intent(Pay_mentStatusActivity.this, MainActivity.class));
                    finish();
                }
            }
        };

        // Started whether or not a payment status was shown, so the two-second splash always runs
        // after onCreate.
        thread.start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String
            permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // fetchConfig runs only when at least two results came back and the first two are both
        // granted. For example, [GRANTED] alone or [GRANTED, DENIED] does nothing, and requestCode
        // is not checked.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            fetchConfig();
        }
    }
}
