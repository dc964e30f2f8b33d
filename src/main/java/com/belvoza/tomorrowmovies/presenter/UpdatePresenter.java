/*
 * Loads a paged list of videos from the today-update endpoint with a GET whose page and pageSize
 * are appended to the URL. The CommonBean reply's data is decrypted with CodeUtil.decryptAES and
 * parsed as a VodData list. That list goes to refresh for page 0 and to loadMore for any later
 * page. A ret other than 1 or a parse failure shows an error, and a network failure shows the
 * empty state.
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

public class UpdatePresenter extends BasePresenter<DoubleView> {


    /**
     * page is final because the callback uses it to pick refresh or loadMore. Page 0 with pageSize
     * 20 appends "page=0&pageSize=20".
     */
    public void getData(final int page, int pageSize) {
        String url = Url.GET_TODAY_UP + "page=" + page + "&pageSize=" + pageSize;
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
                        // Decryption comes before parsing because data is not plain JSON. An
                        // exception from either step reaches the catch and shows a fixed message.
                        String s = CodeUtil.decryptAES(bean.getData());
                        List<VodData> data = g.fromJson(s, type);
                        if (page == 0) {
                            getMvpView().refresh(data);
                        } else {
                            getMvpView().loadMore(data);
                        }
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
                // Failure and error callbacks both pass their text to showEmpty.
                getMvpView().showEmpty(result);
            }

            @Override
            public void onError(String result) {
                getMvpView().showEmpty(result);
            }
        });
    }


}
