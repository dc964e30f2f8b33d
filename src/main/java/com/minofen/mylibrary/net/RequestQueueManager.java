/*
 * Holds one process-wide Volley request queue, built lazily on the first getInstance call from
 * that call's context; later calls return the same queue and ignore their context.
 */
package com.minofen.mylibrary.net;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class RequestQueueManager {
    private static RequestQueue mQueue;

    public static RequestQueue getInstance(Context context) {
        if (mQueue == null) {
            synchronized (RequestQueue.class) {
                if (mQueue == null) {
                    mQueue = Volley.newRequestQueue(context);
                }
            }
        }
        return mQueue;
    }

}
