package it.gmariotti.cardslib.library.prototypes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import it.gmariotti.cardslib.library.a.e_2;

import java.util.List;

/**
 * Stand-in for the card-list library's card with a list, under the name the app calls (no
 * registry serves the library). buildView runs the card's set-up b(), then lays out the header
 * a() and the rows c(), each inflated from d() and bound by a(g, View).
 */
public abstract class a_2 {
    protected final Context v;
    private boolean rowsClickable;

    public a_2(Context context) {
        v = context;
    }

    protected abstract e_2 a();

    protected abstract void b();

    protected abstract List<g> c();

    public abstract int d();

    public abstract View a(g card, View view);

    /** Lets the rows take clicks. */
    protected void o() {
        rowsClickable = true;
    }

    /** The card's view; each row's view carries its g as tag and, once o() ran, the listener. */
    public View buildView(View.OnClickListener rowListener) {
        LinearLayout layout = new LinearLayout(v);
        layout.setOrientation(LinearLayout.VERTICAL);
        b();
        layout.addView(a().a(layout));
        for (g row : c()) {
            View view = a(row, LayoutInflater.from(v).inflate(d(), layout, false));
            view.setTag(row);
            if (rowsClickable) {
                view.setOnClickListener(rowListener);
            }
            layout.addView(view);
        }
        return layout;
    }
}
