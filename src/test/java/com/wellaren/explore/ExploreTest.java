/*
 * Drives the podcast explore screen under Robolectric. search() types a term and taps the search
 * button. Each row is then rebuilt from the list adapter so the test can read its title and
 * check-box drawable. A pick is confirmed by looking for a podcast module in the app's module
 * manager. app, server, click and idle come from StandInTest.
 */
package com.wellaren.explore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.desi.masala.photos.R;
import com.wellaren.StandInTest;
import com.wellaren.activity.ExploreActivity;
import com.wellaren.data.Module;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ExploreTest extends StandInTest {
    private ExploreActivity activity;
    private ListView list;

    private void search(String term) {
        // Only the first call builds the activity; later calls reuse it, so a second search in one
        // test sees the picks made by the first.
        if (activity == null) {
            activity = Robolectric.setupActivity(ExploreActivity.class);
            list = (ListView) activity.findViewById(R.id.list);
        }
        TextView query = (TextView) activity.findViewById(R.id.query);
        query.setText(term);
        shadowOf(activity).setCurrentFocus(query);
        click(activity.findViewById(R.id.search));
    }

    private View row(int position) {
        // Asks the adapter for a fresh row each time, with no view to recycle, so every read
        // reflects the adapter's current data rather than what the ListView last laid out.
        return list.getAdapter().getView(position, null, list);
    }

    private String title(int position) {
        return ((TextView) row(position).findViewById(R.id.title)).getText().toString();
    }

    private int checkbox(int position) {
        // Compares the resource id the check-box image was made from, not its bitmap, so the test
        // can tell the checked drawable from the blank one.
        return shadowOf(((ImageView) row(position).findViewById(R.id.checkbox)).getDrawable()).getCreatedFromResId();
    }

    private boolean picked(String title) {
        // A title counts as picked only if a module has that exact name and type podcast; a module
        // of another type with the same name does not count.
        for (Module module : app.moduleManager.modules) {
            if (title.equals(module.name) && "podcast".equals(module.type)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void searchButtonAndKeyboardActionListMatchingPodcasts() {
        search("MASALA");
        // The query is in capitals yet matches titles written as Masala, so matching must ignore
        // case.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Masala Beats", title(0));
        assertEquals("Chai & Cricket Masala", title(1));

        TextView query = (TextView) activity.findViewById(R.id.query);
        query.setText("city lens");
        // The keyboard's search action must run the same search as the button does.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertEquals(1, list.getAdapter().getCount());
        // "city lens" appears nowhere in this title, so the match must come from some other field
        // of the podcast.
        assertEquals("Photo Walks of Mumbai", title(0));
    }

    @Test
    public void tapPicksPodcastAndSecondTapUnpicksIt() {
        search("bollywood");
        assertEquals(R.drawable.ic_check_box_outline_blank_grey600_24dp, checkbox(0));
        // Position 0 is enough for the list's item-click listener; the null view and zero id are
        // not needed to toggle the pick.
        list.performItemClick(null, 0, 0);
        assertTrue(picked("Bollywood Nights"));
        assertEquals(R.drawable.ic_check_box_grey600_24dp, checkbox(0));

        // A new search for the same podcast must show it already checked, so the pick outlives the
        // result list it was made in.
        search("nights");
        assertEquals(R.drawable.ic_check_box_grey600_24dp, checkbox(0));
        list.performItemClick(null, 0, 0);
        assertFalse(picked("Bollywood Nights"));
        assertEquals(R.drawable.ic_check_box_outline_blank_grey600_24dp, checkbox(0));
    }

    @Test
    public void answerThatIsNotJsonShowsStandardError() {
        // The profile page answers with HTML, so the search reply is not JSON and the failure path
        // must show the standard error toast and leave the list empty.
        app.configManager.config.ITunesSearchUrl = server.base + "forum/profile/asha";
        search("masala");
        assertEquals(app.getString(R.string.standard_error_message), ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getAdapter().getCount());
    }
}
