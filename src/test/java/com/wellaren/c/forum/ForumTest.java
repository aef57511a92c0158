/*
 * Drives the forum screens end to end against the StandInServer: account card rows, paging a box,
 * one message in a web view, replies, downloads and fullscreen video. Most tests sign in directly
 * through ForumManager on the test thread, then launch ForumActivity and move between fragments
 * with tapRow and back presses. They call idle so that task results land before each assertion.
 */
package com.wellaren.c.forum;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.TextView;

import com.desi.masala.photos.R;
import com.wellaren.StandInTest;
import com.wellaren.activity.forum.ForumActivity;
import com.wellaren.activity.forum.ForumNewMessageActivity;
import com.wellaren.activity.forum.ForumSignInActivity;
import com.wellaren.model.forum.ForumMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

public class ForumTest extends StandInTest {
    private ForumActivity forum;

    /**
     * Runs pending main-thread work first, so a fragment swapped in by a task is the one returned.
     * The cast is unchecked, so a wrong expected type fails only where the value is used.
     */
    private <T> T shown() {
        idle();
        return (T) forum.getSupportFragmentManager().findFragmentById(R.id.main_content_frame);
    }

    /** The forum launcher signed in as asha, on the box of the row. */
    private ForumMessageListFragment openBox(String row) {
        // Signing in before the activity starts makes the card show the signed-in rows.
        app.forumManager.signIn(1L, "asha", "masala123");
        forum = Robolectric.setupActivity(ForumActivity.class);
        tapRow(forum, row);
        return shown();
    }

    private ForumMessageWebFragment openFirstMessage() {
        // Clicks position 0, the first listed message.
        openBox("Messages").listView.performItemClick(null, 0, 0);
        return shown();
    }

