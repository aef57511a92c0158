/*
 * Puts SoLoader in test mode first, then runs the app's usual start-up, which finds it already
 * set.
 */
package com.wellaren.context;

import com.facebook.soloader.SoLoader;

/**
 * The application under Robolectric, which leaves no native library folder for Fresco's SoLoader.
 */
public class TestApplicationContext extends ApplicationContext {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
