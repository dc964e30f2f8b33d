/*
 * Sends GET or form-POST string requests through the shared Volley queue and reports each outcome
 * to one registered CallBack. Each request method turns a success, a Volley error or an exception
 * while queueing into a Message with a result code and text, and posts it to the instance's
 * Handler. The Handler casts the text back and calls the matching callback method. The static
 * context must be set by init before the first request, since the shared queue is built from it.
 * Each request method returns this, so the caller can chain addCallBack.
 */
package com.minofen.mylibrary.net;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.minofen.mylibrary.util.Constant;

import java.util.Map;

/**
 * @function :网络请求
 */
public class VolleyManager {

    /**
     * Set by init and used only to create the shared queue on the first request.
     */
    private static Context context;

    public static void init(Context context1) {
        context = context1;
    }

    /**
     * 开启线程请求
     *
     * @param url
     */
    public VolleyManager startSocketThread(String url) {
        Log.e("VolleyManager", ">>>url:" + url);
        RequestQueue mQueue = RequestQueueManager.getInstance(context);
        try {
            mQueue.add(new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.e("VolleyManager", "response:" + response);
                    Message msg = handler.obtainMessage();
                    msg.what = Constant.SUCCESS;
                    msg.obj = response;
                    handler.sendMessage(msg);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Message msg = handler.obtainMessage();
                    msg.what = Constant.ERROR;
                    // The VolleyError is only logged; the callback gets this fixed text under
                    // ERROR.
                    msg.obj = "请求失败";
                    handler.sendMessage(msg);
                    Log.e("VolleyManager", "error:" + error);
                }
            }));
        } catch (Exception e) {
            // Reached only if queueing itself throws; reported under FAILS, which is distinct from
            // a failed response under ERROR.
            Message msg = handler.obtainMessage();
            msg.what = Constant.FAILS;
            msg.obj = "网络异常";
            handler.sendMessage(msg);
        }
        return this;
    }

    /**
     * 开启线程请求
     *
     * @param url
     */
    public VolleyManager startSocketThread(String url, final Map<String, String> map) {
        Log.e("VolleyManager", ">>>url:" + url);
        RequestQueue mQueue = RequestQueueManager.getInstance(context);
        try {
            mQueue.add(new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.e("VolleyManager", "response:" + response);
                    Message msg = handler.obtainMessage();
                    msg.what = Constant.SUCCESS;
                    msg.obj = response;
                    handler.sendMessage(msg);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Message msg = handler.obtainMessage();
                    msg.what = Constant.ERROR;
                    msg.obj = "请求失败";
                    handler.sendMessage(msg);
                    Log.e("VolleyManager", "error:" + error);
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // With a null map the request falls back to StringRequest's own params, so the
                    // POST is sent without these form fields.
                    if (map != null) {
                        return map;
                    } else
                        return super.getParams();
                }
            });
        } catch (Exception e) {
            Message msg = handler.obtainMessage();
            msg.what = Constant.FAILS;
            msg.obj = "网络异常";
            handler.sendMessage(msg);
        }
        return this;
    }

    /**
     * Built with the no-argument constructor, so messages are handled on the looper of the thread
     * that created this instance; an unknown what value is ignored.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case Constant.SUCCESS:
                    // If no callback is registered when the message is handled, the result is
                    // dropped.
                    if (callBack != null) {
                        String result = (String) msg.obj;
                        callBack.onSuccess(result);
                        System.out.println(">>>>>>>result：" + result);
                    }
                    break;
                case Constant.FAILS:
                    if (callBack != null) {
                        String result = (String) msg.obj;
                        callBack.onFails(result);
                        System.out.println(">>>>>>>result：" + result);
                    }
                    break;
                case Constant.ERROR:
                    if (callBack != null) {
                        String result = (String) msg.obj;
                        callBack.onError(result);
                        System.out.println(">>>>>>>result：" + result);
                    }
                    break;
            }
        }
    };

    public void addCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Only one callback is held; a later addCallBack replaces it for results still pending.
     */
    private CallBack callBack;

    public interface CallBack {
        void onSuccess(String result);

        void onFails(String result);

        void onError(String error);
    }
}
