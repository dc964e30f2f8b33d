/*
 * Shows a bottom popup, half the screen tall with a 0.4 dim behind it, that hosts a MovieCateView
 * built from the given categories. The categories are also handed to the App singleton. Events
 * from the view go straight to the outer listener, which is read on each event and so may be set
 * after construction.
 */
package com.belvoza.tomorrowmovies.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.belvoza.tomorrowmovies.R;
import com.belvoza.tomorrowmovies.application.App;
import com.belvoza.tomorrowmovies.bean.VodType;
import com.belvoza.tomorrowmovies.listener.OnDoSthListener;
import com.belvoza.tomorrowmovies.view.MovieCateView;
import com.zyyoona7.popup.EasyPopup;

import java.util.List;

public class FilterUtil  {
    EasyPopup popup;
    MovieCateView movieCateView;
    // 外部监听器
    private OnDoSthListener onDoSthListener;

    public FilterUtil(Context context, List<VodType.DataBean> cates) {
        popup = EasyPopup.create();
        movieCateView = new MovieCateView(context);
        movieCateView.initData(cates);
        App.getInstance().setType(cates);
        popup.setContentView(movieCateView.getView());
        movieCateView.setOnDoSthListener(new OnDoSthListener() {
            @Override
            public boolean onDoSth(Object... objects) {
                if (onDoSthListener != null) {
                    onDoSthListener.onDoSth(objects);
                }
                return true;
            }
        });
        popup.setAnimationStyle(R.style.BottomPopAnim)
                .setHeight(context.getResources().getDisplayMetrics().heightPixels / 2)
                .setBackgroundDimEnable(true)
                .setDimValue(0.4f)
                .apply();
    }

    public void show(View view) {
        popup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    public boolean isShowing() {
        return popup.isShowing();
    }




    /**
     * 设置外部监听事件
     */
    public void setOnDoSthListener(OnDoSthListener onDoSthListener) {
        this.onDoSthListener = onDoSthListener;
    }

}
