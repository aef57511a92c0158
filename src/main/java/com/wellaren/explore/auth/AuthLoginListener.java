/*
 * ForumSignInActivity implements it and swaps in the sign-up or help form.
 */
package com.wellaren.explore.auth;

/**
 * The login form's host: its sign-up and login help buttons.
 */
public interface AuthLoginListener {
    void onSignUpClicked(String username, String password);

    void onLoginHelpClicked();
}
