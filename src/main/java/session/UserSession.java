package session;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import model.ConfigResponse;
import model.SubscriptionStatus;
import model.UserProfile;

/**
 * The stored config, signed-in user and subscription, kept as JSON in the "session" preference
 * file. Each instance reads them when it is made; refresh() reads them again.
 */
public class UserSession {
    private static final String CONFIG = "config";
    private static final String USER = "user";
    private static final String SUBSCRIPTION = "subscription";

    private final SharedPreferences prefs;
    private final Gson gson = new Gson();
    private ConfigResponse config;
    private UserProfile user;
    private SubscriptionStatus subscription;

    public UserSession(Context context) {
        prefs = context.getSharedPreferences("session", Context.MODE_PRIVATE);
        refresh();
    }

    public void refresh() {
        config = gson.fromJson(prefs.getString(CONFIG, null), ConfigResponse.class);
        user = gson.fromJson(prefs.getString(USER, null), UserProfile.class);
        subscription = gson.fromJson(prefs.getString(SUBSCRIPTION, null), SubscriptionStatus.class);
    }

    private void put(String key, Object value) {
        prefs.edit().putString(key, value == null ? null : gson.toJson(value)).apply();
        refresh();
    }

    /** Null until a config has been stored. */
    public ConfigResponse getConfigurationData() {
        return config;
    }

    public void insertConfigData(ConfigResponse configResponse) {
        put(CONFIG, configResponse);
    }

    public void clearAppConfig() {
        put(CONFIG, null);
    }

    public void clearConfigCache() {
        prefs.edit().remove(CONFIG).apply();
        config = null;
    }

    /** Never null: with nobody signed in, a profile whose fields are all null. */
    public UserProfile getUserData() {
        return user != null ? user : new UserProfile();
    }

    public void insertUserData(UserProfile userProfile) {
        put(USER, userProfile);
    }

    public void deleteUserData() {
        put(USER, null);
    }

    /** Never null: without a stored subscription, one whose status is empty. */
    public SubscriptionStatus getStatusInfo() {
        if (subscription != null) {
            return subscription;
        }
        SubscriptionStatus none = new SubscriptionStatus();
        none.setStatus("");
        return none;
    }

    public void insertSubscriptionData(SubscriptionStatus status) {
        status.setTimestamp(System.currentTimeMillis());
        put(SUBSCRIPTION, status);
    }

    public void deleteSubscriptionData() {
        put(SUBSCRIPTION, null);
    }

    /** What the stored config allows this device and user. */
    public UserInfo getUserInfo() {
        return new UserInfo();
    }

    public class UserInfo {
        public Device getDevice() {
            return new Device();
        }

        public Permissions getPermissions() {
            return new Permissions();
        }
    }

    public class Device {
        /** True when the config limits the devices of an account, so content needs a login. */
        public boolean isActive() {
            return config != null && config.getAppConfig() != null
                    && "1".equals(config.getAppConfig().getDeviceLimitEnabled());
        }
    }

    public class Permissions {
        public boolean canViewGenres() {
            return config == null || config.getAppConfig() == null || config.getAppConfig().isGenreVisible();
        }

        public boolean canViewCountries() {
            return config == null || config.getAppConfig() == null || config.getAppConfig().isCountryVisible();
        }
    }
}
