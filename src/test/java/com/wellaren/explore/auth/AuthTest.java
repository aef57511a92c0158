/*
 * Drives forum sign-in, sign-up, login help and the third-party login buttons through
 * ForumSignInActivity. The screen is opened the way a user would open it, by tapping a row of
 * ForumActivity's account card. Each test types into fields and taps buttons. It then checks the
 * latest toast, whether the screen is finishing, and what the server recorded. Fragments built
 * from option bundles replace the screen's content to switch on features such as email user names
 * and Google or Facebook login.
 */
package com.wellaren.explore.auth;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import com.desi.masala.photos.R;
import com.wellaren.StandInTest;
import com.wellaren.activity.forum.ForumActivity;
import com.wellaren.activity.forum.ForumSignInActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class AuthTest extends StandInTest {
    /** The sign-in screen that the account card's row opens. */
    private ForumSignInActivity open(ForumActivity forum, String row) {
        tapRow(forum, row);
        // Robolectric does not start the next activity itself. The intent the tap queued is read
        // back and checked before the sign-in screen is built from it by hand.
        Intent intent = shadowOf(forum).getNextStartedActivity();
        assertEquals(ForumSignInActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ForumSignInActivity.class, intent).setup().get();
    }

    @Test
    public void signInShowsRefusalThenSignsInAndCardFollows() {
        // Kept as a controller so the forum screen can later be paused and resumed, as it is when
        // the sign-in screen closes.
        ActivityController<ForumActivity> forum = Robolectric.buildActivity(ForumActivity.class).setup();
        ForumSignInActivity signIn = open(forum.get(), "Sign in");
        click(signIn.findViewById(R.id.auth_login_button));
        assertEquals(app.getString(R.string.auth_no_username_toast), ShadowToast.getTextOfLatestToast());
        type(signIn, R.id.login_username_input, "asha");
        type(signIn, R.id.login_password_input, "wrong");
        click(signIn.findViewById(R.id.auth_login_button));
        // This text is the server's own refusal for a bad password, passed through as the toast,
        // and the screen stays open.
        assertEquals("Wrong user name or password", ShadowToast.getTextOfLatestToast());
        assertFalse(signIn.isFinishing());

        // Only the password is retyped; the user name field still holds asha from before.
        type(signIn, R.id.login_password_input, "masala123");
        click(signIn.findViewById(R.id.auth_login_button));
        assertTrue(signIn.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(signIn).getResultCode());
        forum.pause().resume();
        assertEquals(asList("Messages", "Conversations", "Profile", "Sign out"), rows(forum.get()));
        // The first text view in the content frame must show the signed-in user name.
        assertEquals("asha", texts(forum.get().findViewById(R.id.main_content_frame)).get(0).getText().toString());
    }

    @Test
    public void signUpChecksPasswordLengthThenCreatesAccountSignedIn() {
        ForumSignInActivity signIn = open(Robolectric.setupActivity(ForumActivity.class), "Sign up");
        type(signIn, R.id.signup_username_input, "neha");
        // chai has four characters, two short of the six the next toast names.
        type(signIn, R.id.signup_password_input, "chai");
        type(signIn, R.id.signup_confirm_password_input, "chai");
        type(signIn, R.id.signup_email_input, "neha@example.com");
        type(signIn, R.id.signup_name_input, "Neha");
        click(signIn.findViewById(R.id.create_account));
        assertEquals("The password must be at least 6 characters long", ShadowToast.getTextOfLatestToast());
        // No account may reach the server when the length check fails.
        assertFalse(server.accounts.containsKey("neha"));

        type(signIn, R.id.signup_password_input, "chai-time");
        type(signIn, R.id.signup_confirm_password_input, "chai-time");
        click(signIn.findViewById(R.id.create_account));
        // Field 0 of the server's account array is the password; chai-time has nine characters and
        // passes.
        assertEquals("chai-time", server.accounts.get("neha")[0]);
        // The account must report signed in straight after sign-up, with no separate login.
        assertTrue(app.forumManager.getAccount(1L).isSignedIn());
        assertTrue(signIn.isFinishing());
    }

    @Test
    public void emailAsUsernameGivesBothUsernameFieldsAnEmailKeyboard() {
        ForumSignInActivity signIn = open(Robolectric.setupActivity(ForumActivity.class), "Sign in");
        Bundle options = new Bundle();
        options.putBoolean("usernamePasswordLoginEnabled", true);
        options.putBoolean("emailAsUsername", true);
        int email = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
        // commitNow swaps the fragment in at once, so its views can be looked up on the next line.
        signIn.getSupportFragmentManager().beginTransaction().replace(R.id.main_content_frame, AuthLoginFragment.newInstance(options)).commitNow();
        assertEquals(email, ((TextView) signIn.findViewById(R.id.login_username_input)).getInputType());
        signIn.getSupportFragmentManager().beginTransaction().replace(R.id.main_content_frame, SignupFragment.newInstance(options, null, null)).commitNow();
        assertEquals(email, ((TextView) signIn.findViewById(R.id.signup_username_input)).getInputType());
    }

    @Test
    public void loginHelpAsksForResetThenNextTapReturnsToLogin() {
        ForumSignInActivity signIn = open(Robolectric.setupActivity(ForumActivity.class), "Sign in");
        click(signIn.findViewById(R.id.auth_login_help));
        click(signIn.findViewById(R.id.login_help_submit));
        assertEquals(app.getString(R.string.auth_no_email_toast), ShadowToast.getTextOfLatestToast());

        type(signIn, R.id.login_help_email_input, "asha@example.com");
        click(signIn.findViewById(R.id.login_help_submit));
        // The server matches the email against its accounts and records the user name, not the
        // email.
        assertEquals(asList("asha"), server.resetRequests);
        assertEquals(app.getString(R.string.auth_login_help_email_sent),
                ((TextView) signIn.findViewById(R.id.login_help_instructions)).getText().toString());
        // Once the sent text shows, the same submit button must lead back to the login form.
        click(signIn.findViewById(R.id.login_help_submit));
        assertTrue(signIn.findViewById(R.id.auth_login_button).isShown());
    }

    @Test
    public void googleSignInFailsWithoutPlayServicesAndItsResultComesBackOnEventBus() {
        ForumSignInActivity signIn = open(Robolectric.setupActivity(ForumActivity.class), "Sign in");
        assertFalse(signIn.findViewById(R.id.google_login).isShown());
        Bundle options = new Bundle();
        options.putBoolean("googleLoginEnabled", true);
        options.putBoolean("facebookLoginEnabled", true);
        AuthLoginFragment fragment = AuthLoginFragment.newInstance(options);
        signIn.getSupportFragmentManager().beginTransaction().replace(R.id.main_content_frame, fragment).commitNow();

        click(signIn.findViewById(R.id.facebook_login));
        // Facebook login is enabled in the options yet must answer with the disabled-login
        // warning.
        assertEquals(app.getString(R.string.auth_login_warning_disabled_facebook_login), ShadowToast.getTextOfLatestToast());
        View google = signIn.findViewById(R.id.google_login);
        // GoogleApiClient here fails every connect at once with no resolution; the tap must still
        // mark the login as started.
        click(google);
        assertTrue(fragment.loginStarted);
        // A cancelled result delivered to the activity must reach the fragment and clear
        // loginStarted.
        shadowOf(signIn).callOnActivityResult(0, Activity.RESULT_CANCELED, null);
        assertFalse(fragment.loginStarted);
    }
}
