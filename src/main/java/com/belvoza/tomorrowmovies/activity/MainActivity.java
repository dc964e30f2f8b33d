/*
 * Runs the home screen: it sets fixed tile artwork, asks MainPresenter for home data, and fills
 * five recommended videos and five stars from the result. It also handles login state through
 * three dialogs: the login dialog either calls presenter.login or opens the register dialog, a
 * successful registration reopens the login dialog, and logout clears the user. Results come back
 * through three callbacks: refresh takes home data, loadMore a logged-in user and showSuccess a
 * finished registration. homeBean and userBean hold the state that the click handler checks before
 * it navigates, and the back key needs two presses within 1.5 seconds to quit.
 */
package com.belvoza.tomorrowmovies.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.minofen.mylibrary.mvpview.DoubleView;
import com.minofen.mylibrary.util.ToastUtils;
import com.belvoza.tomorrowmovies.R;
import com.belvoza.tomorrowmovies.application.App;
import com.belvoza.tomorrowmovies.bean.HomeBean;
import com.belvoza.tomorrowmovies.bean.StarBean;
import com.belvoza.tomorrowmovies.bean.UserBean;
import com.belvoza.tomorrowmovies.bean.VodData;
import com.belvoza.tomorrowmovies.listener.OnDoSthListener;
import com.belvoza.tomorrowmovies.presenter.MainPresenter;
import com.belvoza.tomorrowmovies.util.LoadImgUtil;
import com.belvoza.tomorrowmovies.view.CircleImageView;
import com.belvoza.tomorrowmovies.view.LoginDialog;
import com.belvoza.tomorrowmovies.view.LogoutDialog;
import com.belvoza.tomorrowmovies.view.RegisterDialog;
import com.belvoza.tomorrowmovies.view.RoundedImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * 首界面
 */
public class MainActivity extends BaseActivity implements DoubleView {
    private MainPresenter presenter;
    /**
     * Pull-down refresh is switched off in init; the listener set there only ends a refresh after
     * a delay.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Titles of the five recommended videos, filled from hotVods entries 0 to 4 in refresh.
     */
    @BindView(R.id.tv_recommend1)
    TextView tvRecommend1;
    @BindView(R.id.tv_recommend2)
    TextView tvRecommend2;
    @BindView(R.id.tv_recommend3)
    TextView tvRecommend3;
    @BindView(R.id.tv_recommend4)
    TextView tvRecommend4;
    @BindView(R.id.tv_recommend5)
    TextView tvRecommend5;
    /**
     * Names of the five featured stars, filled from stars entries 0 to 4 in refresh.
     */
    @BindView(R.id.tv_star1)
    TextView tvStar1;
    @BindView(R.id.tv_star2)
    TextView tvStar2;
    @BindView(R.id.tv_star3)
    TextView tvStar3;
    @BindView(R.id.tv_star4)
    TextView tvStar4;
    @BindView(R.id.tv_star5)
    TextView tvStar5;
    /**
     * Posters of the five recommended videos; ivRecommendMore holds fixed artwork set in loadView.
     */
    @BindView(R.id.iv_recommend1)
    RoundedImageView ivRecommend1;
    @BindView(R.id.iv_recommend2)
    RoundedImageView ivRecommend2;
    @BindView(R.id.iv_recommend3)
    RoundedImageView ivRecommend3;
    @BindView(R.id.iv_recommend4)
    RoundedImageView ivRecommend4;
    @BindView(R.id.iv_recommend5)
    RoundedImageView ivRecommend5;
    @BindView(R.id.iv_recommend_more)
    RoundedImageView ivRecommendMore;
    /**
     * Tile that opens the full star screen; unlike stars 1 to 5, its image is fixed and set in
     * loadView.
     */
    @BindView(R.id.iv_star6)
    CircleImageView ivStar6;
    @BindView(R.id.iv_star1)
    CircleImageView ivStar1;
    @BindView(R.id.iv_star2)
    CircleImageView ivStar2;
    @BindView(R.id.iv_star3)
    CircleImageView ivStar3;
    @BindView(R.id.iv_star4)
    CircleImageView ivStar4;
    @BindView(R.id.iv_star5)
    CircleImageView ivStar5;
    /**
     * Category tiles with fixed artwork from loadView; onViewClicked maps each one to its own
     * screen.
     */
    @BindView(R.id.iv_dy)
    RoundedImageView ivDy;
    @BindView(R.id.iv_dsj)
    RoundedImageView ivDsj;
    @BindView(R.id.iv_zy)
    RoundedImageView ivZy;
    @BindView(R.id.iv_wdsc)
    RoundedImageView ivWdsc;
    @BindView(R.id.iv_gkls)
    RoundedImageView ivGkls;
    @BindView(R.id.iv_jrgx)
    RoundedImageView ivJrgx;
    @BindView(R.id.iv_dmsj)
    RoundedImageView ivDmsj;
    @BindView(R.id.iv_dbgf)
    RoundedImageView ivDbgf;
    @BindView(R.id.iv_dszb)
    RoundedImageView ivDszb;
    @BindView(R.id.iv_pdsc)
    RoundedImageView ivPdsc;
    /**
     * Shows the user name while logged in and the login label otherwise.
     */
    @BindView(R.id.tv_login)
    TextView tvLogin;
    /**
     * Null until the first refresh; while it is null, the recommended-video and star tiles do
     * nothing when clicked.
     */
    private HomeBean.DataBean homeBean;
    /**
     * Current user, or null when logged out. It starts from App, is kept in step with App on login
     * and logout, and decides whether ll_login opens login or logout and whether the favourites
     * tile opens.
     */
    private UserBean userBean;
    /**
     * Created once in init and reused; each dialog reports back through its OnDoSthListener.
     */
    private LoginDialog loginDialog;
    private LogoutDialog logoutDialog;
    private RegisterDialog registerDialog;

