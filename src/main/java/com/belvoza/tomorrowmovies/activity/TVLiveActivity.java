/*
 * Plays live TV channels full screen with the screen kept on. TVLivePresenter loads the channel
 * groups; refresh hands them to ChoiceTVUtil and starts the first channel. The chooser is opened
 * by the controller or by the center D-pad key, and it calls back with a URL that replaces the
 * current stream. The goStore extra picks ChoiceTVUtil's second argument: 0 when true, 1 when
 * false. Lifecycle callbacks pause, resume and release the player.
 */
package com.belvoza.tomorrowmovies.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.minofen.mylibrary.mvpview.DoubleView;
import com.dueeeke.videoplayer.ijk.IjkPlayerFactory;
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.dueeeke.videoplayer.player.VideoView;
import com.belvoza.tomorrowmovies.R;
import com.belvoza.tomorrowmovies.bean.TVList;
import com.belvoza.tomorrowmovies.listener.OnDoSthListener;
import com.belvoza.tomorrowmovies.presenter.TVLivePresenter;
import com.belvoza.tomorrowmovies.util.ChoiceTVUtil;
import com.belvoza.tomorrowmovies.videocontroller.LiveVideoController;

import java.util.List;

public class TVLiveActivity extends BaseActivity implements DoubleView {
    private List<TVList.DataBean> datas;
    private TVLivePresenter presenter;
    private LiveVideoController videoController;
    @BindView(R.id.videoView)
    VideoView videoView;
    @BindView(R.id.loading)
    ProgressBar mLoadingProgress;
    /**
     * Comes from the "goStore" extra and is false when the extra is absent.
     */
    private boolean goStore;

    public static void startActivity(Context context, boolean goStore) {
        context.startActivity(new Intent(context, TVLiveActivity.class).putExtra("goStore", goStore));
    }

    @Override
    protected void beforesetview() {
        super.beforesetview();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                , WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Keeps the display awake during playback, on top of the full-screen flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        goStore = getIntent().getBooleanExtra("goStore", false);
        videoController = new LiveVideoController(this);
        videoController.setLive();
        videoController.setOnDoSthListener(new OnDoSthListener() {
            @Override
            public boolean onDoSth(Object... o) {
                // choiceTVUtil is assigned a few lines below; the field is read only when the
                // controller fires, which is later.
                choiceTVUtil.show(videoView);
                return false;
            }
        });
        videoView.setVideoController(videoController);
        videoView.setPlayerFactory(IjkPlayerFactory.create(this));
        videoView.setOnVideoViewStateChangeListener(mOnVideoViewStateChangeListener);
        choiceTVUtil = new ChoiceTVUtil(this, goStore ? 0 : 1);
        choiceTVUtil.setOnDoSthListener(new OnDoSthListener() {
            @Override
            public boolean onDoSth(Object... o) {
                // The old stream is released before setUrl so that the chosen URL starts fresh.
                videoView.release();
                videoView.setUrl((String) o[0]);
                videoView.start();
                return true;
            }
        });
        presenter = new TVLivePresenter();
        presenter.attachView(this);
        showLoadingDialog();
        presenter.getData();
    }

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_tv_live;
    }

    @Override
    public void refresh(Object data) {
        hideLoadingDialog();
        datas = (List<TVList.DataBean>) data;
        choiceTVUtil.loadTVTypeData(datas);
        videoView.release();
        // Expects data to be a non-empty list whose first group holds at least one channel; that
        // channel plays first.
        videoView.setUrl(datas.get(0).getTvBeans().get(0).getD_url());
        videoView.start();
    }

    @Override
    public void loadMore(Object data) {

    }

    /**
     * Shows the spinner while preparing or buffering. Idle, playing, error and buffered hide it,
     * and any other state leaves it unchanged.
     */
    private OnVideoViewStateChangeListener mOnVideoViewStateChangeListener
            = new OnVideoViewStateChangeListener() {
        @Override
        public void onPlayerStateChanged(int playerState) {

        }

        @Override
        public void onPlayStateChanged(int playState) {
            switch (playState) {
                case VideoView.STATE_IDLE:
                    mLoadingProgress.setVisibility(View.GONE);
                    break;
                case VideoView.STATE_PLAYING:
                    mLoadingProgress.setVisibility(View.GONE);
                    break;
                case VideoView.STATE_PREPARING:
                    mLoadingProgress.setVisibility(View.VISIBLE);
                    break;
                case VideoView.STATE_ERROR:
                    mLoadingProgress.setVisibility(View.GONE);
                    break;
                case VideoView.STATE_BUFFERING:
                    mLoadingProgress.setVisibility(View.VISIBLE);
                    break;
                case VideoView.STATE_BUFFERED:
                    mLoadingProgress.setVisibility(View.GONE);
                    break;
            }
        }
    };
    private ChoiceTVUtil choiceTVUtil;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode){
            case KeyEvent.KEYCODE_DPAD_CENTER:
                // Center opens the chooser only when it is hidden, and the key still passes to
                // super.
                if (!choiceTVUtil.isShowing()) {
                    choiceTVUtil.show(videoView);
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing the player here frees it when the activity is destroyed.
        videoView.release();
    }

    @Override
    public void onBackPressed() {
        // The player gets the back key first; the activity closes only when the player does not
        // consume it.
        if (!videoView.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
