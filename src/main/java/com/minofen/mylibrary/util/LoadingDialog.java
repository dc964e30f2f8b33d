/*
 * Builds a dialog styled by loading_dialog from the dialog_loading layout and returns it without
 * showing it.
 */
package com.minofen.mylibrary.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;

import com.minofen.mylibrary.R;

/**
 * An unshown loading dialog; its ImageView img is the spinner that the caller animates.
 */
public class LoadingDialog {
    public static Dialog createLoadingDialog(Context context) {
        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);
        // Back dismisses it, but a touch outside does not.
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_loading, null));
        return loadingDialog;
    }
}
