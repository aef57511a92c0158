/*
 * Answers a tap on the Facebook sign-in button with a long toast saying Facebook login is
 * disabled.
 */
package com.wellaren.explore.auth;

import android.view.View;

import com.desi.masala.photos.R;

final class AuthFacebookClickListener implements View.OnClickListener {
    final AuthLoginFragment fragment;

    AuthFacebookClickListener(AuthLoginFragment fragment) {
        this.fragment = fragment;
    }

    /** The app has no Facebook SDK, so Facebook sign-in only says it is not available. */
    @Override
    public void onClick(View v) {
        fragment.showToast(R.string.auth_login_warning_disabled_facebook_login);
    }
}
