/*
 * Click handler for the login form's Twitter button. It holds the fragment only to show a toast
 * and starts no sign-in.
 */
package com.wellaren.explore.auth;

import android.view.View;

import com.desi.masala.photos.R;

final class AuthTwitterClickListener implements View.OnClickListener {
    final AuthLoginFragment fragment;

    AuthTwitterClickListener(AuthLoginFragment fragment) {
        this.fragment = fragment;
    }

    /** The app has no Twitter SDK, so Twitter sign-in only says it is not available. */
    @Override
    public void onClick(View v) {
        fragment.showToast(R.string.auth_login_warning_disabled_twitter_login);
    }
}
