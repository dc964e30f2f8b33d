/*
 * Plays one video or series and shows its details. The launching intent carries a VodData whose id
 * is sent to TwoListPresenter. refresh passes the full record to loadData, which splits the
 * play-URL string into episodes, picks the episode to resume, builds paged episode grids and
 * starts playback. loadMore fills the recommendation grid. The episode list (datas), the current
 * episode name (curVideoName) and its URL (curUrl) are shared by episode choice, auto-advance,
 * sorting and saving history in onStop. In full screen, held left and right keys seek in growing
 * steps, and a polling timer commits the seek once the keys stop.
 */
package com.belvoza.tomorrowmovies.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.minofen.mylibrary.mvpview.DoubleView;
import com.minofen.mylibrary.util.ToastUtils;
import com.dueeeke.videoplayer.ijk.IjkPlayerFactory;
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.dueeeke.videoplayer.player.AndroidMediaPlayerFactory;
import com.dueeeke.videoplayer.player.VideoView;
import com.belvoza.tomorrowmovies.R;
import com.belvoza.tomorrowmovies.adapter.MyPagerAdapter;
import com.belvoza.tomorrowmovies.adapter.PagerTagAdapter;
import com.belvoza.tomorrowmovies.adapter.VodDetailBotAdapter;
import com.belvoza.tomorrowmovies.adapter.XuanJiAdapter;
import com.belvoza.tomorrowmovies.application.App;
import com.belvoza.tomorrowmovies.bean.PagerTagBean;
import com.belvoza.tomorrowmovies.bean.UserBean;
import com.belvoza.tomorrowmovies.bean.VodBean;
import com.belvoza.tomorrowmovies.bean.VodBeanCover;
import com.belvoza.tomorrowmovies.bean.VodData;
import com.belvoza.tomorrowmovies.bean.VodDetailBean;
import com.belvoza.tomorrowmovies.exo.ExoMediaPlayerFactory;
import com.belvoza.tomorrowmovies.listener.OnDoSthListener;
import com.belvoza.tomorrowmovies.listener.OnTimeOverListener;
import com.belvoza.tomorrowmovies.parameter.ModelParam;
import com.belvoza.tomorrowmovies.presenter.TwoListPresenter;
import com.belvoza.tomorrowmovies.util.CountDownTimerUtil;
import com.belvoza.tomorrowmovies.util.NextMovDialog;
import com.belvoza.tomorrowmovies.util.TextDialog;
import com.belvoza.tomorrowmovies.util.Util;
import com.belvoza.tomorrowmovies.videocontroller.VideoPlayController;
import com.belvoza.tomorrowmovies.view.FocusRecyclerView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Also serves as the presenter's DoubleView: refresh expects a VodBeanCover, loadMore a VodBean,
 * and showError hides the loading overlay.
 */
public class VideoPlayActivity extends BaseActivity implements View.OnClickListener, DoubleView {
    private VideoView videoView;
    /**
     * Holds the intent's VodData until refresh replaces it with the full record; onStop writes the
     * resume tag into it before saving history.
     */
    private VodData data;

    /**
     * Episodes parsed from d_playurl in playlist order. It stays null until loadData runs, and
     * getCurPos returns -1 in that case.
     */
    private List<VodDetailBean> datas;
    private TextView mcTV;
    private TextView dqTV;
    private TextView ndTV;
    private TextView pfTV;
    private TextView lxTV;
    private TextView zyTV;
    private TextView nrTV;
    private TextView storeTxtTV;
    private ImageView storeIV;
    private ViewPager pager;
    private FocusRecyclerView pagerTagRV;
    private LinearLayout qpbfLl, shoucangLl, sortEpisode;
    private TwoListPresenter twoListPresenter;
    private VodDetailBotAdapter vodDetailBotAdapter;
    private FocusRecyclerView tjRV;
    private List<VodData> vodDatas;
    /**
     * Stays null until loadData starts playback, so onStop saves history only after a video has
     * started.
     */
    private String curUrl;
    /**
     * The current episode is tracked by name, not index; getCurPos looks up the index, and the
     * first episode with a matching name wins.
     */
    private String curVideoName;
    private LinearLayout loadLL;
    private UserBean userBean;
    private TextView leixingTV;
    private NestedScrollView scrollView;
    private View topView;
    private Dialog textDialog;
    private VideoPlayController viewController;
    /**
     * One adapter per episode page, replaced on each loadXJ; notifyAllAdapter redraws every page
     * when the current episode changes.
     */
    private List<XuanJiAdapter> xuanJiAdapters;
    private NextMovDialog nextMovDialog;
    private PagerTagAdapter pagerTagAdapter;
    /**
     * Episodes per page, which is also the grid's span count, so each page holds up to 8 episodes.
     */
    private final int spanNum = 8;
    private final int tjSpanNum = 6;
    /**
     * Toggled by the sort button; both loadXJ's page ranges and slideToNowPage's page index depend
     * on it.
     */
    private boolean isReverse = false;

