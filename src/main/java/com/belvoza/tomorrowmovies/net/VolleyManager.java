/*
 * Sends string requests through a Volley queue taken from RequestQueueManager, using the Context
 * saved by init. init must run before the first request, because each request fetches the queue
 * with that static context. A response body goes to onSuccess and a Volley error goes to onError
 * with a fixed text. An exception while building or queueing the request goes to onFails with a
 * different fixed text.
 */
package com.belvoza.tomorrowmovies.net;

import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.minofen.mylibrary.net.RequestQueueManager;

import java.util.Map;

public class VolleyManager {

    private static VolleyManager volleyManager;
    /**
     * Static and shared by every request; set only through init.
     */
    private static Context context;

    public static void init(Context context) {
        VolleyManager.context = context;
    }

    /**
     * Double-checked lazy creation. The outer test skips the lock once an instance exists, and the
     * inner test stops two threads that both saw null from each creating one.
     */
    public static VolleyManager getInstance() {
        if (volleyManager == null) {
            synchronized (RequestQueue.class) {
                if (volleyManager == null) {
                    volleyManager = new VolleyManager();
                }
            }
        }
        return volleyManager;
    }

    /**
     * The request runs asynchronously, so the callback fires after this returns; returning this
     * allows chaining.
     */
    public VolleyManager startSocketThread(final int method, final String url, final Map<String, String> map, final NetCallBack netCallBack) {
        Log.e("VolleyManager", ">>>url:" + url);
        final RequestQueue queue = RequestQueueManager.getInstance(context);
        try {
            StringRequest stringRequest = new StringRequest(method, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.e("VolleyManager", "response:" + response);
                    if (netCallBack != null) {
                        netCallBack.onSuccess(response);
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // The VolleyError is only logged. The caller gets the same fixed text for
                    // timeouts, HTTP error codes and connection failures.
                    Log.e("VolleyManager", "error:" + error);
                    if (netCallBack != null) {
                        netCallBack.onError("请求失败");
                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // A non-null map becomes the form body, which Volley builds for POST and PUT;
                    // with null, Volley's default of no params applies.
                    if (map != null) return map;
                    return super.getParams();
                }

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    // The form map is the body only; the headers stay Volley's own.
                    return super.getHeaders();
                }
            };
            // 10,000 ms timeout, 0 retries and a 0.0 backoff multiplier: each request is sent once
            // and fails after ten seconds without an answer.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 0,
                    0.0f));
            queue.add(stringRequest);
        } catch (Exception e) {
            // Reached only by exceptions thrown right here while building or queueing; network
            // errors arrive later through the error listener.
            if (netCallBack != null) {
                netCallBack.onFails("网络异常");
            }
        }
        return this;
    }


}
