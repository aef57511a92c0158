/*
 * Colours each screen from the config when it resumes. It keeps the ApplicationContext in a static
 * field, through which the colour is looked up.
 */
package com.wellaren.manager;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

import com.wellaren.context.ApplicationContext;

/**
 * Gives the screens the config's look: the action bar carries ActionBarBgColor.
 */
public final class ActivityHelper {
    private static ApplicationContext appContext;

    public static void setup(ApplicationContext context) {
        appContext = context;
    }

    public static void onActivityResumed(Activity activity) {
        // Runs on every resume, so the static context is set even when setup was never called
        // elsewhere.
        setup((ApplicationContext) activity.getApplicationContext());
        // Only AppCompatActivity screens may be passed; other activities fail this cast.
        ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
        if (actionBar != null) {
            // Color.parseColor takes forms such as #RRGGBB and throws IllegalArgumentException on
            // text it cannot parse.
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(appContext.configManager.config.ActionBarBgColor)));
        }
    }
}
