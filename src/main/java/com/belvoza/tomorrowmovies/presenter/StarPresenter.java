/*
 * Fetches pages of star entries from three back-end queries: a GET of hot stars with paging in the
 * query string, a POST filter by keys, and a POST lookup by keys against the hanzi endpoint.
 * getData chooses between the first two; getStarsByHanzi runs only when called directly. Every
 * reply takes one path. CommonBean is parsed, and a ret of 1 unlocks the encrypted data, which is
 * decrypted and parsed as a StarBean list. Page 0 then replaces the view's list through refresh,
 * while later pages append through loadMore.
 */
package com.belvoza.tomorrowmovies.presenter;

import android.util.Log;

import com.android.volley.Request;
import com.minofen.mylibrary.mvpview.DoubleView;
import com.minofen.mylibrary.presenter.BasePresenter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belvoza.tomorrowmovies.bean.CommonBean;
import com.belvoza.tomorrowmovies.bean.StarBean;
import com.belvoza.tomorrowmovies.net.NetCallBack;
import com.belvoza.tomorrowmovies.net.NetUtil;
import com.belvoza.tomorrowmovies.net.Url;
import com.belvoza.tomorrowmovies.util.CodeUtil;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StarPresenter extends BasePresenter<DoubleView> {


    /**
     * Exactly two literal key values select the hot list, and any other key goes to the server
     * filter. equals is called on the literal, so a null keys falls through to filterStars instead
     * of throwing here.
     */
    public void getData(String keys, int page, int pageSize) {
        if ("热门".equals(keys) || "搜索".equals(keys)) {
            getHotStars(page, pageSize);
        } else {
            filterStars(keys, page, pageSize);
        }
    }

    public void getHotStars(final int page, int pageSize) {
        // Paging is appended straight onto the base URL, so page 2 with pageSize 20 adds
        // "page=2&pageSize=20".
        String url = Url.STARS + "page=" + page + "&pageSize=" + pageSize;
        NetUtil.getInstance().getNetData(Request.Method.GET, url, null, new NetCallBack() {
            @Override
            public void onSuccess(String result) {
                Log.e("", ">>>result:" + result);
                try {
                    Gson g = new Gson();
                    CommonBean bean = g.fromJson(result, CommonBean.class);
                    // Only ret 1 proceeds. Otherwise the server msg is shown as an error.
                    if (bean.getRet() == 1) {
                        Type type = new TypeToken<List<StarBean>>() {
                        }.getType();
                        // Decryption must come before the Gson parse because data holds encrypted
                        // text, not JSON. A failure in either step throws into the catch below.
                        String s = CodeUtil.decryptAES(bean.getData());
                        List<StarBean> data = g.fromJson(s, type);
                        // page is the final parameter captured by the callback, and it decides
                        // whether the result replaces or extends the list.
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
                // Network failure and error both show the empty state with the callback text,
                // unlike parse failures, which show an error.
                getMvpView().showEmpty(result);
            }

            @Override
            public void onError(String result) {
                getMvpView().showEmpty(result);
            }
        });
    }

    /**
     * Sends keys, page and pageSize as POST form fields instead of in the URL.
     */
    public void filterStars(String keys, final int page, int pageSize) {
        // Every value goes into the form as a string. page stays a final int so the callback can
        // still choose between refresh and loadMore.
        Map<String, String> param = new HashMap<>();
        param.put("keys", keys);
        param.put("page", "" + page);
        param.put("pageSize", "" + pageSize);
        NetUtil.getInstance().getNetData(Request.Method.POST, Url.FILTER_STARS, param, new NetCallBack() {
            @Override
            public void onSuccess(String result) {
                Log.e("", ">>>result:" + result);
                try {
                    Gson g = new Gson();
                    CommonBean bean = g.fromJson(result, CommonBean.class);
                    if (bean.getRet() == 1) {
                        Type type = new TypeToken<List<StarBean>>() {
                        }.getType();
                        String s = CodeUtil.decryptAES(bean.getData());
                        List<StarBean> data = g.fromJson(s, type);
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
                getMvpView().showEmpty(result);
            }

            @Override
            public void onError(String result) {
                getMvpView().showEmpty(result);
            }
        });
    }

    /**
     * Uses the same request shape and reply handling as filterStars and differs only in the
     * endpoint. keys, page and pageSize travel as POST form fields.
     */
    public void getStarsByHanzi(String keys, final int page, int pageSize) {
        Map<String, String> param = new HashMap<>();
        param.put("keys", keys);
        param.put("page", "" + page);
        param.put("pageSize", "" + pageSize);
        NetUtil.getInstance().getNetData(Request.Method.POST, Url.GET_STARS_BY_HANZI, param, new NetCallBack() {
            @Override
            public void onSuccess(String result) {
                Log.e("", ">>>result:" + result);
                try {
                    Gson g = new Gson();
                    CommonBean bean = g.fromJson(result, CommonBean.class);
                    if (bean.getRet() == 1) {
                        Type type = new TypeToken<List<StarBean>>() {
                        }.getType();
                        String s = CodeUtil.decryptAES(bean.getData());
                        List<StarBean> data = g.fromJson(s, type);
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
                getMvpView().showEmpty(result);
            }

            @Override
            public void onError(String result) {
                getMvpView().showEmpty(result);
            }
        });
    }
}
