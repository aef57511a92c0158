/*
 * Runs one search request against the iTunes Search API. The constructor reads the query on the
 * main thread and builds the URL. onPreExecute marks the fragment busy and shows its progress
 * dialog, and doInBackground fetches and parses the response. onPostExecute clears busy and the
 * dialog, then refills the adapter.
 */
package com.wellaren.explore;

import android.widget.Toast;

import com.desi.masala.photos.R;
import com.wellaren.itunes.ITunesSearchResponse;
import com.wellaren.task.BackgroundTask;
import com.wellaren.util.ErrorReporter;
import com.wellaren.util.Http;

import java.net.URLEncoder;

/**
 * Searches the iTunes Search API for podcasts matching the query and lists them; podcasts already
 * picked show as checked.
 */
final class SearchTask extends BackgroundTask {
    final ExploreFragment fragment;
    private final String url;

    SearchTask(ExploreFragment fragment) {
        this.fragment = fragment;
        String term = fragment.queryInput.getText().toString();
        // Example: the query "tech talk" gives ?media=podcast&term=tech+talk after the configured
        // URL, because URLEncoder turns spaces into plus signs.
        url = fragment.appContext.configManager.config.ITunesSearchUrl + "?media=podcast&term=" + URLEncoder.encode(term);
    }

    @Override
    protected void onPreExecute() {
        fragment.busy = true;
        ExploreFragment.showProgressDialog(fragment);
    }

    @Override
    protected Object doInBackground() {
        try {
            return ITunesSearchResponse.fromJson(Http.fetch(url, null));
        } catch (Exception e) {
            ErrorReporter.report(e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        // busy and the dialog are cleared before the isAdded check, so a detached fragment does
        // not keep blocking later searches.
        fragment.busy = false;
        ExploreFragment.dismissProgressDialog(fragment);
        if (!fragment.isAdded()) {
            return;
        }
        if (result == null) {
            Toast.makeText(fragment.getActivity(), R.string.standard_error_message, Toast.LENGTH_LONG).show();
            return;
        }
        fragment.searchResponse = (ITunesSearchResponse) result;
        fragment.adapter.clear();
        for (ITunesSearchResponse.Result podcast : fragment.searchResponse.results) {
            PodcastItem item = new PodcastItem();
            item.title = podcast.collectionName;
            // artworkUrl100 is preferred, and artworkUrl600 is used when it is null.
            item.imageUrl = podcast.artworkUrl100 != null ? podcast.artworkUrl100 : podcast.artworkUrl600;
            item.feedUrl = podcast.feedUrl;
            // Picks are matched by title, the key ItemClickListener uses in modulesByName, so a
            // repeated search shows them checked.
            item.selected = fragment.modulesByName.containsKey(item.title);
            fragment.adapter.add(item);
        }
    }
}
