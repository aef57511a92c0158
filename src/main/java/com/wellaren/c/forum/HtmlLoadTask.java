/*
 * Fetches one forum message in the background, using the module, box and message ids the fragment
 * holds. onPostExecute stores the message on the fragment, hides its progress bar, and loads the
 * body into the WebView.
 */
package com.wellaren.c.forum;

import android.view.View;
import android.webkit.WebView;

import com.desi.masala.photos.R;
import com.wellaren.manager.ServiceResult;
import com.wellaren.model.forum.ForumMessage;
import com.wellaren.task.BackgroundTask;

/**
 * Loads the fragment's message and puts its HTML into the given WebView, with the fragment's base
 * URL. A failure shows the server's message, or the standard one, in the error view.
 */
final class HtmlLoadTask extends BackgroundTask {
    final ForumMessageWebFragment fragment;
    private final WebView webView;

    HtmlLoadTask(ForumMessageWebFragment fragment, WebView webView) {
        this.fragment = fragment;
        this.webView = webView;
    }

    @Override
    protected Object doInBackground() {
        return fragment.appContext.forumManager.getMessage(fragment.moduleId, fragment.boxId, fragment.messageId);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onPostExecute(Object obj) {
        ServiceResult<ForumMessage> result = (ServiceResult<ForumMessage>) obj;
        // The fragment may have left its activity while the request ran. Its views and getString
        // would then be unusable, so the result is dropped.
        if (!fragment.isAdded()) {
            return;
        }
        fragment.progressBar.setVisibility(View.GONE);
        if (result.success) {
            fragment.message = result.data;
            // With the base URL, relative links and images in the body resolve against the forum,
            // and ForumWebViewClient keeps links under it inside the WebView.
            webView.loadDataWithBaseURL(fragment.baseUrl, result.data.body, "text/html", "UTF-8", null);
        } else {
            fragment.errorView.setText(result.message != null ? result.message : fragment.getString(R.string.standard_error_message));
            fragment.errorView.setVisibility(View.VISIBLE);
        }
    }
}
