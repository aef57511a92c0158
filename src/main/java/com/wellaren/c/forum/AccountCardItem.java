/*
 * Holds the data for one account-card row. AccountFragment reads action from the row's view tag to
 * decide what a tap does.
 */
package com.wellaren.c.forum;

import it.gmariotti.cardslib.library.prototypes.a_2;
import it.gmariotti.cardslib.library.prototypes.g;

/**
 * A row of the account card: its label, value, icon and the action a tap does.
 */
final class AccountCardItem extends g {
    String label;
    String value;
    String action;
    int iconResId;

    AccountCardItem(AccountCardAdapter adapter, a_2 card) {
        super(card);
    }
}
