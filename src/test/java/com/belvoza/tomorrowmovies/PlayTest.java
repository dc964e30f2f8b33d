/*
 * Exercises VideoPlayActivity against the local API and media paths. open passes a VodData holding
 * just an id and waits for the detail to load. page finds the episode grid the ViewPager shows,
 * and key and released simulate remote arrow presses. Video 115's twenty episodes are registered
 * with the shadow media player, so the playback tests use 115 and switch to the native decoder
 * first; the other videos serve the detail, favourite and settings checks.
 */
package com.belvoza.tomorrowmovies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belvoza.tomorrowmovies.activity.VideoPlayActivity;
import com.belvoza.tomorrowmovies.adapter.VodDetailBotAdapter;
import com.belvoza.tomorrowmovies.application.App;
import com.belvoza.tomorrowmovies.bean.VodData;
import com.belvoza.tomorrowmovies.exo.ExoMediaPlayerFactory;
import com.belvoza.tomorrowmovies.parameter.ModelParam;
import com.belvoza.tomorrowmovies.parameter.ScreenScaleParam;
import com.belvoza.tomorrowmovies.presenter.WelcomePresenter;
import com.belvoza.tomorrowmovies.util.NextMovDialog;
import com.belvoza.tomorrowmovies.videocontroller.MyProgressManager;
import com.belvoza.tomorrowmovies.videocontroller.VideoPlayController;
import com.dueeeke.videocontroller.BatteryView;
import com.dueeeke.videoplayer.player.AndroidMediaPlayerFactory;
import com.dueeeke.videoplayer.player.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;


import xyz.doikki.videoplayer.player.BaseVideoView;
import xyz.doikki.videoplayer.util.PlayerUtils;

