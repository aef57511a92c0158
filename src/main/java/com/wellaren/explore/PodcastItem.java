/*
 * selected marks a podcast picked as a module; ItemClickListener flips it.
 */
package com.wellaren.explore;

/**
 * A podcast found by the search: a row of PodcastAdapter.
 */
final class PodcastItem {
    String title;
    String imageUrl;
    String feedUrl;
    boolean selected;
}
