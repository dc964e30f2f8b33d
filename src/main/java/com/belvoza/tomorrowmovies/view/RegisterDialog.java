/*
 * Inflates dialog_register into a dialog once, in the constructor; the register button checks the
 * trimmed fields and either shows a toast or passes both strings to the listener. The dialog stays
 * open after a valid submit; dismiss closes it and clears the fields.
 */
package com.belvoza.tomorrowmovies.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.minofen.mylibrary.util.DensityUtil;
import com.minofen.mylibrary.util.ToastUtils;
import com.belvoza.tomorrowmovies.R;
import com.belvoza.tomorrowmovies.listener.OnDoSthListener;

/**
 * Takes a new account's name (4-12 characters) and password (6-14), checked as LoginDialog checks
 * them, and hands them to its listener.
 */
public class RegisterDialog {
    private final Dialog dialog;
    private final EditText etName;
    private final EditText etPwd;

    public RegisterDialog(Context context, final OnDoSthListener onDoSthListener) {
        View win = LayoutInflater.from(context).inflate(R.layout.dialog_register, null);
        dialog = new Dialog(context, R.style.Transport);
        dialog.setContentView(win);
        dialog.setCanceledOnTouchOutside(true);
        etName = win.findViewById(R.id.et_name);
        etPwd = win.findViewById(R.id.et_password);
        win.findViewById(R.id.tv_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means leading and trailing spaces don't count: " abc " is 3
                // characters and is rejected.
                String nameStr = etName.getText().toString().trim();
                String pwdStr = etPwd.getText().toString().trim();
                // The name is checked first, so with both fields wrong only the name message
                // shows.
                if (nameStr.length() < 4 || nameStr.length() > 12) {
                    ToastUtils.showMessage("用户名长度为4-12位");
                } else if (pwdStr.length() < 6 || pwdStr.length() > 14) {
                    ToastUtils.showMessage("密码长度为6-14位");
                } else {
                    onDoSthListener.onDoSth(nameStr, pwdStr);
                }
            }
        });
    }

    public void show() {
        dialog.show();
        // Sized after show so the layout applies to the shown window: 250 dp wide, with the height
        // following the content.
        dialog.getWindow().setLayout(DensityUtil.dp2px(250), android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void dismiss() {
        dialog.dismiss();
        // Clearing on dismiss means the next show starts with empty fields.
        etName.setText("");
        etPwd.setText("");
    }
}
