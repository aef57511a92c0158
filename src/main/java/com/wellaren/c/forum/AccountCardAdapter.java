/*
 * Builds the account card: a header showing the signed-in user's name and avatar or a generic
 * title, followed by rows chosen from the fragment's account state. c() decides which rows exist
 * and in what order. a(...) fills one row view from an AccountCardItem. d() picks a dark or light
 * row layout from the configured background. Each row stores an action string next to its label
 * and icon, so the rows can be told apart without comparing labels.
 */
package com.wellaren.c.forum;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellaren.model.forum.UserAccount;
import com.desi.masala.photos.R;

import it.gmariotti.cardslib.library.a.e_2;
import it.gmariotti.cardslib.library.prototypes.a_2;
import it.gmariotti.cardslib.library.prototypes.g;

import java.util.ArrayList;
import java.util.List;

public final class AccountCardAdapter extends a_2 {

    /**
     * Replaced by a fresh list on every c() call, so rows never pile up across rebuilds.
     */
    private List<g> cards;
    
    /**
     * Supplies the account, the string resources and the app configuration that every method below
     * reads.
     */
    final AccountFragment fragment;
    
    public AccountCardAdapter(AccountFragment fragment, Context context) {
        super(context);
        
        this.fragment = fragment;
    }
    
    /**
     * Fills a row view by casting the card to AccountCardItem, which is the only type c() builds.
     * The icon is tinted semi-transparent blue (alpha 200 of 255), whatever drawable the row uses.
     */
    @Override
    public final View a(g card, View view) {
        
        TextView rowHeader = (TextView) view.findViewById(R.id.row_label);
        TextView rowValue = (TextView) view.findViewById(R.id.row_value);
        ImageView imageView = (ImageView) view.findViewById(R.id.icon);
        AccountCardItem accountCardItem = (AccountCardItem)card;
        rowHeader.setText(accountCardItem.label);
        rowValue.setText(accountCardItem.value);
        imageView.setImageResource(accountCardItem.iconResId);
        imageView.setColorFilter(Color.argb(200, 60, 178, 239));
        
        return view;
    }
    
    /**
     * The header shows the user name and avatar only when signed in with a non-empty name. A
     * signed-in account with an empty name falls back to the generic account title, and no avatar
     * is set.
     */
    @Override
    protected final e_2 a() {
        AccountCard card = new AccountCard(this, v);
        
        if (fragment.account.isSignedIn() && !TextUtils.isEmpty(fragment.account.user.userName)) {
            card.title = fragment.account.user.userName;
            card.avatarUrl = fragment.account.user.avatarUrl;
        } else {
            card.title = fragment.getString(R.string.account);
        }

        return card;
    }
    
    @Override
    protected final void b() {
        o();
    }
    
    /**
     * Rows are added in a fixed order. Signed out gives Sign in, then Sign up when the settings
     * allow it. Signed in gives Messages and Conversations when the account supports each, then
     * Profile and Sign out. For example, a signed-in account supporting messages but not
     * conversations yields Messages, Profile, Sign out.
     */
    @Override
    protected final List<g> c() {
        
        cards = new ArrayList<g>();
        
        if (!fragment.account.isSignedIn()) {
            // Sign in
            AccountCardItem card = new AccountCardItem(this, this);
            card.label = fragment.getString(R.string.sign_in);
            card.action = "SIGNIN";
            card.iconResId = R.drawable.ic_person_grey600_18dp;
            cards.add(card);
        }

        // Sign up
        if (!fragment.account.isSignedIn()) {
            UserAccount account = fragment.account;
            // Sign-up is offered only when AllowSignUp is exactly the string "1". Null settings, a
            // null flag or any other value such as "true" hide the row.
            if (account.settings != null && account.settings.AllowSignUp != null && account.settings.AllowSignUp.equals("1")) {
                AccountCardItem card = new AccountCardItem(this, this);
                card.label = fragment.getString(R.string.sign_up);
                card.action = "SIGNUP";
                card.iconResId = R.drawable.ic_person_grey600_18dp;
                cards.add(card);
            }
        }

        // Messages
        if (fragment.account.isSignedIn() && fragment.account.supportsMessages()) {
            AccountCardItem card = new AccountCardItem(this, this);
            card.label = fragment.getString(R.string.messages);
            card.action = "MESSAGE";
            card.iconResId = R.drawable.ic_message_grey600_18dp;
            cards.add(card);
        }
        
        // Conversations
        if (fragment.account.isSignedIn() && fragment.account.supportsConversations()) {
            AccountCardItem card = new AccountCardItem(this, this);
            card.label = fragment.getString(R.string.conversations);
            card.action = "CONVERSATION";
            card.iconResId = R.drawable.ic_message_grey600_18dp;
            cards.add(card);
        }
        
        if (fragment.account.isSignedIn()) {
            AccountCardItem card = new AccountCardItem(this, this);
            card.label = fragment.getString(R.string.profile);
            card.action = "PROFILE";
            card.iconResId = R.drawable.ic_account_circle_grey600_48dp;
            cards.add(card);
        }
        if (fragment.account.isSignedIn()) {
            // Sign Out
            AccountCardItem card = new AccountCardItem(this, this);
            card.label = fragment.getString(R.string.sign_out);
            card.action = "SIGNOUT";
            card.iconResId = R.drawable.ic_person_grey600_18dp;
            cards.add(card);
        }
        
        return cards;
    }

    /**
     * Only the exact value "DARK" selects the dark layout; any other value, including lower-case
     * "dark", gets the light one.
     */
    @Override
    public final int d() {
        if (fragment.appContext.configManager.config.PrimaryBgColor.equals("DARK")) {
            return R.layout.forum_account_cardwithlist_item_dark;
        } else {
            return R.layout.forum_account_cardwithlist_item_light;
        }
    }
}
