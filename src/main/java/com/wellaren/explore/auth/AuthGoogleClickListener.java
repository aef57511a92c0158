/*
 * Starts Google sign-in from the login form's Google button.
 */
package com.wellaren.explore.auth;

import android.view.View;

final class AuthGoogleClickListener implements View.OnClickListener {
    final AuthLoginFragment fragment;

    AuthGoogleClickListener(AuthLoginFragment fragment) {
        this.fragment = fragment;
    }

    /** Google sign-in goes through the client's connection; onConnected and onConnectionFailed go on. */
    @Override
    public void onClick(View v) {
        // markLoginStarted runs before connect(), so whatever it sets is in place before any
        // connection callback.
        AuthLoginFragment.markLoginStarted(fragment);
        fragment.googleApiClient.connect();
    }
}
