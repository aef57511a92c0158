/*
 * Builds the header view of the forum account card. It inflates forum_account_card_header and sets
 * the title, and it loads the avatar through Fresco only when avatarUrl is set.
 */
package com.wellaren.c.forum;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.desi.masala.photos.R;
import com.facebook.drawee.view.SimpleDraweeView;

import it.gmariotti.cardslib.library.a.e_2;

/**
 * The account card's header: its title and, when set, the avatar at avatarUrl.
 */
final class AccountCard extends e_2 {
    String title;
    String avatarUrl;

    AccountCard(AccountCardAdapter adapter, Context context) {
        super(context);
    }

    @Override
    public View a(ViewGroup parent) {
        // Inflated with attachToRoot false, so the caller attaches the returned view; the parent
        // only supplies the layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.forum_account_card_header, parent, false);
        ((TextView) view.findViewById(R.id.title)).setText(title);
        // With no URL, the avatar view keeps what its layout gives it.
        if (avatarUrl != null) {
            ((SimpleDraweeView) view.findViewById(R.id.avatar)).setImageURI(Uri.parse(avatarUrl));
        }
        return view;
    }
}
