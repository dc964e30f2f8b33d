/*
 * Application singleton that holds shared state: the user, home data, type list, current video
 * name and ad data, plus a history of VodData rows stored with LitePal. The constructor waits for
 * a background read of the changelog URL. onCreate then initializes Volley, BossUtil and SPUtil,
 * publishes the instance, sets up Bugly upgrade handling only if that read failed, configures the
 * video player's progress manager, and last runs AppInit's one-time setup. getInstance returns
 * null until onCreate has run.
 */
package com.belvoza.tomorrowmovies.application;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.minofen.mylibrary.route.BossUtil;
import com.dueeeke.videoplayer.player.VideoViewConfig;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.google.gson.Gson;
import com.belvoza.tomorrowmovies.BuildConfig;
import com.belvoza.tomorrowmovies.R;
import com.belvoza.tomorrowmovies.activity.WelcomeActivity;
import com.belvoza.tomorrowmovies.bean.HomeBean;
import com.belvoza.tomorrowmovies.bean.UserBean;
import com.belvoza.tomorrowmovies.bean.VodAdBean;
import com.belvoza.tomorrowmovies.bean.VodData;
import com.belvoza.tomorrowmovies.bean.VodType;
import com.belvoza.tomorrowmovies.net.VolleyManager;
import com.belvoza.tomorrowmovies.util.JsonReader;
import com.belvoza.tomorrowmovies.util.SPUtil;
import com.belvoza.tomorrowmovies.videocontroller.MyProgressManager;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.tencent.bugly.beta.ui.UILifecycleListener;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.litepal.LitePal;

public class App extends AppInit {
    private static App myApp;
    private UserBean userInfo;

    private HomeBean homeBean;

    private List<VodType.DataBean> types;

    private String curVideoName;

    private VodAdBean.DataBean vodAdBean;

    /**
     * Set to true when the Bugly upgrade dialog resumes; nothing shown here sets it back to false.
     */
    public boolean isUpdate = false;

    /**
     * Holds the result of CheckJsonVersion and is fixed in the constructor before onCreate reads
     * it.
     */
    public boolean useBugly=false;

    public App() throws ExecutionException, InterruptedException {
        // get() blocks construction until the background read finishes, so the flag is settled
        // before onCreate; an interrupted or failed task comes out as the declared exceptions.
        useBugly=new CheckJsonVersion().execute().get();
    }

    @Override
    public void onCreate() {
        VolleyManager.init(this);
        BossUtil.init(this);
        SPUtil.init(this);
        myApp = this;
        if(useBugly) {
            initListener();
            // Upgrade prompts are allowed on WelcomeActivity and are drawn with the app's own
            // dialog layout.
            Beta.canShowUpgradeActs.add(WelcomeActivity.class);
            Beta.upgradeDialogLayoutId = R.layout.upgrade_dialog;

            /*** 统一初始化Bugly产品，包含Beta */
            Bugly.init(getApplicationContext(), BuildConfig.BUGLY_APP_ID, false);
        }
        VideoViewManager.setConfig(VideoViewConfig.newBuilder().setProgressManager(new MyProgressManager()).build());
        // super.onCreate runs last, after SPUtil.init, because AppInit's onCreate reads and writes
        // the isInit flag through SPUtil.
        super.onCreate();
    }

    //升级弹窗的生命周期回调，显示时标记为正在升级
    private void initListener() {

        Beta.upgradeDialogLifecycleListener = new UILifecycleListener<UpgradeInfo>() {
            @Override
            public void onCreate(Context context, View view, UpgradeInfo upgradeInfo) {
                Log.d("", "onCreate");
            }

            @Override
            public void onStart(Context context, View view, UpgradeInfo upgradeInfo) {
                Log.d("", "onStart");
            }

            @Override
            public void onResume(Context context, View view, UpgradeInfo upgradeInfo) {
                isUpdate = true;
                Log.d("", "onResume");
            }

            @Override
            public void onPause(Context context, View view, UpgradeInfo upgradeInfo) {
                Log.d("", "onPause");
            }

            @Override
            public void onStop(Context context, View view, UpgradeInfo upgradeInfo) {
                Log.d("", "onStop");
            }

            @Override
            public void onDestroy(Context context, View view, UpgradeInfo upgradeInfo) {
                Log.d("", "onDestory");
            }
        };
    }


    public static App getInstance() {
        return myApp;
    }


    public void setUserInfo(UserBean user) {
        this.userInfo = user;
        String gson = "";
        // A null user is stored as an empty string, which getUserInfo treats as no user.
        if (user != null) {
            gson = new Gson().toJson(user);
        }
        SPUtil.setParam("user_data", gson);
    }

    public UserBean getUserInfo() {
        // Falls back to the stored JSON when nothing is cached. Null or empty stored text returns
        // null; otherwise the parsed UserBean is cached and returned by later calls.
        if (userInfo == null) {
            if (SPUtil.getSPString("user_data") == null || SPUtil.getSPString("user_data").equals("")) {
                return null;
            }
            userInfo = new Gson().fromJson(SPUtil.getSPString("user_data"), UserBean.class);
        }
        return userInfo;
    }

    public void setHomeBean(HomeBean homebean) {
        this.homeBean = homebean;
    }

    public HomeBean getHomebean() {
        return homeBean;
    }

    //存入vod历史记录
    public void addHistory(VodData history) {
        // Deleting rows with the same d_id before saving keeps the history at most one row per
        // video.
        LitePal.deleteAll(VodData.class, "d_id = ?", history.getD_id() + "");
        history.save();
    }

    //列出vod历史记录
    public List<VodData> getHistory() {
        // Rows are sorted by descending id, so entries with higher ids come first.
        return LitePal.order("id desc").find(VodData.class);
    }

    //用vod的id列出vod
    public VodData getHistoryById(String d_id) {
        // d_id is passed as a bound argument. The method returns the first matching row, or null
        // when there is none.
        List<VodData> vodDatas = LitePal.where("d_id = ?", d_id).find(VodData.class);
        if (vodDatas != null && vodDatas.size() > 0)
            return vodDatas.get(0);
        else
            return null;
    }

    //删除vod历史
    public void delHistory(VodData history) {
        LitePal.deleteAll(VodData.class, "d_id = ?", history.getD_id() + "");
    }

    //存入分类数据
    public void setType(List<VodType.DataBean> types) {
        this.types = types;
    }

    //列出分类数据
    public List<VodType.DataBean> getType() {
        return types;
    }

    public String getCurVideoName() {
        return curVideoName;
    }

    public void setCurVideoName(String curVideoName) {
        this.curVideoName = curVideoName;
    }

    public VodAdBean.DataBean getVodAdBean() {
        return vodAdBean;
    }

    public void setVodAdBean(VodAdBean.DataBean vodAdBean) {
        this.vodAdBean = vodAdBean;
    }

    // Bugly is used only when the changelog cannot be read
    private class CheckJsonVersion extends AsyncTask<Void, Void, Boolean> {

        /**
         * Only whether the read succeeds matters: the parsed content is thrown away, a successful
         * read returns false, and an IOException or JSONException returns true.
         */
        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                JsonReader.readJsonFromUrl(BuildConfig.CHANGE_LOG_JSON);
                return false;
            } catch (IOException e) {
                return true;
            } catch (JSONException e) {
                return true;
            }
        }
    }
}