    @Test
    public void cardRowsFollowSignUpSettingAndSignInThenSignOutRebuildsIt() {
        // With the module's default settings, the card offers sign-up as well.
        assertEquals(asList("Sign in", "Sign up"), rows(Robolectric.setupActivity(ForumActivity.class)));
        // The cached account is changed in place, so the next activity built reads AllowSignUp as
        // 0 and drops the Sign up row.
        app.forumManager.getAccount(1L).settings.AllowSignUp = "0";
        assertEquals(asList("Sign in"), rows(Robolectric.setupActivity(ForumActivity.class)));

        openBox("Messages");
        forum.onBackPressed();
        tapRow(forum, "Profile");
        Intent profile = shadowOf(forum).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, profile.getAction());
        // The profile row opens a view intent built from the forum path and the user name.
        assertEquals(server.base + "forum/profile/asha", profile.getDataString());
        tapRow(forum, "Sign out");
        // Only Sign in remains, because AllowSignUp is still 0 from earlier in this test.
        assertEquals(asList("Sign in"), rows(forum));
    }

    @Test
    public void messageBoxPagesUntilShortPageAndEmptyBoxShowsEmptyView() {
        ForumMessageListFragment list = openBox("Messages");
        // The first page holds 10 messages, a full page, so the footer stays to fetch more.
        assertEquals(10, list.adapter.getCount());
        assertEquals(1, list.listView.getFooterViewsCount());
        // Selecting the last row asks for the next page. It returns 2, fewer than 10, so the count
        // becomes 12 and the footer goes because no more pages remain.
        list.listView.setSelection(9);
        idle();
        assertEquals(12, list.adapter.getCount());
        assertEquals(0, list.listView.getFooterViewsCount());

        forum.onBackPressed();
        tapRow(forum, "Conversations");
        // The Conversations box has no messages, so its empty view shows.
        assertTrue(((ForumMessageListFragment) shown()).emptyView.isShown());
    }

    @Test
    public void messageShowsInWebViewRefreshReloadsAndUnknownShowsError() {
        ForumMessageWebFragment web = openFirstMessage();
        // The message HTML is loaded with the fragment's base URL, against which relative links in
        // it resolve.
        assertEquals(web.baseUrl, shadowOf(web.webView).getLastLoadDataWithBaseURL().baseUrl);
        assertTrue(shadowOf(web.webView).getLastLoadDataWithBaseURL().data.contains("Welcome, Asha!"));
        assertEquals(R.drawable.ic_refresh_white_24dp,
                shadowOf(shadowOf(forum).getOptionsMenu().findItem(R.id.menu_refresh).getIcon()).getCreatedFromResId());
        Object first = web.webView;
        // Refresh builds a new web view, which is why the same content is checked on a different
        // object.
        shadowOf(forum).clickMenuItem(R.id.menu_refresh);
        idle();
        assertNotSame(first, web.webView);
        assertTrue(shadowOf(web.webView).getLastLoadDataWithBaseURL().data.contains("Welcome, Asha!"));

        // A fragment for id 999, which the server does not know, built by hand with the module,
        // box and message arguments. The refusal text ends up in its error view.
        Bundle arguments = new Bundle();
        arguments.putLong("ARG_MODULE_ID", 1L);
        arguments.putString("ARG_BOX_ID", "inbox");
        arguments.putString("ARG_MESSAGE_ID", "999");
        web = new ForumMessageWebFragment();
        web.setArguments(arguments);
        // commitNow attaches the fragment at once; idle then delivers the failed load.
        forum.getSupportFragmentManager().beginTransaction().replace(R.id.main_content_frame, web).commitNow();
        idle();
        assertEquals("No such message", web.errorView.getText().toString());
        assertTrue(web.errorView.isShown());
    }

    @Test
    public void replySignedOutOpensSignInAndSignedInSendsToSender() {
        ForumMessageWebFragment web = openFirstMessage();
        // Signing out without a new activity checks that reply reads the session at the moment of
        // the tap.
        app.forumManager.signOut(1L);
        shadowOf(forum).clickMenuItem(R.id.menu_new_message);
        // A signed-out reply leads to the sign-in screen instead of the composer.
        assertEquals(ForumSignInActivity.class.getName(), shadowOf(forum).getNextStartedActivity().getComponent().getClassName());

        app.forumManager.signIn(1L, "asha", "masala123");
        shadowOf(forum).clickMenuItem(R.id.menu_new_message);
        Intent intent = shadowOf(forum).getNextStartedActivity();
        // The composer is built from the intent the reply started, so its prefilled fields show
        // what that intent carries: the original sender and subject.
        ForumNewMessageActivity composer = Robolectric.buildActivity(ForumNewMessageActivity.class, intent).setup().get();
        assertEquals("ravi", ((TextView) composer.findViewById(R.id.to)).getText().toString());
        assertEquals("Welcome", ((TextView) composer.findViewById(R.id.subject)).getText().toString());
        click(composer.findViewById(R.id.send));
        // An empty body is refused on the device with a toast.
        assertEquals("The message is empty", ShadowToast.getTextOfLatestToast());
        type(composer, R.id.body, "Thank you!");
        click(composer.findViewById(R.id.send));
        assertEquals(Activity.RESULT_OK, shadowOf(composer).getResultCode());

        // Signing in as the recipient replaces the single session for module 1. The reply is the
        // second inbox entry, at index 1, with the first user as sender and the typed text as
        // body.
        app.forumManager.signIn(1L, "ravi", "chai456");
        ForumMessage received = app.forumManager.getMessages(1L, "inbox", 1, 10).data.get(1);
        assertEquals("asha", received.userName);
        assertEquals("Thank you!", app.forumManager.getMessage(1L, "inbox", received.id).data.body);
    }

    @Test
    public void downloadRequestFollowsWifiOnlyPreference() {
        ForumMessageWebFragment web = openFirstMessage();
        // Requests are read back from Robolectric's download manager in the order they were
        // enqueued.
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        String url = server.base + "files/photo.png";
        // No content disposition is given, so the file name comes from the URL.
        shadowOf(web.webView).getDownloadListener().onDownloadStart(url, "agent", null, "image/png", 220);
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
        assertTrue(request.getDestination().getPath().endsWith("/Download/photo.png"));
        assertEquals("photo.png", request.getTitle());
        assertEquals(url, request.getDescription());
        // With the preference at its default, both Wi-Fi and mobile networks are allowed.
        assertEquals(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE, request.getAllowedNetworkTypes());

        // commit writes synchronously, so the next download reads the new value.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("wifi_only_download", true).commit();
        shadowOf(web.webView).getDownloadListener().onDownloadStart(url, "agent", null, "image/png", 220);
        // Only Wi-Fi is allowed now, while the first request stays as it was.
        assertEquals(DownloadManager.Request.NETWORK_WIFI, shadowOf(downloads.getRequest(1)).getAllowedNetworkTypes());
    }

    @Test
    public void videoGoesFullscreenOverTheActivityAndBack() {
        // The fragment's WebChromeClient is called directly, as the web view would call it when a
        // video asks for fullscreen.
        WebChromeClient chrome = shadowOf(openFirstMessage().webView).getWebChromeClient();
        View content = forum.findViewById(R.id.main_content_frame);
        View custom = forum.findViewById(R.id.main_custom_frame);
        View video = new View(forum);
        // A one-element array lets the anonymous callback record that it ran.
        final boolean[] hidden = {false};
        chrome.onShowCustomView(video, new WebChromeClient.CustomViewCallback() {
            @Override
            public void onCustomViewHidden() {
                hidden[0] = true;
            }
        });
        // Showing the video hides the content frame and shows the custom frame, which now holds
        // the video.
        assertEquals(View.GONE, content.getVisibility());
        assertEquals(View.VISIBLE, custom.getVisibility());
        assertEquals(custom, video.getParent());
        chrome.onHideCustomView();
        // Hiding the video calls back to the web view and restores both frames.
        assertTrue(hidden[0]);
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(View.GONE, custom.getVisibility());
    }
}
