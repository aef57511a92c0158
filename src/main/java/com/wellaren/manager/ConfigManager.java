/*
 * Loads the config once, in the constructor, into a single public Config whose fields other code
 * reads and may overwrite at run time.
 */
package com.wellaren.manager;

import android.content.Context;

import com.desi.masala.photos.R;
import com.wellaren.util.ErrorReporter;
import com.wellaren.util.Http;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The app's config, read from res/raw/config.json. The service URLs in it are the settings that
 * point the app at its servers.
 */
public final class ConfigManager {
    public final Config config = new Config();

    public static final class Config {
        public String PrimaryBgColor;
        public String ActionBarBgColor;
        public String ITunesSearchUrl;
        public JSONArray Modules;
    }

    public ConfigManager(Context context) {
        try {
            // Http.read takes the whole raw resource as UTF-8 text and closes the stream.
            JSONObject json = new JSONObject(Http.read(context.getResources().openRawResource(R.raw.config)));
            config.PrimaryBgColor = json.getString("PrimaryBgColor");
            config.ActionBarBgColor = json.getString("ActionBarBgColor");
            config.ITunesSearchUrl = json.getString("ITunesSearchUrl");
            config.Modules = json.getJSONArray("Modules");
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }
}
