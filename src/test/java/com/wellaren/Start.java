/*
 * Runs as a single test whose output goes to standard output rather than to assertions, so it
 * fails only when a screen cannot start. Both screens share one app context, so the forum screen
 * sees any state the explore screen left.
 */
package com.wellaren;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.desi.masala.photos.R;
import com.wellaren.activity.ExploreActivity;
import com.wellaren.activity.forum.ForumActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Starts the app as its host does: the stand-in servers, then both launcher activities under
 * Robolectric, printing what each screen shows. With -Dsearch=term, the explore screen searches it.
 */
public class Start extends StandInTest {
    @Test
    public void start() {
        System.out.println("Stand-in servers: " + server.base);
        ExploreActivity explore = Robolectric.setupActivity(ExploreActivity.class);
        // The search runs only when the search system property is set; otherwise the explore
        // screen prints as first shown.
        if (System.getProperty("search") != null) {
            TextView query = (TextView) explore.findViewById(R.id.query);
            query.setText(System.getProperty("search"));
            // The query field is made the current focus before the search click, so code that
            // reads the focused view finds it.
            shadowOf(explore).setCurrentFocus(query);
            click(explore.findViewById(R.id.search));
        }
        print(explore);
        print(Robolectric.setupActivity(ForumActivity.class));
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        for (TextView text : texts(activity.getWindow().getDecorView())) {
            // Empty fields with no hint are skipped. An empty field with a hint prints that hint
            // in parentheses instead of text.
            if (text.length() > 0 || text.getHint() != null) {
                System.out.println("  " + text.getClass().getSimpleName() + ": " + (text.length() > 0 ? text.getText() : "(" + text.getHint() + ")"));
            }
        }
    }
}
