/*
 * Login popup. The constructor inflates dialog_login and wires its buttons, show() toggles
 * visibility and sizes the window, and dismiss() hides it and clears both fields. The login button
 * checks the trimmed name and password lengths and passes them to OnDoSthListener with code 0. The
 * register button reports code 1 and closes the dialog. A valid login does not close the dialog,
 * so the caller must call dismiss().
 */
package com.belvoza.tomorrowmovies.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import com.minofen.mylibrary.util.DensityUtil;
import com.minofen.mylibrary.util.ToastUtils;
import com.belvoza.tomorrowmovies.R;
import com.belvoza.tomorrowmovies.listener.OnDoSthListener;

public class LoginDialog {
    /**
     * Built in the constructor and never set back to null, so show(), dismiss() and cleanText()
     * can rely on the views existing.
     */
    private Dialog dialog;
    private Context context;

    private EditText etName;
    private EditText etPwd;

    private OnDoSthListener onDoSthListener;
    public LoginDialog(Context context, OnDoSthListener onDoSthListener){
        this.context = context;
        this.onDoSthListener = onDoSthListener;

        initDialog();
    }

    public void show() {
        if (dialog == null) {
            initDialog();
        }
        // Calling show() while the dialog is visible hides it instead, so repeated calls toggle
        // it.
        if (dialog.isShowing()) {
            dialog.dismiss();
        } else {
            dialog.show();
            // Window attributes are applied after each show: centred, 250 dp wide and as tall as
            // its content. Decor padding is removed so the window width is the layout's own.
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.width = DensityUtil.dp2px(250);
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
            dialog.getWindow().setAttributes(lp);

        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        cleanText();
    }

    private void initDialog() {
        View win;
        win = LayoutInflater.from(context).inflate(R.layout.dialog_login, null);
        dialog = new Dialog(context, R.style.Transport);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);  //设置透明背景
        dialog.setCancelable(true);
        dialog.setContentView(win);
        dialog.setCanceledOnTouchOutside(true);//点击外部消失


        etName = win.findViewById(R.id.et_name);
        etPwd = win.findViewById(R.id.et_password);
        win.findViewById(R.id.tv_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nameStr = etName.getText().toString().trim();
                // Lengths are counted after trimming, so "  abc " has length 3 and is rejected.
                // Names need 4–12 characters and passwords 6–14.
                if("".equals(nameStr) || nameStr.length() < 4 || nameStr.length() > 12){
                    ToastUtils.showMessage("用户名长度为4-12位");
                    return;
                }
                String pwdStr = etPwd.getText().toString().trim();
                if("".equals(pwdStr) || pwdStr.length() < 6 || pwdStr.length() > 14){
                    ToastUtils.showMessage("密码长度为6-14位");
                    return;
                }
                if(onDoSthListener != null){
                    onDoSthListener.onDoSth(0,nameStr, pwdStr);
                }
            }
        });

        win.findViewById(R.id.tv_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onDoSthListener != null){
                    onDoSthListener.onDoSth(1);
                }
                // Closes through dialog.dismiss() directly, so unlike dismiss() the typed text is
                // kept.
                dialog.dismiss();
            }
        });
    }

    public void cleanText(){
        etName.setText("");
        etPwd.setText("");
    }
}
