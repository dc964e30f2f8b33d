/*
 * Loads the home screen data and handles login and registration for a DoubleView. The home reply
 * is parsed directly as a HomeBean, with no decryption step, cached in the App singleton and
 * passed to refresh. Login and register send username and password as a POST form body. Login
 * delivers the user data through loadMore and register delivers its msg through showSuccess. Both
 * report a ret other than 1, a parse failure or a network problem through showEmpty.
 */
package com.belvoza.tomorrowmovies.presenter;

import com.android.volley.Request;
import com.minofen.mylibrary.mvpview.DoubleView;
import com.minofen.mylibrary.presenter.BasePresenter;
import com.google.gson.Gson;
import com.belvoza.tomorrowmovies.application.App;
import com.belvoza.tomorrowmovies.bean.CommonBean;
import com.belvoza.tomorrowmovies.bean.HomeBean;
import com.belvoza.tomorrowmovies.bean.LoginBean;
import com.belvoza.tomorrowmovies.net.NetCallBack;
import com.belvoza.tomorrowmovies.net.NetUtil;
import com.belvoza.tomorrowmovies.net.Url;

import java.util.HashMap;

public class MainPresenter extends BasePresenter<DoubleView> {

    /**
     * A parse failure shows the raw response body as the empty-state text.
     */
    public void getData() {
        NetUtil.getInstance().getNetData(Request.Method.GET,Url.HOME, null, new NetCallBack() {
            @Override
            public void onSuccess(String responseString) {
                try {
                    HomeBean homeBean = new Gson().fromJson(responseString, HomeBean.class);
                    // Cached before the view update; if refresh throws, the catch below still
                    // calls showEmpty.
                    App.getInstance().setHomeBean(homeBean);
                    getMvpView().refresh(homeBean.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                    getMvpView().showEmpty(responseString);
                }

            }

            @Override
            public void onFails(String responseString) {
                getMvpView().showEmpty(responseString);
            }

            @Override
            public void onError(String responseString) {
                getMvpView().showEmpty(responseString);
            }
        });
    }

    /**
     * phone is sent in the username field and pwd in the password field, exactly as given.
     */
    public void login(String phone, String pwd) {
        HashMap<String, String> map = new HashMap<>();
        map.put("username", phone);
        map.put("password", pwd);
        NetUtil.getInstance().getNetData(Request.Method.POST, Url.LOGIN, map, new NetCallBack() {
            @Override
            public void onSuccess(String responseString) {
                try {
                    LoginBean loginData = new Gson().fromJson(responseString, LoginBean.class);
                    // ret 1 means success; loadMore carries the login data to the view.
                    if (loginData.getRet()==1) {
                        getMvpView().loadMore(loginData.getData());
                    } else {
                        getMvpView().showEmpty(loginData.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Shows the raw body, e.g. a non-JSON reply, when it cannot be parsed as a
                    // LoginBean.
                    getMvpView().showEmpty(responseString);
                }
            }

            @Override
            public void onFails(String responseString) {
                getMvpView().showEmpty(responseString);
            }

            @Override
            public void onError(String responseString) {
                getMvpView().showEmpty(responseString);
            }
        });
    }

    /**
     * Sends the same form as login, but reads the reply as a plain CommonBean and shows only its
     * msg.
     */
    public void register(String account, String pwd) {
        HashMap<String, String> map = new HashMap<>();
        map.put("username", account);
        map.put("password", pwd);
        NetUtil.getInstance().getNetData(Request.Method.POST, Url.REGISTER, map, new NetCallBack() {
            @Override
            public void onSuccess(String responseString) {
                try {
                    CommonBean result = new Gson().fromJson(responseString, CommonBean.class);
                    if (result.getRet()==1) {
                        // Success shows the server's message rather than passing any data on.
                        getMvpView().showSuccess(result.getMsg());
                    } else {
                        getMvpView().showEmpty(result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A body that is not valid CommonBean JSON is shown as the empty-state text.
                    getMvpView().showEmpty(responseString);
                }
            }

            @Override
            public void onFails(String responseString) {
                getMvpView().showEmpty(responseString);
            }

            @Override
            public void onError(String responseString) {
                getMvpView().showEmpty(responseString);
            }
        });
    }
}
