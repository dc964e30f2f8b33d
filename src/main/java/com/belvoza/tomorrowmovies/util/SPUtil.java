/*
 * Keeps one static SharedPreferences that init opens and routes every typed put and get through
 * it.
 */
package com.belvoza.tomorrowmovies.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.minofen.mylibrary.util.Constant;

/**
 * The app's settings in SharedPreferences; init must run before the first read or write.
 */
public class SPUtil {
    private static SharedPreferences sp;

    public static void init(Context context) {
        sp = context.getSharedPreferences(Constant.SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores a String, boolean or long under key.
     */
    public static void setParam(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        // Only Boolean, Long and String are accepted: any other type reaches the String cast and
        // throws ClassCastException, while null passes the cast to putString.
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, (String) value);
        }
        // apply writes to disk in the background; the new value is readable from sp at once.
        editor.apply();
    }

    /**
     * Missing keys read as null here, false for booleans and 0 for longs.
     */
    public static String getSPString(String key) {
        return sp.getString(key, null);
    }

    public static boolean getSPBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    public static long getSPLong(String key) {
        return sp.getLong(key, 0);
    }
}
