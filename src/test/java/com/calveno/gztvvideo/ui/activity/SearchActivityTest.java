/*
 * Robolectric tests of the search screen, opened with UP and ENTER from the launcher, against the
 * stub server. The on-screen keyboard is a VerticalGridView whose keys are addressed by adapter
 * position. select moves the selection there and waits for focus to follow, and key then presses
 * ENTER. The tests check the query text and its colors, result counts and paging, focus handoff
 * between the keyboard and the results, and that a newer search's results win over an older page.
 */
package com.calveno.gztvvideo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.leanback.widget.VerticalGridView;

import com.calveno.gztvvideo.R;
import com.calveno.gztvvideo.ui.fragment.SearchFragment;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.host.StartHost;

/**
 * Search by pinyin initials, from the launcher's search button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class SearchActivityTest {
    private static final String HINT = "拼音首字母速查，如《太极》选择TJ";
    /**
     * Adapter positions of keys in the keyboard grid, used with select and key. The tests also
     * press J at position 9.
     */
    private static final int S = 18, T = 19, CLR = 36, SUB = 37, DEL = 38;
    private final StartHost host = new StartHost();

    @After
    public void tearDown() {
        host.server.stop();
    }

    /** Starts the app and opens the search screen from the launcher's search button. */
    private Activity openSearch() throws Exception {
        host.settle = 100;
        host.start(0, false, false);
        host.press("UP", "ENTER");
        // Waits up to 5000 ms for the search activity to come to the front.
        assertTrue(host.waitFor(() -> host.front() instanceof SearchActivity, 5000));
        return host.front();
    }

    private String text(int id) {
        return ((TextView) host.front().findViewById(id)).getText().toString();
    }

    private TvRecyclerView results() {
        return host.front().findViewById(R.id.video_list);
    }

    /** Moves the keyboard's selection (and focus) to a key. */
    private void select(int position) throws Exception {
        VerticalGridView keys = host.front().findViewById(R.id.left_list);
        keys.setSelectedPosition(position);
        // Waits until the focused child is at that position, so the following ENTER lands on the
        // chosen key.
        assertTrue(host.waitFor(() -> keys.getFocusedChild() != null
                && keys.getChildAdapterPosition(keys.getFocusedChild()) == position, 2000));
    }

    private void key(int position) throws Exception {
        select(position);
        host.press("ENTER");
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        // Only child views that are laid out are read, which are the visible results rather than
        // every adapter item.
        for (int i = 0; i < results().getChildCount(); i++) {
            names.add(((TextView) results().getChildAt(i).findViewById(R.id.video_tv)).getText().toString());
        }
        return names;
    }

    @Test
    public void searchByInitialsFromTheLauncherOpensTheDetails() throws Exception {
        openSearch();
        assertEquals(HINT, text(R.id.search_tv));
        // From the first key, down and right to T. Each letter key appends to the query, which
        // replaces the hint.
        host.press("DOWN", "DOWN", "DOWN", "RIGHT", "RIGHT", "RIGHT", "RIGHT", "ENTER"); // T
        assertEquals("T", text(R.id.search_tv));
        host.press("UP", "UP", "ENTER"); // J
        assertEquals("TJ", text(R.id.search_tv));
        host.press("LEFT", "LEFT", "DOWN", "DOWN", "DOWN", "DOWN", "DOWN", "DOWN", "ENTER"); // SUB
        // TJ matches four videos. Both the count text and the four result views must appear.
        assertTrue(host.waitFor(() -> text(R.id.tv_count).equals("共4部影片") && names().size() == 4, 5000));
        assertEquals(Arrays.asList("太极", "天际线", "铁甲战士", "天机谜案"), names());
        // UP and RIGHT out of the keyboard into the results grid, then ENTER on its first video,
        // 太极.
        host.press("UP", "RIGHT", "RIGHT", "RIGHT", "ENTER"); // to the results' first video
        assertTrue(host.waitFor(() -> host.front() instanceof VideoInfoActivity
                && text(R.id.video_name).equals("太极"), 5000));
    }

    @Test
    public void keyboardEditsTheQueryAndSubSendsOnlyAQuery() throws Exception {
        openSearch();
        int toasts = ShadowToast.shownToastCount();
        key(SUB); // an empty query: a request would show a count or fail with a toast
        // Gives any request time to answer before checking that nothing was counted or toasted.
        host.run(1000);
        assertEquals("", text(R.id.tv_count));
        assertEquals(toasts, ShadowToast.shownToastCount());
        key(T);
        key(9); // J
        // DEL removes the last letter, and deleting the only letter shows the hint again. DEL on
        // the hint changes nothing.
        key(DEL);
        assertEquals("T", text(R.id.search_tv));
        key(DEL);
        assertEquals(HINT, text(R.id.search_tv));
        // The hint has its own color, and typed letters are opaque white.
        assertEquals(0xff5c649c, ((TextView) host.front().findViewById(R.id.search_tv)).getCurrentTextColor());
        key(DEL);
        assertEquals(HINT, text(R.id.search_tv));
        key(T);
        assertEquals(0xffffffff, ((TextView) host.front().findViewById(R.id.search_tv)).getCurrentTextColor());
        // CLR empties the query in one step and brings back the hint and its color.
        key(CLR);
        assertEquals(HINT, text(R.id.search_tv));
        assertEquals(0xff5c649c, ((TextView) host.front().findViewById(R.id.search_tv)).getCurrentTextColor());
    }

    @Test
    public void resultsLoadTheLastPageOnceAndLeftFromTheFirstColumnReturnsToTheKeyboard() throws Exception {
        openSearch();
        key(S);
        key(SUB);
        // S matches 28 videos, and the first page holds 21 of them.
        assertTrue(host.waitFor(() -> text(R.id.tv_count).equals("共28部影片") && results().getItemCount() == 21, 5000));
        select(4); // the keyboard's right column hands focus to the results
        // The results grid has five per row, so each DOWN adds 5: 11 goes to 16, and later to 21
        // and 26, with RIGHT reaching 27.
        host.press("RIGHT", "RIGHT", "DOWN", "DOWN");
        assertEquals(11, results().getSelectedPosition());
        // At 11 the selection is not yet in the last row of the 21 loaded, so no second page is
        // requested.
        host.run(500);
        assertEquals(21, results().getItemCount());
        host.press("DOWN"); // into the first page's last five
        assertTrue(host.waitFor(() -> results().getItemCount() == 28, 5000));
        assertEquals("共28部影片", text(R.id.tv_count));
        assertEquals(16, results().getSelectedPosition());
        host.server.stop(); // any further request would now fail with a toast
        int toasts = ShadowToast.shownToastCount();
        host.press("DOWN", "DOWN", "RIGHT"); // down to the last row and along it
        host.run(1000);
        // Position 27 is the last of the 28, and all are loaded, so moving there sends no request
        // and shows no toast.
        assertEquals(27, results().getSelectedPosition());
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertEquals(28, results().getItemCount());

        host.press("LEFT", "LEFT");
        // 25 is in the first column of the last row, so the next LEFT leaves the grid.
        assertEquals(25, results().getSelectedPosition());
        assertTrue(results().hasFocus());
        host.press("LEFT");
        View keys = host.front().findViewById(R.id.left_list);
        assertTrue(keys.hasFocus());
        host.press("ENTER"); // the keyboard takes keys again, at the key it left (E)
        assertEquals("SE", text(R.id.search_tv));
    }

    @Test
    public void aSearchSentWhileAPageLoadsShowsItsOwnResults() throws Exception {
        openSearch();
        key(S);
        key(SUB);
        assertTrue(host.waitFor(() -> results().getItemCount() == 21, 5000));
        // Drives the fragment directly, so a second search starts while the first search's page
        // request is still pending.
        SearchFragment fragment = ((SearchActivity) host.front()).searchFragment;
        fragment.requestData(); // load-more asks for S's second page
        fragment.initData(); // what SUB does with TJ before that page comes
        fragment.setKeyword("TJ");
        fragment.requestData();
        // Only TJ's four results may show. The run afterwards lets S's page arrive, to check it is
        // not appended.
        assertTrue(host.waitFor(() -> text(R.id.tv_count).equals("共4部影片") && results().getItemCount() == 4, 5000));
        host.run(500);
        assertEquals(Arrays.asList("太极", "天际线", "铁甲战士", "天机谜案"), names());
    }
}
