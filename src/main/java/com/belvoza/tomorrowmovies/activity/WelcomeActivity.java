/*
 * Shows a full-screen splash with a background image, then moves on to MainActivity. init loads
 * the image, attaches a WelcomePresenter and asks it for data and video types. The presenter
 * answers through the DoubleView callbacks: refresh stores the returned VodAdBean.DataBean in App,
 * and showEmpty stores nothing. Both then start a three-second timer whose end opens MainActivity.
 * The shared App isUpdate flag changes this: when set, onResume goes straight to MainActivity and
 * the timer opens nothing.
 */
package com.belvoza.tomorrowmovies.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.WindowManager;
import android.widget.ImageView;

import com.minofen.mylibrary.mvpview.DoubleView;
import com.belvoza.tomorrowmovies.R;
import com.belvoza.tomorrowmovies.application.App;
import com.belvoza.tomorrowmovies.bean.VodAdBean;
import com.belvoza.tomorrowmovies.presenter.WelcomePresenter;
import com.belvoza.tomorrowmovies.util.LoadImgUtil;

public class WelcomeActivity extends BaseActivity implements DoubleView {

    private ImageView img;
    private WelcomePresenter presenter;
    @Override
    protected void beforesetview() {
        super.beforesetview();
        //全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        img = findViewById(R.id.img);
        LoadImgUtil.getImgNoCache("https://pic.example/logo/bj.jpg",img,R.mipmap.welcome);
        presenter = new WelcomePresenter();
        // The view is attached before the two requests so the presenter has somewhere to deliver
        // its callbacks.
        presenter.attachView(this);
        presenter.getData();
        presenter.getVodType();
    }

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_welcome;
    }


    @Override
    protected void onResume() {
        super.onResume();
        if(App.getInstance().isUpdate){
            startAct();
        }
    }

    private void startAct(){
        // finish removes the splash from the back stack, so Back from MainActivity does not return
        // here.
        startActivity(MainActivity.class);
        finish();
    }

    @Override
    public void refresh(Object data) {
        // The cast assumes the presenter hands refresh a VodAdBean.DataBean; any other type throws
        // ClassCastException.
        App.getInstance().setVodAdBean((VodAdBean.DataBean) data);
        startTime();
    }

    @Override
    public void loadMore(Object data) {

    }

    @Override
    public void showEmpty(String message) {
        startTime();
    }

    private void startTime(){
        // 3000 ms in total with 1000 ms ticks. onTick does nothing, so only onFinish matters,
        // about three seconds after refresh or showEmpty.
        CountDownTimer countDownTimer = new CountDownTimer(3000, 1000) {
            //countDownInterval为递减时间单位 递减过程调用的函数
            @Override
            public void onTick(long millisUntilFinished) {
            }

            //递减为0时调用的函数
            @Override
            public void onFinish() {
                // isUpdate is read when the timer ends, not when it starts. A splash left by then
                // opens nothing.
                if(!isFinishing() && !App.getInstance().isUpdate){
                    startAct();
                }
            }
        };
        countDownTimer.start();
    }
}
