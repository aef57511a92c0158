/*
 * Forwards the login form's sign-up tap to its host.
 */
package com.wellaren.explore.auth;

import android.view.View;

final class AuthSignupClickListener implements View.OnClickListener {
    final AuthLoginFragment fragment;

    AuthSignupClickListener(AuthLoginFragment fragment) {
        this.fragment = fragment;
    }

    /** The sign-up form takes over what is typed. */
    @Override
    public void onClick(View v) {
        // Both fields are read at tap time, so the host gets their text as it stands then.
        fragment.loginListener.onSignUpClicked(fragment.usernameInput.getText().toString(), fragment.passwordInput.getText().toString());
    }
}
