/*
 * Builds a dialog that shows one message. It inflates dialog_text, puts msg into its text view and
 * wraps the view in a Dialog styled loading_dialog. The caller must call show() on the returned
 * dialog. Back press cancels it; touching outside does not.
 */
package com.belvoza.tomorrowmovies.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvoza.tomorrowmovies.R;

public class TextDialog {
    public static Dialog createTextDialog(Context context, String msg) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_text, null);// 得到加载view
        TextView text = v.findViewById(R.id.text);// 提示文字

        text.setText(msg);
        // 创建自定义样式的Dialog
        Dialog dialog = new Dialog(context, R.style.loading_dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        // Width wraps the content while height matches the parent.
        dialog.setContentView(v, // 设置布局
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.MATCH_PARENT));

        return dialog;

    }
}
