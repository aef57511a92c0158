/*
 * Shows the login screen and wires each enabled sign-in method to its click listener. onAttach
 * requires the host activity to implement three listener interfaces. onCreateView builds an
 * AuthConfig from the arguments. It reveals the username/password form only when that method is
 * enabled and all five of its views exist, and reveals each social button only when enabled and
 * present. onCreate also builds a GoogleApiClient with the Plus profile and login scopes and
 * registers on EventBus. A failed connection with a resolution launches it under request code 0,
 * and the matching AuthEvent clears the resolving state and reconnects. onDestroy undoes the
 * EventBus registration.
 */
package com.wellaren.explore.auth;

import android.app.Activity;
import android.content.IntentSender;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellaren.activity.auth.AuthConfig;
import com.wellaren.activity.auth.AuthLoadingListener;
import com.wellaren.activity.auth.AuthLoginSuccessListener;
import com.wellaren.events.AuthEvent;
import com.wellaren.context.ApplicationContext;
import com.desi.masala.photos.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.plus.Plus;

import de.greenrobot.event.EventBus;

/**
 * Fragment which displays the login UI.
 */
public final class AuthLoginFragment extends AuthBaseFragment implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, ResultCallback {
    ApplicationContext appContext;
    EditText usernameInput;
    EditText passwordInput;
    private TextView helpButton;
    private Button loginButton;
    private Button signupButton;
    private Button facebookButton;
    private Button twitterButton;
    private Button googleButton;
    private View loginContainer;
    /**
     * Set through markLoginStarted, and cleared in onEventMainThread when the resolution activity
     * returns anything other than RESULT_OK.
     */
    boolean loginStarted;
    AuthConfig authConfig;
    AuthLoginSuccessListener loginSuccessListener;
    AuthLoginListener loginListener;
    GoogleApiClient googleApiClient;
    /**
     * True while a connection resolution is on screen. It keeps onConnectionFailed from launching
     * a second one.
     */
    private boolean isResolving;

    /**
     * The bundle is stored as the fragment arguments and read back through AuthConfig.fromBundle
     * in onCreateView.
     */
    public static AuthLoginFragment newInstance(Bundle configOptions) {
        AuthLoginFragment fragment = new AuthLoginFragment();
        fragment.setArguments(configOptions);
        return fragment;
    }

