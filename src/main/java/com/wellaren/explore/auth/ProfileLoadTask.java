/*
 * Reads the account name off the main thread, then fills the login form's username field on the
 * main thread.
 */
package com.wellaren.explore.auth;

import com.google.android.gms.plus.Plus;
import com.wellaren.task.BackgroundTask;

/**
 * Hands the connected Google account's name to the login form.
 */
final class ProfileLoadTask extends BackgroundTask {
    final AuthLoginFragment fragment;

    ProfileLoadTask(AuthLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Object doInBackground() {
        return Plus.AccountApi.getAccountName(fragment.googleApiClient);
    }

    @Override
    protected void onPostExecute(Object accountName) {
        // The fragment may have left its activity while the call ran. A null name leaves whatever
        // is typed in place.
        if (accountName != null && fragment.isAdded()) {
            fragment.usernameInput.setText((String) accountName);
        }
    }
}
