/*
 * Binds ForumMessage items to rows of the layout passed to the constructor, for
 * ForumMessageListFragment. getView reuses the recycled row the list hands in and inflates a new
 * one only when there is none. It then fills subject, user_name and date from the item at that
 * position.
 */
package com.wellaren.c.forum;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.desi.masala.photos.R;
import com.wellaren.model.forum.ForumMessage;

import java.util.List;

/**
 * A message box's rows (subject, sender, date) in the card layout given.
 */
final class ForumMessageAdapter extends ArrayAdapter<ForumMessage> {
    final ForumMessageListFragment fragment;
    private final int layoutRes;

    ForumMessageAdapter(ForumMessageListFragment fragment, Context context, List<ForumMessage> messages, int layoutRes) {
        super(context, layoutRes, messages);
        this.fragment = fragment;
        this.layoutRes = layoutRes;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every row comes from the same layout, so a recycled view already holds the three text
        // views.
        if (convertView == null) {
            // attachToRoot is false because the list attaches the row itself.
            convertView = LayoutInflater.from(getContext()).inflate(layoutRes, parent, false);
        }
        ForumMessage message = getItem(position);
        ((TextView) convertView.findViewById(R.id.subject)).setText(message.subject);
        ((TextView) convertView.findViewById(R.id.user_name)).setText(message.userName);
        ((TextView) convertView.findViewById(R.id.date)).setText(message.date);
        return convertView;
    }
}
