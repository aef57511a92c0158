/*
 * Passes a tap on the login help link to the login form's host through loginListener.
 * ForumSignInActivity answers by opening the help form.
 */
package com.wellaren.explore.auth;

import android.view.View;

final class AuthLoginHelpClickListener implements View.OnClickListener {
    final AuthLoginFragment fragment;

    AuthLoginHelpClickListener(AuthLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loginListener.onLoginHelpClicked();
    }
}
