/*
 * Loads a user's stored videos with a GET whose userID and paging are appended to the URL. It
 * decrypts the CommonBean data and parses it as a VodData list. Unlike the other paged presenters,
 * every successful page goes to refresh and never to loadMore, because the callback does not read
 * page.
 */
package com.belvoza.tomorrowmovies.presenter;

import android.util.Log;

import com.android.volley.Request;
import com.minofen.mylibrary.mvpview.DoubleView;
import com.minofen.mylibrary.presenter.BasePresenter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belvoza.tomorrowmovies.bean.CommonBean;
import com.belvoza.tomorrowmovies.bean.VodData;
import com.belvoza.tomorrowmovies.net.NetCallBack;
import com.belvoza.tomorrowmovies.net.NetUtil;
import com.belvoza.tomorrowmovies.net.Url;
import com.belvoza.tomorrowmovies.util.CodeUtil;

import java.lang.reflect.Type;
import java.util.List;

public class StorePresenter extends BasePresenter<DoubleView> {

    public void getData(int userID, int page, int pageSize) {
        // For example, userID 7, page 1 and pageSize 10 append "userID=7&page=1&pageSize=10" to
        // the base URL.
        String url = Url.GET_STORE + "userID=" + userID + "&page=" + page + "&pageSize=" + pageSize;
        NetUtil.getInstance().getNetData(Request.Method.GET, url, null, new NetCallBack() {
            @Override
            public void onSuccess(String result) {
                Log.e("", ">>>result:" + result);
                try {
                    Gson g = new Gson();
                    CommonBean bean = g.fromJson(result, CommonBean.class);
                    if (bean.getRet() == 1) {
                        Type type = new TypeToken<List<VodData>>() {
                        }.getType();
                        // data holds encrypted text, so it must be decrypted before Gson can parse
                        // it. A failure in either step reaches the catch and shows a fixed
                        // message.
                        String data = CodeUtil.decryptAES(bean.getData());
                        List<VodData> list = g.fromJson(data, type);
                        getMvpView().refresh(list);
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
                // Transport failures show the empty state with the callback text rather than an
                // error.
                getMvpView().showEmpty(result);
            }

            @Override
            public void onError(String result) {
                getMvpView().showEmpty(result);
            }
        });


    }


}
