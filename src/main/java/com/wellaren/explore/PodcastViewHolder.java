/*
 * Caches the title, icon and checkbox views of one podcast row.
 */
package com.wellaren.explore;

import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

final class PodcastViewHolder {
    TextView title;
    SimpleDraweeView icon;
    ImageView checkbox;
}
