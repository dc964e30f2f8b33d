/*
 * Drives the live TV screen. Every channel URL is made playable in the shadow media player, and
 * open starts TVLiveActivity and waits for its first stream URL. Each test then works the channel
 * picker window or the live controller. Favourites go through DBUtil's TV store, which both the
 * picker's favourite button and the 我的收藏 type read.
 */
package com.belvoza.tomorrowmovies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvoza.tomorrowmovies.activity.TVLiveActivity;
import com.belvoza.tomorrowmovies.bean.TvBean;
import com.belvoza.tomorrowmovies.util.DBUtil;
import com.belvoza.tomorrowmovies.videocontroller.LiveVideoController;
import com.dueeeke.videoplayer.ijk.IjkPlayerFactory;
import com.dueeeke.videoplayer.player.VideoView;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;


import xyz.doikki.videoplayer.player.BaseVideoView;

/**
 * Live TV, its channel picker and channel favourites.
 */
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class LiveTest extends ServerTest {
    /**
     * Channels are served under /live/ on the local port given by the api.port system property,
     * one <id>.m3u8 per channel.
     */
    private static final String LIVE = "http://127.0.0.1:" + Integer.getInteger("api.port") + "/live/";

    @Before
    public void playableChannels() {
        // The ids fall into the picker's two types: 1001-1004 (four channels) and 2001-2003
        // (three), matching the counts asserted below.
        for (int id : new int[]{1001, 1002, 1003, 1004, 2001, 2002, 2003}) {
            // MediaInfo gives a 600000 ms duration and a 1000 ms preparation delay;
            // ShadowMediaPlayer needs this registered info to play a data source.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(LIVE + id + ".m3u8"), new ShadowMediaPlayer.MediaInfo(600000, 1000));
        }
    }

    private static TVLiveActivity open(boolean goStore) throws Exception {
        // goStore asks the screen to start on the favourite channels.
        TVLiveActivity a = Robolectric.buildActivity(TVLiveActivity.class, new Intent().putExtra("goStore", goStore)).setup().get();
        // The channel list loads in the background, so the screen counts as ready once the video
        // view has a URL, which is read by reflection.
        waitFor(() -> field(a.findViewById(R.id.videoView), "mUrl") != null);
        return a;
    }


    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void liveTvPlaysTheFirstChannelWithTheSpinnerWhilePreparing() throws Exception {
        TVLiveActivity a = open(false);
        VideoView video = a.findViewById(R.id.videoView);
        assertTrue(field(video, "mPlayerFactory") instanceof IjkPlayerFactory);
        assertEquals(LIVE + "1001.m3u8", field(video, "mUrl"));
        // The 1000 ms preparation delay keeps the spinner up; pass(1100) steps past it, so the
        // player reaches playing and the spinner hides.
        assertEquals(View.VISIBLE, a.findViewById(R.id.loading).getVisibility());
        pass(1100);
        assertTrue(video.isPlaying());
        assertEquals(View.GONE, a.findViewById(R.id.loading).getVisibility());
    }

    @Test
    public void thePickerPlaysAChannelAndKeepsThePlayingOneAsAFavourite() throws Exception {
        TVLiveActivity a = open(false);
        VideoView video = a.findViewById(R.id.videoView);
        // The centre key opens the picker as a separate window, which is found through topWindow.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        View picker = topWindow(a);
        RecyclerView types = picker.findViewById(R.id.cate_list), channels = picker.findViewById(R.id.tv_list);
        assertEquals("我的收藏", itemText(types, 0, R.id.name));
        // The icon marks the type and the channel now playing: type row 1 and its first channel,
        // 1001.
        assertEquals(View.VISIBLE, item(types, 1).findViewById(R.id.icon).getVisibility());
        assertEquals(4, channels.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, item(channels, 0).findViewById(R.id.icon).getVisibility());

        click(item(channels, 1));
        assertEquals(LIVE + "1002.m3u8", field(video, "mUrl"));
        assertEquals(View.VISIBLE, item(channels, 1).findViewById(R.id.icon).getVisibility());
        assertEquals(View.GONE, item(channels, 0).findViewById(R.id.icon).getVisibility());
        // The favourite button acts on the playing channel, 1002, whatever type the list shows.
        click(picker.findViewById(R.id.shoucang));
        assertEquals("取消收藏", text(picker, R.id.store_txt));
        assertEquals(1002, DBUtil.getAllTVStore().get(0).getD_id());

        click(item(types, 2));
        assertEquals(3, channels.getAdapter().getItemCount());
        // 1002 is still playing while type 2 is listed, so this press removes 1002 and the next
        // one stores it again.
        click(picker.findViewById(R.id.shoucang));
        assertEquals("收藏", text(picker, R.id.store_txt));
        assertEquals(0, DBUtil.getAllTVStore().size());
        click(picker.findViewById(R.id.shoucang));
        click(item(types, 0));
        assertEquals(1, channels.getAdapter().getItemCount());
        assertEquals("示例综合2台", itemText(channels, 0, R.id.name));

        // Playing the later of two favourites from 我的收藏, then removing it and opening
        // 我的收藏 again, leaves the playing index past the reloaded list.
        click(item(types, 1));
        // Channel 2 of type 1 is 1003, and storing it makes the favourites 1002 then 1003.
        click(item(channels, 2));
        click(picker.findViewById(R.id.shoucang));
        click(item(types, 0));
        // Index 1 of the favourites is 1003, so playing it from here sets the playing index to 1.
        click(item(channels, 1));
        assertEquals(LIVE + "1003.m3u8", field(video, "mUrl"));
        click(picker.findViewById(R.id.shoucang));
        click(item(types, 0));
        // With the playing index past the one-entry list, this press must leave the store at one
        // entry.
        click(picker.findViewById(R.id.shoucang));
        assertEquals(1, DBUtil.getAllTVStore().size());
        click(item(channels, 0));
        assertEquals(LIVE + "1002.m3u8", field(video, "mUrl"));
        assertEquals("取消收藏", text(picker, R.id.store_txt));
    }

    @Test
    public void channelFavouritesStartOnMyFavouritesWhenThereAreAny() throws Exception {
        // With no favourites stored, the screen warns by toast and the picker falls back to the
        // four channels of the first type.
        TVLiveActivity none = open(true);
        assertEquals("您还没有收藏任何频道", ShadowToast.getTextOfLatestToast());
        none.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        assertEquals(4, ((RecyclerView) topWindow(none).findViewById(R.id.tv_list)).getAdapter().getItemCount());

        // The channel is stored straight through DBUtil with the fields the picker reads: id, name
        // and stream URL.
        DBUtil.addTVStore(new Gson().fromJson("{\"d_id\":2003,\"d_name\":\"北方示例卫视\",\"d_url\":\"" + LIVE + "2003.m3u8\"}", TvBean.class));
        TVLiveActivity a = open(true);
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        RecyclerView types = topWindow(a).findViewById(R.id.cate_list), channels = topWindow(a).findViewById(R.id.tv_list);
        // With a favourite stored, goStore selects 我的收藏 and plays its first channel, so the button
        // offers removal.
        assertEquals(View.VISIBLE, item(types, 0).findViewById(R.id.icon).getVisibility());
        assertEquals("北方示例卫视", itemText(channels, 0, R.id.name));
        assertEquals("取消收藏", text(topWindow(a), R.id.store_txt));
    }

    @Test
    public void theLiveControllerOpensTheChannelsAndBackLeavesFullScreenFirst() throws Exception {
        TVLiveActivity a = open(false);
        VideoView video = a.findViewById(R.id.videoView);
        LiveVideoController controller = (LiveVideoController) field(video, "mVideoController");
        // A live stream has no position, so the controller hides the seek bar and the total time.
        assertEquals(View.GONE, controller.findViewById(R.id.seek_bar).getVisibility());
        assertEquals(View.GONE, controller.findViewById(R.id.total_time).getVisibility());
        click(controller.findViewById(R.id.channels));
        assertEquals(4, ((RecyclerView) topWindow(a).findViewById(R.id.tv_list)).getAdapter().getItemCount());
        click(controller.findViewById(R.id.fullscreen));
        assertTrue(video.isFullScreen());
        // The first back press leaves full screen and keeps the activity; the second finishes it.
        a.onBackPressed();
        assertFalse(video.isFullScreen());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }
}
