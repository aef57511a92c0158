/*
 * Holds the auth forms' options. fromBundle fills only the four sign-in switches and
 * emailAsUsername from booleans in the bundle, and every other field stays null or false. The
 * forms read the switches to decide which sign-in paths they show.
 */
package com.wellaren.activity.auth;

import android.content.Context;
import android.os.Bundle;

/**
 * The auth forms' options, read from their arguments under the field names. Texts and the logo
 * left null keep the layouts' own.
 */
public final class AuthConfig {
    public Integer appLogo;
    public Boolean usernamePasswordLoginEnabled;
    public Boolean facebookLoginEnabled;
    public Boolean twitterLoginEnabled;
    public Boolean googleLoginEnabled;
    public CharSequence loginButtonText;
    public CharSequence signupButtonText;
    public CharSequence loginHelpText;
    public CharSequence facebookLoginButtonText;
    public CharSequence twitterLoginButtonText;
    public CharSequence googleLoginButtonText;
    public CharSequence signupSubmitButtonText;
    public Integer minPasswordLength;
    /**
     * Set only by fromBundle and read through isEmailAsUsername, since there is no setter.
     */
    private boolean emailAsUsername;
    private boolean loginEnabled;
    private boolean signupEnabled;

    /**
     * Bundle.getBoolean gives false for a missing key, so an option absent from the arguments
     * reads as off. After this call the four boxed switches are never null.
     */
    public static AuthConfig fromBundle(Bundle bundle, Context context) {
        AuthConfig config = new AuthConfig();
        config.usernamePasswordLoginEnabled = bundle.getBoolean("usernamePasswordLoginEnabled");
        config.facebookLoginEnabled = bundle.getBoolean("facebookLoginEnabled");
        config.twitterLoginEnabled = bundle.getBoolean("twitterLoginEnabled");
        config.googleLoginEnabled = bundle.getBoolean("googleLoginEnabled");
        config.emailAsUsername = bundle.getBoolean("emailAsUsername");
        return config;
    }

    public boolean isEmailAsUsername() {
        return emailAsUsername;
    }

    public void setLoginEnabled(boolean loginEnabled) {
        this.loginEnabled = loginEnabled;
    }

    public void setSignupEnabled(boolean signupEnabled) {
        this.signupEnabled = signupEnabled;
    }
}
