package com.google.android.gms.common.api;

/** Stand-in for Google Play services' result callback (a sign-in service, not rebuilt here). */
public interface ResultCallback<R extends Result> {
    void onResult(R result);
}
