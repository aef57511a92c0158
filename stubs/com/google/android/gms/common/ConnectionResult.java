package com.google.android.gms.common;

import android.app.PendingIntent;

/**
 * Stand-in for Google Play services' connection result (a sign-in service, not rebuilt here): a
 * failure that has no resolution.
 */
public class ConnectionResult {
    public boolean hasResolution() {
        // Always false here; Play services reports whether the failure carries a resolution.
        return false;
    }

    public PendingIntent getResolution() {
        return null;
    }
}