    /**
     * Sets the flag and always returns true, so it can be used directly where a boolean result is
     * expected.
     */
    static boolean markLoginStarted(AuthLoginFragment fragment) {
        fragment.loginStarted = true;
        return true;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The three interfaces are checked in order, and the first one the activity lacks throws.
        // loadingListener is a field inherited from AuthBaseFragment.
        if (!(activity instanceof AuthLoginListener)) {
            throw new IllegalArgumentException(
                "Activity must implemement AuthLoginFragmentListener");
        }
        loginListener = (AuthLoginListener) activity;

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
    public void onConnected(Bundle bundle) {
        // Once connected, this loads visible people with this fragment as the result callback and
        // starts a ProfileLoadTask. onResult ignores the result.
        Plus.PeopleApi.loadVisible(googleApiClient, null).setResultCallback(this);
        new ProfileLoadTask(this).execute();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Acts only when no resolution is already running and the failure offers one. Otherwise
        // the failure is ignored. Request code 0 is the code onEventMainThread matches. If the
        // intent cannot be sent, the flag is reset and a plain connect is tried again.
        if (!isResolving && connectionResult.hasResolution()) {
            try {
                isResolving = true;
                getActivity().startIntentSenderForResult(connectionResult.getResolution().getIntentSender(), 0, null, 0, 0, 0);
            } catch (IntentSender.SendIntentException e) {
                isResolving = false;
                googleApiClient.connect();
            }
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // Any suspension cause simply starts a new connection attempt.
        googleApiClient.connect();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = (ApplicationContext) getActivity().getApplicationContext();
        googleApiClient = new GoogleApiClient.Builder(getActivity()).addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).addApi(Plus.API)
                .addScope(Plus.SCOPE_PLUS_PROFILE).addScope(Plus.SCOPE_PLUS_LOGIN).build();

        // The isRegistered check means a repeated onCreate never registers this fragment twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        this.authConfig = AuthConfig.fromBundle(args, getActivity());
        this.authConfig.setLoginEnabled(false);
        this.authConfig.setSignupEnabled(false);

        View loginView = inflater.inflate(R.layout.auth_login_fragment, container, false);

        ImageView appLogo = (ImageView) loginView.findViewById(R.id.app_logo);
        loginContainer = loginView.findViewById(R.id.auth_login);
        usernameInput = (EditText) loginView.findViewById(R.id.login_username_input);
        passwordInput = (EditText) loginView.findViewById(R.id.login_password_input);
        helpButton = (Button) loginView.findViewById(R.id.auth_login_help);
        loginButton = (Button) loginView.findViewById(R.id.auth_login_button);
        signupButton = (Button) loginView.findViewById(R.id.auth_signup_button);
        facebookButton = (Button) loginView.findViewById(R.id.facebook_login);
        twitterButton = (Button) loginView.findViewById(R.id.twitter_login);
        googleButton = (Button) loginView.findViewById(R.id.google_login);

        if (appLogo != null && authConfig.appLogo != null) {
            appLogo.setImageResource(authConfig.appLogo);
        }

        // Stays false unless usernamePasswordLoginEnabled is TRUE, where null counts as off. It is
        // also cleared if any of the five form views is missing from the layout. When false,
        // loginContainer keeps whatever visibility the layout gives it.
        boolean isValid = false;
        if (this.authConfig.usernamePasswordLoginEnabled != null
                && this.authConfig.usernamePasswordLoginEnabled.booleanValue()) {
            isValid = true;

            if (usernameInput == null) {
                isValid = false;
                getString(R.string.auth_login_warning_layout_missing_username_field);
            }
            if (passwordInput == null) {
                isValid = false;
                getString(R.string.auth_login_warning_layout_missing_password_field);
            }
            if (loginButton == null) {
                isValid = false;
                getString(R.string.auth_login_warning_layout_missing_login_button);
            }
            if (signupButton == null) {
                isValid = false;
                getString(R.string.auth_login_warning_layout_missing_signup_button);
            }
            if (helpButton == null) {
                isValid = false;
                getString(R.string.auth_login_warning_layout_missing_login_help_button);
            }
            if (usernameInput == null || passwordInput == null
                    || loginButton == null || signupButton == null
                    || helpButton == null) {
                isValid = false;
            }
            if (!isValid) {
                getString(R.string.auth_login_warning_disabled_username_password_login);
            }
        }

        if (isValid) {
            loginContainer.setVisibility(View.VISIBLE);

            // With email as username, the same field takes an email hint and an email keyboard.
            if (this.authConfig.isEmailAsUsername()) {
                usernameInput.setHint(R.string.auth_email_input_hint);
                usernameInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            }

            if (this.authConfig.loginButtonText != null) {
                loginButton.setText(this.authConfig.loginButtonText);
            }
            loginButton.setOnClickListener(new AuthLoginClickListener(this));


            if (this.authConfig.signupButtonText != null) {
                signupButton.setText(this.authConfig.signupButtonText);
            }
            signupButton.setOnClickListener(new AuthSignupClickListener(this));

            if (this.authConfig.loginHelpText != null) {
                helpButton.setText(this.authConfig.loginHelpText);
            }
            helpButton.setOnClickListener(new AuthLoginHelpClickListener(this));
        }

        // Null counts as disabled, and a missing button also disables the option. The twitter and
        // google blocks below follow the same pattern.
        boolean facebookEnabled = this.authConfig.facebookLoginEnabled != null
                && this.authConfig.facebookLoginEnabled.booleanValue();
        if (facebookEnabled && facebookButton == null) {
            getString(R.string.auth_login_warning_disabled_facebook_login);
            facebookEnabled = false;
        }
        if (facebookEnabled) {
            facebookButton.setVisibility(View.VISIBLE);
            if (authConfig.facebookLoginButtonText != null) {
                facebookButton.setText(authConfig.facebookLoginButtonText);
            }
            facebookButton.setOnClickListener(new AuthFacebookClickListener(this));
        }

        boolean twitterEnabled = authConfig.twitterLoginEnabled != null
                && authConfig.twitterLoginEnabled.booleanValue();
        if (twitterEnabled && twitterButton == null) {
            getString(R.string.auth_login_warning_disabled_twitter_login);
            twitterEnabled = false;
        }
        if (twitterEnabled) {
            twitterButton.setVisibility(View.VISIBLE);
            if (authConfig.twitterLoginButtonText != null) {
                twitterButton.setText(authConfig.twitterLoginButtonText);
            }
            twitterButton.setOnClickListener(new AuthTwitterClickListener(this));
        }

        boolean googleEnabled = authConfig.googleLoginEnabled != null
                && authConfig.googleLoginEnabled.booleanValue();
        if (googleEnabled && googleButton == null) {
            getString(R.string.auth_login_warning_disabled_google_login);
            googleEnabled = false;
        }
        if (googleEnabled) {
            googleButton.setVisibility(View.VISIBLE);
            if (authConfig.googleLoginButtonText != null) {
                googleButton.setText(authConfig.googleLoginButtonText);
            }
            googleButton.setOnClickListener(new AuthGoogleClickListener(this));
        }


        return loginView;
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate so the bus stops delivering events to a
        // destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Reacts only to request code 0, the code used when launching a resolution. Any non-OK result
     * clears loginStarted. Either way the resolving flag is cleared and the client reconnects if
     * it is not already connected.
     */
    public void onEventMainThread(AuthEvent event) {
        if (event.requestCode == 0) {
            if (event.resultCode != Activity.RESULT_OK) {
                loginStarted = false;
            }
            isResolving = false;
            if (!googleApiClient.isConnected()) {
                googleApiClient.reconnect();
            }
        }
    }

    @Override
    public void onResult(Result result) {

    }

}
