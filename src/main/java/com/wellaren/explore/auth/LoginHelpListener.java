/*
 * Callback that a login-help screen calls once its request has succeeded.
 */
package com.wellaren.explore.auth;

public interface LoginHelpListener {
    void onLoginHelpSuccess();
}