    @Override
    protected void beforesetview() {
        super.beforesetview();
        // Playback runs full-window, and the screen is kept on while this activity is visible.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Key written by the static startActivity below. Only d_id is read here before the full
        // record arrives.
        data = (VodData) getIntent().getSerializableExtra("data");
        initView();
        twoListPresenter = new TwoListPresenter();
        twoListPresenter.attachView(this);
        userBean = App.getInstance().getUserInfo();
        // The overlay stays up until loadMore or showError hides it.
        showLoad();
        // A visitor who is not logged in is sent as an empty user id.
        twoListPresenter.getVodById(userBean == null ? "" : "" + userBean.getId(), "" + data.getD_id());
    }

    private void initView() {
        nextMovDialog = new NextMovDialog(this);
        // Runs when the next-episode countdown ends. Back dismisses the dialog first, and the
        // isShowing check then stops the advance. The dialog is shown only when a next episode
        // exists, so curPos + 1 is a valid index here.
        nextMovDialog.setOnTimeOverListener(new OnTimeOverListener() {
            @Override
            public void onTimeOver() {
                if (!nextMovDialog.isShowing()){
                    return;
                }
                nextMovDialog.dismissDialog();
                int curPos = getCurPos();
                // The pre-increment makes the page slide and the episode lookup both use the next
                // index.
                slideToNowPage(++curPos);
                curVideoName = datas.get(curPos).getName();
                App.getInstance().setCurVideoName(curVideoName);
                changeVideoUrl(datas.get(curPos).getUrl());
                notifyAllAdapter();
            }
        });
        videoView = findViewById(R.id.videoView);
        mcTV = findViewById(R.id.mc);
        dqTV = findViewById(R.id.dq);
        ndTV = findViewById(R.id.nd);
        pfTV = findViewById(R.id.pf);
        lxTV = findViewById(R.id.lx);
        zyTV = findViewById(R.id.zy);
        nrTV = findViewById(R.id.nr);
        pager = findViewById(R.id.pager);
        tjRV = findViewById(R.id.tuijianRV);
        pagerTagRV = findViewById(R.id.list_pager_tag);
        qpbfLl = findViewById(R.id.qpbf);
        storeTxtTV = findViewById(R.id.store_txt);
        storeIV = findViewById(R.id.store);
        shoucangLl = findViewById(R.id.shoucang);
        sortEpisode = findViewById(R.id.sort_episode);
        loadLL = findViewById(R.id.load_ll);
        leixingTV = findViewById(R.id.leixing);
        scrollView = findViewById(R.id.scroll);
        topView = findViewById(R.id.top_view);
        // Posting defers the focus request until the view is attached and laid out.
        qpbfLl.post(new Runnable() {
            @Override
            public void run() {
                qpbfLl.requestFocus();
            }
        });
        qpbfLl.setOnClickListener(this);
        shoucangLl.setOnClickListener(this);
        sortEpisode.setOnClickListener(this);
        videoView.addOnVideoViewStateChangeListener(mOnVideoViewStateChangeListener);
        tjRV.setLayoutManager(new GridLayoutManager(this, tjSpanNum));
        vodDatas = new ArrayList<>();
        vodDetailBotAdapter = new VodDetailBotAdapter(this, R.layout.item_right, vodDatas);
        tjRV.setAdapter(vodDetailBotAdapter);
        vodDetailBotAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Opens a fresh instance for the chosen video and finishes this one; this
                // instance's onStop still saves its history.
                startActivity(VideoPlayActivity.this, vodDatas.get(position));
                finish();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }
    /**
     * Runs once the full record arrives. It requests recommendations, restores the resume tag from
     * local history, parses episodes, picks the current one, builds pages, chooses the player core
     * and starts playback before filling the text fields.
     */
    private void loadData(VodData vodData) {
        data = vodData;
        // Asks for 30 videos of the same type, starting at offset 0.
        twoListPresenter.getVod(data.getD_type(), 0, 30);
        // Local history wins over the server's d_tag, so resuming follows what this device last
        // played.
        VodData historyById = App.getInstance().getHistoryById("" + data.getD_id());
        if (historyById != null){
            data.setD_tag(historyById.getD_tag());
        }
        String playurl = data.getD_playurl();
        datas = new ArrayList<>();
        // d_playurl is "name$url" pairs joined by '#'. For example, "E1$u1#E2$u2" gives two
        // episodes. '$' is escaped because split takes a regex.
        String[] strs = playurl.split("#");
        for (String a : strs){
            String[] split = a.split("\\$");
            datas.add(new VodDetailBean(split[0], split[1]));
        }
        // The episode to resume comes from d_tag, which onStop writes as "name#url". Only the name
        // part is kept. An empty tag, or one naming an episode the list no longer holds, falls
        // back to the first episode.
        curVideoName = data.getD_tag();
        if (curVideoName == null || "".equals(curVideoName)){
            curVideoName = datas.get(0).getName();
        }else{
            curVideoName = curVideoName.split("#")[0];
        }
        if (getCurPos() < 0) {
            curVideoName = datas.get(0).getName();
        }
        App.getInstance().setCurVideoName(curVideoName);
        // The synopsis dialog shows the content with HTML tags stripped; the summary field below
        // keeps the formatting.
        textDialog = TextDialog.createTextDialog(this, Html.fromHtml(data.getD_content()).toString());

        loadXJ(datas, false);

        // Keeps a focused recommendation from being hidden behind the player. If the item's top y
        // lies above the player's bottom edge, the scroll view moves by the negative difference.
        // For example, with the edge at 600 and y at 450 it scrolls by -150.
        vodDetailBotAdapter.setOnDoSthListener(new OnDoSthListener() {
            @Override
            public boolean onDoSth(Object... o) {
                View v = (View) o[0];
                int[] location = new int[2] ;
                v.getLocationOnScreen(location);//获取控件左上角的坐标
                int y = location[1];
                int height = videoView.getTop() + videoView.getHeight();
                if (y < height){
                    scrollView.scrollBy(0, y - height);
                }
                return true;
            }
        });
        // The player core is chosen before the controller and URL are attached, so the first play
        // uses the selected factory.
        setVideoCore();
        viewController = new VideoPlayController(this);
        videoView.setVideoController(viewController);
        // Earlier steps fall back to the first episode whenever the name is unknown, so the lookup
        // gives a usable index for a non-empty list.
        int curPos = getCurPos();
        slideToNowPage(curPos);
        curUrl = datas.get(curPos).getUrl();
        videoView.setUrl(curUrl);
        videoView.start();
        mcTV.setText(data.getD_name());
        ndTV.setText("(" + data.getD_year() + ")");
        pfTV.setText(data.getD_score());
        dqTV.setText("地区：" + data.getD_area());
        lxTV.setText("语言：" + data.getD_lang());
        zyTV.setText("主演：" + data.getD_starring());
        leixingTV.setText("类型：" + Util.getTypeName(data.getD_type()));
        nrTV.setText(Html.fromHtml(data.getD_content()));
        // The label text set here is what onClick later reads to decide between storing and
        // un-storing.
        if (data.getIsStore() == 1) {
            storeIV.setImageResource(R.mipmap.store_sel);
            storeTxtTV.setText("取消收藏");
        } else {
            storeIV.setImageResource(R.mipmap.shoucang_foc);
            storeTxtTV.setText("收藏");
        }
        nrTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textDialog.show();
            }
        });
    }

    /**
     * Splits the episodes into ViewPager pages of spanNum, each a grid with its own XuanJiAdapter,
     * plus a row of range tabs. Forward, 19 episodes give [0,8), [8,16), [16,19). Reversed, they
     * give [11,19), [3,11), [0,3), so page order is flipped while each page's episodes keep
     * ascending order.
     */
    private void loadXJ(List<VodDetailBean> datas, Boolean isReverse) {
        int dataSize = datas.size();
        // Ceiling division: 19 episodes give 19 / 8 = 2 plus 1 for the remainder, so 3 pages; 16
        // give exactly 2.
        final int num = dataSize / spanNum + (dataSize % spanNum == 0 ? 0 : 1);
        List<RecyclerView> mList = new ArrayList<>();
        List<PagerTagBean> tagBeans = new ArrayList<>();
        xuanJiAdapters = new ArrayList<>();
        for (int i = 0; i < num; i ++){
            RecyclerView recyclerView = new RecyclerView(this);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, spanNum);
            recyclerView.setLayoutManager(gridLayoutManager);
            int startTag, endTag;
            if (isReverse){
                // Reverse ranges count back from the end, and only the start is clamped at 0,
                // which the last page needs.
                endTag = datas.size() - i * spanNum;
                startTag = datas.size() - (i + 1) * spanNum;
                if (startTag < 0){
                    startTag = 0;
                }
            }else{
                startTag = i * spanNum;
                endTag = (i + 1) * spanNum;
                if (endTag > datas.size()){
                    endTag = datas.size();
                }
            }
            // Each page gets its own copy of the slice, independent of datas.
            ArrayList<VodDetailBean> menuItems = new ArrayList<>(datas.subList(startTag, endTag));
            // The tab keeps the start and end indexes of its page's range.
            tagBeans.add(new PagerTagBean(startTag, endTag));
            final XuanJiAdapter xuanJiAdapter = new XuanJiAdapter(this, R.layout.item_vod_xj, menuItems);
            recyclerView.setAdapter(xuanJiAdapter);
            mList.add(recyclerView);
            // Picking an episode updates the shared name, restarts the player on its URL and
            // redraws all pages.
            xuanJiAdapter.setOnItemChoiceListener(new XuanJiAdapter.OnItemChoiceListener() {
                @Override
                public void onItemChoice(VodDetailBean item) {
                    curVideoName = item.getName();
                    App.getInstance().setCurVideoName(curVideoName);
                    changeVideoUrl(item.getUrl());
                    notifyAllAdapter();
                }
            });
            xuanJiAdapter.setOnDoSthListener(new OnDoSthListener() {
                @Override
                public boolean onDoSth(Object... o) {
                    View v = (View) o[0];
                    int[] location = new int[2] ;
                    v.getLocationOnScreen(location);//获取控件左上角的坐标
                    int y = location[1];
                    int height = videoView.getTop() + videoView.getHeight();
                    if (y < height){
                        scrollView.scrollBy(0, y - height);
                    }
                    return true;
                }
            });
            xuanJiAdapters.add(xuanJiAdapter);
        }
        MyPagerAdapter myPagerAdapter = new MyPagerAdapter(mList);
        pager.setAdapter(myPagerAdapter);
        // The pages are rebuilt on every sort, so the listener of the last build goes first.
        pager.clearOnPageChangeListeners();
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab highlight on the page just swiped or focused to.
                pagerTagAdapter.setSelPos(position);
                pagerTagAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        pagerTagAdapter = new PagerTagAdapter(this, R.layout.item_pager_tag, tagBeans);
        pagerTagRV.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        pagerTagRV.setAdapter(pagerTagAdapter);
        pagerTagAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                // Tapping a tab jumps the pager to that page.
                pager.setCurrentItem(i);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                return false;
            }
        });
        //如果只有一个分页，就隐藏分页控件
        if (tagBeans.size() > 1){
            pagerTagRV.setVisibility(View.VISIBLE);
        }else{
            pagerTagRV.setVisibility(View.GONE);
        }
    }

    /**
     * Releases the current player and picks a factory from ModelParam's current value. Ijk is set
     * first, so it stays in use when the value matches none of the three entries.
     */
    private void setVideoCore(){
        videoView.release();
        String s = new ModelParam().getNowValue();
        videoView.setPlayerFactory(IjkPlayerFactory.create(this));
        if (ModelParam.values[0].equals(s)) {
            videoView.setPlayerFactory(IjkPlayerFactory.create(this));
        } else if (ModelParam.values[1].equals(s)) {
            videoView.setPlayerFactory(ExoMediaPlayerFactory.create(this));
        } else if (ModelParam.values[2].equals(s)) {
            videoView.setPlayerFactory(AndroidMediaPlayerFactory.create(this));
        }
    }
    private void changeVideoUrl(String url) {
        // The old player is released before the new URL is set, so the new episode starts on a
        // fresh player. curUrl is updated for onStop's history record.
        videoView.release();
        curUrl = url;
        videoView.setUrl(curUrl);
        videoView.start();
    }

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_video_play;
    }

    /**
     * The only launcher shown; it puts the VodData under the key that init reads.
     */
    public static void startActivity(Context context, VodData data) {
        context.startActivity(new Intent(context, VideoPlayActivity.class)
                .putExtra("data", data));
    }

    @Override
    public void onBackPressed() {
        if (nextMovDialog.isShowing()){
            nextMovDialog.dismissDialog();
            if (videoView.isFullScreen()){
                videoView.stopFullScreen();
            }
            return;
        }else if (videoView.isFullScreen()) {
            videoView.stopFullScreen();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.qpbf:
                if (videoView.isFullScreen()) {
                    return;
                }
                videoView.startFullScreen();
                break;
            case R.id.shoucang:
                // Storing needs a logged-in user. The presenter call is not awaited, and the icon,
                // label and isStore flag change at once.
                if (userBean == null) {
                    ToastUtils.showMessage("您还没有登录，请先登录");
                } else {
                    if ("取消收藏".equals(storeTxtTV.getText().toString())) {
                        twoListPresenter.cancelStoreVod(userBean.getId(), data.getD_id());
                        data.setIsStore(0);
                        storeIV.setImageResource(R.mipmap.shoucang_foc);
                        storeTxtTV.setText("收藏");
                    } else {
                        twoListPresenter.storeVod(userBean.getId(), data.getD_id());
                        data.setIsStore(1);
                        storeIV.setImageResource(R.mipmap.store_sel);
                        storeTxtTV.setText("取消收藏");
                    }
                }
                break;
            case R.id.sort_episode:
                // Sorting rebuilds every page and tab in the new order, replacing the adapters
                // that notifyAllAdapter updates.
                isReverse = !isReverse;
                loadXJ(datas, isReverse);
                break;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (videoView != null && videoView.isFullScreen()) {
            return super.dispatchKeyEvent(event);
        }
        if (viewController != null && (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT ||
                event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN ||
                event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            viewController.mStandardControllerFl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (videoView.isPlaying()) {
                        videoView.pause();
                    } else {
                        videoView.resume();
                    }
                }
            });
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (view == null){
                return super.dispatchKeyEvent(event);
            }
            switch (view.getId()) {
                // Focus passes through topView, then after 100 ms lands on the full-screen button.
                case R.id.name:
                    //焦点在 name 控件上时按上键，焦点移动到全屏播放按钮
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                        topView.requestFocus();
                        qpbfLl.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                qpbfLl.requestFocus();
                            }
                        }, 100);
                    }
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback pauses and resumes with the activity.
        videoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.resume();
    }

    @Override
    protected void onStop() {
        // The tag is saved as "name#url"; loadData later keeps the part before '#' to pick the
        // episode to resume.
        if (curUrl != null){
            data.setD_tag(curVideoName+"#"+curUrl);
            App.getInstance().addHistory(data);
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Releases the player and cancels any seek-release timer still polling.
        videoView.release();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void refresh(Object data) {
        VodBeanCover cover = (VodBeanCover) data;
        loadData(cover.getData());
    }

    @Override
    public void loadMore(Object data) {
        hideLoad();
        // The list is refilled in place because the adapter holds this same list object; the
        // overlay is hidden here.
        vodDatas.clear();
        VodBean vodBean = (VodBean) data;
        vodDatas.addAll(vodBean.getData());
        vodDetailBotAdapter.notifyDataSetChanged();
    }

    @Override
    public void showError(String msg) {
        super.showError(msg);
        hideLoad();
    }

    /**
     * In normal or small mode, the controller frame gives up focus and focus returns to the
     * full-screen button. In full screen, the frame takes focus so keys reach the controller.
     */
    private OnVideoViewStateChangeListener mOnVideoViewStateChangeListener = new OnVideoViewStateChangeListener() {
        @Override
        public void onPlayerStateChanged(int playerState) {
            switch (playerState) {
                case VideoView.PLAYER_NORMAL:
                case VideoView.PLAYER_TINY_SCREEN:
                    viewController.mStandardControllerFl.setFocusable(false);
                    qpbfLl.requestFocus();
                    break;
                case VideoView.PLAYER_FULL_SCREEN:
                    viewController.mStandardControllerFl.setFocusable(true);
                    viewController.mStandardControllerFl.requestFocus();
                    break;
            }
        }

        @Override
        public void onPlayStateChanged(int playState) {
            switch (playState) {
                // Auto-advance applies only in full screen. If a next episode exists, the
                // countdown dialog names it; on the last episode, full screen ends instead.
                case VideoView.STATE_PLAYBACK_COMPLETED: //播放完成
                    //自动播放下一集
                    if (videoView.isFullScreen()){
                        int curPos = getCurPos();
                        if (curPos < datas.size() - 1){
                            nextMovDialog.showDialog(datas.get(curPos + 1).getName());
                        }else{
                            videoView.stopFullScreen();
                        }
                    }
                    break;
            }
        }
    };

    private void showLoad() {
        loadLL.setVisibility(View.VISIBLE);
    }

    private void hideLoad() {
        loadLL.setVisibility(View.GONE);
    }
    /**
     * Linear search by name. It returns -1 when episodes are not loaded yet or no name matches.
     */
    public int getCurPos(){
        if (datas == null){
            return -1;
        }
        for(int i = 0; i < datas.size(); i++){
            if(datas.get(i).getName().equals(curVideoName)){
                return i;
            }
        }
        return -1;
    }
    /**
     * Reversed example: with 19 episodes and index 2, (19 - 1 - 2) / 8 = 2, the third page, which
     * in reverse holds [0,3).
     */
    public void slideToNowPage(int curPos){
        // The page index is position / spanNum; for example, episode index 19 is on page 2. In
        // reverse order pages count from the last episode.
        pager.setCurrentItem((isReverse ? datas.size() - 1 - curPos : curPos) / spanNum);
    }
    /**
     * True while no seek-release timer is running; the first arrow press of a seek flips it and
     * starts the timer.
     */
    private boolean isFirstDown = true;
    /**
     * Seek amount built up during one held-key seek; reset to 0 when the seek is committed.
     */
    long seekOffset = 0L;
    /**
     * Time of the latest arrow press; the timer compares it with the clock to detect release.
     */
    private long downTime;
    private CountDownTimerUtil countDownTimer;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In full screen, up and down are swallowed, and left and right move the seek preview.
        if (videoView.isFullScreen()) {
            Log.e("aaa", ">>>>keyCode:" + keyCode);
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    return true;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // Each repeated arrow key adds duration/200 to seekOffset, so the seek grows
                    // the longer the key is held. For a 6,000,000 ms video the step is 30,000 ms,
                    // and the values passed are 30,000, then 60,000, then 90,000. LEFT passes the
                    // same growing value negated.
                    seekOffset = seekOffset + videoView.getDuration() / 200;
                    viewController.keyToChangePosition(seekOffset);
                    downTime = System.currentTimeMillis();
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    seekOffset = seekOffset + videoView.getDuration() / 200;
                    viewController.keyToChangePosition(-seekOffset);
                    downTime = System.currentTimeMillis();
                    break;
            }

            if (isFirstDown) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    isFirstDown = false;
                    // A duration of Long.MAX_VALUE makes the timer tick every 200 ms until
                    // cancelled, so release is noticed between 500 and 700 ms after the last
                    // press.
                    countDownTimer = new CountDownTimerUtil(Long.MAX_VALUE, 200) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // A gap of more than 500 ms since the last arrow key counts as the key
                            // being released. The seek is committed, the timer is cancelled, and
                            // isFirstDown and seekOffset are reset so the next press starts a new
                            // seek from step one.
                            if (System.currentTimeMillis() - downTime > 500) {
                                try {
                                    ToastUtils.showMessage("松开了");
                                    viewController.stopSeek();
                                    countDownTimer.cancel();
                                    countDownTimer = null;
                                    isFirstDown = true;
                                    seekOffset = 0L;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    if (countDownTimer != null) {
                                        countDownTimer.cancel();
                                        countDownTimer = null;
                                    }
                                    isFirstDown = true;
                                    seekOffset = 0L;
                                }
                            }
                        }

                        @Override
                        public void onFinish() {

                        }
                    }.start();
                }
            }
            // Arrow keys are consumed in full screen so they don't move focus while seeking.
            if (KeyEvent.KEYCODE_DPAD_RIGHT == keyCode || KeyEvent.KEYCODE_DPAD_LEFT == keyCode) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Every page's adapter is refreshed, because the previous and current episode can sit on
     * different pages.
     */
    private void notifyAllAdapter() {
        for (XuanJiAdapter adapter : xuanJiAdapters) {
            adapter.notifyDataSetChanged();
        }
    }
}
