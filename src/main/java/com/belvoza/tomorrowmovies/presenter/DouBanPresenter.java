/*
 * Fetches paged video lists and a category list for a DoubleView. Each success body is parsed as a
 * CommonBean. When ret is 1, its data field is decrypted with CodeUtil.decryptAES and parsed again
 * as a JSON list; otherwise the server's msg is shown as an error. Parse or decryption failures
 * show a fixed error text. Transport failures reach showEmpty with the fixed text from
 * VolleyManager.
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
import com.belvoza.tomorrowmovies.bean.VodBean;
import com.belvoza.tomorrowmovies.bean.VodData;
import com.belvoza.tomorrowmovies.bean.VodType;
import com.belvoza.tomorrowmovies.net.NetCallBack;
import com.belvoza.tomorrowmovies.net.NetUtil;
import com.belvoza.tomorrowmovies.net.Url;
import com.belvoza.tomorrowmovies.util.CodeUtil;

import java.util.List;

public class DouBanPresenter extends BasePresenter<DoubleView> {


    /**
     * Page 0 replaces the list through refresh and any other page appends through loadMore. For
     * example, (0, 20) requests DOUBAN + "page=0&pageSize=20".
     */
    public void getRecommend(int pageIndex, int pageSize) {
        NetUtil.getInstance().getNetData(Request.Method.GET, Url.DOUBAN + "page=" + pageIndex + "&pageSize=" + pageSize, null, new NetCallBack() {
            @Override
            public void onSuccess(String responseString) {
                Log.e("", ">>>result:" + responseString);
                try {
                    Gson gson = new Gson();
                    CommonBean commonBean = gson.fromJson(responseString, CommonBean.class);
                    if (commonBean.getRet() == 1) {
                        // The data field holds an encrypted JSON array; Gson can only read it
                        // after decryption.
                        String dataString = CodeUtil.decryptAES(commonBean.getData());
                        List<VodData> datas = gson.fromJson(dataString, new TypeToken<List<VodData>>() {
                        }.getType());
                        // pageIndex is captured from the call, so the branch follows the page
                        // requested, not the order in which responses arrive.
                        if (pageIndex == 0) {
                            getMvpView().refresh(datas);
                        } else {
                            getMvpView().loadMore(datas);
                        }
                    } else {
                        getMvpView().showError(commonBean.getMsg());
                    }
                }catch (Exception e){
                    // Any exception ends here, including a null CommonBean from an empty body, or
                    // failed decryption.
                    e.printStackTrace();
                    getMvpView().showError("发生了异常");
                }

            }

            @Override
            public void onFails(String responseString) {
                // Transport problems appear as the empty state with VolleyManager's fixed text,
                // not as an error.
                getMvpView().showEmpty(responseString);
            }

            @Override
            public void onError(String responseString) {
                getMvpView().showEmpty(responseString);
            }
        });
    }

    /**
     * Unlike getRecommend, every page, page 0 included, goes to loadMore. The list is wrapped in a
     * VodBean together with the total from the CommonBean.
     */
    public void getVod(String pid, int pageIndex, int pageSize) {
        // pid and the paging values are joined into the query unencoded, e.g. pid "5" gives
        // GET_DOUBAN_VOD + "5&page=0&pageSize=20".
        NetUtil.getInstance().getNetData(Request.Method.GET, Url.GET_DOUBAN_VOD + pid + "&page=" + pageIndex + "&pageSize=" + pageSize, null, new NetCallBack() {
            @Override
            public void onSuccess(String responseString) {
                Log.e("", ">>>result:" + responseString);
                try {
                    Gson gson = new Gson();
                    CommonBean commonBean = gson.fromJson(responseString, CommonBean.class);
                    if (commonBean.getRet() == 1) {
                        VodBean vodBean = new VodBean();
                        // Total comes from the outer CommonBean, not from the decrypted list.
                        vodBean.setTotal(commonBean.getTotal());
                        String dataString = CodeUtil.decryptAES(commonBean.getData());
                        List<VodData> datas = gson.fromJson(dataString, new TypeToken<List<VodData>>() {
                        }.getType());
                        vodBean.setData(datas);
                        getMvpView().loadMore(vodBean);
                    } else {
                        getMvpView().showError(commonBean.getMsg());
                    }
                }catch (Exception e){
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
     * Stores the category list in the App singleton instead of passing it to the view. A ret other
     * than 1 produces no view call at all.
     */
    public void getVodType(String pid) {
        NetUtil.getInstance().getNetData(Request.Method.GET, Url.GETTYPE + pid, null, new NetCallBack() {
            @Override
            public void onSuccess(String responseString) {
                Log.e("", ">>>result:" + responseString);
                try {
                    Gson gson = new Gson();
                    CommonBean commonBean = gson.fromJson(responseString, CommonBean.class);
                    if (commonBean.getRet() == 1) {
                        String dataString = CodeUtil.decryptAES(commonBean.getData());
                        List<VodType.DataBean> typeList = gson.fromJson(dataString, new TypeToken<List<VodType.DataBean>>() {
                        }.getType());
                        // Replaces the App-wide type list that other screens read from App.
                        App.getInstance().setType(typeList);
                    }
                }catch (Exception e){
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
}
