/*
 * Asks the package manager for this app's own package info, reached through the App instance, and
 * returns its versionCode.
 */
package com.belvoza.tomorrowmovies.util;

import android.content.pm.PackageManager;

import com.belvoza.tomorrowmovies.application.App;

public class AppUtil {
    /**
     * The installed version code, 0 when it can't be read.
     */
    public static int getVersionCode() {
        try {
            return App.getInstance().getPackageManager().getPackageInfo(App.getInstance().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
