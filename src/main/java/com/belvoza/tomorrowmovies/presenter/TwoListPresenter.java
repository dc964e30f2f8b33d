/*
 * Drives a video list and detail screen against several endpoints: category types for a parent id,
 * a paged list for one type, one video's detail for a user, a multi-field POST filter, and store
 * and cancel-store calls that have no callback. Each reply is a CommonBean whose encrypted data is
 * decrypted and parsed by Gson. List results are wrapped in VodBean with the server total and
 * always go to loadMore, so this presenter does not separate first pages from later ones. The
 * detail is wrapped in VodBeanCover and goes to refresh. getVodType also caches the categories in
 * the App singleton.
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
import com.belvoza.tomorrowmovies.bean.VodBeanCover;
import com.belvoza.tomorrowmovies.bean.VodData;
import com.belvoza.tomorrowmovies.bean.VodType;
import com.belvoza.tomorrowmovies.net.NetCallBack;
import com.belvoza.tomorrowmovies.net.NetUtil;
import com.belvoza.tomorrowmovies.net.Url;
import com.belvoza.tomorrowmovies.util.CodeUtil;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class TwoListPresenter extends BasePresenter<DoubleView> {

    /**
     * pid is appended to Url.GETTYPE as it is, with no parameter name added here.
     */
    public void getVodType(String pid) {
        NetUtil.getInstance().getNetData(Request.Method.GET, Url.GETTYPE + pid, null, new NetCallBack() {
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
                        // Categories are handed to the App singleton before the view's refresh
                        // runs.
                        App.getInstance().setType(data);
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

    public void getVod(String d_type, final int page, int pageSize) {
        // d_type follows Url.GETVOD directly, then paging. For example, d_type 5, page 1 and
        // pageSize 12 add "5&page=1&pageSize=12".
        String vodUrl = Url.GETVOD + d_type + "&page=" + page + "&pageSize=" + pageSize;
        NetUtil.getInstance().getNetData(Request.Method.GET, vodUrl, null, new NetCallBack() {
            @Override
            public void onSuccess(String result) {
                Log.e("", ">>>result:" + result);
                try {
                    Gson g = new Gson();
                    CommonBean bean = g.fromJson(result, CommonBean.class);
                    if (bean.getRet() == 1) {
                        VodBean vodBean = new VodBean();
                        // total is read from the outer CommonBean, not from the decrypted payload.
                        vodBean.setTotal(bean.getTotal());
                        Type type = new TypeToken<List<VodData>>() {
                        }.getType();
                        String s = CodeUtil.decryptAES(bean.getData());
                        List<VodData> data = g.fromJson(s, type);
                        vodBean.setData(data);
                        // Every successful page, including page 0, goes to loadMore, because page
                        // is not read in this callback.
                        getMvpView().loadMore(vodBean);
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

    public void getVodById(String userID, String d_id) {
        // d_id follows the base URL directly, and userID is added as a second parameter.
        String url = Url.GETVODBEAN + d_id + "&userID=" + userID;
        NetUtil.getInstance().getNetData(Request.Method.GET, url, null, new NetCallBack() {
            @Override
            public void onSuccess(String result) {
                Log.e("", ">>>result:" + result);
                try {
                    Gson g = new Gson();
                    CommonBean bean = g.fromJson(result, CommonBean.class);
                    if (bean.getRet() == 1) {
                        VodBeanCover vodBean = new VodBeanCover();
                        String s = CodeUtil.decryptAES(bean.getData());
                        // The detail data decrypts to a single JSON object, so it is parsed as
                        // VodData without a TypeToken.
                        VodData data = g.fromJson(s, VodData.class);
                        vodBean.setData(data);
                        getMvpView().refresh(vodBean);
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
     * No callback is passed, so this presenter reports neither success nor failure to the view.
     * userID 3 and vodID 42 append "3&vodID=42".
     */
    public void storeVod(int userID, int vodID) {
        String url = Url.STORE_VOD + userID + "&vodID=" + vodID;
        NetUtil.getInstance().getNetData(Request.Method.GET, url, null, null);
    }

    /**
     * Mirrors storeVod against the cancel endpoint, with the same URL shape and no callback.
     */
    public void cancelStoreVod(int userID, int vodID) {
        String url = Url.CANCEL_STORE_VOD + userID + "&vodID=" + vodID;
        NetUtil.getInstance().getNetData(Request.Method.GET, url, null, null);
    }

    /**
     * Sends all filter criteria as POST form fields. page is final because the callback
     * reads it.
     */
    public void filter(String type, String year, String area, String sort, final int page, int pageSize) {
        // Each criterion is put into the form exactly as given, and page and pageSize are
        // converted to strings.
        HashMap<String, String> maps = new HashMap<>();
        maps.put("type", type);
        maps.put("year", year);
        maps.put("area", area);
        maps.put("sort", sort);
        maps.put("page", "" + page);
        maps.put("pageSize", "" + pageSize);
        NetUtil.getInstance().getNetData(Request.Method.POST, Url.FILTER, maps, new NetCallBack() {
            @Override
            public void onSuccess(String result) {
                Log.e("", ">>>result:" + result);
                try {
                    Gson g = new Gson();
                    CommonBean bean = g.fromJson(result, CommonBean.class);
                    if (bean.getRet() == 1) {
                        VodBean vodBean = new VodBean();
                        // As in getVod, total comes from the outer CommonBean, and the list is
                        // delivered through loadMore whatever the page.
                        vodBean.setTotal(bean.getTotal());
                        Type type = new TypeToken<List<VodData>>() {
                        }.getType();
                        String s = CodeUtil.decryptAES(bean.getData());
                        List<VodData> data = g.fromJson(s, type);
                        vodBean.setData(data);
                        getMvpView().loadMore(vodBean);
                    } else {
                        // A non-success reply on the first page shows the empty state, while on
                        // later pages it shows an error with the same server msg.
                        if (page == 0) {
                            getMvpView().showEmpty(bean.getMsg());
                        } else {
                            getMvpView().showError(bean.getMsg());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    getMvpView().showError("发生了异常");
                }
            }

            @Override
            public void onFails(String result) {
                // Transport failures show the empty state whatever the page.
                getMvpView().showEmpty(result);
            }

            @Override
            public void onError(String result) {
                getMvpView().showEmpty(result);
            }
        });
    }
}
