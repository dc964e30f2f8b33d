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
    private Dialog loadingDialog;
    private CircleProgress progress;
    // 外部监听事件
    private OnTimeOverListener onTimeOverListener;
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
        progress.setMax(100);
        title = dialogView.findViewById(R.id.title);
        loadingDialog = new Dialog(context, R.style.next_mov_dialog);// 创建自定义样式dialog
        loadingDialog.setCanceledOnTouchOutside(false);// 点击外部不可取消
        loadingDialog.setCancelable(true);// 可以用“返回键”取消
        loadingDialog.setContentView(dialogView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局
    }

    public boolean isShowing() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    public void showDialog(String titleStr) {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            title.setText(titleStr);
            progress.setProgressWithAnimation(100, finishTime);
            loadingDialog.show();
        }
    }

    public void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }


    /**
     * 设置外部监听事件
     */
    public void setOnTimeOverListener(OnTimeOverListener onTimeOverListener) {
        this.onTimeOverListener = onTimeOverListener;
    }


}
