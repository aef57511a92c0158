/*
 * Hosts the forum's auth forms in main_content_frame and acts as their listener for every
 * callback. configOptions carries the module id and turns on only user name and password login,
 * and each form gets it as its arguments. The first form replaces the frame without a back-stack
 * entry. Later forms, such as sign-up from login or login help, go onto the back stack so that
 * Back returns to the login form. The loading callbacks drive a modal progress dialog, and
 * activity results reach the forms as AuthEvents on the default EventBus.
 */
package com.wellaren.activity.forum;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.desi.masala.photos.R;
import com.wellaren.activity.auth.AuthLoadingListener;
import com.wellaren.activity.auth.AuthLoginSuccessListener;
import com.wellaren.events.AuthEvent;
import com.wellaren.explore.auth.AuthLoginFragment;
import com.wellaren.explore.auth.AuthLoginListener;
import com.wellaren.explore.auth.LoginHelpFragment;
import com.wellaren.explore.auth.LoginHelpListener;
import com.wellaren.explore.auth.SignupFragment;

import de.greenrobot.event.EventBus;

/**
 * Signs in to the forum module in ARG_MODULE_ID, on the login form, or on the sign-up form when
 * ARG_SIGNUP is set. Success sets RESULT_OK and finishes. The forum offers user name and password
 * only, so the social sign-in buttons stay off.
 */
public final class ForumSignInActivity extends AppCompatActivity implements AuthLoginListener, AuthLoginSuccessListener, AuthLoadingListener, LoginHelpListener {
    private Bundle configOptions;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        // Rebuilt on every creation, rotation included, so the callbacks below always have it.
        configOptions = new Bundle();
        configOptions.putLong("ARG_MODULE_ID", getIntent().getLongExtra("ARG_MODULE_ID", 0));
        // The social switches are left absent. Read with getBoolean, as AuthConfig.fromBundle
        // does, they come out false.
        configOptions.putBoolean("usernamePasswordLoginEnabled", true);
        if (savedInstanceState == null) {
            show(getIntent().getBooleanExtra("ARG_SIGNUP", false) ? SignupFragment.newInstance(configOptions, null, null) : AuthLoginFragment.newInstance(configOptions), false);
        }
    }

    private void show(Fragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().replace(R.id.main_content_frame, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    @Override
    public void onSignUpClicked(String username, String password) {
        // Fills the sign-up form with what was typed on the login form.
        show(SignupFragment.newInstance(configOptions, username, password), true);
    }

    @Override
    public void onLoginHelpClicked() {
        show(LoginHelpFragment.newInstance(configOptions), true);
    }

    @Override
    public void onLoginHelpSuccess() {
        // Drops the help form from the back stack, which shows the login form beneath it again.
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onLoginSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onLoadingStart() {
        // Shows an indeterminate dialog with no title. The dialog is kept so that onLoadingFinish
        // can dismiss it, so every finish must follow a start.
        progressDialog = ProgressDialog.show(this, null, getString(R.string.loading), true);
    }

    @Override
    public void onLoadingFinish() {
        progressDialog.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results arrive at the host activity, so they are reposted as an event for the
        // forms to pick up.
        EventBus.getDefault().post(new AuthEvent(requestCode, resultCode));
    }
}
