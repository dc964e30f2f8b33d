/*
 * Fetches the TV channel list in a single GET with no paging and passes it to the view's refresh.
 * The CommonBean reply's data is decrypted with CodeUtil.decryptAES and parsed as a list of
 * TVList.DataBean. A ret other than 1 shows the server msg, a parse or decrypt failure shows a
 * fixed error, and a transport failure shows the empty state.
 */
package com.belvoza.tomorrowmovies.presenter;

import android.util.Log;

import com.android.volley.Request;
import com.minofen.mylibrary.mvpview.DoubleView;
import com.minofen.mylibrary.presenter.BasePresenter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belvoza.tomorrowmovies.bean.CommonBean;
import com.belvoza.tomorrowmovies.bean.TVList;
import com.belvoza.tomorrowmovies.net.NetCallBack;
import com.belvoza.tomorrowmovies.net.NetUtil;
import com.belvoza.tomorrowmovies.net.Url;
import com.belvoza.tomorrowmovies.util.CodeUtil;

import java.lang.reflect.Type;
import java.util.List;

public class TVLivePresenter extends BasePresenter<DoubleView> {

    /**
     * With no paging or parameters, each call reloads the whole list and reports success only
     * through refresh.
     */
    public void getData() {
        NetUtil.getInstance().getNetData(Request.Method.GET, Url.GET_TV_LIST, null, new NetCallBack() {
            @Override
            public void onSuccess(String result) {
                Log.e("", ">>>result:" + result);
                try {
                    Gson g = new Gson();
                    CommonBean bean = g.fromJson(result, CommonBean.class);
                    if (bean.getRet() == 1) {
                        // The anonymous TypeToken captures the nested DataBean list type so Gson
                        // can build typed elements.
                        Type type = new TypeToken<List<TVList.DataBean>>() {
                        }.getType();
                        String s = CodeUtil.decryptAES(bean.getData());
                        List<TVList.DataBean> data = g.fromJson(s, type);
                        getMvpView().refresh(data);
                    } else {
                        getMvpView().showError(bean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    getMvpView().showError("发生了异常");
                }
            }

            @Override
            public void onFails(String result) {
                getMvpView().showEmpty(result);
            }

            @Override
            public void onError(String result) {
                getMvpView().showEmpty(result);
            }
        });
    }

}
