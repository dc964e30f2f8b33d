/*
 * Builds a fresh AlertDialog on each show; only the positive button calls the listener, with no
 * arguments, and the negative button just dismisses the dialog.
 */
package com.belvoza.tomorrowmovies.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.belvoza.tomorrowmovies.listener.OnDoSthListener;

/**
 * Asks to confirm the logout, then calls its listener.
 */
public class LogoutDialog {
    private final Context context;
    private final OnDoSthListener onDoSthListener;

    public LogoutDialog(Context context, OnDoSthListener onDoSthListener) {
        this.context = context;
        this.onDoSthListener = onDoSthListener;
    }

    public void show() {
        new AlertDialog.Builder(context)
                .setTitle("注销")
                .setMessage("确定要注销吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Used without a null check, so the constructor needs a non-null listener.
                        onDoSthListener.onDoSth();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
