/*
 * Runs the signup screen. newInstance copies the config bundle and adds the username and password
 * to prefill under two string keys, which onCreateView reads back. onCreateView settles the
 * minimum password length (6 unless the config gives one), prefills the fields and adapts the form
 * when the email is the username. onClick checks the inputs in a fixed order and shows a toast for
 * the first failure. Only when every check passes does it run forumManager.signUp in an AuthTask
 * and report success to loginSuccessListener.
 */
package com.wellaren.explore.auth;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.wellaren.activity.auth.AuthConfig;
import com.wellaren.activity.auth.AuthLoadingListener;
import com.wellaren.activity.auth.AuthLoginSuccessListener;
import com.desi.masala.photos.R;

/**
 * Fragment that displays the signup screen.
 */
public final class SignupFragment extends AuthBaseFragment implements View.OnClickListener {

    public static SignupFragment newInstance(Bundle configOptions, String username, String password) {
        SignupFragment fragment = new SignupFragment();
        // The copy constructor gives this fragment its own mappings, so adding the two keys leaves
        // the caller's bundle unchanged.
        Bundle arguments = new Bundle(configOptions);
        arguments.putString("com.parse.ui.AuthSignupFragment.USERNAME", username);
        arguments.putString("com.parse.ui.AuthSignupFragment.PASSWORD", password);
        fragment.setArguments(arguments);
        return fragment;
    }

    private AuthConfig authConfig;
    private AuthLoginSuccessListener loginSuccessListener;
    private EditText usernameInput;
    private EditText passwordInput;
    private EditText confirmPasswordInput;
    private EditText emailInput;
    private EditText nameInput;
    private Button createButton;
    private int minPasswordLength;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (!(activity instanceof AuthLoginSuccessListener)) {
            throw new IllegalArgumentException(
                    "Activity must implemement AuthOnLoginSuccessListener");
        }
        loginSuccessListener = (AuthLoginSuccessListener) activity;

        if (!(activity instanceof AuthLoadingListener)) {
            throw new IllegalArgumentException(
                    "Activity must implemement AuthOnLoadingListener");
        }
        loadingListener = (AuthLoadingListener) activity;
    }

    @Override
    public void onClick(View v) {
        final String username = usernameInput.getText().toString();
        final String password = passwordInput.getText().toString();
        final String passwordAgain = confirmPasswordInput.getText().toString();
        // These stay null when no email field or name field applies, and null skips those checks
        // below. With email as username, emailString repeats the username text, so the first check
        // already rejects an empty value.
        String emailString = null;
        String nameString = null;
        if (authConfig.isEmailAsUsername()) {
            // username field is an email
            emailString = usernameInput.getText().toString();
        } else if (this.emailInput != null) {
            // An email field is used
            emailString = this.emailInput.getText().toString();
        }
        if (this.nameInput != null) {
            nameString = this.nameInput.getText().toString();
        }

        // Checks run in this order, and only the first failing one shows a toast. When every check
        // passes, the forum account is created and signed in.
        if (username.length() == 0) {
            if (authConfig.isEmailAsUsername()) {
                showToast(R.string.auth_no_email_toast);
            } else {
                showToast(R.string.auth_no_username_toast);
            }
        } else if (password.length() == 0) {
            showToast(R.string.auth_no_password_toast);
        } else if (password.length() < minPasswordLength) {
            String toast = getResources().getQuantityString(
                    R.plurals.auth_password_too_short_toast,
                    minPasswordLength, minPasswordLength);
            showToastMessage(toast);
        } else if (passwordAgain.length() == 0) {
            showToast(R.string.auth_reenter_password_toast);
        } else if (!password.equals(passwordAgain)) {
            showToast(R.string.auth_mismatch_confirm_password_toast);
            // Selecting the confirm text lets the user retype it at once.
            confirmPasswordInput.selectAll();
            confirmPasswordInput.requestFocus();
        } else if (emailString != null && emailString.length() == 0) {
            showToast(R.string.auth_no_email_toast);
        } else if (nameString != null && nameString.length() == 0) {
            showToast(R.string.auth_no_name_toast);
        } else {
            // These final copies let the anonymous AuthTask read the values that were checked.
            final String email = emailString;
            final String name = nameString;
            startLoading();
            new AuthTask(this) {
                @Override
                protected Object doInBackground() {
                    return forumManager.signUp(moduleId, username, password, email, name);
                }

                @Override
                void onSuccess() {
                    loginSuccessListener.onLoginSuccess();
                }
            }.execute();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // get bundled options
        Bundle args = getArguments();
        authConfig = AuthConfig.fromBundle(args, getActivity());
        // Defaults to 6, and any non-null config value replaces it, including values lower than 6.
        minPasswordLength = 6;
        if (authConfig.minPasswordLength != null) {
            minPasswordLength = authConfig.minPasswordLength;
        }
        // Passed-in username/password
        final String username = args
                .getString("com.parse.ui.AuthSignupFragment.USERNAME");
        final String password = args
                .getString("com.parse.ui.AuthSignupFragment.PASSWORD");

        final View signupView = inflater.inflate(R.layout.auth_signup_fragment, container, false);
        ImageView appLogo = (ImageView) signupView.findViewById(R.id.app_logo);
        usernameInput = (EditText) signupView.findViewById(R.id.signup_username_input);
        passwordInput = (EditText) signupView.findViewById(R.id.signup_password_input);
        confirmPasswordInput = (EditText) signupView.findViewById(R.id.signup_confirm_password_input);
        emailInput = (EditText) signupView.findViewById(R.id.signup_email_input);
        nameInput = (EditText) signupView.findViewById(R.id.signup_name_input);
        createButton = (Button) signupView.findViewById(R.id.create_account);

        usernameInput.setText(username);
        passwordInput.setText(password);

        if (appLogo != null && authConfig.appLogo != null) {
            appLogo.setImageResource(authConfig.appLogo);
        }

        if (authConfig.isEmailAsUsername()) {
            usernameInput.setHint(R.string.auth_email_input_hint);
            usernameInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

            // When the username is the email, the separate email field is hidden because onClick
            // reads the email from the username field.
            if (emailInput != null) {
                emailInput.setVisibility(View.GONE);
            }
        }

        if (authConfig.signupSubmitButtonText != null) {
            createButton.setText(authConfig.signupSubmitButtonText);
        }
        createButton.setOnClickListener(this);
        return signupView;
    }
}
