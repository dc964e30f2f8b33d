/*
 * Serves the start screen with two independent GETs: one for advertisement data, and one that
 * preloads the category list for parent id "1" into the App singleton. The advertisement reply is
 * parsed directly as VodAdBean without decryption, and every failure on that path, including a
 * parse exception, shows the empty state. The category reply follows the encrypted CommonBean path
 * and, on success, only caches the list. The view hears from that request only when something
 * fails.
 */
package com.belvoza.tomorrowmovies.presenter;

import android.util.Log;

import com.android.volley.Request;
import com.minofen.mylibrary.mvpview.DoubleView;
import com.minofen.mylibrary.presenter.BasePresenter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belvoza.tomorrowmovies.application.App;
import com.belvoza.tomorrowmovies.bean.CommonBean;
import com.belvoza.tomorrowmovies.bean.VodAdBean;
import com.belvoza.tomorrowmovies.bean.VodType;
import com.belvoza.tomorrowmovies.net.NetCallBack;
import com.belvoza.tomorrowmovies.net.NetUtil;
import com.belvoza.tomorrowmovies.net.Url;
import com.belvoza.tomorrowmovies.util.CodeUtil;

import java.lang.reflect.Type;
import java.util.List;

public class WelcomePresenter extends BasePresenter<DoubleView> {


    public void getData() {
        NetUtil.getInstance().getNetData(Request.Method.GET, Url.VOD_AD, null, new NetCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    // This body is parsed as plain JSON, so VodAdBean is read straight from result
                    // with no CodeUtil step.
                    VodAdBean b = new Gson().fromJson(result, VodAdBean.class);
                    if (b.getRet() == 1) {
                        // The data from VodAdBean goes to refresh as it is, with no paging.
                        getMvpView().refresh(b.getData());
                    } else {
                        getMvpView().showEmpty(b.getMsg());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse failure passes the raw reply text to showEmpty instead of a fixed
                    // message.
                    getMvpView().showEmpty(result);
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


    public void getVodType() {
        // The parent id is fixed at "1" here, whereas TwoListPresenter.getVodType takes it as an
        // argument.
        NetUtil.getInstance().getNetData(Request.Method.GET, Url.GETTYPE + "1", null, new NetCallBack() {
            @Override
            public void onSuccess(String result) {
                Log.e("", ">>>result:" + result);
                try {
                    Gson g = new Gson();
                    CommonBean bean = g.fromJson(result, CommonBean.class);
                    if (bean.getRet() == 1) {
                        Type type = new TypeToken<List<VodType.DataBean>>() {
                        }.getType();
                        String s = CodeUtil.decryptAES(bean.getData());
                        List<VodType.DataBean> data = g.fromJson(s, type);
                        // The success path ends here without calling the view, so callers cannot
                        // wait for refresh from this request.
                        App.getInstance().setType(data);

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
                // Transport failures still reach the view through showEmpty, even though success
                // does not.
                getMvpView().showEmpty(result);
            }

            @Override
            public void onError(String result) {
                getMvpView().showEmpty(result);
            }
        });
    }

}
