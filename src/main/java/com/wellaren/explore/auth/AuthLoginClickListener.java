package com.wellaren.explore.auth;

import android.view.View;

import com.desi.masala.photos.R;

final class AuthLoginClickListener implements View.OnClickListener {
    final AuthLoginFragment fragment;

    AuthLoginClickListener(AuthLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Checks for empty fields. The username is checked before the password, and only the
        // first empty one gets a toast. With both filled, a click signs in to the forum.
        final String username = fragment.usernameInput.getText().toString();
        final String password = fragment.passwordInput.getText().toString();
        if (username.length() == 0) {
            // In email-as-username mode, the empty-username toast asks for an email instead.
            if (fragment.authConfig.isEmailAsUsername()) {
                fragment.showToast(R.string.auth_no_email_toast);
            } else {
                fragment.showToast(R.string.auth_no_username_toast);
            }
        } else if (password.length() == 0) {
            fragment.showToast(R.string.auth_no_password_toast);
        } else {
            fragment.startLoading();
            new AuthTask(fragment) {
                @Override
                protected Object doInBackground() {
                    return forumManager.signIn(moduleId, username, password);
                }

                @Override
                void onSuccess() {
                    fragment.loginSuccessListener.onLoginSuccess();
                }
            }.execute();
        }

    }
}
