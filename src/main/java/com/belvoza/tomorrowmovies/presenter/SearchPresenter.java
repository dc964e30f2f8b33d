/*
 * Searches videos in two ways for a DoubleView. getVod puts the key in a GET query, and
 * getVodByHanZi posts it with the paging values as a form body. Both decrypt the data of a
 * CommonBean whose ret is 1 into a VodData list. Both use page 0 to replace the list and any other
 * page to append. Server refusals and parse failures go to showError; network problems go to
 * showEmpty.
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

import java.util.HashMap;
import java.util.List;

public class SearchPresenter extends BasePresenter<DoubleView> {

    public void getVod(String key, int pageIndex, int pageSize) {
        // key goes into the query unencoded, e.g. key "abc" with (0, 20) gives SEARCH +
        // "abc&page=0&pageSize=20".
        NetUtil.getInstance().getNetData(Request.Method.GET, Url.SEARCH + key + "&page=" + pageIndex + "&pageSize=" + pageSize, null, new NetCallBack() {
            @Override
            public void onSuccess(String responseString) {
                Log.e("", ">>>result:" + responseString);
                try {
                    Gson gson = new Gson();
                    CommonBean commonBean = gson.fromJson(responseString, CommonBean.class);
                    if (commonBean.getRet() == 1) {
                        String dataString = CodeUtil.decryptAES(commonBean.getData());
                        List<VodData> datas = gson.fromJson(dataString, new TypeToken<List<VodData>>() {
                        }.getType());
                        // Page 0 starts a fresh result list, so a new search should begin at 0.
                        if (pageIndex == 0) {
                            getMvpView().refresh(datas);
                        } else {
                            getMvpView().loadMore(datas);
                        }
                    } else {
                        getMvpView().showError(commonBean.getMsg());
                    }
                } catch (Exception e) {
                    // Null or malformed bodies and decryption failures all end in the same fixed
                    // error text.
                    e.printStackTrace();
                    getMvpView().showError("发生了异常");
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
     * The form map holds only strings, so the page numbers are concatenated, e.g. page 2 becomes
     * "2". Volley form-encodes the map, so non-ASCII keys are sent encoded.
     */
    public void getVodByHanZi(String key, int pageIndex, int pageSize) {
        HashMap<String, String> map = new HashMap<>();
        map.put("keys", key);
        map.put("page", pageIndex + "");
        map.put("pageSize", pageSize + "");
        // POST is required here; Volley sends the form map as a body only for POST and PUT.
        NetUtil.getInstance().getNetData(Request.Method.POST, Url.SEARCH_BY_HANZI, map, new NetCallBack() {
            @Override
            public void onSuccess(String responseString) {
                Log.e("", ">>>result:" + responseString);
                try {
                    Gson gson = new Gson();
                    CommonBean commonBean = gson.fromJson(responseString, CommonBean.class);
                    // Only ret 1 counts as success; any other value shows the server's msg.
                    if (commonBean.getRet() ==1) {
                        String dataString = CodeUtil.decryptAES(commonBean.getData());
                        List<VodData> datas = gson.fromJson(dataString, new TypeToken<List<VodData>>() {
                        }.getType());
                        // Same page rule as getVod: 0 refreshes, any other page appends.
                        if (pageIndex == 0) {
                            getMvpView().refresh(datas);
                        } else {
                            getMvpView().loadMore(datas);
                        }
                    } else {
                        getMvpView().showError(commonBean.getMsg());
                    }
                } catch (Exception e) {
                    // Reached on an empty body, bad JSON or failed decryption.
                    e.printStackTrace();
                    getMvpView().showError("发生了异常");
                }
            }

            @Override
            public void onFails(String responseString) {
                // Transport problems show the empty state with VolleyManager's fixed text.
                getMvpView().showEmpty(responseString);
            }

            @Override
            public void onError(String responseString) {
                getMvpView().showEmpty(responseString);
            }
        });
    }
}
