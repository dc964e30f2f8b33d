/*
 * Exercises film search, the star index, star search and a star's films. Letter keys sit in a grid
 * indexed by the letter minus 'A', so 'S' is position 18. Each tap changes the query shown in
 * content and sends a request, and the results replace the right list. twoQuickKeysThenDrag checks
 * that a page request after rapid typing asks for the first page of the final query.
 */
package com.belvoza.tomorrowmovies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.belvoza.tomorrowmovies.activity.SearchActivity;
import com.belvoza.tomorrowmovies.activity.SearchStarActivity;
import com.belvoza.tomorrowmovies.activity.StarActivity;
import com.belvoza.tomorrowmovies.activity.StarFilmActivity;
import com.belvoza.tomorrowmovies.activity.VideoPlayActivity;
import com.belvoza.tomorrowmovies.application.App;
import com.belvoza.tomorrowmovies.bean.VodData;
import com.belvoza.tomorrowmovies.presenter.MainPresenter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Search, stars and a star's films against the API server stand-in.
 */
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class FindTest extends ServerTest {

    private static String text(Activity a, int id) {
        // Throws ClassCastException if the id does not belong to a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String started(Activity a) {
        // Throws NullPointerException if nothing has been started since the last read.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /** Taps two letter keys before either answer comes, then drags the results once both have. */
    private static void twoQuickKeysThenDrag(RecyclerView keys, char first, char second, RecyclerView results) throws Exception {
        View one = item(keys, first - 'A'), two = item(keys, second - 'A');
        // Both taps go through performClick one after the other, with nothing run between them.
        one.performClick();
        two.performClick();
        // Waits until every request sent so far has finished, so the drag cannot race either
        // answer.
        waitFor(() -> finished == sent.size());
        pass(50);
        drag(results);
    }

    @Test
    public void lettersSearchAndEditTheQueryAndTheHotListComesBack() throws Exception {
        // The hot list's first title, 机甲少女, appears only after the home data sits in App, so the
        // presenter loads that data first.
        MainPresenter home = new MainPresenter();
        home.attachView(new RecordingView());
        home.getData();
        waitFor(() -> App.getInstance().getHomebean() != null);
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView keys = a.findViewById(R.id.left_grid), hot = a.findViewById(R.id.hot_list), results = a.findViewById(R.id.right_rv);
        assertEquals("机甲少女", itemText(hot, 0, R.id.name));
        click(item(hot, 0));
        assertEquals("机甲少女", ((VodData) shadowOf(a).getNextStartedActivity().getSerializableExtra("data")).getD_name());

        // 'S' alone matches 3 results; adding 'H' makes the query SH, which has a single match.
        click(item(keys, 'S' - 'A'));
        waitFor(() -> results.getAdapter().getItemCount() == 3);
        click(item(keys, 'H' - 'A'));
        assertEquals("SH", text(a, R.id.content));
        waitFor(() -> results.getAdapter().getItemCount() == 1);
        assertEquals("山河故人", itemText(results, 0, R.id.name));
        click(item(results, 0));
        assertEquals(VideoPlayActivity.class.getName(), started(a));
        // Delete drops the last letter, so SH becomes S and the three results come back.
        click(a.findViewById(R.id.delete));
        assertEquals("S", text(a, R.id.content));
        waitFor(() -> results.getAdapter().getItemCount() == 3);
        // Clear empties the query: the hot list returns, the query row hides and the results
        // empty.
        click(a.findViewById(R.id.clear));
        assertEquals(View.VISIBLE, hot.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.content_rl).getVisibility());
        assertEquals(0, results.getAdapter().getItemCount());

        // Two keys tapped before either answer: the next page is still page 1.
        twoQuickKeysThenDrag(keys, 'S', 'J', results);
        List<Request<?>> searches = sentTo("search?");
        // The newest search request, taken from the end of the list, must be for SJ at page 1.
        assertTrue(searches.get(searches.size() - 1).getUrl().contains("keys=SJ&page=1&"));
    }

    @Test
    public void theTextTabSearchesNamesWithoutSpaces() throws Exception {
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView results = a.findViewById(R.id.right_rv);
        // rb_wzss switches to typed text, which makes the input field visible.
        click(a.findViewById(R.id.rb_wzss));
        EditText input = a.findViewById(R.id.input);
        assertEquals(View.VISIBLE, input.getVisibility());
        input.setText("风 暴");
        // Spaces are removed as the text is set, so the query searched is 风暴.
        assertEquals("风暴", input.getText().toString());
        waitFor(() -> results.getAdapter().getItemCount() == 1);
        assertEquals("铁拳风暴", itemText(results, 0, R.id.name));
    }

    @Test
    public void starsLoadByIndexAndTheDpadStepsOverSearch() throws Exception {
        StarActivity a = Robolectric.buildActivity(StarActivity.class).setup().get();
        RecyclerView index = a.findViewById(R.id.list_index), stars = a.findViewById(R.id.list);
        waitFor(() -> stars.getAdapter().getItemCount() == 8);
        // No view holds focus before the first key press.
        assertNull(a.getCurrentFocus());
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        // Letters start at index position 2: 'Z' is 25 + 2 = 27, and 'L' below is 11 + 2 = 13.
        assertEquals("Z", itemText(index, 27, R.id.name));
        click(item(index, 'L' - 'A' + 2));
        waitFor(() -> stars.getAdapter().getItemCount() == 1);
        // L has one star, and clicking it starts StarFilmActivity with that name as the name
        // extra.
        assertEquals("林一川", itemText(stars, 0, R.id.name));
        click(item(stars, 0));
        Intent films = shadowOf(a).getNextStartedActivity();
        assertEquals(StarFilmActivity.class.getName(), films.getComponent().getClassName());
        assertEquals("林一川", films.getStringExtra("name"));

        click(item(index, 0));
        waitFor(() -> stars.getAdapter().getItemCount() == 8);
        // Focus is set by hand on position 0, so the right presses start from the index's first
        // entry.
        shadowOf(a).setCurrentFocus(item(index, 0));
        // Three right presses load letter results, one of them empty and reported by toast. They
        // never open SearchStarActivity, which a click on position 1 does start.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        waitFor(() -> "没有找到相关内容".equals(ShadowToast.getTextOfLatestToast()));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        waitFor(() -> stars.getAdapter().getItemCount() == 1 && "白晓雾".equals(itemText(stars, 0, R.id.name)));
        assertNull(shadowOf(a).getNextStartedActivity());
        click(item(index, 1));
        assertEquals(SearchStarActivity.class.getName(), started(a));
    }

    @Test
    public void starSearchByLettersAndByText() throws Exception {
        SearchStarActivity a = Robolectric.buildActivity(SearchStarActivity.class).setup().get();
        RecyclerView keys = a.findViewById(R.id.left_grid), results = a.findViewById(R.id.right_rv);
        click(item(keys, 'C' - 'A'));
        waitFor(() -> results.getAdapter().getItemCount() == 1);
        assertEquals("陈北辰", itemText(results, 0, R.id.name));
        // Deleting the only letter empties the query and hides the query row.
        click(a.findViewById(R.id.delete));
        assertEquals(View.GONE, a.findViewById(R.id.content_rl).getVisibility());
        twoQuickKeysThenDrag(keys, 'L', 'Y', results);
        List<Request<?>> filters = sentTo("filterStars");
        // filterStars carries the page in its request body, which for the newest request must read
        // page=1.
        assertTrue(new String(filters.get(filters.size() - 1).getBody()).contains("page=1"));
        click(a.findViewById(R.id.rb_wzss));
        ((EditText) a.findViewById(R.id.input)).setText("小");
        waitFor(() -> results.getAdapter().getItemCount() == 1);
        assertEquals("唐小满", itemText(results, 0, R.id.name));
    }

    @Test
    public void aStarsFilmsShowUnderItsName() throws Exception {
        StarFilmActivity a = Robolectric.buildActivity(StarFilmActivity.class,
                new Intent().putExtra("name", "林一川")).setup().get();
        RecyclerView films = a.findViewById(R.id.list);
        // The title comes from the name extra.
        assertEquals("林一川", text(a, R.id.title));
        waitFor(() -> films.getAdapter().getItemCount() > 0);
        // Every film the list shows must name the star in d_starring; each click's intent is
        // consumed before the next click.
        for (int i = 0; i < films.getAdapter().getItemCount(); i++) {
            click(item(films, i));
            VodData film = (VodData) shadowOf(a).getNextStartedActivity().getSerializableExtra("data");
            assertEquals(true, film.getD_starring().contains("林一川"));
        }
    }
}
