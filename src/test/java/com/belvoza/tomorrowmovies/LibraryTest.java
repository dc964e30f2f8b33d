/*
 * Checks the two personal lists. Watch history is kept in the App instance and filled through
 * watched. Favourites are kept on the server: they are set through TwoListPresenter and verified
 * by querying the API directly with isStore. Both screens delete a tile through confirm, which is
 * a long press followed by the dialog's confirm button.
 */
package com.belvoza.tomorrowmovies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvoza.tomorrowmovies.activity.HistoryActivity;
import com.belvoza.tomorrowmovies.activity.StoreActivity;
import com.belvoza.tomorrowmovies.application.App;
import com.belvoza.tomorrowmovies.bean.UserBean;
import com.belvoza.tomorrowmovies.bean.VodData;
import com.belvoza.tomorrowmovies.net.Url;
import com.belvoza.tomorrowmovies.presenter.TwoListPresenter;
import com.belvoza.tomorrowmovies.util.CodeUtil;
import com.belvoza.tomorrowmovies.videocontroller.MyProgressManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.util.Scanner;

/**
 * Watch history and favourites.
 */
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class LibraryTest extends ServerTest {

    /**
     * The tag joins a label and a stream URL with '#'; the entry goes straight into App's history,
     * and the screen sees it the next time it reads the list.
     */
    private static VodData watched(int id, String name, String tag) {
        VodData vod = new VodData();
        vod.setD_id(id);
        vod.setD_name(name);
        vod.setD_tag(tag);
        App.getInstance().addHistory(vod);
        return vod;
    }

    /** Confirms the SweetAlertDialog a long press opened. */
    private static void confirm(View tile) {
        tile.performLongClick();
        // getLatestDialog is read straight after the long press, so the press must have opened the
        // dialog synchronously.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button));
    }

    @Test
    public void historyListsNewestFirstWithWhereItStoppedAndDeletesOnLongPress() throws Exception {
        // 125000 ms is 125 s, which the film's row shows as 2 min 5 s.
        new MyProgressManager().saveProgress("http://v/film.mp4", 125000);
        watched(101, "铁拳风暴", "正片#http://v/film.mp4");
        // Added last, 113 heads the list, and its row shows the episode label rather than a time.
        watched(113, "山河故人", "第03集#http://v/3.mp4");
        ActivityController<HistoryActivity> c = Robolectric.buildActivity(HistoryActivity.class).setup();
        RecyclerView list = c.get().findViewById(R.id.jiluRV);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("山河故人", itemText(list, 0, R.id.name));
        assertEquals("看至第03集", itemText(list, 0, R.id.tv_time));
        assertEquals("看至2分5秒", itemText(list, 1, R.id.tv_time));

        // Re-adding id 101 moves it to the front without making a second entry, and the screen
        // picks the change up on the pause/resume cycle.
        watched(101, "铁拳风暴", "正片#http://v/film.mp4");
        c.pause().resume();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("铁拳风暴", itemText(list, 0, R.id.name));

        confirm(item(list, 0));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, App.getInstance().getHistory().size());
        assertEquals("山河故人", App.getInstance().getHistory().get(0).getD_name());
    }

    private static boolean isStore(int userId, int vodId) throws Exception {
        // The \\A delimiter makes Scanner return the whole response as one token; its data field
        // holds AES-encrypted JSON, which is searched for the isStore flag.
        String body = new Scanner(new URL(Url.GETVODBEAN + vodId + "&userID=" + userId).openStream(), "UTF-8").useDelimiter("\\A").next();
        return CodeUtil.decryptAES(new JSONObject(body).getString("data")).contains("\"isStore\":1");
    }

    @Test
    public void favouritesListTheUsersVideosAndLongPressRemovesATile() throws Exception {
        UserBean user = loggedIn("keeper1");
        TwoListPresenter videos = new TwoListPresenter();
        videos.storeVod(user.getId(), 102);
        videos.storeVod(user.getId(), 120);
        // storeVod returns before the server has recorded the favourite, so the test polls until
        // both are stored.
        waitFor(() -> isStore(user.getId(), 102) && isStore(user.getId(), 120));

        StoreActivity store = Robolectric.buildActivity(StoreActivity.class).setup().get();
        RecyclerView list = store.findViewById(R.id.jiluRV);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Tile 0 is video 102, which is why its removal is checked against 102 while 120 stays.
        assertEquals("破晓行动", itemText(list, 0, R.id.name));
        confirm(item(list, 0));
        assertEquals(1, list.getAdapter().getItemCount());
        // The adapter drops the tile at once, and the server catches up later.
        waitFor(() -> !isStore(user.getId(), 102));
        assertTrue(isStore(user.getId(), 120));
    }
}
