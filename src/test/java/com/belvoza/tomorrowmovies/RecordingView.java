/*
 * Each recording method overwrites both fields, so call and value always describe the single
 * latest callback. A test polls call and then casts value to the argument type that callback
 * carries.
 */
package com.belvoza.tomorrowmovies;

import com.minofen.mylibrary.mvpview.DoubleView;

/**
 * A presenter's view that keeps the last call it got: its name and argument.
 */
public class RecordingView implements DoubleView {
    public String call;
    public Object value;

    private void record(String call, Object value) {
        this.call = call;
        this.value = value;
    }

    @Override public void refresh(Object o) { record("refresh", o); }
    @Override public void loadMore(Object o) { record("loadMore", o); }
    /**
     * value is set to null here, so a value left by an earlier call does not survive a network
     * error.
     */
    @Override public void showNetError() { record("showNetError", null); }
    /**
     * The loading and toolbar calls are not recorded, so they never overwrite the answer a test is
     * waiting for.
     */
    @Override public void showLoadingDialog() { }
    @Override public void showLoadingDialog(String loading) { }
    @Override public void hideLoadingDialog() { }
    @Override public void showEmpty(String empty) { record("showEmpty", empty); }
    @Override public void showError(String error) { record("showError", error); }
    @Override public void showSuccess(Object o) { record("showSuccess", o); }
    @Override public void setToolbar(int title, int right) { }
    @Override public void setToolbar(int rightImage, String title) { }
}
