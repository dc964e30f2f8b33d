package com.github.javiersantos.appupdater;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.github.javiersantos.appupdater.enums.Display;
import com.github.javiersantos.appupdater.enums.UpdateFrom;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/**
 * Stand-in for AppUpdater (not served here). start() reads the changelog JSON at the set address
 * in the background; when its "latestVersion" is newer than the installed version name it shows a
 * dialog with the set title, content, icon and buttons. An up-to-date or unreadable changelog
 * shows nothing.
 */
public class AppUpdater {
    private final Context context;
    private String updateJson;
    private String title;
    private String content;
    private String buttonUpdate;
    private String buttonDismiss;
    private DialogInterface.OnClickListener updateClickListener;
    private int icon;
    private boolean cancelable = true;

    public AppUpdater(Context context) {
        this.context = context;
    }

    /**
     * Ignored here, so an update is always shown as a dialog; AppUpdater can also show a snackbar
     * or a notification.
     */
    public void setDisplay(Display display) {
    }

    /**
     * Ignored here: the changelog is always read as JSON from setUpdateJSON's address, while
     * AppUpdater reads the source chosen here.
     */
    public void setUpdateFrom(UpdateFrom updateFrom) {
    }

    public void setUpdateJSON(String url) {
        updateJson = url;
    }

    public void setTitleOnUpdateAvailable(String title) {
        this.title = title;
    }

    public void setContentOnUpdateAvailable(String content) {
        this.content = content;
    }

    public void setTitleOnUpdateNotAvailable(String title) {
    }

    public void setContentOnUpdateNotAvailable(String content) {
    }

    public void setButtonUpdate(String text) {
        buttonUpdate = text;
    }

    public void setButtonUpdateClickListener(DialogInterface.OnClickListener listener) {
        updateClickListener = listener;
    }

    public void setButtonDismiss(String text) {
        buttonDismiss = text;
    }

    /**
     * Ignored here, so the dialog has no third button; AppUpdater adds one that stops later
     * prompts.
     */
    public void setButtonDoNotShowAgain(String text) {
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String latest;
                try (InputStream in = new URL(updateJson).openStream()) {
                    latest = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getString("latestVersion");
                } catch (Exception e) {
                    return;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (isNewer(latest, installedVersion())) {
                            showDialog();
                        }
                    }
                });
            }
        }).start();
    }

    private String installedVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "0";
        }
    }

    /** Compares dotted versions part by part as numbers: 2.0.10 is newer than 2.0.9. */
    static boolean isNewer(String latest, String installed) {
        String[] a = latest.trim().split("\\."), b = installed.trim().split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i]) : 0, y = i < b.length ? Integer.parseInt(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    private void showDialog() {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(content)
                .setIcon(icon)
                .setPositiveButton(buttonUpdate, updateClickListener)
                .setNegativeButton(buttonDismiss, null)
                .setCancelable(cancelable)
                .show();
    }
}