/**
 * The video screen: detail, episodes, playback, history, favourite, full screen with its
 * controller and settings, and the next episode.
 */
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class PlayTest extends ServerTest {
    private static final String MEDIA = "http://127.0.0.1:" + Integer.getInteger("api.port") + "/media/";
    /**
     * Every episode lasts 200000 ms (3 min 20 s), so letting that much time pass plays one episode
     * to its end.
     */
    private static final int EPISODE_MS = 200000;

    @Before
    public void playableEpisodes() {
        for (int n = 1; n <= 20; n++) {
            // With zero preparation delay, each episode is prepared as soon as it is opened.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(MEDIA + "115/" + n + ".mp4"),
                    new ShadowMediaPlayer.MediaInfo(EPISODE_MS, 0));
        }
    }

    private static ActivityController<VideoPlayActivity> open(int id) throws Exception {
        VodData vod = new VodData();
        // Only the id is set; the activity fetches the rest of the video from the server.
        vod.setD_id(id);
        ActivityController<VideoPlayActivity> c = Robolectric.buildActivity(VideoPlayActivity.class,
                new Intent().putExtra("data", vod)).setup();
        // load_ll hides once the detail has arrived, and from then on the views hold the server's
        // data.
        waitFor(() -> c.get().findViewById(R.id.load_ll).getVisibility() == View.GONE);
        return c;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }


    private static RecyclerView page(VideoPlayActivity a, int index) {
        ViewPager pager = a.findViewById(R.id.pager);
        // The page is changed without smooth scrolling, and 100 ms then pass so the ViewPager lays
        // it out.
        pager.setCurrentItem(index, false);
        pass(100);
        // ViewPager keeps neighbouring pages as children in no fixed order, so the page on screen
        // is the child whose left edge equals the pager's scroll offset.
        for (int i = 0; i < pager.getChildCount(); i++) {
            RecyclerView page = (RecyclerView) pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX()) {
                return page;
            }
        }
        throw new AssertionError("no page " + index);
    }

    @Test
    public void detailShowsTheServersVideoWithItsTypeNameAndFullText() throws Exception {
        // The detail takes its type name from App's cached types, so the types are loaded first
        // through WelcomePresenter.
        WelcomePresenter types = new WelcomePresenter();
        types.attachView(new RecordingView());
        types.getVodType();
        waitFor(() -> App.getInstance().getType() != null);
        VideoPlayActivity a = open(101).get();
        assertEquals("铁拳风暴", text(a, R.id.mc));
        assertEquals("(2016)", text(a, R.id.nd));
        assertEquals("地区：美国", text(a, R.id.dq));
        assertEquals("语言：英语", text(a, R.id.lx));
        assertEquals("类型：动作片", text(a, R.id.leixing));
        assertTrue(text(a, R.id.zy).startsWith("主演：江远舟"));
        assertEquals("收藏", text(a, R.id.store_txt));
        assertEquals(View.GONE, a.findViewById(R.id.list_pager_tag).getVisibility());
        // The default decoder setting, checked in LaunchTest, selects the Exo factory.
        assertTrue(field(a.findViewById(R.id.videoView), "mPlayerFactory") instanceof ExoMediaPlayerFactory);
        // Tapping the synopsis opens a dialog that shows the full text.
        click(a.findViewById(R.id.nr));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("铁拳风暴讲述了一个虚构的故事，由江远舟、许知夏主演。",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text)).getText().toString().trim());
        RecyclerView recommended = a.findViewById(R.id.tuijianRV);
        assertEquals(5, recommended.getAdapter().getItemCount());
        View tile = item(recommended, 1);
        // Focus enlarges the tile to 1.1 times its size, and the adapter records the tile as its
        // current position.
        tile.requestFocusFromTouch();
        assertEquals(1.1f, tile.getScaleX(), 0.001);
        assertEquals(1, ((VodDetailBotAdapter) recommended.getAdapter()).getCurPosition());
        click(tile);
        // Picking a recommendation starts a new VideoPlayActivity and finishes this one instead of
        // reloading in place.
        assertEquals(VideoPlayActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void episodesPageByEightPlayOnTapAndSortInReverse() throws Exception {
        // The native decoder setting switches the player to AndroidMediaPlayerFactory, which
        // ShadowMediaPlayer can play.
        new ModelParam().setValue("原生解码");
        // The 5000 ms saved for episode 1 makes playback resume from that point.
        new MyProgressManager().saveProgress(MEDIA + "115/1.mp4", 5000);
        VideoPlayActivity a = open(115).get();
        VideoView video = a.findViewById(R.id.videoView);
        assertTrue(field(video, "mPlayerFactory") instanceof AndroidMediaPlayerFactory);
        waitFor(() -> video.isPlaying());
        assertTrue(video.getCurrentPosition() >= 5000);
        RecyclerView tags = a.findViewById(R.id.list_pager_tag);
        assertEquals(View.VISIBLE, tags.getVisibility());
        // Twenty episodes in groups of eight give the groups 1-8, 9-16 and 17-20, so the third tab
        // reads 17 - 20.
        assertEquals("17 - 20", itemText(tags, 2, R.id.tv_name));
        RecyclerView first = page(a, 0);
        assertEquals(8, first.getAdapter().getItemCount());
        // The playing episode's text is painted with a shader, and the other episodes have none.
        assertNotNull(((TextView) item(first, 0)).getPaint().getShader());
        assertNull(((TextView) item(first, 2)).getPaint().getShader());
        click(item(first, 2));
        assertEquals("第03集", App.getInstance().getCurVideoName());
        assertEquals(MEDIA + "115/3.mp4", field(video, "mUrl"));
        assertNotNull(((TextView) item(first, 2)).getPaint().getShader());

        // Once reversed, the groups are cut from the end: the first group covers 13-20, which is
        // eight episodes, and its first tile is episode 13.
        click(a.findViewById(R.id.sort_episode));
        assertEquals("13 - 20", itemText(tags, 0, R.id.tv_name));
        assertEquals("第13集", ((TextView) item(page(a, 0), 0)).getText().toString());
    }

    @Test
    public void leavingSavesTheEpisodeAndOpeningAgainResumesIt() throws Exception {
        new ModelParam().setValue("原生解码");
        ActivityController<VideoPlayActivity> c = open(115);
        VideoView video = c.get().findViewById(R.id.videoView);
        // Tile 3 of the first page is episode 4.
        click(item(page(c.get(), 0), 3));
        waitFor(() -> video.isPlaying());
        c.pause();
        assertEquals(BaseVideoView.STATE_PAUSED, video.getCurrentPlayState());
        c.resume();
        waitFor(() -> video.isPlaying());
        // Destroying the activity releases the player and writes the current episode into history
        // as label#URL.
        c.pause().stop().destroy();
        assertEquals(BaseVideoView.STATE_IDLE, video.getCurrentPlayState());
        assertEquals("第04集#" + MEDIA + "115/4.mp4", App.getInstance().getHistoryById("115").getD_tag());

        VideoPlayActivity again = open(115).get();
        assertEquals("第04集", App.getInstance().getCurVideoName());
        assertEquals(MEDIA + "115/4.mp4", field(again.findViewById(R.id.videoView), "mUrl"));

        // An episode the list no longer holds starts the first one.
        VodData saved = App.getInstance().getHistoryById("115");
        saved.setD_tag("第99集#" + MEDIA + "115/99.mp4");
        // Re-adding the entry under the same id stores the new tag, and the next open reads it.
        App.getInstance().addHistory(saved);
        VideoPlayActivity gone = open(115).get();
        assertEquals("第01集", App.getInstance().getCurVideoName());
        assertEquals(MEDIA + "115/1.mp4", field(gone.findViewById(R.id.videoView), "mUrl"));
    }

    @Test
    public void theFavouriteNeedsALoginAndFollowsTheServer() throws Exception {
        VideoPlayActivity guest = open(116).get();
        // Without a login, the button just shows a toast.
        click(guest.findViewById(R.id.shoucang));
        assertEquals("您还没有登录，请先登录", ShadowToast.getTextOfLatestToast());

        // Once a user is logged in, the button label flips at once, before the server has
        // answered.
        loggedIn("fan00001");
        VideoPlayActivity a = open(116).get();
        click(a.findViewById(R.id.shoucang));
        assertEquals("取消收藏", text(a, R.id.store_txt));
        // Each poll opens a fresh activity, which reads the favourite flag from the server, so
        // this waits until the server has stored the change.
        waitFor(() -> "取消收藏".equals(text(open(116).get(), R.id.store_txt)));
        click(a.findViewById(R.id.shoucang));
        assertEquals("收藏", text(a, R.id.store_txt));
        waitFor(() -> "收藏".equals(text(open(116).get(), R.id.store_txt)));
    }

    /** An arrow key counts as released 500 ms (of real time) after its last press. */
    private static void released() throws InterruptedException {
        // 600 ms of real time clears the 500 ms threshold, and pass(400) then lets the posted
        // release check run.
        Thread.sleep(600);
        pass(400);
    }

    private static void key(Activity a, int keyCode) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    @Test
    public void fullScreenControllerSeeksShowsTheBatteryAndBackLeavesFullScreenFirst() throws Exception {
        new ModelParam().setValue("原生解码");
        VideoPlayActivity a = open(115).get();
        VideoView video = a.findViewById(R.id.videoView);
        waitFor(() -> video.isPlaying());
        key(a, KeyEvent.KEYCODE_DPAD_DOWN);
        click(a.findViewById(R.id.qpbf));
        assertTrue(video.isFullScreen());
        VideoPlayController controller = (VideoPlayController) field(video, "mVideoController");
        // The controller's frame is focusable in full screen, and a click on it toggles between
        // pause and play.
        assertTrue(controller.mStandardControllerFl.isFocusable());
        assertEquals("第01集", ((TextView) controller.findViewById(R.id.title)).getText().toString());
        click(controller.mStandardControllerFl);
        assertFalse(video.isPlaying());
        click(controller.mStandardControllerFl);
        assertTrue(video.isPlaying());

        // A level of 42 on a scale of 100 gives 42%.
        a.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 42).putExtra("scale", 100));
        pass(10);
        BatteryView battery = controller.findViewById(R.id.battery);
        assertEquals(42, battery.getPower());
        Bitmap drawn = Bitmap.createBitmap(battery.getWidth(), battery.getHeight(), Bitmap.Config.ARGB_8888);
        battery.draw(new Canvas(drawn));
        // The left edge at half height is part of the battery outline, which is drawn in white.
        assertEquals(Color.WHITE, drawn.getPixel(0, battery.getHeight() / 2));

        TextView position = controller.findViewById(R.id.curr_time);
        key(a, KeyEvent.KEYCODE_DPAD_LEFT);
        // Playback is less than a second in, so stepping left shows 00:00 rather than a negative
        // time.
        assertEquals("00:00", position.getText().toString());
        released();
        // The release is announced with a toast and applies the pending seek.
        assertEquals("松开了", ShadowToast.getTextOfLatestToast());
        long start = video.getCurrentPosition();
        assertTrue(start < 1000);
        key(a, KeyEvent.KEYCODE_DPAD_RIGHT);
        key(a, KeyEvent.KEYCODE_DPAD_RIGHT);
        key(a, KeyEvent.KEYCODE_DPAD_RIGHT);
        // Each right press adds 1000 ms to the shown position before any seek happens: from 400
        // ms, three presses show stringForTime(3400), which is 00:03.
        assertEquals(PlayerUtils.stringForTime((int) start + 3000), position.getText().toString());
        released();
        // After the release, the player seeks to at least the shown time.
        assertTrue(video.getCurrentPosition() >= start + 3000);

        a.onBackPressed();
        assertFalse(video.isFullScreen());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void settingsStoreTheDecoderAndApplyTheScreenRatio() throws Exception {
        VideoPlayActivity a = open(117).get();
        VideoView video = a.findViewById(R.id.videoView);
        click(((View) field(video, "mVideoController")).findViewById(R.id.setting));
        RecyclerView types = topWindow(a).findViewById(R.id.list_type), choices = topWindow(a).findViewById(R.id.list_content);
        // Row 1 of the decoder choices carries the tick, because it is the default setting.
        assertEquals(View.VISIBLE, item(choices, 1).findViewById(R.id.iv_gou).getVisibility());
        assertEquals(View.INVISIBLE, item(choices, 2).findViewById(R.id.iv_gou).getVisibility());
        // Choosing row 2 stores the native decoder.
        click(item(choices, 2));
        assertEquals("原生解码", new ModelParam().getNowValue());

        click(((View) field(video, "mVideoController")).findViewById(R.id.setting));
        types = topWindow(a).findViewById(R.id.list_type);
        choices = topWindow(a).findViewById(R.id.list_content);
        // Type row 1 switches the list to the screen ratios, whose default is row 0.
        click(item(types, 1));
        assertEquals("默认", itemText(choices, 0, R.id.tv_name));
        assertEquals(View.VISIBLE, item(choices, 0).findViewById(R.id.iv_gou).getVisibility());
        click(item(choices, 3));
        assertEquals("16：9", new ScreenScaleParam().getNowValue());
        // The chosen ratio is applied to the playing video at once.
        assertEquals(BaseVideoView.SCREEN_SCALE_16_9, field(video, "mCurrentScreenScaleType"));
        new ScreenScaleParam().setValue("原始");
        // A ratio stored outside the dialog takes effect when the next episode starts.
        click(item(page(a, 0), 1));
        assertEquals(BaseVideoView.SCREEN_SCALE_ORIGINAL, field(video, "mCurrentScreenScaleType"));
    }

    @Test
    public void theNextEpisodeFollowsInFullScreenAndTheLastEndsFullScreen() throws Exception {
        new ModelParam().setValue("原生解码");
        VideoPlayActivity a = open(115).get();
        VideoView video = a.findViewById(R.id.videoView);
        waitFor(() -> video.isPlaying());
        click(a.findViewById(R.id.qpbf));
        // Letting one episode's length pass plays episode 1 to its end.
        pass(EPISODE_MS);
        // NextMovDialog counted down with the next episode's name (Robolectric runs its 3 s animation at once)
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals("第02集", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The end of the countdown starts episode 2 and keeps full screen.
        assertEquals("第02集", App.getInstance().getCurVideoName());
        assertEquals(MEDIA + "115/2.mp4", field(video, "mUrl"));
        assertNotNull(((TextView) item(page(a, 0), 1)).getPaint().getShader());
        assertTrue(video.isFullScreen());

        // nextMovDialog is private, so it is reached by reflection in order to show a countdown by
        // hand.
        Field dialogField = VideoPlayActivity.class.getDeclaredField("nextMovDialog");
        dialogField.setAccessible(true);
        NextMovDialog nextDialog = (NextMovDialog) dialogField.get(a);
        nextDialog.showDialog("第03集");
        // Back while the countdown shows closes the dialog and leaves full screen; after 3100 ms,
        // which is past the 3 s countdown, episode 2 is still current, so the switch was
        // cancelled.
        a.onBackPressed();
        assertFalse(nextDialog.isShowing());
        assertFalse(video.isFullScreen());
        assertFalse(a.isFinishing());
        pass(3100);
        assertEquals("第02集", App.getInstance().getCurVideoName());

        // Page 2 holds episodes 17-20, so tile 3 is the last episode, 20.
        click(item(page(a, 2), 3));
        assertEquals("第20集", App.getInstance().getCurVideoName());
        click(a.findViewById(R.id.qpbf));
        int shown = ShadowDialog.getShownDialogs().size();
        // With no episode after 20, the end of playback leaves full screen and shows no countdown
        // dialog.
        pass(EPISODE_MS + 1000);
        assertFalse(video.isFullScreen());
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }
}
