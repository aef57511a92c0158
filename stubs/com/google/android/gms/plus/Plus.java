package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;

/**
 * Stand-in for Google+ sign-in of Google Play services (a sign-in service, not rebuilt here).
 * Nothing connects here, so nothing loads: no people, no account name.
 */
public final class Plus {
    public static final Object API = new Object();
    public static final String SCOPE_PLUS_PROFILE = "profile";
    public static final String SCOPE_PLUS_LOGIN = "login";
    public static final People PeopleApi = new People();
    public static final Account AccountApi = new Account();

    public static final class People {
        public PendingResult loadVisible(GoogleApiClient client, String pageToken) {
            return new PendingResult();
        }
    }

    public static final class PendingResult {
        /**
         * The callback is dropped and never called, while Play services calls it once the load
         * finishes.
         */
        public void setResultCallback(ResultCallback callback) {
        }
    }

    public static final class Account {
        public String getAccountName(GoogleApiClient client) {
            return null;
        }
    }
}
