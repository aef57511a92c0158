/*
 * Base for app tests. Before each test it starts a StandInServer and points the search URL and
 * forum module 1 at it, and after each test it stops the server. Background work runs at once on
 * the calling thread, but its results wait on the main looper, so tests call idle() or click() to
 * finish each step. Helpers collect the shown text views, so tests can read and tap the account
 * card by label.
 */
package com.wellaren;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.desi.masala.photos.R;
import com.wellaren.context.ApplicationContext;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/**
 * Runs the app under Robolectric with the stand-in servers of stubs/ and the config's service URLs
 * pointed at them. Background tasks run at once; idle() hands their results to the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {
    protected StandInServer server;
    protected ApplicationContext app;

    @Before
    public void startStandIns() throws IOException {
        // Every URL is built from server.base afterwards, never from a fixed port.
        server = new StandInServer(0);
        app = (ApplicationContext) RuntimeEnvironment.getApplication();
        // The app's config and module objects are changed in place, so later requests go to the
        // server without touching the config file.
        app.configManager.config.ITunesSearchUrl = server.base + "search";
        app.moduleManager.getModule(1L).url = server.base + "forum/";
        // Runnable::run makes execute run the background work at once on the test thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void stopStandIns() {
        server.stop();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(View view) {
        view.performClick();
        // Idles after the click, so the results of any task it started are applied before the test
        // looks.
        idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The shown text views under root, in order. */
    protected static List<TextView> texts(View root) {
        List<TextView> texts = new ArrayList<TextView>();
        // Only shown views count, so text in hidden views is skipped. The walk is depth first,
        // with parents before children.
        if (root instanceof TextView && root.isShown()) {
            texts.add((TextView) root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
        }
        return texts;
    }

    /** The account card's row labels. */
    protected static List<String> rows(Activity activity) {
        List<String> rows = new ArrayList<String>();
        for (TextView text : texts(activity.findViewById(R.id.main_content_frame))) {
            if (text.getId() == R.id.row_label) {
                rows.add(text.getText().toString());
            }
        }
        return rows;
    }

    /** Taps the account card's row with the label. */
    protected static void tapRow(Activity activity, String label) {
        for (TextView text : texts(activity.findViewById(R.id.main_content_frame))) {
            if (text.getText().toString().equals(label)) {
                // The click goes to the label's parent, the row, not to the label itself.
                click((View) text.getParent());
                return;
            }
        }
        throw new AssertionError("no row " + label);
    }
}
