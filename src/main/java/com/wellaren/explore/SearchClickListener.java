/*
 * The search button's listener. It starts a search unless one is already running, which SearchTask
 * marks through the fragment's busy flag.
 */
package com.wellaren.explore;

import android.view.View;

final class SearchClickListener implements View.OnClickListener {
    final ExploreFragment fragment;

    SearchClickListener(ExploreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.busy) {
            ExploreFragment.startSearch(fragment);
        }
    }
}
