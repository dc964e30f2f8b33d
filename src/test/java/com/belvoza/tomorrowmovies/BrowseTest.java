/*
 * Drives the browsing screens in a landscape 960x540dp mdpi configuration and checks what their
 * lists hold after each answer. Each test builds one activity and waits on a visible count or
 * label. It then clicks list items and checks the reload, the appended page or the activity
 * started. videoOf turns a tile click into the serialized VodData sent to VideoPlayActivity.
 */
package com.belvoza.tomorrowmovies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvoza.tomorrowmovies.activity.DouBanActivity;
import com.belvoza.tomorrowmovies.activity.RecommendActivity;
import com.belvoza.tomorrowmovies.activity.SearchActivity;
import com.belvoza.tomorrowmovies.activity.TwoListActivity;
import com.belvoza.tomorrowmovies.activity.UpdateActivity;
import com.belvoza.tomorrowmovies.activity.VideoPlayActivity;
import com.belvoza.tomorrowmovies.bean.VodData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.Calendar;

/**
 * The section, 豆瓣高分, today's updates and recommendation screens against the API server
 * stand-in.
 */
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class BrowseTest extends ServerTest {

    private static String text(Activity a, int id) {
        // Throws ClassCastException if the id does not belong to a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void aSectionLoadsItsFirstSubTypeAndReloadsOnAnother() throws Exception {
        TwoListActivity a = Robolectric.buildActivity(TwoListActivity.class,
                new Intent().putExtra("pid", 2).putExtra("title", "连续剧")).setup().get();
        RecyclerView left = a.findViewById(R.id.left_rv), right = a.findViewById(R.id.right_rv);
        waitFor(() -> text(a, R.id.total).equals("共3部"));
        // Of the five left entries, 0 opens search, 1 is the filter and 2 is the first sub-type,
        // whose list loads on start.
        assertEquals(5, left.getAdapter().getItemCount());
        assertEquals("筛选", itemText(left, 1, R.id.name));
        assertEquals("国产剧", itemText(left, 2, R.id.name));
        assertEquals("山河故人", itemText(right, 1, R.id.name));
        // Choosing another sub-type replaces the right list, and its total drops to 共2部.
        click(item(left, 3));
        waitFor(() -> text(a, R.id.total).equals("共2部"));
        assertEquals("港湾往事", itemText(right, 1, R.id.name));
        click(item(left, 0));
        assertEquals(SearchActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sectionsOtherThanFilmsAndSeriesHaveNoFilter() throws Exception {
        TwoListActivity a = Robolectric.buildActivity(TwoListActivity.class,
                new Intent().putExtra("pid", 4).putExtra("title", "动漫")).setup().get();
        RecyclerView left = a.findViewById(R.id.left_rv);
        waitFor(() -> text(a, R.id.total).equals("共2部"));
        // There are three entries and no filter, so the first sub-type sits at position 1 rather
        // than 2.
        assertEquals(3, left.getAdapter().getItemCount());
        assertEquals("国产动漫", itemText(left, 1, R.id.name));
    }

    @Test
    public void theFilterReloadsWithItsChoicesAndPagesOnWithThem() throws Exception {
        TwoListActivity a = Robolectric.buildActivity(TwoListActivity.class,
                new Intent().putExtra("pid", 1).putExtra("title", "电影")).setup().get();
        RecyclerView left = a.findViewById(R.id.left_rv), right = a.findViewById(R.id.right_rv);
        waitFor(() -> text(a, R.id.total).equals("共5部"));
        click(item(left, 1));
        // Opening the filter reloads the right list to 16 entries, positions 0 to 15.
        waitFor(() -> right.getAdapter().getItemCount() == 16);
        scrollToEnd(right);
        // The next page appends 13 entries, so positions 15 and 28 are the last of each page;
        // because they differ, the second page is new content.
        waitFor(() -> right.getAdapter().getItemCount() == 29);
        assertNotEquals(itemText(right, 28, R.id.name), itemText(right, 15, R.id.name));

        // The filter's four choice lists are looked up in the topmost window, not in the
        // activity's own views.
        RecyclerView cates = topWindow(a).findViewById(R.id.cate_list), areas = topWindow(a).findViewById(R.id.area_list),
                years = topWindow(a).findViewById(R.id.year_list), sorts = topWindow(a).findViewById(R.id.sort_list);
        assertEquals(5, cates.getAdapter().getItemCount());
        assertEquals(14, areas.getAdapter().getItemCount());
        assertEquals(12, years.getAdapter().getItemCount());
        // The year is read from the calendar at run time, so the check holds in any year.
        assertEquals("" + Calendar.getInstance().get(Calendar.YEAR), itemText(years, 1, R.id.name));
        assertEquals("更早", itemText(years, 11, R.id.name));
        // Choosing a category narrows the list to 6 entries, and the film at position 1 carries
        // d_type 5.
        click(item(cates, 1));
        waitFor(() -> right.getAdapter().getItemCount() == 6);
        assertEquals("5", ((VodData) videoOf(right, 1)).getD_type());
        click(item(sorts, 1));
        // The second sort choice moves 铁拳风暴 to position 1.
        waitFor(() -> itemText(right, 1, R.id.name).equals("铁拳风暴"));
        click(topWindow(a).findViewById(R.id.clear));
        // Clear drops the choices, and the list returns to its unfiltered 16 entries.
        waitFor(() -> right.getAdapter().getItemCount() == 16);
    }

    /** The video a poster tile opens. */
    private static Object videoOf(RecyclerView list, int position) {
        // The list's context is the activity whose started intents are read.
        Activity a = (Activity) list.getContext();
        click(item(list, position));
        // Taking the next started intent consumes it, so a later call sees only newer starts.
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), started.getComponent().getClassName());
        return started.getSerializableExtra("data");
    }

    @Test
    public void doubanLoadsFilmsAtOnceAndTheOtherSectionsOnChoice() throws Exception {
        DouBanActivity a = Robolectric.buildActivity(DouBanActivity.class).setup().get();
        RecyclerView left = a.findViewById(R.id.left_rv), right = a.findViewById(R.id.right_rv);
        // The film section loads without any choice, with 14 entries at once.
        waitFor(() -> right.getAdapter().getItemCount() == 14);
        assertEquals("豆瓣高分", text(a, R.id.title));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        // Two stops at the bottom before the next page answers ask for it once.
        right.scrollToPosition(13);
        pass(50);
        drag(right);
        drag(right);
        // Counts getVodByPid requests for pid 1's page 1; a count of two would mean the two drags
        // each asked for it.
        assertEquals(1, sentTo("getVodByPid").stream().filter(r -> r.getUrl().contains("&pid=1&page=1&")).count());
        // Choosing position 3 replaces the films with that section's 3 entries.
        assertEquals("动漫", itemText(left, 4, R.id.name));
        click(item(left, 3));
        waitFor(() -> right.getAdapter().getItemCount() == 3);
        assertNotNull(videoOf(right, 0));
    }

    @Test
    public void updatesAndRecommendationsReplaceThenAppendPages() throws Exception {
        UpdateActivity updates = Robolectric.buildActivity(UpdateActivity.class).setup().get();
        RecyclerView list = updates.findViewById(R.id.list);
        // Updates start with 18 entries, and scrolling to the end appends 10 more.
        waitFor(() -> list.getAdapter().getItemCount() == 18);
        scrollToEnd(list);
        waitFor(() -> list.getAdapter().getItemCount() == 28);

        RecommendActivity recommend = Robolectric.buildActivity(RecommendActivity.class).setup().get();
        RecyclerView grid = recommend.findViewById(R.id.list);
        // The recommendation grid follows the same 18-then-28 paging, with 机甲少女 first.
        waitFor(() -> grid.getAdapter().getItemCount() == 18);
        assertEquals("热门推荐", text(recommend, R.id.title));
        assertEquals("机甲少女", ((VodData) videoOf(grid, 0)).getD_name());
        scrollToEnd(grid);
        waitFor(() -> grid.getAdapter().getItemCount() == 28);
    }
}
