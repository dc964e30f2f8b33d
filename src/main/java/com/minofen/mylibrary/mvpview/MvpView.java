/*
 * View contract a presenter drives: network error, loading dialog show and hide, empty, error and
 * success states, and toolbar setup.
 */
package com.minofen.mylibrary.mvpview;

public interface MvpView {
    void showNetError();

    void showLoadingDialog();

    void showLoadingDialog(String loading);

    void hideLoadingDialog();

    void showEmpty(String empty);

    void showError(String error);

    void showSuccess(Object o);

    void setToolbar(int title, int right);

    void setToolbar(int rightImage, String title);
}
