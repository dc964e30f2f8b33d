/*
 * Loads one page of films for a named star by sending name, page and pageSize as POST form fields,
 * then hands the parsed list to the DoubleView attached through BasePresenter. The reply is a
 * CommonBean. Its data field is decrypted with CodeUtil.decryptAES and parsed as a VodData list,
 * which goes to refresh for page 0 and to loadMore for later pages.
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
import java.util.HashMap;
import java.util.List;

public class StarFilmPresenter extends BasePresenter<DoubleView> {

    /**
     * page is final so the anonymous callback can read it when the reply arrives. All three values
     * are sent as strings, so page 3 becomes "3".
     */
    public  void getData(String name, final int page, int pageSize){
        HashMap<String, String> maps = new HashMap<>();
        maps.put("name", name);
        maps.put("page", ""+page);
        maps.put("pageSize", ""+pageSize);
        NetUtil.getInstance().getNetData(Request.Method.POST, Url.STAR_FILMS, maps, new NetCallBack() {
            @Override
            public void onSuccess(String result) {
                Log.e("", ">>>result:" + result);
                try {
                    Gson g = new Gson();
                    CommonBean bean = g.fromJson(result, CommonBean.class);
                    // Only a ret of 1 reaches the data. Any other value shows the server's msg as
                    // an error.
                    if(bean.getRet() == 1){
                        // The anonymous TypeToken subclass keeps the generic List<VodData> type,
                        // which erasure would otherwise hide from Gson.
                        Type type = new TypeToken<List<VodData>>(){}.getType();
                        String s = CodeUtil.decryptAES(bean.getData());
                        List<VodData> data = g.fromJson(s, type);
                        if(page == 0){
                            getMvpView().refresh(data);
                        }else {
                            getMvpView().loadMore(data);
                        }

                    }else{
                        getMvpView().showError(bean.getMsg());
                    }
                }catch (Exception e){
                    // A decrypt or parse failure lands here and shows a fixed message instead of
                    // the server text.
                    e.printStackTrace();
                    getMvpView().showError("发生了异常");
                }
            }

            @Override
            public void onFails(String result) {
                // Transport failures show the empty state with the callback's text rather than an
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
