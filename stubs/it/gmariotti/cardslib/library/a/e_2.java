package it.gmariotti.cardslib.library.a;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the card-list library's card header (no registry serves the library): a(parent)
 * gives its view.
 */
public abstract class e_2 {
    protected final Context context;

    public e_2(Context context) {
        this.context = context;
    }

    public abstract View a(ViewGroup parent);
}
