/*
 * Singleton front over VolleyManager. Each request is handed on with a wrapping callback that logs
 * a successful body and then forwards each outcome to the caller's callback. A forward is skipped
 * when the caller's callback is null.
 */
package com.belvoza.tomorrowmovies.net;

import android.util.Log;

import java.util.Map;

public class NetUtil {

    private static NetUtil netUtil;

    /**
     * Lazily creates the one shared instance on the first call and returns it afterwards.
     */
    public static NetUtil getInstance() {
        if (netUtil == null) {
            netUtil = new NetUtil();
        }
        return netUtil;
    }

    /**
     * method is a Volley Request.Method constant, and a non-null maps is sent as form parameters.
     * netCallBack runs later, when Volley delivers the outcome, not before this returns.
     */
    public void getNetData(int method, String url, Map<String, String> maps, NetCallBack netCallBack) {
        VolleyManager manager = VolleyManager.getInstance();
        manager.startSocketThread(method, url, maps, new NetCallBack() {
            @Override
            public void onSuccess(final String responseString) {
                // Logs the full body at error level with an empty tag before the caller sees it.
                Log.e("", ">>>result:" + responseString);
                if (netCallBack != null)
                    netCallBack.onSuccess(responseString);
            }

            @Override
            public void onFails(String responseString) {
                if (netCallBack != null)
                    netCallBack.onFails(responseString);
            }

            @Override
            public void onError(String responseString) {
                if (netCallBack != null)
                    netCallBack.onError(responseString);
            }
        });
    }
}
