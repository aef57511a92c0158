/*
 * Turns PodcastItem entries into list rows, each with an icon, a formatted title and a checkbox
 * image that shows whether the item is selected. Row views are reused through a PodcastViewHolder
 * kept in the view's tag. Title colour follows the same "DARK" config check used by the owning
 * fragment.
 */
package com.wellaren.explore;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellaren.util.ErrorReporter;
import com.wellaren.util.TextFormatter;
import com.desi.masala.photos.R;
import com.facebook.drawee.view.SimpleDraweeView;

public final class PodcastAdapter extends ArrayAdapter<PodcastItem> {
	private Context context;
	final ExploreFragment fragment;

	public PodcastAdapter(ExploreFragment fragment, Context context) {
		// The resource id is 0 because getView inflates its own row layout and never uses the base
		// class default.
		super(context, 0);
		this.fragment = fragment;
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PodcastItem item = this.getItem(position);

		PodcastViewHolder viewHolder;
		// A null convertView means no recycled row is available, so one is inflated and its views
		// are looked up once. Recycled rows reuse the holder from their tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.explore_podcast_row, null);
			viewHolder = new PodcastViewHolder();
			viewHolder.title = (TextView) convertView.findViewById(R.id.title);
			viewHolder.icon = (SimpleDraweeView) convertView.findViewById(R.id.icon);
			viewHolder.checkbox = (ImageView) convertView.findViewById(R.id.checkbox);


			convertView.setTag(viewHolder);
		} else {
			viewHolder = (PodcastViewHolder) convertView.getTag();
		}

		// Set Icon
		if (viewHolder.icon != null) {
			if (item.imageUrl != null) {
				try {
					Uri uri = Uri.parse(item.imageUrl);
					viewHolder.icon.setImageURI(uri);
				} catch (Exception e) {
					ErrorReporter.report(e);
					viewHolder.icon.setImageResource(R.drawable.ic_app_menu_feed);
				}
			} else {
				viewHolder.icon.setImageResource(R.drawable.ic_app_menu_feed);
			}
		}

		// Set Title
		viewHolder.title.setText(TextFormatter.formatText(context, item.title));
		if (fragment.appContext.configManager.config.PrimaryBgColor.equals("DARK")) {
			viewHolder.title.setTextColor(fragment.getResources().getColor(R.color.main_text_dark));
		} else {
			viewHolder.title.setTextColor(fragment.getResources().getColor(R.color.main_text_light));
		}

		// A selected item shows a filled box tinted blue at alpha 200. An unselected item shows an
		// empty box tinted light gray. Both branches set the image, so a recycled row never keeps
		// the previous state.
		if (item.selected) {
			viewHolder.checkbox.setImageResource(R.drawable.ic_check_box_grey600_24dp);
			viewHolder.checkbox.setColorFilter(Color.argb(200, 60, 178, 239));
		} else {
			viewHolder.checkbox.setImageResource(R.drawable.ic_check_box_outline_blank_grey600_24dp);
			viewHolder.checkbox.setColorFilter(Color.argb(200, 200, 200, 200));
		}

		return convertView;
	}

}
