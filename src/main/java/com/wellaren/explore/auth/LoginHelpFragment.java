/*
 * Handles the password-help screen, which behaves as a two-step button. onAttach requires the host
 * activity to implement AuthLoadingListener and LoginHelpListener. The first valid click asks
 * forumManager in an AuthTask to reset the password for the typed email. On success it swaps the
 * instruction and button texts and sets submitted. The next click then reports completion to
 * helpListener and sends no further request.
 */
package com.wellaren.explore.auth;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellaren.activity.auth.AuthConfig;
import com.wellaren.activity.auth.AuthLoadingListener;
import com.desi.masala.photos.R;

/**
 * Fragment which handles login help requests.
 */
public final class LoginHelpFragment extends AuthBaseFragment implements View.OnClickListener {

    private AuthConfig authConfig;
    private LoginHelpListener helpListener;
    private EditText emailInput;
    private Button submitButton;
    private TextView instructionsView;
    /**
     * Only the AuthTask success callback sets this. A failed request leaves it false, so another
     * click retries the reset.
     */
    private boolean submitted = false;

    public static LoginHelpFragment newInstance(Bundle configOptions) {
        LoginHelpFragment fragment = new LoginHelpFragment();
        fragment.setArguments(configOptions);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Checked in this order, and the first interface the activity lacks throws
        // IllegalArgumentException.
        if (!(activity instanceof AuthLoadingListener)) {
            throw new IllegalArgumentException(
                    "Activity must implemement AuthOnLoadingListener");
        }
        loadingListener = (AuthLoadingListener) activity;

        if (!(activity instanceof LoginHelpListener)) {
            throw new IllegalArgumentException(
                    "Activity must implemement AuthOnLoginHelpSuccessListener");
        }
        helpListener = (LoginHelpListener) activity;
    }

    @Override
    public void onClick(View v) {
        // Before submitting, an empty email shows a toast and anything else asks the forum for a
        // password reset. Once submitted, a click reports success to the help listener instead.
        if (!submitted) {
            String email = emailInput.getText().toString();
            if (email.length() == 0) {
                showToast(R.string.auth_no_email_toast);
            } else {
                startLoading();
                new AuthTask(this) {
                    @Override
                    protected Object doInBackground() {
                        // The email is captured from the click that started the task, so later
                        // edits to the field do not change the request.
                        return forumManager.resetPassword(moduleId, email);
                    }

                    @Override
                    void onSuccess() {
                        // Runs only on success. It switches the screen to its sent state, and the
                        // button now acts as a way back.
                        instructionsView.setText(R.string.auth_login_help_email_sent);
                        submitButton.setText(R.string.auth_login_help_back_button);
                        submitted = true;
                    }
                }.execute();
            }
        } else {
            helpListener.onLoginHelpSuccess();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        Bundle args = getArguments();
        // The config is used on this screen only for the optional app logo.
        authConfig = AuthConfig.fromBundle(args, getActivity());

        View loginHelpView = inflater
                .inflate(R.layout.auth_login_help_fragment, parent, false);

        ImageView appLogo = (ImageView) loginHelpView.findViewById(R.id.app_logo);
        instructionsView = (TextView) loginHelpView.findViewById(R.id.login_help_instructions);
        emailInput = (EditText) loginHelpView.findViewById(R.id.login_help_email_input);
        submitButton = (Button) loginHelpView.findViewById(R.id.login_help_submit);

        if (appLogo != null && authConfig.appLogo != null) {
            appLogo.setImageResource(authConfig.appLogo);
        }

        // The fragment is the click listener, so onClick handles both the submit step and the back
        // step.
        submitButton.setOnClickListener(this);

        return loginHelpView;
    }
}
