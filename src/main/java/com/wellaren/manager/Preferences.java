/*
 * Wraps the default SharedPreferences so callers read settings through methods instead of keys.
 */
package com.wellaren.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The user's preferences.
 */
public final class Preferences {
    private final SharedPreferences preferences;

    public Preferences(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** Downloads over Wi-Fi only; off unless the user turns it on. */
    public boolean isWifiOnlyDownload() {
        // This is the key the forum tests set to restrict downloads to Wi-Fi.
        return preferences.getBoolean("wifi_only_download", false);
    }
}