    @Override
    protected void beforesetview() {
        super.beforesetview();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        appUpdater.start();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // finishRefresh takes a delay in milliseconds: 300 * 100 = 30000, so a started
                // refresh would end after 30 seconds; refresh is switched off just below.
                refreshlayout.finishRefresh(300 * 100);
            }
        });
        refreshLayout.setEnableRefresh(false);//是否启用下拉刷新功能
        presenter = new MainPresenter();
        presenter.attachView(this);
        // Picks up a user that App already holds; when there is one, its name replaces the login
        // label.
        userBean = App.getInstance().getUserInfo();
        if (userBean != null) {
            tvLogin.setText(userBean.getUsername());
        }
        //登录窗口
        loginDialog = new LoginDialog(this, new OnDoSthListener() {
            @Override
            public boolean onDoSth(Object... args) {
                // args[0] chooses the action: 0 logs in with args[1] as the user name and args[2]
                // as the password, and any other value opens the register dialog. On success,
                // loadMore closes the loading dialog again.
                int tag = (int) args[0];
                if (tag == 0) { //登录
                    showLoadingDialog();
                    String username = (String) args[1];
                    String pwd = (String) args[2];
                    presenter.login(username, pwd);
                } else { //注册
                    registerDialog.show();
                }
                return false;
            }
        });
        //注销窗口
        logoutDialog = new LogoutDialog(this, new OnDoSthListener() {
            @Override
            public boolean onDoSth(Object... args) {
                // Clears the user both here and in App, so the next ll_login click shows the login
                // dialog again.
                userBean = null;
                App.getInstance().setUserInfo(null);
                tvLogin.setText("登录");
                return false;
            }
        });
        //注册窗口
        registerDialog = new RegisterDialog(this, new OnDoSthListener() {
            @Override
            public boolean onDoSth(Object... args) {
                // args[0] is the user name and args[1] the password; success comes back through
                // showSuccess.
                showLoadingDialog();
                String username = (String) args[0];
                String pwd = (String) args[1];
                presenter.register(username, pwd);
                return false;
            }
        });
        // The fixed artwork is set before the home data request, so those tiles do not wait on it.
        loadView();
        showLoadingDialog();
        presenter.getData();//获取首界面数据
    }

    //首界面控件页面背景初始化
    private void loadView() {
        // The more-stars tile uses the delayed loader; every other fixed tile loads at once, each
        // with its own placeholder drawable.
        LoadImgUtil.getImgNoCacheDelayed("https://img.movies.example/logo/mxgd.png", ivStar6, R.drawable.cover_more_mxtj);
        LoadImgUtil.getImgNoCache("https://img.movies.example/logo/dy.png", ivDy, R.drawable.placeholder_01);
        LoadImgUtil.getImgNoCache("https://img.movies.example/logo/lxj.png", ivDsj, R.drawable.placeholder_01);
        LoadImgUtil.getImgNoCache("https://img.movies.example/logo/zy.png", ivZy, R.drawable.placeholder_01);
        LoadImgUtil.getImgNoCache("https://img.movies.example/logo/gkls.png", ivGkls, R.drawable.placeholder_02);
        LoadImgUtil.getImgNoCache("https://img.movies.example/logo/jrgx.png", ivJrgx, R.drawable.placeholder_02);
        LoadImgUtil.getImgNoCache("https://img.movies.example/logo/wdsc.png", ivWdsc, R.drawable.placeholder_02);
        LoadImgUtil.getImgNoCache("https://img.movies.example/logo/rmgd.png", ivRecommendMore, R.drawable.cover_more_rmtj);
        LoadImgUtil.getImgNoCache("https://img.movies.example/logo/dm.png", ivDmsj, R.drawable.placeholder_05);
        LoadImgUtil.getImgNoCache("https://img.movies.example/logo/db.png", ivDbgf, R.drawable.placeholder_05);
        LoadImgUtil.getImgNoCache("https://img.movies.example/logo/zb.png", ivDszb, R.drawable.placeholder_05);
        LoadImgUtil.getImgNoCache("https://img.movies.example/logo/dssc.png", ivPdsc, R.drawable.placeholder_05);
    }

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_main;
    }

    @Override
    public void refresh(Object data) {//刷新界面
        hideLoadingDialog();
        // Expects a HomeBean.DataBean with at least five hot videos and five stars, since entries
        // 0 to 4 are read directly. Setting homeBean here is what enables the video and star
        // clicks.
        homeBean = (HomeBean.DataBean) data;
        //首界面界面视频列表初始化
        LoadImgUtil.getImg(homeBean.getHotVods().get(0).getD_pic(), ivRecommend1, R.drawable.placeholder_03);
        LoadImgUtil.getImg(homeBean.getHotVods().get(1).getD_pic(), ivRecommend2, R.drawable.placeholder_03);
        LoadImgUtil.getImg(homeBean.getHotVods().get(2).getD_pic(), ivRecommend3, R.drawable.placeholder_03);
        LoadImgUtil.getImg(homeBean.getHotVods().get(3).getD_pic(), ivRecommend4, R.drawable.placeholder_03);
        LoadImgUtil.getImg(homeBean.getHotVods().get(4).getD_pic(), ivRecommend5, R.drawable.placeholder_03);

        //首界面演员初始化
        LoadImgUtil.getImg(homeBean.getStars().get(0).getT_pic(), ivStar1, R.drawable.placeholder_04);
        LoadImgUtil.getImg(homeBean.getStars().get(1).getT_pic(), ivStar2, R.drawable.placeholder_04);
        LoadImgUtil.getImg(homeBean.getStars().get(2).getT_pic(), ivStar3, R.drawable.placeholder_04);
        LoadImgUtil.getImg(homeBean.getStars().get(3).getT_pic(), ivStar4, R.drawable.placeholder_04);
        LoadImgUtil.getImg(homeBean.getStars().get(4).getT_pic(), ivStar5, R.drawable.placeholder_04);

        //首页视频名称
        tvRecommend1.setText(homeBean.getHotVods().get(0).getD_name());
        tvRecommend2.setText(homeBean.getHotVods().get(1).getD_name());
        tvRecommend3.setText(homeBean.getHotVods().get(2).getD_name());
        tvRecommend4.setText(homeBean.getHotVods().get(3).getD_name());
        tvRecommend5.setText(homeBean.getHotVods().get(4).getD_name());

        //首页演员名称
        tvStar1.setText(homeBean.getStars().get(0).getT_name());
        tvStar2.setText(homeBean.getStars().get(1).getT_name());
        tvStar3.setText(homeBean.getStars().get(2).getT_name());
        tvStar4.setText(homeBean.getStars().get(3).getT_name());
        tvStar5.setText(homeBean.getStars().get(4).getT_name());
    }

    /**
     * Receives the logged-in user after presenter.login: it closes the login dialog, stores the
     * user in App and shows the name in place of the login label.
     */
    @Override
    public void loadMore(Object data) {
        hideLoadingDialog();
        loginDialog.dismiss();
        userBean = (UserBean) data;
        App.getInstance().setUserInfo(userBean);
        tvLogin.setText(userBean.getUsername());
    }

    /**
     * After a registration succeeds, it closes the register dialog and opens the login dialog so
     * the new account can sign in.
     */
    @Override
    public void showSuccess(Object msg) {
        hideLoadingDialog();
        registerDialog.dismiss();
        ToastUtils.showMessage("注册成功，请登录！");
        loginDialog.show();
    }


    /**
     * One handler covers every tile. Screens that need no data open directly, while the
     * recommended and star tiles open only once homeBean is set, each passing the entry at its own
     * index.
     */
    @OnClick({R.id.ll_login, R.id.ll_search, R.id.ll_recommend_more, R.id.ll_recommend1, R.id.ll_recommend2, R.id.ll_recommend3, R.id.ll_recommend4, R.id.ll_recommend5, R.id.iv_dy, R.id.iv_dsj, R.id.iv_zy, R.id.iv_wdsc, R.id.iv_gkls, R.id.iv_jrgx, R.id.iv_star1, R.id.iv_star2, R.id.iv_star3, R.id.iv_star4, R.id.iv_star5, R.id.iv_star6, R.id.iv_dmsj, R.id.iv_dbgf, R.id.iv_dszb, R.id.iv_pdsc})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_jrgx://每日更新界面
                startActivity(UpdateActivity.class);
                break;
            case R.id.iv_gkls://观看历史界面
                startActivity(HistoryActivity.class);
                break;
            // The same row logs in or out depending on whether userBean is set.
            case R.id.ll_login://登录或注销界面
                if (userBean == null) {//用户没有登录，显示登录窗口
                    loginDialog.show();
                } else {//用户已经登录，显示注销窗口
                    logoutDialog.show();
                }
                break;
            case R.id.ll_search://搜索界面
                startActivity(SearchActivity.class);
                break;
            case R.id.ll_recommend_more://推荐界面
                startActivity(RecommendActivity.class);
                break;
            // Tiles 1 to 5 pass hotVods entries 0 to 4 to playback.
            case R.id.ll_recommend1://推荐视频列表
                if (homeBean != null) {
                    VideoPlayActivity.startActivity(this, homeBean.getHotVods().get(0));
                }
                break;
            case R.id.ll_recommend2://推荐视频列表
                if (homeBean != null) {
                    VideoPlayActivity.startActivity(this, homeBean.getHotVods().get(1));
                }
                break;
            case R.id.ll_recommend3://推荐视频列表
                if (homeBean != null) {
                    VideoPlayActivity.startActivity(this, homeBean.getHotVods().get(2));
                }
                break;
            case R.id.ll_recommend4://推荐视频列表
                if (homeBean != null) {
                    VideoPlayActivity.startActivity(this, homeBean.getHotVods().get(3));
                }
                break;
            case R.id.ll_recommend5://推荐视频列表
                if (homeBean != null) {
                    VideoPlayActivity.startActivity(this, homeBean.getHotVods().get(4));
                }
                break;
            // Star tiles pass only the star's name to the film list, not the whole entry.
            case R.id.iv_star1://演员视频列表
                if (homeBean != null) {
                    StarFilmActivity.startActivity(this, homeBean.getStars().get(0).getT_name());
                }
                break;
            case R.id.iv_star2://演员视频列表
                if (homeBean != null) {
                    StarFilmActivity.startActivity(this, homeBean.getStars().get(1).getT_name());
                }
                break;
            case R.id.iv_star3://演员视频列表
                if (homeBean != null) {
                    StarFilmActivity.startActivity(this, homeBean.getStars().get(2).getT_name());
                }
                break;
            case R.id.iv_star4://演员视频列表
                if (homeBean != null) {
                    StarFilmActivity.startActivity(this, homeBean.getStars().get(3).getT_name());
                }
                break;
            case R.id.iv_star5://演员视频列表
                if (homeBean != null) {
                    StarFilmActivity.startActivity(this, homeBean.getStars().get(4).getT_name());
                }
                break;
            case R.id.iv_star6://演员界面
                startActivity(StarActivity.class);
                break;
            case R.id.iv_dbgf://电影列表
                startActivity(DouBanActivity.class);
                break;
            case R.id.iv_dmsj://动漫，连续剧，综艺，电影，收藏界面
                // TwoListActivity receives a numeric type and the title to show; the four tiles
                // pass 4, 2, 3 and 1.
                TwoListActivity.startActivity(this, 4, "动漫");
                break;
            case R.id.iv_dsj:
                TwoListActivity.startActivity(this, 2, "连续剧");
                break;
            case R.id.iv_zy:
                TwoListActivity.startActivity(this, 3, "综艺");
                break;
            case R.id.iv_dy:
                TwoListActivity.startActivity(this, 1, "电影");
                break;
            case R.id.iv_wdsc:
                // Favourites need a login; without one, a message appears and the login dialog
                // opens.
                if (userBean != null) {
                    startActivity(StoreActivity.class);
                } else {
                    ToastUtils.showMessage("您还没有登录");
                    loginDialog.show();
                }
                break;
            case R.id.iv_dszb://电视直播界面
                // Live TV and the theatre tile open the same activity and are told apart by the
                // flag: false here, true for iv_pdsc.
                TVLiveActivity.startActivity(this, false);
                break;
            case R.id.iv_pdsc://剧场界面
                TVLiveActivity.startActivity(this, true);
                break;
        }
    }

    /**
     * Time of the last back press that showed the exit hint; 0 before the first.
     */
    private long mExitTime;

    @Override
    public void onBackPressed() {//返回键监听
        exit();
    }

    //退出程序方法，需要点击两次返回键退出程序
    public void exit() {
        // A press more than 1500 ms after the recorded time only shows the hint and records the
        // new time. For example, with a hint at 10000 ms, a press at 11000 ms gives 1000 ≤ 1500
        // and quits, while a press at 12000 ms gives 2000 and shows the hint again. Since
        // mExitTime starts at 0, the first press always shows the hint.
        if ((System.currentTimeMillis() - mExitTime) > 1500) {
            ToastUtils.showMessage("再按一次退出");
            mExitTime = System.currentTimeMillis();
        } else {
            // After finish closes this screen, System.exit(0) ends the whole process.
            finish();
            System.exit(0);
        }
    }
}
