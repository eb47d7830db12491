package solridor.status.shayaritwoknine.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's shared preferences: the language choice, first-run flags and cache expiry times.
 */
public class AppPreferences {

    public static final String languageKey = "language";
    private final SharedPreferences preferences;

    public AppPreferences(Context context) {
        preferences = context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    // True when the key was never given an expiry or its time has passed
    public boolean isExpired(String key) {
        return System.currentTimeMillis() >= preferences.getLong(key + "_expiry", 0L);
    }

    public void setExpiry(String key, float hours) {
        preferences.edit().putLong(key + "_expiry", System.currentTimeMillis() + (long) (hours * 3600000L)).apply();
    }
}
