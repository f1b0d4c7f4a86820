/*
 * Drives the map's search screen end to end: a tap on Home's search bar starts SearchActivity from
 * the intent Home fired, typing sets the input text, and results arrive asynchronously in one
 * RecyclerView that shows history when nothing is typed. Robolectric does not hand results back by
 * itself, so each test passes SearchActivity's result intent to Home with receiveResult and then
 * reads the map's centre. The third test swaps RxJava's io scheduler for one that only queues
 * tasks, so two answers can be released in a chosen order, and resets the plugins in a finally
 * block.
 */
package cn.selvavex.huamiaoadc.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.selvavex.huamiaoadc.R;
import cn.selvavex.huamiaoadc.model.IStatic;
import cn.selvavex.huamiaoadc.model.back.SearchResultItem;

import com.baidu.mapapi.model.LatLng;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchActivityTest extends MapTest {

    @Test
    public void aTypedWordFindsChannelsTheChosenOneCentresTheMapAndIsKeptInHistory() throws Exception {
        HomeActivity home = launch();
        SearchActivity search = openSearch(home);
        // Before any search the empty view shows the no-history text.
        assertEquals("暂无搜索记录", text(search, R.id.empty_tv));
        RecyclerView results = type(search, "西湖");
        // Rows appear only after the asynchronous answer, so the test polls until the list has
        // children.
        await(() -> results.getChildCount() > 0);
        EditText input = search.findViewById(R.id.search_input_et);
        // The input must be at least as tall as its compound paddings plus its text layout, so the
        // typed word is not clipped.
        assertTrue(input.getHeight() >= input.getCompoundPaddingTop() + input.getLayout().getHeight() + input.getCompoundPaddingBottom());
        // The word yields exactly three rows, each containing the word.
        assertEquals(3, results.getChildCount());
        for (int i = 0; i < 3; i++) assertTrue(((TextView) results.getChildAt(i)).getText().toString().contains("西湖"));

        // Tapping the second row finishes the screen with the chosen item as a serializable extra.
        tap(results.getChildAt(1));
        assertTrue(search.isFinishing());
        Intent chosen = shadowOf(search).getResultIntent();
        SearchResultItem item = (SearchResultItem) chosen.getSerializableExtra(IStatic.intent_key_search_item);
        // Delivered as RESULT_OK, the item moves the map target to its coordinates, compared to
        // within 1e-9.
        shadowOf(home).receiveResult(new Intent(home, SearchActivity.class), Activity.RESULT_OK, chosen);
        LatLng centre = map(home).getMapStatus().target;
        assertEquals(item.getLatitude(), centre.latitude, 1e-9);
        assertEquals(item.getLongitude(), centre.longitude, 1e-9);

        // Reopening the screen shows history instead of results, with the chosen item's address in
        // the first row.
        search = openSearch(home);
        RecyclerView history = search.findViewById(R.id.search_recyclerview);
        await(() -> history.getChildCount() > 0);
        assertEquals(item.getAddr(), ((TextView) history.getChildAt(0)).getText().toString());
        tap(history.getChildAt(1)); // the clear-history row
        assertEquals("暂无搜索记录", text(search, R.id.empty_tv));
        // A newly opened screen also shows the empty view, so clearing outlasts this screen
        // instance.
        assertEquals(View.VISIBLE, openSearch(home).findViewById(R.id.empty_rl).getVisibility());
    }

    @Test
    public void noMatchShowsTheEmptyViewAnEmptyTextSearchesNothingAndCancelLeavesTheMap() throws Exception {
        HomeActivity home = launch();
        SearchActivity search = openSearch(home);
        type(search, "紫金港");
        // The empty text changes from the no-history text to the no-result string once the answer
        // comes back.
        await(() -> search.getString(R.string.search_result_empty).equals(text(search, R.id.empty_tv)));
        assertEquals(View.VISIBLE, search.findViewById(R.id.empty_rl).getVisibility());

        // A matching word hides the empty view again.
        RecyclerView results = type(search, "拱墅");
        await(() -> results.getAdapter().getItemCount() > 0);
        assertEquals(View.GONE, search.findViewById(R.id.empty_rl).getVisibility());
        // Clearing the input keeps the same adapter with its three items: an empty text starts no
        // search and leaves the list as it was.
        RecyclerView.Adapter shown = results.getAdapter();
        ((EditText) search.findViewById(R.id.search_input_et)).setText("");
        assertSame(shown, results.getAdapter());
        assertEquals(3, shown.getItemCount());

        // assertSame on the same object shows cancelling did not move the map.
        LatLng before = map(home).getMapStatus().target;
        tap(search.findViewById(R.id.search_cancel_tv));
        // Whatever result code and intent cancel left are handed to Home, as the system would.
        shadowOf(home).receiveResult(new Intent(home, SearchActivity.class), shadowOf(search).getResultCode(),
                shadowOf(search).getResultIntent());
        assertSame(before, map(home).getMapStatus().target);
    }

    @Test
    public void anEarlierWordAnsweredLastLeavesTheLaterWordsResults() throws Exception {
        HomeActivity home = launch();
        SearchActivity search = openSearch(home);
        RecyclerView results = search.findViewById(R.id.search_recyclerview);
        List<Runnable> requests = new ArrayList<>();
        // Each task the app puts on the io scheduler is added to the list instead of running, so
        // nothing is answered until a test runs it.
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.from(requests::add));
        try {
            type(search, "西湖");
            type(search, "拱墅");
            // Each typed word issued exactly one request.
            assertEquals(2, requests.size());
            requests.get(1).run(); // the later word is answered first
            await(() -> results.getChildCount() > 0);
            requests.get(0).run();
            // The older answer is delivered on the main thread, so the looper is idled to let it
            // land before the checks.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // In finally so other tests get the real schedulers even when an assertion above
            // throws.
            RxJavaPlugins.reset();
        }
        // After both answers the list still holds the later word's three results.
        assertEquals(View.GONE, search.findViewById(R.id.empty_rl).getVisibility());
        assertEquals(3, results.getChildCount());
        for (int i = 0; i < 3; i++) assertTrue(((TextView) results.getChildAt(i)).getText().toString().contains("拱墅"));
    }

    private static SearchActivity openSearch(HomeActivity home) throws Exception {
        tap(home.findViewById(R.id.searchbar_tv));
        return start(SearchActivity.class, nextStarted());
    }

    /** Types the word; the list it answers in. */
    private static RecyclerView type(SearchActivity search, String word) {
        ((EditText) search.findViewById(R.id.search_input_et)).setText(word);
        // Returns the list at once; results may not be there yet, so callers await them.
        return search.findViewById(R.id.search_recyclerview);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
