/*
 * Keeps the Context handed to init in a static field.
 */
package com.minofen.mylibrary.util;

import android.content.Context;

public class LoadDialog {
    private static Context context;

    public static void init(Context context1) {
        context = context1;
    }
}
