/*
 * Creates the managers once per process, in the order that later ones need. ModuleManager is built
 * from the config that ConfigManager has just loaded, so the config comes first. Fresco is set up
 * before any screen can show a SimpleDraweeView.
 */
package com.wellaren.context;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.wellaren.manager.Analytics;
import com.wellaren.manager.ConfigManager;
import com.wellaren.manager.FileManager;
import com.wellaren.manager.ForumManager;
import com.wellaren.manager.ModuleManager;
import com.wellaren.manager.Preferences;

/**
 * The app's Application: holds the managers the screens reach through getApplicationContext().
 * The config is loaded once, on create.
 */
public class ApplicationContext extends Application {
    public ConfigManager configManager;
    public ModuleManager moduleManager;
    public ForumManager forumManager;
    public FileManager fileManager;
    public Preferences preferences;
    public Analytics analytics;
    public String userAgent;

    @Override
    public void onCreate() {
        super.onCreate();
        Fresco.initialize(this);
        configManager = new ConfigManager(this);
        moduleManager = new ModuleManager(configManager.config);
        forumManager = new ForumManager(this);
        fileManager = new FileManager(this);
        preferences = new Preferences(this);
        analytics = new Analytics();
        // The platform's default HTTP user agent, taken from the system property.
        userAgent = System.getProperty("http.agent");
    }
}
