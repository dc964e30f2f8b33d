/*
 * Requests one page of recommended videos for a DoubleView. Page 0 replaces the list through
 * refresh and later pages append through loadMore. When the CommonBean's ret is 1, its data is
 * decrypted with CodeUtil.decryptAES and parsed as a VodData list. Otherwise its msg is shown as
 * an error.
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

import java.util.List;

public class RecommendPresenter extends BasePresenter<DoubleView> {


    public void getRecommend(int pageIndex, int pageSize) {
        // RECOMMEND already ends in '&', so (1, 20) requests RECOMMEND + "page=1&pageSize=20".
        NetUtil.getInstance().getNetData(Request.Method.GET, Url.RECOMMEND + "page=" + pageIndex + "&pageSize=" + pageSize, null, new NetCallBack() {
            @Override
            public void onSuccess(String responseString) {
                Log.e("", ">>>result:" + responseString);
                try {
                    Gson gson = new Gson();
                    CommonBean commonBean = gson.fromJson(responseString, CommonBean.class);
                    if (commonBean.getRet() == 1) {
                        // Decrypting is required before parsing; the raw data field is not
                        // readable JSON.
                        String dataString = CodeUtil.decryptAES(commonBean.getData());
                        List<VodData> datas = gson.fromJson(dataString, new TypeToken<List<VodData>>() {
                        }.getType());
                        // Uses the pageIndex of this call, so a late page-0 reply still refreshes
                        // rather than appends.
                        if (pageIndex == 0) {
                            getMvpView().refresh(datas);
                        } else {
                            getMvpView().loadMore(datas);
                        }
                    } else {
                        getMvpView().showError(commonBean.getMsg());
                    }
                }catch (Exception e){
                    // Covers a null CommonBean from an empty body, failed decryption and malformed
                    // JSON alike.
                    e.printStackTrace();
                    getMvpView().showError("发生了异常");
                }

            }

            @Override
            public void onFails(String responseString) {
                // Network problems show the empty state, unlike server refusals, which go to
                // showError.
                getMvpView().showEmpty(responseString);
            }

            @Override
            public void onError(String responseString) {
                getMvpView().showEmpty(responseString);
            }
        });
    }


}
