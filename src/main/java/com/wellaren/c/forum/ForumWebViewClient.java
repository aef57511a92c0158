/*
 * The WebViewClient for a forum message page. It hides the fragment's progress bar when a page
 * finishes and decides which links stay inside the WebView.
 */
package com.wellaren.c.forum;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Hides the progress when the page is loaded. A link away from the message opens in whatever app
 * views it, when one can.
 */
final class ForumWebViewClient extends WebViewClient {
    final ForumMessageWebFragment fragment;
    private final AppCompatActivity activity;

    ForumWebViewClient(ForumMessageWebFragment fragment, AppCompatActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        fragment.progressBar.setVisibility(View.GONE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Links under the fragment's base URL, and links no app can take, load in the WebView by
        // returning false. Any other link goes out as ACTION_VIEW, and returning true keeps the
        // WebView from loading it.
        if (url.startsWith(fragment.baseUrl) || !ForumMessageWebFragment.canHandleUrl(activity, url)) {
            return false;
        }
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        return true;
    }
}
