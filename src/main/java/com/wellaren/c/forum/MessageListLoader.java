/*
 * Fetches one page of forum messages for the fragment's module and box on a background thread and
 * merges it into the fragment's list. It shares the fragment's paging state: pageIndex counts
 * loaded pages, pageSize sets page length and hasMore governs the footer. onPreExecute hides the
 * empty view and doInBackground calls loadMessages. onPostExecute then either appends the page and
 * updates the list, footer and empty view, or shows an error toast.
 */
package com.wellaren.c.forum;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.wellaren.model.forum.ForumMessage;
import com.wellaren.util.ErrorReporter;
import com.wellaren.task.BackgroundTask;
import com.wellaren.manager.ServiceResult;
import com.desi.masala.photos.R;

import java.util.List;

final class MessageListLoader extends BackgroundTask {
    final ForumMessageListFragment fragment;

    MessageListLoader(ForumMessageListFragment forummessagelistfragment) {
        super();
        fragment = forummessagelistfragment;
    }

    private ServiceResult<List<ForumMessage>> loadMessages() {
        ServiceResult<List<ForumMessage>> result;
        try {
            // Server pages are numbered from 1, while pageIndex counts pages already loaded. With
            // pageIndex 0, page 1 is requested; with pageIndex 2, page 3.
            result = fragment.appContext.forumManager.getMessages(fragment.moduleId, fragment.boxId, (fragment.pageIndex + 1), fragment.pageSize);
        } catch (Exception e) {
            ErrorReporter.report(e);
            // Any exception becomes a null result, which onPostExecute treats as a failure.
            result = null;
        }

        return result;
    }

    @Override
    protected final void onPreExecute() {
        fragment.emptyView.setVisibility(View.GONE);
        fragment.onLoadStarted();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected final void onPostExecute(Object obj) {
        ServiceResult<List<ForumMessage>> serviceresult = (ServiceResult<List<ForumMessage>>) obj;
        // Results are discarded when the fragment is no longer added to its activity.
        if (fragment.isAdded()) {
            if (serviceresult != null && serviceresult.success && serviceresult.data.size() >= 0) {
                // pageIndex advances only on success, so a failed fetch is retried with the same
                // page number.
                fragment.pageIndex++;
                // The first successful page creates the adapter with the theme's card layout;
                // later pages are appended to it.
                if (fragment.adapter == null) {
                    if (fragment.appContext.configManager.config.PrimaryBgColor.equals("DARK")) {
                        fragment.adapter = new ForumMessageAdapter(fragment, fragment.appContext, serviceresult.data, R.layout.forum_message_box_card_dark);
                    } else {
                        fragment.adapter = new ForumMessageAdapter(fragment, fragment.appContext, serviceresult.data, R.layout.forum_message_box_card_light);
                    }
                    fragment.listView.setAdapter(fragment.adapter);
                } else {
                    fragment.adapter.addAll(serviceresult.data);
                    if (fragment.listView.getAdapter() == null) {
                        fragment.listView.setAdapter(fragment.adapter);
                    }
                }
                // A short page marks the end: with pageSize 20, a page of 7 calls
                // onLastPageLoaded. A full final page does not, so the end is reached only when a
                // later page comes back short, possibly with 0 items.
                if (serviceresult.data.size() < fragment.pageSize) {
                    fragment.onLastPageLoaded();
                }
                // The footer is removed once hasMore is false.
                if (!fragment.hasMore) {
                    fragment.listView.removeFooterView(fragment.footerView);
                }
                if (fragment.adapter == null || fragment.adapter.getCount() == 0) {
                    fragment.listView.setVisibility(LinearLayout.GONE);
                    fragment.emptyView.setVisibility(View.VISIBLE);
                } else {
                    fragment.listView.setVisibility(LinearLayout.VISIBLE);
                    fragment.emptyView.setVisibility(View.GONE);
                }
                // After the first page, the selection moves to the first item after the header.
                if (fragment.pageIndex == 1) {
                    fragment.listView.setSelectionAfterHeaderView();
                }
                fragment.onPageLoaded();
                fragment.onLoadFinished();
            } else {
                fragment.listView.setVisibility(LinearLayout.GONE);
                fragment.emptyView.setVisibility(View.VISIBLE);
                String errorMessage;
                // A non-empty server message is shown; otherwise the standard error text is used.
                if (serviceresult != null && serviceresult.message != null && serviceresult.message.length() > 0) {
                    errorMessage = serviceresult.message;
                } else {
                    errorMessage = fragment.getString(R.string.standard_error_message);
                }
                Toast.makeText(fragment.getActivity(), errorMessage, Toast.LENGTH_LONG).show();
            }
            fragment.onLoadFinished();
        }
    }

    @Override
    protected final Object doInBackground() {
        return loadMessages();
    }

    @Override
    protected final void onCancelled() {
    }
}
