/*
 * Shows a full-screen dialog with a title and a circular progress that animates to 100 over three
 * seconds. When the progress reports that its time is over, the event is forwarded to the outer
 * listener. That listener is read at that moment, so it may be set after construction. The back
 * key closes the dialog, but touching outside does not.
 */
package com.belvoza.tomorrowmovies.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvoza.tomorrowmovies.R;
import com.belvoza.tomorrowmovies.listener.OnTimeOverListener;
import com.belvoza.tomorrowmovies.view.CircleProgress;

public class NextMovDialog {
    private Dialog dialog;
    private CircleProgress progress;
    // 外部监听事件
    private OnTimeOverListener onTimeOverListener;
    /**
     * 3000 ms, the length of the progress animation.
     */
    private final int finishTime = 3 * 1000;
    private TextView title;

    public NextMovDialog(Context context) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_next, null);   // 得到加载view
        progress = dialogView.findViewById(R.id.progress);
        progress.setOnTimeOverListener(new OnTimeOverListener() {
            @Override
            public void onTimeOver() {
                if (onTimeOverListener != null) {
                    onTimeOverListener.onTimeOver();
                }
            }
        });
        // A max of 100 matches the target passed in showDialog, so the animation ends at a full
        // circle.
        progress.setMax(100);
        title = dialogView.findViewById(R.id.title);
        dialog = new Dialog(context, R.style.next_mov_dialog);// 创建自定义样式dialog
        dialog.setCanceledOnTouchOutside(false);// 点击外部不可取消
        dialog.setCancelable(true);// 可以用“返回键”取消
        dialog.setContentView(dialogView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void showDialog(String titleStr) {
        // A call while the dialog is already showing is ignored, so it neither changes the title
        // nor restarts the countdown.
        if (dialog != null && !dialog.isShowing()) {
            title.setText(titleStr);
            progress.setProgressWithAnimation(100, finishTime);
            dialog.show();
        }
    }

    /**
     * Does nothing when the dialog is not showing.
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }


    /**
     * 设置外部监听事件
     */
    public void setOnTimeOverListener(OnTimeOverListener onTimeOverListener) {
        this.onTimeOverListener = onTimeOverListener;
    }


}
