/*
 * Records screen views as one info line per screen name under the Analytics tag.
 */
package com.wellaren.manager;

import android.util.Log;

/**
 * Screen analytics. No analytics service is hosted here, so a screen view goes to the log.
 */
public final class Analytics {
    public void gaScreenName(String screenName) {
        Log.i("Analytics", "screen " + screenName);
    }
}
