/*
 * Lets the keyboard's search key run the same search as the button.
 */
package com.wellaren.explore;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final ExploreFragment fragment;

    SearchEditorActionListener(ExploreFragment fragment) {
        this.fragment = fragment;
    }

    /** The keyboard's search action starts a search; other actions are left to the field. */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        // SearchTask keeps busy set until its result arrives, so a second press during a search is
        // ignored.
        if (!fragment.busy) {
            ExploreFragment.startSearch(fragment);
        }
        // The handled flag comes from markSearchDone, even when busy has skipped the search.
        return ExploreFragment.markSearchDone(fragment);
    }
}
