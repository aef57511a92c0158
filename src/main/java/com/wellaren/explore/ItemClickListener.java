/*
 * Handles taps on search results. Each tap flips the row's picked state, adds or removes the
 * matching module on the app's module manager, and then refreshes the list.
 */
package com.wellaren.explore;

import android.view.View;
import android.widget.AdapterView;

import com.wellaren.data.Module;

/**
 * A tap toggles the podcast's pick: a picked podcast is one of the app's modules, kept in
 * modulesByName under its title.
 */
final class ItemClickListener implements AdapterView.OnItemClickListener {
    final ExploreFragment fragment;

    ItemClickListener(ExploreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PodcastItem item = fragment.adapter.getItem(position);
        item.selected = !item.selected;
        if (item.selected) {
            Module module = new Module(null, item.title, "podcast", item.feedUrl);
            fragment.appContext.moduleManager.add(module);
            fragment.modulesByName.put(item.title, module);
        } else {
            // The map gives back the same Module object that was added, so the manager drops
            // exactly that instance. Two results with one title share one map entry.
            fragment.appContext.moduleManager.remove(fragment.modulesByName.remove(item.title));
        }
        fragment.adapter.notifyDataSetChanged();
    }
}
