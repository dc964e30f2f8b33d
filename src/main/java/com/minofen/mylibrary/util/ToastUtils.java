/*
 * Shows short toasts through a static Context that init must set before showMessage is called.
 */
package com.minofen.mylibrary.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    private static Context context;

    public static void init(Context context1) {
        context = context1;
    }

    public static void showMessage(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
